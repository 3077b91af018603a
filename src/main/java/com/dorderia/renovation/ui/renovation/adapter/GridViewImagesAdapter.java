/*
 * Shows a list of image URLs as square cells in a grid, each loaded as given through the shared
 * ImageLoader; setData replaces the list and redraws.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class GridViewImagesAdapter extends BaseAdapter {
    ImageLoader imageLoader = null;
    private final Context context;
    private AbsListView.LayoutParams itemLayoutParams;
    private List<String> imageUrls;

    public GridViewImagesAdapter(final Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();

        // 获取屏幕 Metrics
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 屏幕默认宽度
        final int screenWidth = dm.widthPixels;
        // 屏幕密度
        final float screenDensity = dm.density;
        // 项默认长宽
        int dimension = (int) (((screenWidth - 55 * screenDensity) / 3) * 1);
        // The cell side is a third of the screen width after subtracting 55 times the density,
        // e.g. 1080 px at density 3 gives (1080 - 165) / 3 = 305 px; one LayoutParams object
        // serves every cell.
        itemLayoutParams = new AbsListView.LayoutParams(dimension, dimension);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the ImageView, so a reused convertView is that ImageView; findViewById also
        // matches a view's own id, so the lookup still finds it.
        convertView = convertView == null ? LayoutInflater.from(context).inflate(R.layout.photo_layout, null) : convertView;
        ImageView image = (ImageView) convertView.findViewById(R.id.photo);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(itemLayoutParams);
        // getView runs only when getCount is above zero, so imageUrls is set here.
        imageLoader.displayImage(context, imageUrls.get(position), image);
        return image;
    }

    public void setData(List<String> list) {
        this.imageUrls = list;
        notifyDataSetChanged();
    }
}
