// Stand-in for the AMap SDK (not served): the map view. It draws the map plainly: a grid, the
// centre's coordinates, the markers and the device's position placed around the centre by zoom,
// and a marker's info window above the centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Draws a plain grid, a red dot for each marker (their icons are unused) and a blue dot for the
 * device, instead of the SDK's map tiles and marker icons.
 */
public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mInfoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xF2, 0xE6));
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * These lifecycle calls do nothing here, whereas the SDK's view needs them to create, resume,
     * pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    void showInfoWindow(View window) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
    }

    private float[] toPixels(double latitude, double longitude) {
        CameraPosition c = mMap.getCameraPosition();
        double pixelsPerDegree = 256 * Math.pow(2, c.zoom) / 360.0;
        return new float[]{(float) (getWidth() / 2.0 + (longitude - c.target.longitude) * pixelsPerDegree),
                (float) (getHeight() / 2.0 - (latitude - c.target.latitude) * pixelsPerDegree)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.rgb(0xD0, 0xD6, 0xC8));
        for (float x = 0; x < getWidth(); x += 48 * density) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (float y = 0; y < getHeight(); y += 48 * density) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        for (Marker m : mMap.getMarkers()) {
            LatLng p = m.getPosition();
            if (p != null) {
                float[] xy = toPixels(p.latitude, p.longitude);
                mPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(xy[0], xy[1], 6 * density, mPaint);
            }
        }
        Location me = mMap.getMyLocation();
        if (me != null) {
            float[] xy = toPixels(me.getLatitude(), me.getLongitude());
            mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(xy[0], xy[1], 6 * density, mPaint);
        }
        LatLng c = mMap.getCameraPosition().target;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(11 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(java.util.Locale.ROOT, "%.5f, %.5f", c.latitude, c.longitude),
                getWidth() / 2f, getHeight() - 8 * density, mPaint);
    }
}
