/*
 * Sets up the app's process-wide services and tracks whether any activity is visible, so a
 * downloaded hot patch can take effect by ending the process once the user leaves.
 * attachBaseContext configures the Sophix patch manager first. onCreate then queries for patches
 * and initializes storage, the IM client, OkGo, activity tracking, analytics and sharing. The
 * patch listener writes the static newPatchNeedRealunch flag, and the activity-stopped callback
 * reads it. Static fields also share the context, the IM config and download state with other
 * classes such as the update service.
 */
package com.dorderia.renovation.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.jalvotor.im.core.QXConfig;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.retrofit.HeaderInterceptor;
import com.dorderia.renovation.utils.PatchStatus;
import com.renovation.okgo.OkGo;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;

import org.litepal.LitePalApplication;

public class MyApplication extends MultiDexApplication {

    /**
     * Written by the update service's handler: true while progress is shown, false after the
     * download completes or fails.
     */
    public static Boolean versionDownloadingFlag = false;
    /**
     * Written by the patch listener: true only if the latest handled load result asked for a
     * relaunch.
     */
    public static Boolean newPatchNeedRealunch = false;
    public static Boolean hasNewVersion = false;

    private static Context appContext;
    /**
     * Counts activities that are started but not yet stopped. Android starts the next activity
     * before stopping the previous one, so the count stays above zero during a switch between
     * screens.
     */
    private int activityCount = 0;
    private void setupActivityTracking() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override

            public void onActivityStarted(Activity activity)
            {
                activityCount++;
                Log.i("MyApplication",activity.getLocalClassName() + "start:" + activityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override

            public void onActivityStopped(Activity activity)
            {
                activityCount--;
                Log.i("MyApplication",activity.getLocalClassName() + "stop:" + activityCount);
                // When the last started activity stops and a patch waits for relaunch, the process
                // is ended so the patch loads on the next cold start.
                if (!isAppOnForeground() && newPatchNeedRealunch) {
                    if (isAppOnForeground() == false) {
                        Log.i("MyApplication", "PatchStatus.CODE_LOAD_RELAUNCH-->killProcessSafely");
                        SophixManager.getInstance().killProcessSafely();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Example: A starts (1), B starts (2), A stops (1), and the app is still in the foreground;
     * only B stopping brings the count to 0.
     */
    public boolean isAppOnForeground() {
        return activityCount > 0 ? true : false;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Patch setup has to happen here, because onCreate calls queryAndLoadNewPatch on the
        // already initialized manager.
        initSophix();
    }

    private void initUmeng(Context context) {
        //调用SDk打印日志
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Channel and app key come from the manifest meta-data. A missing channel falls back
            // to "test_debug", while the app key is passed on as read.
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            if (msg != null) {
                msg = String.valueOf(msg);
            } else {
                msg = "test_debug";
            }
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, msg));
            MobclickAgent.setCatchUncaughtExceptions(true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.w("MobclickAgent", "initUmeng error " + e);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SophixManager.getInstance().queryAndLoadNewPatch();
        // Kept statically for getContext, which returns null until this line has run.
        appContext = getApplicationContext();
        LitePalApplication.initialize(this);

        // Kept in the static mConfig because the update service later unbinds the IM client by
        // this client name.
        mConfig = new QXConfig("com.dorderia.renovation", "wss://ws.im-server.example:30402/im");
        mConfig.setClientName("APP_B");
        QXIMClient.init(this, mConfig);
        //okgo参数配置
        OkGo.init(this);

        //全局统一设置超时重连次数
        OkGo.getInstance().setRetryCount(0);
        // Every OkGo request passes through HeaderInterceptor.
        OkGo.getInstance().addInterceptor(new HeaderInterceptor());

        setupActivityTracking();
        initUmeng(this);
        ShareSDK.initSDK(this);
    }


    public static QXConfig mConfig;

    public static Context getContext() {
        return appContext;
    }

    public void initSophix() {

        // Falls back to "1.0.0" if the package lookup throws.
        String appVersion = "1.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        // Patch debug logging is on only when the app is built debuggable, read from
        // FLAG_DEBUGGABLE.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        Boolean needRelaunch = false;
                        // Success clears the relaunch flag and CODE_LOAD_RELAUNCH sets it. Any
                        // other code returns early and leaves the flag unchanged; a failure also
                        // removes the stored patches.
                        switch (code) {
                            case PatchStatus.CODE_LOAD_SUCCESS:
                                needRelaunch = false;
                                break;
                            // the patch only takes effect after a relaunch
                            case PatchStatus.CODE_LOAD_RELAUNCH:
                                needRelaunch = true;
                                break;
                            default:
                                if (code == PatchStatus.CODE_LOAD_FAIL) {
                                    instance.cleanPatches();
                                }
                                return;
                        }
                        newPatchNeedRealunch = needRelaunch;
                    }
                }).initialize();
    }
}
