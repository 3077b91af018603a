/*
 * Banner page holder that creates one ImageView per page and loads a string image address into it
 * through the app's ImageLoader. createView must run before UpdateUI, because it sets the view,
 * the loader and the target size that UpdateUI uses.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Utils;

public class NetworkImageHolderView implements Holder<String> {
    private ImageLoader imageLoader;
    private ImageView imageView;
    private int imageHeight;
    private int imageWidth;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageLoader = ImageLoader.getInstance();

        // The height is 400/1280 of the screen height, multiplied before dividing so integer
        // division keeps precision; a 1920-pixel-high screen gives 600. The width is the full
        // screen width.
        imageHeight = Utils.getScreenHeight(context) * 400 / 1280;
        imageWidth = Utils.getScreenWidth(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageLoader.displayImage(context, data, imageView, imageWidth, imageHeight);
    }
}
