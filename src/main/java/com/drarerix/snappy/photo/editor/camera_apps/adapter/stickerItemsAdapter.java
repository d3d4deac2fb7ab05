package com.drarerix.snappy.photo.editor.camera_apps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.drarerix.snappy.photo.editor.camera_apps.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<String> items;
    /**
     * Set by setSel; getView never reads it.
     */
    int pos;

    public stickerItemsAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        // Returns 0 while items is null, so the adapter can be attached before addList without
        // failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        final ViewHolder viewHolder;
        // Inflates sticker_item once per recycled slot and caches its image view in the tag.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.sticker_item, null);

            viewHolder.image = itemView.findViewById(R.id.ivSticker);

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // All four callbacks are empty, so passing this listener behaves like loading without one.
        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        };
        // Logs the same URI that the next line loads, at error level, on every row bind.
        Log.e("Shape Path", "assets://" + path + "/" + items.get(i));
        imageLoader.displayImage("assets://" + path + "/" + items.get(i), viewHolder.image, options, imageLoadingListener);
        // The file name is kept as the view's tag, so whoever holds the view can find the asset it
        // shows.
        viewHolder.image.setTag(items.get(i));
        return itemView;
    }

    /**
     * Clears the same list getList returns, without telling the view.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    /**
     * Clears and reuses a non-empty list, or creates a new one when it is null or empty, then
     * copies the names in and redraws.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<String>();
        }

        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    /**
     * Only stores the folder; no redraw.
     */
    public void setpath(String path) {
        this.path = path;

    }

    /**
     * Only stores the index, with no redraw.
     */
    public void setSel(int pos) {
        this.pos = pos;
    }

    static class ViewHolder {
        public ImageView image;
    }

}
