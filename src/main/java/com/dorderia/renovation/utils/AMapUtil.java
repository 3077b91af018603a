/*
 * Hands navigation off to an installed map app. Each method builds that app's URI scheme into an
 * intent and starts it from the given context. The install check looks at the package's data
 * directory on disk.
 */
package com.dorderia.renovation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 调用百度地图/高德地图导航
 */
public class AMapUtil {

    /**
     * 是否安装了该应用 (查看其数据目录)
     */
    public static boolean isInstallByRead(String packageName) {
        // Decides by File.exists on "/data/data/" plus the package name; the package manager is
        // not asked.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 百度地图驾车路线
     */
    public static void goToBaiduActivity(Context context, String originName, String destinationName,
                                         LatLng origin, LatLng destination) throws URISyntaxException {
        // Coordinates go in as latitude,longitude. Both names pass through Uri.encode, so spaces
        // or '&' cannot break the query. Mode is fixed to driving and src is this app's package.
        // The "#Intent;…;end" tail lets parseUri build an intent with scheme bdapp aimed at the
        // Baidu package.
        String uri = "intent://map/direction?origin=latlng:" + origin.latitude + "," + origin.longitude
                + "|name:" + Uri.encode(originName)
                + "&destination=latlng:" + destination.latitude + "," + destination.longitude
                + "|name:" + Uri.encode(destinationName)
                + "&mode=driving&src=" + context.getPackageName()
                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // A malformed string makes parseUri throw URISyntaxException, which goes to the caller.
        Intent intent = Intent.parseUri(uri, 0);
        context.startActivity(intent);
    }

    /**
     * 高德地图导航到目的地
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiName,
                                        String lat, String lon, String dev, String style) {
        // Values are joined into the query exactly as given, so each must already be in URI-safe
        // form.
        String uri = "androidamap://navi?sourceApplication=" + sourceApplication
                + "&poiname=" + poiName + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricts the intent to the Amap package so no other app can take the navigation
        // request.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
