/*
 * Shows one zoomable image and lets the user save it to external storage. newInstance puts the URL
 * and a fallback drawable into the arguments. onCreate reads them back. onAttach builds the save
 * dialog, onCreateView wires the tap and long-press handlers, and onActivityCreated starts loading
 * the image. The fragment lifecycle calls these in that order, so the dialog always exists before
 * a long press can show it. Saving runs on a worker thread that fetches a bitmap and then posts
 * saveImage to the UI thread.
 */
package com.dorderia.renovation.view.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.selectdialog.DialogOnItemClickListener;
import com.dorderia.renovation.view.selectdialog.SelectionDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Filled from the "url" argument. When it is null, onActivityCreated loads nothing.
     */
    private String imageUrl;
    private PhotoView photoView;
    private PhotoViewAttacher photoAttacher;
    private ProgressBar progressBar;
    private ImageView placeholderView;
    private ImageLoader imageLoader;
    /**
     * The drawable shown when loading fails. It becomes chat_placeholder when there are no
     * arguments or when the argument is 0.
     */
    private int defaultImageRes;
    /**
     * Built in onAttach, shown by a long press, and destroyed and nulled in onDestroy.
     */
    private SelectionDialog selectionDialog;

    public ImageDetailFragment() {
    }

    /**
     * 创建dialog
     */
    private void showSaveDialog(final Context context) {
        List<String> dialogItemList = new ArrayList<>();
        dialogItemList.add("保存");

        selectionDialog = new SelectionDialog.Builder(context)
                .setlTitleVisible(false)
                .setItemHeight(45).setItemWidth(0.9f)
                .setItemTextColor(R.color.black42)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setCanceledOnTouchOutside(true)
                .setCancleButtonVisible(true)
                .setOnItemListener(new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int pos) {
                        startSaveThread(context);
                        selectionDialog.dismiss();
                    }
                }).build();


        selectionDialog.setDataList(dialogItemList);
    }

    /**
     * Each save creates a new thread, and only the latest one is kept in this field.
     */
    private ImageSaveThread saveThread;

    private void startSaveThread(Context context) {
        saveThread = new ImageSaveThread(context, imageUrl);
        saveThread.start();
    }

    /**
     * Static, and holds the context only through a weak reference, so the thread does not keep
     * that context reachable.
     */
    private static class ImageSaveThread extends Thread {

        WeakReference<Context> contextRef;
        String url;
        private boolean running = false;

        public ImageSaveThread(Context context, String url) {
            contextRef = new WeakReference<>(context);
            this.url = url;
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            running = true;
            if (running) {
                try {
                    // get() blocks this worker thread until Glide has decoded the bitmap at its
                    // original size. If the load or the cast below throws, the exception is only
                    // printed and nothing is saved.
                    final Bitmap bitmap = Glide
                            .with(contextRef.get())
                            .asBitmap()
                            .load(url)
                            .apply(RequestOptions.fitCenterTransform())
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    ((Activity) contextRef.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(contextRef.get(), bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The arguments are stored under the keys "url" and "defaultImg", which onCreate reads.
     * Android keeps these arguments when it recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int defaultImg) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("defaultImg", defaultImg);
        f.setArguments(args);
        return f;
    }


    // 保存bitmap到本地
    public static void saveImage(Context context, Bitmap bitmap) {
        // A null bitmap writes nothing and shows an error toast. The prepare and loop calls give
        // the current thread the message loop that a Toast needs.
        if (bitmap == null) {
            Looper.prepare();
            Toaster.showLong(context, "保存出错了...");
            Looper.loop();
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "renovation_b");
        // mkdir creates only this last folder and its result is not checked. If the folder is
        // still missing, the FileOutputStream below throws FileNotFoundException.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 保存图片后发送广播通知更新数据库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getPath() + "/" + fileName)));
            Toaster.showLong(context, "文件已保存!");
        } catch (FileNotFoundException e) {
            Toaster.showLong(context, "文件未发现");
            e.printStackTrace();
        } catch (Exception e) {
            Toaster.showLong(context, "保存出错了...");
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded. A failure to close is only
            // printed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a URL the method returns early, and neither the progress bar nor the placeholder
        // is changed.
        if (imageUrl == null) return;

        imageLoader = ImageLoader.getInstance();
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is visible during the load and is hidden on both success and failure.
        // On failure the placeholder also shows defaultImageRes. Both handlers return false, so
        // Glide still carries out its normal handling of the target.
        imageLoader.displayImage(this, imageUrl, photoView, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                Toast.makeText(getContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                placeholderView.setImageResource(defaultImageRes);
                placeholderView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        showSaveDialog(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // For example: no arguments or defaultImg of 0 gives chat_placeholder, and any nonzero
        // value is used as it is.
        defaultImageRes = getArguments() != null ? getArguments().getInt("defaultImg") != 0 ? getArguments().getInt("defaultImg") : R.drawable.chat_placeholder : R.drawable.chat_placeholder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        photoView = (PhotoView) v.findViewById(R.id.image);
        placeholderView = (ImageView) v.findViewById(R.id.placeholder);
        // A single tap anywhere on the photo finishes the host activity, which closes the whole
        // preview.
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        photoAttacher.setOnLongClickListener(new ImageLongClickListener(this));

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    /**
     * Holds the fragment weakly. It returns false without consuming the long click, including when
     * the fragment has already been collected.
     */
    private static class ImageLongClickListener implements View.OnLongClickListener {

        WeakReference<ImageDetailFragment> fragmentRef;

        public ImageLongClickListener(ImageDetailFragment imageDetailFragment) {
            fragmentRef = new WeakReference<>(imageDetailFragment);
        }

        @Override
        public boolean onLongClick(View view) {
            if (fragmentRef.get() == null) return false;
            fragmentRef.get().selectionDialog.show();
            return false;
        }
    }


    @Override
    public void onDestroy() {
        // The save thread is cancelled only inside the branch where the dialog is non-null.
        super.onDestroy();
        if (selectionDialog != null) {
            if (selectionDialog.isShowing()) selectionDialog.dismiss();
            selectionDialog.destoryDialog();
            selectionDialog = null;
            if (saveThread != null) {
                saveThread.cancel();
                saveThread = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
