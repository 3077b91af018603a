// Stand-in for the AMap SDK (not served): the map a MapView shows. It keeps the camera (centre
// and zoom), the markers and the device's position, tells the camera listener after each change
// (once per batch of moves, on the main thread), asks the location source for positions while the
// location layer is on (the first one centres the map), and takes screenshots of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, which renders map tiles, this stub only keeps the camera, markers and device
 * position in memory for MapView to sketch; its UI settings and location style are stored but
 * never applied.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10f);
    private boolean mCameraChangePending;
    private OnCameraChangeListener mCameraListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle mMyLocationStyle;
    private Location mMyLocation;
    private boolean mLocatedOnce;

    private final LocationSource.OnLocationChangedListener mLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            mMyLocation = location;
            if (mMyLocationType == LOCATION_TYPE_LOCATE && !mLocatedOnce) {
                mLocatedOnce = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            mView.invalidate();
        }
    };

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Location getMyLocation() {
        return mMyLocation;
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    /**
     * Posts onMapLoaded at once each time a listener is set, rather than after map data has loaded
     * as the SDK does.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.InfoWindowHost() {
            @Override
            public void showInfoWindow(Marker m) {
                // With no adapter set, no window appears at all, and getInfoContents is never
                // asked, unlike the SDK, which falls back to its default title-and-snippet window.
                if (mInfoWindowAdapter != null) {
                    View window = mInfoWindowAdapter.getInfoWindow(m);
                    mView.showInfoWindow(window);
                }
            }
        });
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = new CameraPosition(update.mTarget != null ? update.mTarget : mCamera.target,
                update.mZoom != null ? update.mZoom : mCamera.zoom);
        mView.invalidate();
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(mCamera);
        }
        if (!mCameraChangePending) {
            mCameraChangePending = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCameraChangePending = false;
                    if (mCameraListener != null) {
                        mCameraListener.onCameraChangeFinish(mCamera);
                    }
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !mMyLocationEnabled && mLocationSource != null) {
            mMyLocationEnabled = true;
            mLocationSource.activate(mLocationListener);
        } else if (!enabled && mMyLocationEnabled) {
            mMyLocationEnabled = false;
            if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
        }
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /** Renders the map view into a bitmap and hands it to the listener on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                        Bitmap.Config.ARGB_8888);
                mView.draw(new Canvas(bitmap));
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }
}
