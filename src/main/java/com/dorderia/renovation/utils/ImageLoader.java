/*
 * Wraps Glide, through the GlideApp entry point, in display methods that load a drawable resource,
 * a local file or a URL into an ImageView with a fixed preset of cropping, caching, placeholder
 * and animation options. Each method builds one request chain and hands it to into(), which starts
 * the load. The loader keeps no state, so the shared singleton can serve any screen. Resource and
 * file loads skip the disk cache, and URL loads cache decoded resources on disk, except the
 * rounded-corner one. Fragment overloads tie the request to that fragment's lifecycle instead of a
 * Context.
 */
package com.dorderia.renovation.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.GlideApp;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    private ImageLoader() {
    }

    private Uri toResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Circle-cropped resource image with nothing written to the disk cache, so repeated loads
     * decode the resource again unless it is still held in memory.
     */
    public void displayCircleImage(Context context, int resId, ImageView imageView) {
        GlideApp.with(context).load(toResourceUri(context, resId))
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().dontAnimate().into(imageView);
    }

    public void displayCircleImage(Context context, File file, ImageView imageView) {
        GlideApp.with(context).load(file).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(imageView);
    }

    /**
     * Shows the circular default head drawable until the URL loads; Glide does not apply the
     * circle crop to placeholders, only to the loaded image.
     */
    public void displayCircleImage(Context context, String imageUrl, ImageView etHead) {
        GlideApp.with(context).load(imageUrl).placeholder(R.drawable.head_default_circle)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().circleCrop().into(etHead);
    }

    public void displayCircleImage(Fragment fragment, String imageUrl, ImageView ivHead) {
        GlideApp.with(fragment)
                .load(imageUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.head_default_circle).circleCrop().into(ivHead);
    }

    /**
     * Corners get a 10-pixel radius with zero margin on all four corners; unlike the other URL
     * loads, nothing is written to the disk cache, so the image is fetched again once it leaves
     * memory.
     */
    public void displayCornersImage(Context context, String imageUrl, int defaultResId, ImageView ivImage) {
        GlideApp.with(context).load(imageUrl).placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().into(ivImage);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        GlideApp.with(context).load(toResourceUri(context, resId)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate().into(imageView);
    }

    /**
     * The caller supplies the placeholder resource, and the loaded image is center-cropped to fill
     * the view.
     */
    public void displayImage(Context context, int imageId, String imageUrl, ImageView ivImage) {
        GlideApp.with(context).load(imageUrl).placeholder(imageId).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate().centerCrop().into(ivImage);
    }

    public void displayImage(Context context, File file, ImageView imageView) {
        GlideApp.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().dontAnimate().into(imageView);
    }

    /**
     * override makes Glide decode at targetWidth by targetHeight instead of the view's measured
     * size, and centerCrop then fills that box; for example, 200 and 200 yield a 200x200 image
     * whatever the view's size.
     */
    public void displayImage(Context context, File file, ImageView imageView, int targetWidth, int targetHeight) {
        GlideApp.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).override(targetWidth, targetHeight)
                .centerCrop().dontAnimate().into(imageView);
    }

    /**
     * The default URL display uses the chat placeholder and caches the decoded, transformed
     * resource on disk, so a later load of the same URL at the same size skips both download and
     * decode.
     */
    public void displayImage(Context context, String imageUrl, ImageView ivImage) {
        GlideApp.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().dontAnimate()
                .placeholder(R.drawable.chat_placeholder).into(ivImage);
    }

    public void displayImage(Context context, String imageUrl, ImageView ivImage, int targetWidth, int targetHeight) {
        GlideApp.with(context).load(imageUrl).placeholder(R.drawable.chat_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().override(targetWidth, targetHeight).dontAnimate()
                .into(ivImage);
    }

    /**
     * No placeholder or crop is applied here; the listener gets Glide's success and failure
     * callbacks, and returning true from them stops Glide from setting the result on the view
     * itself.
     */
    public void displayImage(Context context, String imageUrl, ImageView ivImage, RequestListener<Drawable> requestListener) {
        GlideApp.with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(requestListener)
                .dontAnimate().into(ivImage);
    }

    public void displayImage(Fragment fragment, String imageUrl, ImageView ivImage) {
        GlideApp.with(fragment)
                .load(imageUrl)
                .placeholder(R.drawable.chat_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .dontAnimate()
                .into(ivImage);
    }

    /**
     * Same as the Context listener overload, but bound to the fragment, so the request is
     * cancelled when the fragment is destroyed.
     */
    public void displayImage(Fragment fragment, String imageUrl, ImageView ivImage, RequestListener<Drawable> requestListener) {
        GlideApp.with(fragment).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(requestListener)
                .dontAnimate().into(ivImage);
    }

    /**
     * Holder idiom: the single ImageLoader is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ImageLoader instance = new ImageLoader();

        private SingletonHolder() {
        }
    }
}
