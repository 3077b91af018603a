/*
 * Shows a location on an AMap map in one of two modes, chosen by whether a non-empty address extra
 * arrives in the launching intent. With an address it is a viewer: a fixed marker with an info
 * window sits at the given coordinates, the picker views are hidden, and the user can open
 * navigation in an external map app. Without one it is a picker: each time the camera stops, the
 * map center is reverse-geocoded and nearby POIs are searched into a paged list, and tapping a row
 * recenters the map. The send button then takes a map screenshot, saves it as a PNG and returns
 * coordinates, address and image path through setResult. Location updates start when the map
 * activates its location source and stop in onPause through deactivate.
 */
package com.dorderia.renovation.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.LocationBean;
import com.dorderia.renovation.ui.message.adapter.MapPositionAdapter;
import com.dorderia.renovation.utils.AMapUtil;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ChatMapActivity extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.map)
    MapView mapView;
    private AMapLocationClient locationClient;
    private AMap aMap;

    /**
     * Set true in onCreate and cleared after the first usable fix in picker mode, so the zoom to
     * level 16 and the address label update happen once.
     */
    private boolean firstLocate;
    /**
     * Most recent fix with error code 0 and non-zero coordinates; used by the my-location button,
     * as the send fallback and as the start point for the Baidu route.
     */
    private AMapLocation lastLocation;
    /**
     * Address from the launching intent; a non-empty value selects viewer mode in initMap and
     * initLocationStyleAndSearch.
     */
    private String address;
    public final static String KEY_ADDRESS = "address";
    /**
     * Both coordinates default to 0 when the intent lacks the extras.
     */
    private double longitude;
    private double latitude;
    public final static String KEY_LONGITUDE = "longitude";
    public final static String KEY_LATITUDE = "latitude";

    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationChangedListener;


    /**
     * Border and fill of the accuracy circle drawn around the own-location icon in
     * initLocationStyleAndSearch.
     */
    private static final int strokeColor = Color.argb(180, 3, 145, 255);// 定位圆圈边框颜色
    private static final int fillColor = Color.argb(10, 0, 0, 180);// 定位圆圈内部颜色

    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.position_list)
    ListView mPositionList;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;

    /**
     * Kept so onPoiSearched can drop results whose query is not the latest one issued by
     * doSearchQuery.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;

    private List<PoiItem> poiItems;
    private PoiResult poiResult;

    /**
     * Map center as of the last onCameraChangeFinish; doSearchQuery uses it as the search origin,
     * so no search can run before the first camera stop.
     */
    private LatLng centerLatLng;
    /**
     * Zero means a fresh search whose results replace the list and get the extra center row;
     * onLoadMore raises it to append the next page of pageSize items.
     */
    private int pageNum = 0;
    private int pageSize = 20;

    /**
     * Set by a list tap so the camera move it causes doesn't start a new geocode and search that
     * would wipe the list the user is choosing from.
     */
    private boolean skipNextCameraUpdate = false;
    private GeocodeSearch geocodeSearch;

    @BindView(R.id.list_layout)
    View mListLayout;
    @BindView(R.id.address)
    TextView mAddress;
    /**
     * Address the send button returns; filled by a successful reverse geocode or a list tap and
     * set to null at the start of every reverse-geocode callback.
     */
    private String formattedAddress;
    /**
     * Coordinates paired with formattedAddress; set by getAddress to the queried point or by a
     * list tap to the row's point.
     */
    private LatLng selectedLatLng;


    private MapPositionAdapter positionAdapter;
    /**
     * Rows backing positionAdapter; on page 0 index 0 is the synthetic center row, followed by
     * POIs.
     */
    private ArrayList<LocationBean> locationBeans;

    @BindView(R.id.img_center)
    ImageView mImageCenter;
    private Animation bounceAnimation;

    @BindView(R.id.tv_common_title)
    TextView tvTitle;

    @BindView(R.id.send_layout)
    View mSendLayout;

    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.to_position_layout)
    View mToPositionLayout;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.to_address)
    TextView mToAddress;
    @BindView(R.id.my_location)
    ImageView mMyLocation;

    /**
     * Choice made in the navigation dialog; reset to true each time the dialog opens to match its
     * preselected first item.
     */
    private boolean useBaiduMap = true;

    /**
     * 点击跳转到本页面
     *
     * @param context
     * @param longitude 经度
     * @param latitude  纬度
     * @param address   位置详细
     */
    public static void toChatMapActivity(Context context, double longitude, double latitude, String address) {
        // Coordinates and address travel as extras; a non-empty address puts the started activity
        // in viewer mode.
        Intent intent = new Intent(context, ChatMapActivity.class);
        intent.putExtra(ChatMapActivity.KEY_LATITUDE, latitude);
        intent.putExtra(ChatMapActivity.KEY_LONGITUDE, longitude);
        intent.putExtra(ChatMapActivity.KEY_ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        tvTitle.setText("位置");

        // Extras are read before initMap because initMap and initLocationStyleAndSearch branch on
        // the address.
        Intent intent = getIntent();
        if (intent != null) {
            address = intent.getStringExtra(KEY_ADDRESS);
            longitude = intent.getDoubleExtra(KEY_LONGITUDE, 0);
            latitude = intent.getDoubleExtra(KEY_LATITUDE, 0);
        }

        // The MapView lifecycle must be forwarded before getMap is used in initMap; onResume,
        // onPause, onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        bounceAnimation = AnimationUtils.loadAnimation(this,
                R.anim.bounce_interpolator);

        firstLocate = true;
        initMap();
        // Request code 1001 ties this request to the @PermissionSuccess and @PermissionFail
        // handlers; onRequestPermissionsResult forwards the system answer to PermissionGen.
        PermissionGen.with(mActivity)
                .addRequestCode(1001)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();

    }

    /**
     * Only the first call does work, because aMap is non-null afterwards.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            initLocation();

            if (!TextUtils.isEmpty(address)) {
                initMapSettings();
                mToPositionLayout.setVisibility(View.VISIBLE);
                mToAddress.setText(address);
            }

        }
    }

    /**
     * Viewer mode only: registers the load and info window callbacks and hides the picker views,
     * leaving the fixed marker as the only place indicator.
     */
    private void initMapSettings() {
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示

        mMyLocation.setVisibility(View.GONE);
        mSendLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.GONE);
        mImageCenter.setVisibility(View.GONE);

        addCenterMarker();
    }

    /**
     * The snippet carries the intent address and the info window opens at once; getInfoWindow and
     * render draw it.
     */
    private void addCenterMarker() {
        Log.v("TAG", "latitude = " + latitude + ", longitude = " + longitude);
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(latitude, longitude))
                .title("位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                .draggable(false);
        Marker marker = aMap.addMarker(options);
        marker.setSnippet(address);
        marker.showInfoWindow();
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * Registering this class as location source makes the map call activate when the location
     * layer is enabled, which starts the location client.
     */
    private void initLocation() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // This later call leaves the built-in location button hidden; the my_location view and
        // onMyClick take its place.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        initLocationStyleAndSearch();
    }

    private void initLocationStyleAndSearch() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(0.5f);
        myLocationStyle.radiusFillColor(fillColor);
        aMap.setMyLocationStyle(myLocationStyle);

        // Viewer mode stops here, so no camera listener, geocoder or list is set up and
        // onCameraChangeFinish does not run there.
        if (!TextUtils.isEmpty(address)) return;

        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        setupRefreshListener();
        locationBeans = new ArrayList<>();
        positionAdapter = new MapPositionAdapter(this);
        mPositionList.setAdapter(positionAdapter);
        // A tap highlights the row, copies its text and point into the send fields and recenters
        // the map on it at zoom 18.
        mPositionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                positionAdapter.setSelectedPosition(position);
                positionAdapter.notifyDataSetChanged();

                LocationBean item = locationBeans.get(position);
                String title = item.getPositionTitle();
                String details = item.getPositionDetails();
                // Title and details are joined without a separator, e.g. "A" and "B" give "AB";
                // for the center row the title is "位置".
                formattedAddress = title + details;
                selectedLatLng = convertToLatLng(item.getLatLonPoint());
                mAddress.setText(formattedAddress);

                skipNextCameraUpdate = true;// 点击列表项移动地图时不重新搜索

                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(selectedLatLng.latitude, selectedLatLng.longitude)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
        });
    }

    /**
     * Pull to refresh restarts at page 0 with an empty list, while load-more keeps the rows and
     * requests the next page, which onPoiSearched appends.
     */
    private void setupRefreshListener() {
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                locationBeans.clear();
                doSearchQuery();

            }

            @Override
            public void onLoadMore() {
                pageNum++;
                doSearchQuery();
            }
        });
    }

    /**
     * Packs the result returned to the caller; the image path uses the literal key "imagepath"
     * instead of a constant.
     */
    private Intent buildResultIntent(double latitude, double longitude, String address, String imagePath) {
        Intent intent = new Intent();
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_ADDRESS, address);
        intent.putExtra("imagepath", imagePath);
        return intent;
    }

    /**
     * Needs either a chosen address or a location fix; the result is sent from onMapScreenShot
     * once the asynchronous screenshot arrives.
     */
    @OnClick(R.id.btn)
    void Onclick() {
        if (TextUtils.isEmpty(formattedAddress) && lastLocation == null) {
            Toaster.showLong(this, "获取位置失败");
            return;
        }
        // The progress bar stays visible until onMapScreenShot hides it in its finally block.
        mProgressbar.setVisibility(View.VISIBLE);
        aMap.getMapScreenShot(this);

    }

    @OnClick(R.id.back_btn)
    void onBackButtonClick() {
        finish();
    }

    @OnClick(R.id.my_location)
    void onMyClick() {
        if (lastLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        } else {
            Toaster.showLong(this, "获取位置失败");
        }
    }

    /**
     * Baidu navigation uses the last fix as origin and the intent coordinates as target, so it
     * requires lastLocation; the AMap branch passes only the target coordinates.
     */
    @OnClick(R.id.to_there)
    void onToThere() {
        final String[] items = {"百度地图", "高德地图"};
        useBaiduMap = true;
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            useBaiduMap = true;
                        } else if (which == 1) {
                            useBaiduMap = false;
                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (useBaiduMap) {
                    if (lastLocation == null) {
                        Toaster.showShort(ChatMapActivity.this, "获取位置失败");
                        return;
                    }
                    if (AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                        try {
                            AMapUtil.goToBaiduActivity(ChatMapActivity.this, lastLocation.getAddress(), address, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(latitude, longitude));
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toaster.showShort(ChatMapActivity.this, "未安装百度地图,请先安装！");
                    }
                } else {
                    if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                        AMapUtil.goToNaviActivity(ChatMapActivity.this, "AndroidTest", "", latitude + "", longitude + "", "1",
                                "2");
                    } else {
                        Toaster.showShort(ChatMapActivity.this, "未安装高德地图,请先安装！");
                    }
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * The client is built once per activation in high-accuracy mode and reports to
     * onLocationChanged, which forwards fixes to the stored map listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Clearing the listener makes onLocationChanged ignore late callbacks; nulling the client lets
     * a later activate build a new one.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Result code 1000 is treated as success; with a formatted address the label is set and no
     * toast shown, with none the label shows "无相关位置" and a toast follows, and codes 27 and 32 only
     * pick their own toast text.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String errorText = "定位错误";
        // Cleared first so a failed lookup can't leave an older address paired with the new
        // selectedLatLng.
        formattedAddress = null;
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                formattedAddress = result.getRegeocodeAddress().getFormatAddress();
                mAddress.setText(formattedAddress);
                return;
            } else {
                errorText = "无相关位置";
                mAddress.setText(errorText);
            }
        } else if (rCode == 27) {
            errorText = "网络错误";
        } else if (rCode == 32) {
            errorText = "错误编码";
        }
        Toaster.showLong(this, errorText);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 逆地理编码获取指定位置的地址
     */
    public void getAddress(final LatLng latLng) {
        selectedLatLng = latLng;
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLng), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Empty keyword, category and city search all POIs; the result arrives in onPoiSearched.
     */
    protected void doSearchQuery() {
        poiQuery = new PoiSearch.Query("", "", "");// 第一个参数表示查询关键字，第二个参数表示查询分类，第三个参数表示城市，都为空表示搜查全部
        poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查询页码

        LatLonPoint lp = convertToLatLonPoint(centerLatLng);
        if (lp != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // The circle around centerLatLng has radius 50000, which the existing comment gives as
            // 50 km.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 50000, true));// 设置搜索范围 当前中心点50公里
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }

    /**
     * Each path that leaves the list usable re-enables it and ends both refresh and load-more
     * states, since either may have started the search.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Failed searches return silently after clearing the loading indicator and refresh state.
        if (rCode != 1000) {
            mPositionList.setEnabled(true);
            mLoading.setVisibility(View.GONE);
            ptrl.refreshFinish(0);
            ptrl.loadmoreFinish(0);
            return;
        }

        if (result == null || result.getQuery() == null) {
            Toaster.showLong(this, "对不起，没有搜索到相关数据！");
            return;
        }
        // Each doSearchQuery replaces poiQuery, so a late answer to an earlier center or page is
        // discarded instead of being merged into the list.
        if (!result.getQuery().equals(poiQuery)) {
            return;
        }

        poiResult = result;
        poiItems = poiResult.getPois();
        poiResult.getSearchSuggestionCitys();
        // Page 0 starts with a row for the map center itself, built from formattedAddress and
        // selectedLatLng, which is the row onCameraChangeFinish selects.
        if (pageNum == 0) {
            LocationBean locationBean = new LocationBean("位置", formattedAddress, convertToLatLonPoint(selectedLatLng));
            locationBeans.add(locationBean);
        }
        for (PoiItem item : poiItems) {
            LocationBean locationBean = new LocationBean(item.getTitle(), item.getSnippet(), item.getLatLonPoint());
            locationBeans.add(locationBean);
        }
        positionAdapter.setData(locationBeans);
        positionAdapter.notifyDataSetChanged();
        mPositionList.setEnabled(true);
        mLoading.setVisibility(View.GONE);
        ptrl.refreshFinish(0);
        ptrl.loadmoreFinish(0);

        // Scrolls back to the top only for a fresh search; appended pages keep the scroll
        // position.
        if (pageNum == 0) {
            mPositionList.setSelection(0);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Location is started by activate, not here, so a granted permission needs no extra step.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {

    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Toaster.showShort(mActivity, "权限获取失败!");
    }

    /**
     * Fixes arriving after deactivate are dropped because the listener is null then.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener == null || amapLocation == null) return;

        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            double longitude = amapLocation.getLongitude();
            double latitude = amapLocation.getLatitude();
            // A 0,0 fix is ignored, so it neither moves the location dot nor replaces
            // lastLocation.
            if (longitude == 0 && latitude == 0) {
                return;
            }
            locationChangedListener.onLocationChanged(amapLocation);// 显示定位点

            // Only in picker mode does the first fix zoom to 16 and show its address; viewer mode
            // keeps the camera that onMapLoaded set on the intent point.
            if (firstLocate && TextUtils.isEmpty(address)) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 首次定位的时候地图显示的级别
                mAddress.setText(amapLocation.getAddress());
                firstLocate = false;
            }
            lastLocation = amapLocation;
        } else {
            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 必须实现
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * deactivate stops and destroys the location client, so no updates arrive while the activity
     * is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// 必须实现
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 必须实现
    }

    /**
     * Destroys the client again in case it is still held at this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 必须实现
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Returning a view here replaces the whole info window frame, so getInfoContents returning
     * null has no effect on the marker.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        ImageView badge = ((ImageView) view.findViewById(R.id.badge));
        badge.setImageResource(R.drawable.mylocation);
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Runs in picker mode each time the camera settles: the center pin bounces, then, unless a
     * list tap caused the move, the selection goes back to the center row, the center is geocoded,
     * paging restarts and a new search runs with the list disabled.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        centerLatLng = cameraPosition.target;
        mImageCenter.startAnimation(bounceAnimation);

        // The flag is consumed by the first camera stop after a list tap, so the next manual pan
        // searches again.
        if (skipNextCameraUpdate) {
            skipNextCameraUpdate = false;
        } else {
            positionAdapter.setSelectedPosition(0);
            getAddress(cameraPosition.target);
            pageNum = 0;
            locationBeans.clear();

            mLoading.setVisibility(View.VISIBLE);
            mPositionList.setEnabled(false);

            doSearchQuery();
        }
    }

    /**
     * Registered only in viewer mode; centers on the intent coordinates at zoom 14, under the
     * marker added by addCenterMarker.
     */
    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    private String imagePath;

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    /**
     * Saves the screenshot under renovation_b in external storage, named by the current time
     * formatted as yyyyMMddHHmmss plus ".png", then returns the result; a null bitmap leaves the
     * progress bar shown and sends nothing.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        if (null == bitmap) {
            return;
        }
        double resultLatitude;
        double resultLongitude;
        String resultAddress;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        imagePath = Environment.getExternalStorageDirectory() + "/renovation_b/" + sdf.format(new Date()) + ".png";
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuffer buffer = new StringBuffer();
            if (b) {
                buffer.append("截屏成功 ");
            } else {
                buffer.append("截屏失败 ");
            }
            // A non-zero status is read as the map having finished rendering, so the shot has no
            // empty grid.
            if (status != 0) {
                buffer.append("地图渲染完成，截屏无网格");
            } else {
                buffer.append("地图未渲染完成，截屏有网格");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            mProgressbar.setVisibility(View.GONE);
            // A chosen address is preferred and is sent with selectedLatLng; otherwise the last
            // fix and its address are sent, and with neither the activity stays open.
            if (!TextUtils.isEmpty(formattedAddress)) {
                resultLatitude = selectedLatLng.latitude;
                resultLongitude = selectedLatLng.longitude;
                resultAddress = formattedAddress;
                Intent intent = buildResultIntent(resultLatitude, resultLongitude, resultAddress, imagePath);
                setResult(RESULT_OK, intent);
                finish();
            } else if (lastLocation != null) {
                resultLatitude = lastLocation.getLatitude();
                resultLongitude = lastLocation.getLongitude();
                resultAddress = lastLocation.getAddress();
                Intent intent = buildResultIntent(resultLatitude, resultLongitude, resultAddress, imagePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
