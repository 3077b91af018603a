/*
 * Feeds an array of image URLs to grid cells. Each cell is inflated from a layout once and then
 * reused through convertView. Its image view is handed to the shared ImageLoader together with the
 * URL for that position.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.ImageLoader;

/**
 * 九宫格图片 (ItemsGridView 中的缩略图)
 */
public class ImagesAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: a null array passed to the constructor becomes an empty one, so getCount returns
     * 0.
     */
    private final String[] imageUrls;

    public ImagesAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls == null ? new String[0] : imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public String getItem(int position) {
        // position must lie within the array.
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_images_grid, parent, false);
        }
        // Looked up on every call, including for recycled views, because no holder is kept on the
        // view.
        imageView = (ImageView) convertView.findViewById(R.id.iv_grid_image);
        ImageLoader.getInstance().displayImage(context, imageUrls[position], imageView);
        return convertView;
    }
}
