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

public class OverlayAdapter extends BaseAdapter {
    /**
     * Shared options from Constants, so overlays load with the same display settings as the other
     * adapters.
     */
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    String path;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    int drawableId;
    private List<String> items;
    /**
     * Selected row index; it starts at 0, so the first overlay is marked until setSel changes it.
     */
    int pos = 0;

    public OverlayAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // Default selection image; setDrawableId swaps it and refreshes the rows.
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

    @Override
    public int getCount() {
        // This throws if addList has not yet set items, so the list must be filled before the
        // adapter is attached.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Lookup goes through getList or the image tag, not getItem; every id is 0.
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
        // Inflates item_overlay_editor once per recycled slot and caches both image views in the
        // row's tag.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.item_overlay_editor, null);

            viewHolder.image = itemView.findViewById(R.id.iv_back_item);
            viewHolder.select = itemView.findViewById(R.id.iv_back_select);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }


        imageLoader.displayImage("assets://" + path + "/" + items.get(i), viewHolder.image, options);
        viewHolder.image.setTag(items.get(i));
        // Clearing the image in the else branch removes a highlight left over from the row's
        // earlier position.
        if (pos == i) {
            viewHolder.select.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
        } else {
            viewHolder.select.setImageDrawable(null);
        }

        return itemView;
    }

    /**
     * Clears in place and does not call notifyDataSetChanged, so the view refreshes only on a
     * later update.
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
     * Reuses the current list when it has items, otherwise makes a new one, then copies the given
     * names and redraws.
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
     * Does not redraw; rows use the new folder on their next getView.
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
