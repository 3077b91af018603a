/*
 * Lets the user crop the image named by the "path" intent extra. After the first layout, a
 * ClipView overlay is added, and the bitmap is scaled and moved by a matrix so it fills and
 * centres on the clip box. Touches drag or pinch-zoom the image by changing that matrix. Submit
 * snapshots the screen pixels inside the clip box and saves them as a JPEG in Pictures/MyPictures.
 * The file is then recompressed to at most 194 KB, and that file's path returns as the "path"
 * extra with RESULT_OK.
 */
package com.dorderia.renovation.view.imagepreview.cropImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ImageOritionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    private ClipView clipView;
    private ImageView imageView;
    private Bitmap bitmap;// 要裁剪的图片
    private Matrix drawMatrix = new Matrix();// 记录图片要进行的变化
    /**
     * Gestures rebuild drawMatrix from this copy plus the total change since the gesture began, so
     * per-event deltas never compound.
     */
    private Matrix savedMatrix = new Matrix();// 手势开始时的变化

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int touchMode = NONE;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second pointer went down; the pinch ratio is measured against it.
     */
    private float oldDist = 1f;

    /**
     * Holds the source path from the intent, then the saved output path after submit.
     */
    private String path = "";

    private TextView submitButton;
    private ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_avatar);
        if (getIntent() != null)
            path = getIntent().getStringExtra("path");
        imageView = (ImageView) findViewById(R.id.src_pic);
        backButton = (ImageView) findViewById(R.id.tv_title_left_pic);
        imageView.setOnTouchListener(this);
        // imageView.getTop() is only known after layout, and the listener removes itself so the
        // clip view is set up once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initClipView(imageView.getTop());
            }
        });
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化截图区域，并将源图按裁剪框比例缩放
     *
     * @param top
     */
    @SuppressWarnings("deprecation")
    private void initClipView(int top) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded bitmap's memory.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        if (bitmap == null) {
            finish();
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        clipView = new ClipView(this);
        clipView.setCustomTopBarHeight(top);
        clipView.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {

            @Override
            public void onDrawCompelete() {
                // Runs once, after ClipView has drawn and its clip size and margins are known.
                clipView.removeOnDrawCompleteListener();
                int clipHeight = clipView.getClipHeight();
                int clipWidth = clipView.getClipWidth();
                int midX = clipView.getClipLeftMargin() + (clipWidth / 2);
                int midY = clipView.getClipTopMargin() + (clipHeight / 2);

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // 按裁剪框求缩放比例
                float scale = (clipWidth * 1.0f) / imageWidth;
                if (imageWidth > imageHeight) {
                    scale = (clipHeight * 1.0f) / imageHeight;
                }

                // 起始中心点
                float imageMidX = imageWidth * scale / 2;
                float imageMidY = clipView.getCustomTopBarHeight() + imageHeight * scale / 2;
                imageView.setScaleType(ImageView.ScaleType.MATRIX);

                // 缩放
                drawMatrix.postScale(scale, scale);
                // 平移
                drawMatrix.postTranslate(midX - imageMidX, midY - imageMidY);

                imageView.setImageMatrix(drawMatrix);
                imageView.setImageBitmap(bitmap);
            }
        });
        // The clip view is laid over the whole window, on top of the image.
        this.addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * The crop comes from the decor view's drawing cache, so its size is the clip box in screen
     * pixels, not the source resolution. frame.top shifts the rectangle down by the status bar
     * height.
     */
    private Bitmap getCropBitmap() {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // 按裁剪框区域截取屏幕
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getClipLeftMargin(),
                clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth(), clipView.getClipHeight());

        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Euclidean distance between pointers 0 and 1, so it needs a second pointer on screen.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的中心点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button falls through to finish() with no result set, leaving the activity's
            // default cancelled result.
            case R.id.tv_title_left_pic:
                break;
            case R.id.tv_submit:
                Bitmap zoomedCropBitmap = getCropBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                // 保存图片
                path = saveToLocal(zoomedCropBitmap);
                Log.i("result", "截取后图片的路径是 = " + path);
                // When saving fails, path is null and the activity finishes with no result set.
                if (path != null) {
                    Intent result = new Intent().putExtra("path", path);
                    setResult(RESULT_OK, result);
                }
                break;
            // Other views return without finishing.
            default:
                return;
        }
        finish();
    }

    /**
     * 压缩图片
     *
     * @param imagePath
     * @return
     */
    public String compress(String imagePath) {
        // Reads imagePath and writes a new timestamped file beside it, returning that new path, or
        // null if the directory or write fails.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyPictures");
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                Log.i("MyPictures", "创建图片存储路径目录失败");
                return null;
            }
        }
        String fileName = buildFilePath(appDir, 1);

        // 获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels;// 屏幕的高度（像素）
        float ww = dm.widthPixels;// 屏幕的宽度（像素）
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可，取不小于比值的2的幂
        int be = (int) Math.pow(2.0d, Math.ceil(Math.log(w >= h ? (double) (w / ww) : (double) (h / hh)) / Math.log(2.0d)));
        // An image that fits the screen in both dimensions decodes at full size.
        newOpts.inSampleSize = w <= ww & h <= hh ? 1 : be;// 设置缩放比例
        int options = 100;
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 获取图片旋转角度
        int degree = ImageOritionHelper.getBitmapDegree(imagePath);
        // 图片纠正角度
        bitmap = ImageOritionHelper.rotateBitmapByDegree(bitmap, degree);
        // 首次压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 循环判断如果压缩后图片是否大于194kb,大于继续压缩，否则压缩结束
        while (baos.toByteArray().length > (194 * 1024)) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            System.out.println(baos.toByteArray().length);
        }
        // Only the last compression still in baos is written, and any write error returns null.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            baos.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                baos.flush();
                baos.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer index bits, so a second finger's down and up events match
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Below 10 px the later division by oldDist would make tiny finger moves cause
                // huge scale jumps, so zoom does not start.
                if (oldDist > 10) {
                    savedMatrix.set(drawMatrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so a remaining finger does not drag until a
                // new ACTION_DOWN.
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    drawMatrix.set(savedMatrix);
                    float tranX = event.getX() - startPoint.x;
                    float tranY = event.getY() - startPoint.y;
                    // 平移
                    drawMatrix.postTranslate(tranX, tranY);
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10) {
                        drawMatrix.set(savedMatrix);
                        // Spacing growing from 200 px to 300 px gives 1.5, applied about the
                        // midpoint fixed at pointer-down.
                        float tScale = (newDist / oldDist);
                        // 缩放
                        drawMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        view.setImageMatrix(drawMatrix);
        // Returning true keeps the rest of the touch stream coming to this listener.
        return true;
    }

    /**
     * Writes a quality-75 JPEG and then hands it to compress, which writes a second file and
     * returns its path. The quality-75 file stays on disk.
     */
    public String saveToLocal(Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyPictures");
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                Log.i("MyPictures", "创建图片存储路径目录失败");
                return null;
            }
        }
        String fileName = buildFilePath(appDir, 1);
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return compress(fileName);
    }

    // type 1 为图片，2 为视频，其他返回null
    private String buildFilePath(File appDir, int type) {
        String fileName = null;
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
        String path = appDir.getPath() + File.separator;
        if (type == 1) {
            fileName = new StringBuilder().append(path).append("IMG_").append(timeStamp).append(".jpg").toString();
        } else if (type == 2) {
            fileName = new StringBuilder().append(path).append("VIDEO_").append(timeStamp).append(".mp4").toString();
        }
        return fileName;
    }
}
