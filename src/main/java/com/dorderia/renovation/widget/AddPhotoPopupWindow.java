/*
 * Bottom popup that offers taking a photo, picking images or cancelling, and turns each result
 * into a compressed JPEG copy under the public Pictures/MyPictures folder. showPopupWindow dims
 * the host window to half alpha, and every dismissal path restores it through showWindowAlpha. The
 * take-photo button starts the camera with TAKE_PICTURE after storing photoUri, and the select
 * button starts either the system picker or MultiImageSelectorActivity with CHOOSE_PICTURE. The
 * host activity must pass the results back to getTakePicture, getChoosePicture or
 * getChoosePictures, which compress each image, refill uriPaths, optionally show the first image
 * and notify the registered listener.
 */
package com.dorderia.renovation.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.CameraTakePictureHelper;
import com.dorderia.renovation.utils.CompressUtils;
import com.dorderia.renovation.utils.ImageOritionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AddPhotoPopupWindow extends PopupWindow implements
        CompressUtils.onCompreedSuccessListener {
    private View contentView;
    private onPopupWindowClickListener popupClickListener;

    private TextView takePhotoView, cancelView;
    private RelativeLayout takeVideoLayout, selectPhotoLayout;
    private DisplayMetrics displayMetrics;
    private SharedPreferences sharedPreferences;
    private Activity activity;
    public static final int TAKE_PICTURE = 0;
    private final int choosePictureType = 1;
    private final int clipPictureType = 2;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CLIP_PICTURE = 2;
    /**
     * Path of the last single source image resolved from the camera or the system picker, or ""
     * after getTakePicture starts; the multi-image methods return it without changing it.
     */
    private String imagePath = "";
    /**
     * Shared result list that every get method clears and refills; getUriPaths hands out this same
     * list object and setUriPaths swaps it.
     */
    private ArrayList<String> uriPaths = new ArrayList<>();
    private Boolean takeVideoEnabled;
    private Boolean selectPhotoEnabled;
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * True routes the select button to the single-image system picker, false to the multi-image
     * selector.
     */
    private Boolean isSignalPic = false;

    public AddPhotoPopupWindow(Activity activity, Boolean isSignalPic, Boolean takeVideoEnable,
                               Boolean selectPhotoEnable) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isSignalPic = isSignalPic;
        this.takeVideoEnabled = takeVideoEnable;
        this.selectPhotoEnabled = selectPhotoEnable;
        contentView = inflater.inflate(R.layout.camera, null);
        this.setContentView(contentView);
        initWindow();
        initViews();
    }

    /**
     * Queries only the DATA column and returns its value from the first row, or null when there is
     * no cursor or no row; the cursor is closed in finally on every path, including exceptions.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                String[] selectionArgs) {

        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    // type 1: image file, type 2: video file
    private String buildMediaFilePath(File configFilePath, int type) {

        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());

        // Any type other than 1 or 2 yields null; compress passes CHOOSE_PICTURE, which is 1, so
        // it always gets an IMG_ name with a timestamp down to milliseconds.
        if (type == 1)
            return configFilePath.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        else if (type == 2)
            return configFilePath.getPath() + File.separator + "VIDEO_" + timeStamp + ".mp4";
        return null;
    }

    /**
     * Holds the output file of the last camera request; getTakePicture reads its current path, so
     * the same instance must serve both the launch and the result.
     */
    private CameraTakePictureHelper cameraHelper = new CameraTakePictureHelper();

    private void initWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus is needed for the content view's key listener to receive the back key.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        // Back dismisses and restores alpha; the dismiss listener below restores it again, which
        // repeats the same setting.
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    showWindowAlpha();
                }
                // Returning false leaves the back event unconsumed.
                return false;
            }
        });

        // Restores full alpha on any dismissal, including ones not started by these buttons.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showWindowAlpha();
            }
        });
        this.update();
        sharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private void initViews() {
        takePhotoView = (TextView) contentView.findViewById(R.id.take_photo);
        takeVideoLayout = (RelativeLayout) contentView.findViewById(R.id.take_video);
        selectPhotoLayout = (RelativeLayout) contentView.findViewById(R.id.select_photo);
        cancelView = (TextView) contentView.findViewById(R.id.camera_cancel);
        // The constructor flags decide once, at inflation, whether the video and select rows take
        // space in the layout.
        if (takeVideoEnabled) {
            takeVideoLayout.setVisibility(View.VISIBLE);
        } else {
            takeVideoLayout.setVisibility(View.GONE);
        }
        if (selectPhotoEnabled) {
            selectPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            selectPhotoLayout.setVisibility(View.GONE);
        }


        takePhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the camera starts, so the result arrives in the activity
                // with the window already undimmed.
                dismiss();
                showWindowAlpha();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoUri = cameraHelper.generateImageUri(activity);

                // When the helper cannot create an output URI, nothing is launched and photoUri
                // stays null, so a later getTakePicture does nothing.
                if (photoUri == null) return;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(captureIntent, TAKE_PICTURE);
            }
        });

        takeVideoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        selectPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                showWindowAlpha();
                // Both branches request CHOOSE_PICTURE, so the activity has to choose between
                // getChoosePicture and getChoosePictures based on the mode it set.
                if (isSignalPic) {
                    Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    activity.startActivityForResult(choosePictureIntent, CHOOSE_PICTURE);
                } else {
                    // selectCount comes from the last showPopupWindow call and defaults to 5.
                    MulPicIntent(selectCount);
                }

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                showWindowAlpha();
                if (popupClickListener != null)
                    popupClickListener.onCancelListener();
            }
        });
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public void MulPicIntent(int selectcount) {
        // 启动MultiImageSelectorActivity
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);

        // 最大图片选择数量
        intent.putExtra("max_select_count", selectcount); // 显示选择的数量

        // The same selectedPaths list goes in as both imageFiles and default_list, so images from
        // showPopupWindow start out selected.
        intent.putStringArrayListExtra("imageFiles", selectedPaths);

        // 设置模式
        intent.putExtra("select_count_mode", 1);

        // 默认选择
        intent.putStringArrayListExtra("default_list", selectedPaths);
        activity.startActivityForResult(intent, CHOOSE_PICTURE);
    }

    public String compress(String imagePath) {
        File configFilePath = new File(
                Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "MyPictures");
        // Without a usable folder the method returns null, and every caller treats null as a
        // skipped image.
        if (!configFilePath.exists()) {
            if (!configFilePath.mkdirs()) {
                Log.i("MyPictures", "创建图片存储路径目录失败");
                return null;
            }
        }

        //写文件
        String fileName = buildMediaFilePath(configFilePath, CHOOSE_PICTURE);

        //压缩(即时图片头像)
        displayMetrics = new DisplayMetrics();
        // Screen size caps the decode size, so the sample factor depends on the device.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float hh = displayMetrics.heightPixels;
        float ww = displayMetrics.widthPixels;
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // A sample size of 1 keeps full resolution when the image already fits the screen.
        int be = 1;

        // Picks the longer side's ratio and rounds it up to a power of two: a 4000x3000 image on a
        // 1080x1920 screen gives 4000/1080 ≈ 3.7, log2 ≈ 1.89, ceil 2, so be = 4.
        if (w > ww || h > hh)// 超出屏幕尺寸时按较长边缩放
            be = (int) Math.pow(2, Math.ceil(Math.log(w >= h ? w / ww : h / hh) / Math.log(2)));
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意更新的是options.inJustDecodeBounds重新设置为false
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, newOpts);
        if (bmp == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100; the first loop pass encodes at 100 again, and only the second
        // pass uses 90.
        int options = 100;
        bmp = ImageOritionHelper.rotateBitmapByDegree(bmp, ImageOritionHelper.getBitmapDegree(imagePath));
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Re-encodes at 10 points lower quality each pass until the JPEG is at most 194 * 1024
        // bytes.
        while (baos.toByteArray().length > 194 * 1024) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，把压缩后的数据存放到baos中 (0-100)
            options -= 10;
            System.out.println(baos.toByteArray().length);
        }

        FileOutputStream fos = null;
        try {
            // When opening or writing the file throws, the exception is only printed and fileName
            // is still returned.
            fos = new FileOutputStream(fileName);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    public String getChoosePicture(ImageView picView, Intent dataIn) {
        Uri chosenImageUri = dataIn.getData();
        // A null or unresolvable URI gives a null path, which compress passes to the decoder; a
        // null bitmap then makes compress return null.
        imagePath = getImageAbsolutePath(activity, chosenImageUri);
        if (!uriPaths.isEmpty())
            uriPaths.clear();
        // A failed compression returns the source path with uriPaths already cleared and no
        // listener call.
        String path = compress(imagePath);
        if (path == null)
            return imagePath;
        // The source path goes into uriPaths while the view and listener get the compressed copy.
        uriPaths.add(imagePath);
        if (picView != null)
            setPicToImageView(picView, path);
        if (popupClickListener != null)
            popupClickListener.onSelectPhotoListener(path);
        return imagePath;
    }

    /**
     * Each source path is compressed in order; failures are skipped, so the listener list can be
     * shorter than the input and stays empty for a null input.
     */
    public String getChoosePictures(ImageView picView, List<String> pathStrings) {
        List<String> pathStrings2 = new ArrayList<>();
        pathStrings2.clear();
        if (!uriPaths.isEmpty())
            uriPaths.clear();
        if (pathStrings != null) {
            for (int i = 0; i < pathStrings.size(); i++) {
                String path = compress(pathStrings.get(i));
                if (path == null)
                    continue;
                pathStrings2.add(path);
                uriPaths.add(path);// 所有图片的路径集合
            }
            if (picView != null && uriPaths.size() > 0)
                setPicToImageView(picView, uriPaths.get(0));
        }
        if (popupClickListener != null)
            popupClickListener.onSelectPhotosListener(pathStrings2);
        // Returns the imagePath field from an earlier single-image or camera call, not one of the
        // compressed paths.
        return imagePath;
    }

    /**
     * Same as the overload above without showing any image.
     */
    public String getChoosePictures(List<String> pathStrings) {
        List<String> pathStrings2 = new ArrayList<>();
        pathStrings2.clear();
        if (!uriPaths.isEmpty())
            uriPaths.clear();
        if (pathStrings != null) {
            for (int i = 0; i < pathStrings.size(); i++) {
                String path = compress(pathStrings.get(i));
                if (path == null)
                    continue;
                pathStrings2.add(path);
                uriPaths.add(path);// 所有图片的路径集合
            }
        }
        if (popupClickListener != null)
            popupClickListener.onSelectPhotosListener(pathStrings2);
        return imagePath;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getImageAbsolutePath(Activity context, Uri imageUri) {
        // Resolves a URI to a file system path: document URIs by provider, then plain content URIs
        // by query, then file URIs directly; anything else gives null.
        if (context == null || imageUri == null)
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                // Document ids look like volume:relative/path; for example primary:DCIM/a.jpg
                // becomes the external storage root plus /DCIM/a.jpg, and any other volume falls
                // through to the final null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);
                Uri contentUri;
                try {
                    // A downloads document id must be numeric; otherwise the lookup is abandoned
                    // and null is returned.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri contentUri = null;
                // The id prefix picks the media table and the part after the colon is the row id:
                // image:42 queries the images table with _id = 42.
                if ("image".equals(type))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(type))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(type))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {// MediaStore (and
            // general)
            // Return the remote address
            if (isGooglePhotosUri(imageUri))
                return imageUri.getLastPathSegment();

            // Content URIs from the photos authority already returned their last path segment
            // above; all other content URIs are looked up through the DATA column.
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {// File
            return imageUri.getPath();
        }

        return null;
    }

    public String getTakePicture(ImageView picView) {
        imagePath = "";
        // Runs only after a take-photo click stored photoUri; otherwise it returns "" without
        // touching uriPaths.
        if (photoUri != null && photoUri.toString().length() > 0) {
            imagePath = cameraHelper.getCurrentPhotoPath();
            if (!uriPaths.isEmpty())
                uriPaths.clear();
            String path = compress(imagePath);
            if (path == null)
                return imagePath;
            // Same split as getChoosePicture: the original camera file is recorded while the
            // compressed copy is shown and reported.
            uriPaths.add(imagePath);
            if (picView != null)
                setPicToImageView(picView, path);
            if (popupClickListener != null)
                popupClickListener.onTakePhotoListener(path);
        }
        return imagePath;
    }

    public ArrayList<String> getUriPaths() {
        return uriPaths;
    }

    @Override
    public void onCompressedSuccess(File file2) {
        // Compression callback: a non-null file replaces uriPaths with that one path and is
        // reported as a taken photo.
        if (file2 == null)
            return;
        String imagePath2 = file2.getAbsolutePath();
        if (!uriPaths.isEmpty())
            uriPaths.clear();
        uriPaths.add(imagePath2);
        if (popupClickListener != null)
            popupClickListener.onTakePhotoListener(imagePath2);
    }

    public void setImageView(ImageView imageView, String fileUrl) {
        Bitmap bm = BitmapFactory.decodeFile(fileUrl);
        imageView.setImageBitmap(bm);
    }


    public void setIsSignalPic(Boolean isSignalPic) {
        this.isSignalPic = isSignalPic;
    }


    public void setPicToImageView(ImageView mImageView, String mImagePath) {

        // UNSPECIFIED specs let the view report its own desired size, which the decode uses as a
        // target.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mImageView.measure(w, h);
        int targetW = mImageView.getMeasuredWidth();
        int targetH = mImageView.getMeasuredHeight();

        // Get the dimensions of the bitmap
        Bitmap bmp;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 4;
        // Falls back to a factor of 4 when the view measures zero; otherwise the larger ratio
        // wins, so a 1000x800 photo into a 200x150 view gives max(5, 5) = 5.
        if (targetW != 0 && targetH != 0)
            scaleFactor = Math.max(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // inSampleSize is a decode hint, so the bitmap may be scaled by a power of two near this
        // factor rather than by it exactly.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = false;
        bmp = BitmapFactory.decodeFile(mImagePath, bmOptions);
        mImageView.setImageBitmap(bmp);
    }

    public interface onPopupWindowClickListener {

        public void onTakePhotoListener(String destPath);

        public void onSelectPhotoListener(String destPath);

        public void onCancelListener();

        public void onTakeVideoListener(String destPath);

        public void onSelectPhotosListener(List<String> destPath);
    }

    /**
     * Set by the take-photo click and checked by getTakePicture; it is never cleared, so a later
     * getTakePicture reuses the last camera request.
     */
    private Uri photoUri = null;

    public void setPopupWindowClickListener(onPopupWindowClickListener popupWindowClickListener) {
        this.popupClickListener = popupWindowClickListener;
    }

    public void setUriPaths(ArrayList<String> uriPaths) {
        // Replaces the list reference, so later clears in the get methods empty the caller's list
        // too.
        this.uriPaths = uriPaths;
    }

    /**
     * Paths preselected in the multi-image selector; package-visible and replaced only when
     * showPopupWindow receives a non-null list.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    private int selectCount = 5;

    public void showPopupWindow(View parent, int defaultSelectCount) {
        showPopupWindow(parent, defaultSelectCount, null);
    }

    public void showPopupWindow(View parent, int defaultSelectCount, ArrayList<String> paths1) {
        // A null list keeps the selection from the previous show.
        if (paths1 != null)
            this.selectedPaths = paths1;
        this.selectCount = defaultSelectCount;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Half alpha dims the activity behind the popup until showWindowAlpha sets it back to 1.
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showWindowAlpha() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
