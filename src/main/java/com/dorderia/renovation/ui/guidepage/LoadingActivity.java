/*
 * A launch screen that asks a server whether a newer build exists, then moves on to the guide or
 * to login. Each onResume posts a version check that runs after one second. The response sets the
 * shared MyApplication.hasNewVersion flag, and every branch of the response handling sends message
 * 0 to the handler. The handler reads the first-run flag GuideActivity writes and starts
 * GuideActivity when it is true or unset, or LoginActivity otherwise, finishing this screen.
 * onPause clears the handler queue, so a check that has not started is dropped.
 */
package com.dorderia.renovation.ui.guidepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.appupdate.UpdateAppUtil;
import com.dorderia.renovation.appupdate.UpdateConstants;
import com.dorderia.renovation.pojo.AppVersion.AppVersion;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.utils.Convert;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class LoadingActivity extends BaseActivity {
    /**
     * Created on the thread that builds the activity, so navigation in handleMessage runs on the
     * main thread.
     */
    private Handler handler = new WeakActivityHandler(this);

    /**
     * Reads the flag fresh on each call; a missing value counts as the first run.
     */
    private Boolean isFirstIn() {
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        //用于存储的首次登陆程序的标记
        Boolean isFirstIn = preferences.getBoolean("IsAppFirstIn", true);
        return isFirstIn;
    }



    //Activity 放在弱引用中
    private class WeakActivityHandler extends Handler {
        //WeakReference to the outer class's instance.
        private WeakReference<Activity> mActivity;

        WeakActivityHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        /**
         * The message content is ignored; any message triggers navigation once the version result
         * is stored.
         */
        public void handleMessage(Message message) {
            Activity loadingActivity = mActivity.get();
            // If the referenced activity is gone, the handler returns with no navigation.
            if (loadingActivity == null) {
                return;
            }

            //当前应用是否第一次启动
            jumpToNextPage(isFirstIn(), loadingActivity);
        }
    }

    private void checkAppVersion(final Activity loadingActivity, String packageName, Boolean isTestVersion) {
        // An empty package name returns without sending a message, so nothing moves this screen
        // forward.
        if ("".equals(packageName)) {
            return;
        }
        // Sends the package name and the test-build flag; the result arrives in the callback
        // below.
        OkGo.post("https://version.example/getApkInfo.do")
                .tag(this)
                .params("packageName", packageName)
                .params("testVersion", isTestVersion.booleanValue())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        parseVersionResponse(o, call, response);
                    }

                    private void parseVersionResponse(String response, Call call, Response response2) {
                        Type type = new TypeToken<HttpResponse<AppVersion>>() {
                        }.getType();
                        // The TypeToken keeps the generic type, so Convert.fromJson can build
                        // HttpResponse<AppVersion>.
                        HttpResponse<AppVersion> httpResponse = (HttpResponse<AppVersion>) Convert.fromJson(response, type);

                        // A missing body or a false status is treated as no update.
                        if (httpResponse == null || !httpResponse.isStatus()) {
                            //服务器端错误
                            MyApplication.hasNewVersion = false;
                            handler.sendEmptyMessage(0);
                        } else {
                            AppVersion appVersionInfo = httpResponse.getData();
                            if (appVersionInfo != null && !"".equals(String.valueOf(appVersionInfo.getVersionCode()))) {
                                try {
                                    // An update is flagged only when the installed version is
                                    // strictly lower: installed 12 against server 13 sets the
                                    // flag, but 13 against 13 does not.
                                    if (UpdateAppUtil.getVersionInfo(loadingActivity) < appVersionInfo.getVersionCode()) {
                                        MyApplication.hasNewVersion = true;

                                        handler.sendEmptyMessage(0);
                                    } else {
                                        MyApplication.hasNewVersion = false;
                                        handler.sendEmptyMessage(0);
                                    }
                                } catch (Exception ex) {
                                    // A failure reading the installed version counts as no update,
                                    // and navigation still goes ahead.
                                    MyApplication.hasNewVersion = false;
                                    handler.sendEmptyMessage(0);
                                    ex.printStackTrace();
                                }
                            } else {
                                MyApplication.hasNewVersion = false;
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Request failures also go ahead, with no update flagged.
                        MyApplication.hasNewVersion = false;
                        handler.sendEmptyMessage(0);
                    }
                });
    }


    private void jumpToNextPage(Boolean isFirstIn, Activity activity) {
        Intent intent;
        //应用第一次启动进入引导页
        if (isFirstIn) {
            intent = new Intent(activity, GuideActivity.class);
        } else {
            intent = new Intent(activity
                    , LoginActivity.class);
        }
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message and the delayed check.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a check that has not run yet and any queued navigation; onResume posts a new check.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume; onPause drops a check that has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after resume; getPackageName() supplies this app's own package.
                checkAppVersion(LoadingActivity.this, getPackageName(), UpdateConstants.IS_TEST_VERSION);
            }
        }, 1000);
    }


}
