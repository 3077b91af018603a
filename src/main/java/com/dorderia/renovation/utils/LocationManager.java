/*
 * Keeps one shared AMap location client, created lazily, and configures it for high-accuracy fixes
 * every 2000 ms.
 */
package com.dorderia.renovation.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Description:地图定位
 */

public class LocationManager {
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;

    private LocationManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created then, once, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder{
        private static final LocationManager instance=new LocationManager();
    }



    public static final LocationManager getInstance(){
        return InstanceHolder.instance;
    }




    public AMapLocationClient getAMapLocationClient(Context context) {
        // Only the context from the first call builds the client; later calls reuse that client
        // and ignore their own context, while the option is set on it again each time.
        if(mlocationClient==null){
            mlocationClient = new AMapLocationClient(context);
        }
        //初始化定位
        if(mLocationOption==null){
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位时间2000毫秒
            mLocationOption.setInterval(2000L);
        }
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        return mlocationClient;

    }
}
