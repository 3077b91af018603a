package com.dorderia.renovation.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renovation.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import standin.StandInServers;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app the way a user meets it: from the launcher, waiting for the screens it opens. */
public final class AppRunner {

    private AppRunner() {
    }

    /** The manifest's launcher activity, as the home screen would start it. */
    public static Intent launcherIntent(Application app) {
        StandInServers.startAll();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper's clock run (delayed posts fire) while the stand-in servers answer on
     * their own threads, until the app starts another activity.
     */
    public static Intent awaitNextStarted(Application app, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity was started within " + timeoutMs + " ms");
    }

    /** A photo on the phone (in its gallery, or where its camera writes): a plain picture saved as PNG. */
    public static File photo(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Saves what the activity shows as a PNG (Robolectric's native graphics draw it). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The words a shown view draws itself, as an image button draws its word over its placeholder. */
    public static String drawnText(View view) {
        StringBuilder words = new StringBuilder();
        if (view.isShown()) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    words.append(text);
                }
            });
        }
        return words.toString();
    }

    /** Where the view's top left corner lies in its window: x, y. */
    public static int[] inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** A finger's press at the view's centre, sent through the window as the screen receives it. */
    public static void press(Activity screen, View view) {
        press(screen, view, 0);
    }

    /** A finger's press this many of the view's widths right of its centre (0: on it, 1: beside it), through the window. */
    public static void press(Activity screen, View view, float widthsRight) {
        int[] at = inWindow(view);
        float x = at[0] + view.getWidth() * (0.5f + widthsRight);
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list takes its row's click once the row has shown itself pressed
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    /** A finger's drag on the view, straight down (or up) from (x, from) to (x, to) in its coordinates, in ten moves. */
    public static void drag(View view, float x, float from, float to) {
        drag(view, x, from, x, to);
    }

    /** A finger's drag on the view from (fromX, fromY) to (toX, toY) in its coordinates, in ten moves. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The addresses of the requests the app sends through OkGo from now on. */
    public static List<HttpUrl> requestsSent() {
        List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        OkGo.getInstance().addInterceptor(chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        return sent;
    }
}
