package com.drarerix.snappy.photo.editor.camera_apps.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.drarerix.snappy.photo.editor.camera_apps.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class LightAdapter extends BaseAdapter {
    /**
     * Shared display settings from Constants, so every adapter built on them loads images the same
     * way.
     */
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    int drawableId;
    private List<String> items;
    /**
     * Index of the highlighted row; because it starts at 0, the first item is highlighted until
     * setSel is called.
     */
    int pos = 0;

    public LightAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // Default highlight image; setDrawableId replaces it and redraws.
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

    @Override
    public int getCount() {
        // items stays null until addList runs, so addList must come before the view first asks for
        // the count.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Item data is reachable only through getList or the tag on each image view; ids are all
        // 0.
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
        // Inflates a row only when there is no view to recycle, and keeps its two image views in
        // the tag so recycled rows skip findViewById.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.item_texture_editor, null);

            viewHolder.image = itemView.findViewById(R.id.iv_back_item);
            viewHolder.select = itemView.findViewById(R.id.iv_back_select);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }


        imageLoader.displayImage("assets://" + path + "/" + items.get(i), viewHolder.image, options);
        // The tag holds the file name, so code holding the view can tell which asset it shows.
        viewHolder.image.setTag(items.get(i));
        // Both branches are needed, since a recycled row may still show the highlight from the
        // position it had before.
        if (pos == i) {
            viewHolder.select.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
        } else {
            viewHolder.select.setImageDrawable(null);
        }

        return itemView;
    }

    /**
     * Empties the same list that getList returned, without notifying the view.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is cleared and reused; a null or empty one is replaced by a new ArrayList,
     * so a list reference taken earlier from getList may no longer be the one shown.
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
     * Only stores the folder; rows pick it up the next time they are drawn.
     */
    public void setpath(String path) {
        this.path = path;

    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public ImageView image, select;

    }

}
