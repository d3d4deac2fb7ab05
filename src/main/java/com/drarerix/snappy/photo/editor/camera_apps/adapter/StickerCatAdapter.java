package com.drarerix.snappy.photo.editor.camera_apps.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.drarerix.snappy.photo.editor.camera_apps.constants.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StickerCatAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path, selFolderName;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * pos defaults to 0, so the first category has the accent border until setSel is called.
     */
    int pos, selectedTextColor;
    /**
     * The caller's list object itself is kept, so clear also empties the caller's list.
     */
    private List<String> list;
    String[] text;


    public StickerCatAdapter(Context c, List<String> slist, String selFolderName, int selectedTextColor) {
        context = c;
        this.list = slist;
        this.selFolderName = selFolderName;
        this.selectedTextColor = selectedTextColor;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // Reads the stickerText string array from resources once, at construction.
        text = context.getResources().getStringArray(R.array.stickerText);
    }

    @Override
    public int getCount() {
        // The list comes from the constructor, so this depends on the caller passing a non-null
        // list.
        return list.size();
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
        // Inflates item_stickers_editor only when there is no view to recycle, and keeps the
        // CircleImageView in the tag.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.item_stickers_editor, null);

            viewHolder.image = itemView.findViewById(R.id.iv_back_item);

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }


        imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(i), viewHolder.image, options);
        viewHolder.image.setTag(list.get(i));

        // The selected row gets the colorAccent border and every other row a transparent one,
        // which also removes a border left on a recycled view.
        if (pos == i) {
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        return itemView;
    }

    /**
     * Empties the shared list without a redraw.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Stores the new selected index and redraws, so the border moves to that row.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public CircleImageView image;


    }

}
