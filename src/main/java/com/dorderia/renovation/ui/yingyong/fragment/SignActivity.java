/*
 * Runs an attendance check-in screen. It shows the user's live position on an AMap map and
 * compares each location fix with a workplace point and allowed radius fetched from the server.
 * The sign-in and sign-out buttons only send a request while the user is inside that radius.
 * onCreate requests location permissions, starts the settings request and sets up the map. Because
 * the activity is the map's LocationSource, the map then calls activate, which starts a location
 * client whose fixes arrive in onLocationChanged. Each fix updates lastLocation, the distance
 * label and inSignRange, which the two dialog methods read before calling their endpoint.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.yingyong.fragment.bean.AttendanceSettingBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.SignDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Plays two roles that meet in onLocationChanged: as AMapLocationListener it receives fixes from
 * its own AMapLocationClient, and as LocationSource the map tells it when to start and stop that
 * client and gives it the listener that draws the location dot.
 */
public class SignActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.my_location)
    ImageView mMyLocation;
    @BindView(R.id.gt)
    ImageView gt;
    /**
     * Shows the configured sign-in location text from the attendance settings, not the user's
     * current address.
     */
    @BindView(R.id.locatin)
    TextView mAddress;
    @BindView(R.id.distance)
    TextView mDistance;

    private AMap aMap;
    /**
     * The map's callback, set in activate and cleared in deactivate; onLocationChanged ignores
     * every fix while this is null.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Created in activate only when null; deactivate destroys it and sets it back to null, so each
     * activate after a pause builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Stays true until the first valid fix has centred the camera; deactivate does not reset it,
     * so later fixes never move the camera on their own.
     */
    private boolean firstLocate = true;

    /**
     * Most recent valid fix, used for the distance check, the my-location button and the
     * coordinates sent on sign-in or sign-out; null until the first fix arrives.
     */
    private AMapLocation lastLocation;
    /**
     * Null until loadAttendanceSetting succeeds, and onLocationChanged skips the range check while
     * it is null.
     */
    private AttendanceSettingBean attendanceSetting = null;
    /**
     * Starts false, so both sign buttons are refused until at least one fix has been compared
     * against loaded settings.
     */
    private boolean inSignRange = false;

    /**
     * Accuracy-circle colours: the stroke uses alpha 180 of 255, while the fill uses alpha 10, so
     * the filled area stays nearly transparent over the map.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // MapView must receive onCreate with the saved state before initMap calls getMap; the
        // other lifecycle methods forward the matching MapView calls.
        mapView.onCreate(savedInstanceState);
        mTitleTv.setText("考勤签到");
        // Request code 1001 links the result, delivered through onRequestPermissionsResult, to the
        // @PermissionSuccess and @PermissionFail methods below.
        PermissionGen.with(mActivity).addRequestCode(1001)
                .permissions(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION").request();
        // The settings request and the map setup run independently; fixes that arrive before the
        // settings only move the camera and update lastLocation.
        loadAttendanceSetting();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while the screen is hidden.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Checked for null because deactivate in onPause has usually already destroyed the client
        // and cleared the field.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which dispatches to the annotated method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initMap() {
        // Fetches and configures the map only once, so repeated calls do not register the location
        // source again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        // Registering this activity as the location source means the map calls activate once the
        // location layer is enabled below.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位
        aMap.setMyLocationType(1);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(1);
        applyLocationStyle();// 自定义系统定位蓝点

    }

    /**
     * 定位点自定义
     */
    private void applyLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        locationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.navigation));
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the reported position.
        locationStyle.anchor(0.5f, 1.0f);
        // 自定义精度范围的圆形边框颜色
        locationStyle.strokeColor(STROKE_COLOR);
        // 自定义精度范围的圆形边框宽度
        locationStyle.strokeWidth(0.5f);
        // 设置圆形的填充颜色
        locationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Drops fixes that arrive after deactivate has cleared the map listener.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // A fix at exactly (0, 0) is treated as not real and ignored, leaving lastLocation
                // and the range state unchanged.
                if (amapLocation.getLongitude() == 0 && amapLocation.getLatitude() == 0) {
                    return;
                }
                locationListener.onLocationChanged(amapLocation);
                // Centres on the first valid fix at zoom 16, once.
                if (firstLocate) {
                    aMap.moveCamera(CameraUpdateFactory.
                            changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    firstLocate = false;
                }
                lastLocation = amapLocation;
                if (attendanceSetting != null) {
                    // Straight-line distance from the fix to the configured point, truncated to
                    // whole units; the labels below read it as metres.
                    int distance = (int) Utils.getDistance(new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude()),
                            new LatLng(attendanceSetting.getSignLatitude(),
                                    attendanceSetting.getSignLongitude()));
                    // Outside when the distance exceeds the error range. For example, 850 with
                    // range 200 gives 650 beyond the edge, shown as "650米", while a distance of
                    // 200 still counts as inside.
                    if (distance > attendanceSetting.getErrorRange()) {
                        inSignRange = false;
                        gt.setImageResource(R.drawable.sigh);
                        int realDistance = distance - attendanceSetting.getErrorRange();
                        if (realDistance < 1000) {
                            mDistance.setText("距离考勤范围" + realDistance + "米");
                        } else {
                            // Converts to kilometres rounded to two decimals. For example, 1050
                            // becomes 1.05, shown as "1.05千米".
                            float kilometre = Math.round(realDistance / 1000.0f * 100) / 100.0f;
                            mDistance.setText("距离考勤范围" + kilometre + "千米");
                        }
                    } else {
                        inSignRange = true;
                        gt.setImageResource(R.drawable.insign);
                        mDistance.setText("已在考勤范围");
                    }
                }
            } else {
                // Reached for non-zero error codes. The failure is only logged, so inSignRange
                // keeps the value from the last good fix.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Left empty because location starts from activate, not from the permission result.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {

    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Toast.makeText(mActivity, "权限获取失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
        if (locationClient == null) {
            // Runs in high-accuracy mode with a 2000 ms interval and keeps delivering fixes to
            // onLocationChanged until deactivate stops it.
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Cleared first, so any fix still in flight is ignored by onLocationChanged.
        locationListener = null;

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @OnClick({R.id.back_rl, R.id.my_location, R.id.sign_in, R.id.sign_out})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.my_location:
                // Re-centres on the last fix at zoom 18, closer than the initial zoom of 16.
                if (lastLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory.
                            changeLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                } else {
                    Toaster.showLong(this, "获取位置失败");
                }

                break;
            case R.id.sign_in:
                sinInDialog();
                break;
            case R.id.sign_out:
                sinOutDialog();
                break;
        }
    }

    public void sinInDialog() {
        // Reads the flag as set by the latest fix when the button is tapped; confirming the dialog
        // later does not check it again.
        if (!inSignRange) {
            Toaster.showShort(mActivity, "未到签到范围,不能签到");
            return;
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定签到?");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                if (lastLocation != null) {
                    showProgressDialog();
                    // Sends the token, the type "WORK", and the latitude, longitude and address of
                    // the latest fix. The progress dialog is dismissed in onFailure and onSuccess
                    // because onFinish is empty.
                    Subscription subscription = AppClient.getInstance().getApiStores().signIn(
                            AuthManager.getToken(mActivity),
                            "WORK",
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            lastLocation.getAddress())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<Object>() {
                                @Override
                                public void onFailure(int code, String message) {
                                    dismissProgressDialog();
                                    Toaster.showLong(SignActivity.this, message);
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onSuccess(Object o) {
                                    dismissProgressDialog();
                                    SignDialog dialog = new SignDialog(mActivity);
                                    // The time shown is the device clock when the response
                                    // arrives.
                                    dialog.setSignTime(TimeUtils.timeFormatData(System.currentTimeMillis(),
                                            TimeUtils.FORMAT_YMD_HM_WITH_SIGN));
                                    dialog.setSignResult("签到成功!");
                                    dialog.show();
                                }
                            });
                    addSubscription(subscription);
                } else {
                    Toaster.showLong(SignActivity.this, "获取位置失败");
                }
            }
        });
        dialog.show();
    }

    /**
     * Same flow as sinInDialog, but it calls the signOut endpoint and shows sign-out messages.
     */
    public void sinOutDialog() {
        if (!inSignRange) {
            Toaster.showShort(mActivity, "未到签到范围,不能签退");
            return;
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定签退?");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                if (lastLocation != null) {
                    showProgressDialog();
                    Subscription subscription =
                            AppClient.getInstance().getApiStores().signOut(
                                    AuthManager.getToken(mActivity),
                                    "WORK",
                                    lastLocation.getLatitude(),
                                    lastLocation.getLongitude(),
                                    lastLocation.getAddress())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback<Object>() {

                                        @Override
                                        public void onFailure(int code, String message) {
                                            dismissProgressDialog();
                                            Toaster.showLong(SignActivity.this, message);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            dismissProgressDialog();
                                            SignDialog dialog = new SignDialog(mActivity);
                                            dialog.setSignTime(TimeUtils.timeFormatData(System.currentTimeMillis(),
                                                    TimeUtils.FORMAT_YMD_HM_WITH_SIGN));
                                            dialog.setSignResult("签退成功!");
                                            dialog.show();
                                        }
                                    });
                    addSubscription(subscription);
                } else {
                    Toaster.showLong(SignActivity.this, "获取位置失败");
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetched once per onCreate. A null body leaves the settings null, and an empty location keeps
     * the label's layout text.
     */
    private void loadAttendanceSetting() {

        Subscription subscription = AppClient.getInstance().getApiStores().
                getAttendanceSetting(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AttendanceSettingBean>() {
                    @Override
                    public void onFailure(int code, String message) {
                        Toaster.showLong(SignActivity.this, message);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(AttendanceSettingBean attendanceSettingBean) {
                        if (attendanceSettingBean != null) {
                            attendanceSetting = attendanceSettingBean;
                            if (!TextUtils.isEmpty(attendanceSetting.getSignLocation())){
                                mAddress.setText(attendanceSetting.getSignLocation());
                            }
                        }
                    }
                });

        // Hands the subscription to BaseActivity through addSubscription.
        addSubscription(subscription);

    }
}
