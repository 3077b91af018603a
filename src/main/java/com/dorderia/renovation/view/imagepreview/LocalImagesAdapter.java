/*
 * Shows a grid of photo and video tiles. Each cell is square and sized from the screen width, and
 * the cell count is capped at maxCount. Binding depends on edit or preview mode: beans whose
 * isCache() is true become an "add picture" tile in edit mode and are hidden in preview. Other
 * beans load through ImageLoader, or get a video thumbnail built on an RxJava IO thread and shown
 * on the main thread. Delete taps report the cell position to the registered listener. The setters
 * redraw the grid through notifyDataSetChanged, and two static helpers rotate or scale bitmaps.
 */
package com.dorderia.renovation.view.imagepreview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalImagesAdapter extends BaseAdapter {

    // the image items shown in the grid
    List<GridImgBean> images = new ArrayList<GridImgBean>();

    /**
     * Last height passed to setItemHeight, used only to skip rebuilding the layout params when the
     * height is unchanged.
     */
    private int itemHeight = 0;

    private final Context context;

    // layout parameters for photo thumbnails at run time
    private AbsListView.LayoutParams itemLayoutParams;

    private SharedPreferences preferences;
    private Boolean enabled = true;
    //最大显示数量
    private int maxCount = 5;

    //编辑模式还是预览模式，默认编辑模式
    private boolean editStatus = true;
    /**
     * May be null, in which case delete taps do nothing.
     */
    private onDeletePicListener deleteListener;

    /**
     * The adapter ignores the returned Boolean; the listener must update the data and call setData
     * itself.
     */
    public static interface onDeletePicListener {
        public Boolean onDeletePic(int position);
    }

    /**
     * 构造函数，计算每个相片格子的大小
     *
     * @param context
     * @param bgs
     * @param maxCount
     */
    public LocalImagesAdapter(Context context, List<GridImgBean> bgs, int maxCount) {
        this.context = context;

        // calculate the width and height of each thumbnail view at run time
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int widthPixels = metric.widthPixels; // 屏幕宽度（像素）
        // 减去55dp的边距后分成三列
        int horizontalCount = (int) ((widthPixels - metric.density * 55) / 3 * 1.0f);
        // With a 1080 px screen at density 3: (1080 - 165) / 3 = 305, so every cell is 305 x 305
        // px.
        itemLayoutParams = new AbsListView.LayoutParams(horizontalCount, horizontalCount);
        preferences = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The caller's list is kept by reference, so later changes to it show up on the next
        // redraw.
        this.images = bgs;
        this.maxCount = maxCount;
    }

    public void setData(List<GridImgBean> dataSource) {
        this.images = dataSource;
        this.notifyDataSetChanged();
    }

    /**
     * With maxCount 5 and seven beans, only positions 0 to 4 are drawn and the last two are never
     * bound.
     */
    public int getCount() {
        if (images.size() > maxCount) {//进行大小判断
            return maxCount;
        }
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Not limited by maxCount, so positions past getCount() still resolve while the list holds
        // them.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindItemViews(ImageView photoImage, ImageView deletePic, ImageView video, final int position) {
        GridImgBean bean = images.get(position);
        //编辑模式
        if (editStatus) {
            //当size小于最大数的时候，并且为添加标志位，不显示删除按钮，显示添加按钮
            if (images.size() <= maxCount && bean.isCache()) {
                photoImage.setVisibility(View.VISIBLE);
                photoImage.setImageResource(R.drawable.work_add_picture);
                photoImage.setContentDescription(context.getString(R.string.add_picture)); // the tile has no art: its word
                deletePic.setVisibility(View.GONE);
            } else {
                //是否显示删除按钮
                if (bean.isShowDelePic()) {
                    deletePic.setVisibility(View.VISIBLE);
                } else {
                    deletePic.setVisibility(View.GONE);
                }

                if (bean != null) {
                    if (!bean.getIsFromNet()) {
                        // getIsFromNet picks how loadBitmaps reads the path: as a URL string or as
                        // a local File.
                        loadBitmaps(photoImage, deletePic, images.get(position).getPath(), false, bean.isVideo());//显示本地图片

                    } else {
                        loadBitmaps(photoImage, deletePic, images.get(position).getPath(), true, bean.isVideo());//显示网络图片
                    }
                }
            }
        } else {//预览模式
            //删除按钮隐藏
            deletePic.setVisibility(View.GONE);
            // In preview the add tile is only made GONE, so its cell still takes its place in the
            // grid.
            if (images.size() <= maxCount && bean.isCache()) {
                photoImage.setVisibility(View.GONE);
            } else {
                if (bean != null) {
                    if (!bean.getIsFromNet()) {
                        loadBitmaps(photoImage, deletePic, images.get(position).getPath(), false, bean.isVideo());//显示本地图片

                    } else {
                        loadBitmaps(photoImage, deletePic, images.get(position).getPath(), true, bean.isVideo());//显示网络图片

                    }
                }
            }
        }

        // Final override is needed because loadBitmaps makes the delete button VISIBLE for every
        // video, even in preview or when isShowDelePic() is false.
        if (!editStatus || !bean.isShowDelePic() || (images.size() <= maxCount && bean.isCache())) {
            deletePic.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that captures this cell's position.
        deletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeletePic(position);
                }
            }
        });
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so every call inflates a fresh cell and applies the current
        // itemLayoutParams.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.photo_layout, null);
        layout.setLayoutParams(itemLayoutParams);
        ImageView photoImage = (ImageView) layout.findViewById(R.id.photo);
        ImageView deletePic = (ImageView) layout.findViewById(R.id.delete_pic);
        ImageView video = (ImageView) layout.findViewById(R.id.video);
        bindItemViews(photoImage, deletePic, video, position);
        return layout;
    }

    /**
     * Network videos only reveal the delete button and set no image. A null local path returns
     * without touching the view.
     */
    public void loadBitmaps(final ImageView imageView, ImageView deletePic, String resId, Boolean isFromNet, boolean isVideo) {


        //如果是网络地址
        if (isFromNet) {
            if (isVideo) {
                deletePic.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(context, resId, imageView);
            }

        }
        //resId为本地路径地址
        else {
            if (resId == null) {
                return;
            }
            File aURL = new File(resId);
            if (aURL == null) {
                return;
            }

            if (isVideo) {

                deletePic.setVisibility(View.VISIBLE);
                // The placeholder stays if createVideoThumbnail returns null, because the
                // subscriber skips null bitmaps.
                imageView.setImageResource(R.drawable.chat_placeholder);
                // 在IO线程生成视频缩略图，回到主线程显示
                Observable.just(resId).map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return ThumbnailUtils.createVideoThumbnail(s,
                                MediaStore.Video.Thumbnails.MICRO_KIND);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });

            } else {
                ImageLoader.getInstance().displayImage(context, aURL, imageView);
            }

        }

    }

    /**
     * On OutOfMemoryError the input is returned unchanged. Otherwise a new bitmap replaces it and
     * the input is recycled, so callers must use only the return value. When createBitmap returns
     * the same instance, as for 0 degrees, nothing is recycled.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }


    /**
     * 按宽或高等比缩放图片
     *
     * @param bitmap
     * @param w 宽比较大时按此宽度缩放
     * @param h 否则按此高度缩放
     * @return
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {

        // 得到图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A 4000x3000 bitmap with w=400 gets scale 0.1 and becomes 400x300. A 3000x4000 one with
        // h=300 gets scale 0.075 and becomes 225x300. Square bitmaps use the height.
        float scaleWidht = (float) w / width;
        float scaleHeight = (float) h / height;
        if (width > height) {
            matrix.postScale(scaleWidht, scaleWidht);
        } else {
            matrix.postScale(scaleHeight, scaleHeight);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void setItemHeight(int height) {
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        // Keeps the computed column width and replaces only the height, so cells may stop being
        // square.
        itemLayoutParams = new AbsListView.LayoutParams(itemLayoutParams.width, height);
        notifyDataSetChanged();
    }

    //设置状态 是编辑还是预览
    public void setEditStatus(Boolean editStatus) {
        // Redraws every cell so the add tiles and delete buttons switch between edit and preview
        // rules.
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    //设置删除监听
    public void setOnDeleteListener(onDeletePicListener listener) {
        this.deleteListener = listener;

    }

}
