/*
 * Shows the app's about screen: the installed version name, a label for a newer release, a version
 * row that starts the update flow, and a phone row that asks for call permission first. initView
 * runs once from onCreate. It registers the download receiver and posts a version query whose
 * parsed result is kept in appVersion, which the version-row click handler reads later. The
 * download callbacks from the receiver and from UpdateAppUtil share one progress dialog. The
 * dialog is created on download confirmation, advanced while downloading and dismissed on error,
 * completion or destroy.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.appupdate.DownLoadBroadcastReceiver;
import com.dorderia.renovation.appupdate.UpdateAppUtil;
import com.dorderia.renovation.appupdate.UpdateConstants;
import com.dorderia.renovation.pojo.AppVersion.AppVersion;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.DownLoadProgressDialog;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 关于页面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener, DownLoadBroadcastReceiver.OnDownLoadListener, UpdateAppUtil.OnUpdateUtilListener {

    private RelativeLayout backRl;
    private TextView titleTv;
    private TextView versionNameTv;
    private RelativeLayout versionRl;
    private TextView latestVersionTv;
    /**
     * Null until the user confirms a download in onClickDlgYes; every method that touches it
     * checks for null first.
     */
    private DownLoadProgressDialog progressDialog = null;
    private DownLoadBroadcastReceiver downloadReceiver = null;//广播接受者
    private UpdateAppUtil updateAppUtil = null;
    /**
     * Null until a successful version response arrives; onClick treats null as "unknown" and falls
     * through to a full update check.
     */
    private AppVersion appVersion;


    /**
     * 获取当前应用版本名
     */
    private String getVersionName() {
        // Any failure, such as the package not being found, yields null, which initView treats as
        // "leave the version text as laid out".
        try {
            //包管理器
            PackageManager packageManager = this.getPackageManager();
            String packageName = getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取最新版本
     *
     * @param packname
     * @param testFlag
     */
    private void requestLatestVersion(String packname, Boolean testFlag) {
        // Only the empty string stops the request here.
        if ("".equals(packname)) {
            return;
        }
        // The request is tagged with this activity; the callbacks run handleVersionResponse on
        // success and report the HTTP response text on error.
        OkGo.post("https://version.app.example/getApkInfo.do").tag(this)
                .params("packageName", packname)
                .params("testVersion", testFlag)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String string, Call call, Response response) {
                        handleVersionResponse(string, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Called whether or not a response exists, so no progress dialog is left
                        // open after a network failure.
                        dismissProgressDialog();
                        if (response != null) {
                            showShortText(response.toString());
                        }
                    }
                });
    }

    private void handleVersionResponse(String string, Call call, Response response) {
        // The anonymous TypeToken subclass keeps the generic AppVersion argument so Gson can build
        // the nested data object.
        HttpResponse<AppVersion> obj = Convert.fromJson(string, new TypeToken<HttpResponse<AppVersion>>() {
        }.getType());
        // A missing body or a false status leaves appVersion as it was and the label unchanged.
        if (obj == null || !obj.isStatus()) {
            return;
        }
        appVersion = obj.getData();

        // An empty version name is treated like no data, but appVersion has already been stored
        // and stays set for onClick.
        if (appVersion == null || "".equals(appVersion.getVersionName())) {
            return;
        }

        //判断是否有新版本
        try {
            // Compares integer version codes, not names: installed 12 against server 13 updates
            // the label, while 13 against 13 leaves it alone.
            if (UpdateAppUtil.getVersionInfo(AboutActivity.this) < appVersion.getVersionCode()) { // 有新版本

                latestVersionTv.setText("最新版本 " + appVersion.getVersionName());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        backRl = findViewById(R.id.back_rl);
        titleTv = findViewById(R.id.title_tv);
        versionNameTv = findViewById(R.id.v_tv);
        versionRl = findViewById(R.id.version_rl);
        latestVersionTv = findViewById(R.id.version_tv);


        String versionName = getVersionName();
        if (null != versionName && !"".equals(versionName)) {
            versionNameTv.setText("V" + versionName);
        }
        backRl.setOnClickListener(this);
        versionRl.setOnClickListener(this);
        titleTv.setText("关于示例应用");
        findViewById(R.id.tv_phone).setOnClickListener(this);

        // 通知接受者
        downloadReceiver = new DownLoadBroadcastReceiver();
        if (downloadReceiver != null) {
            downloadReceiver.setOnDownLoadListener(this);
            registerReceiver(downloadReceiver, downloadReceiver.getIntentFilter());
        }


        //检查新版本
        requestLatestVersion(getPackageName(), UpdateConstants.IS_TEST_VERSION);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            // Runs the full update check unless a known server version is not newer than the
            // installed one, including when appVersion is still null. The global downloading flag
            // keeps a second download from starting while one is running.
            case R.id.version_rl:
                try {
                    // 检查新版本
                    if (appVersion != null && (UpdateAppUtil.getVersionInfo(getApplicationContext()) >= appVersion.getVersionCode())) {
                        showShortText("已是最新版本");
                    } else {
                        if (!MyApplication.versionDownloadingFlag) {
                            // Created lazily and reused, so repeated taps share one UpdateAppUtil
                            // whose listener is this activity.
                            if (updateAppUtil == null) {
                                updateAppUtil = new UpdateAppUtil();
                            }
                            updateAppUtil.setOnUpdateUtilListener(AboutActivity.this);
                            updateAppUtil.checkVersion(AboutActivity.this, getPackageName(), UpdateConstants.IS_TEST_VERSION);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_phone:

                // The outcome comes back through onRequestPermissionsResult, and PermissionGen
                // dispatches it to the methods annotated with code 1001.
                PermissionGen.with(mActivity).addRequestCode(1001)
                        .permissions(android.Manifest.permission.CALL_PHONE)
                        .request();
                break;


        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps the dialog from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 检查新版本的结果回调
    @Override
    public void hasNewVersion(Boolean hasNew) {
    }

    // 发现新版本时，点击下载确认的回调
    @Override
    public void onClickDlgYes(Long newVersionSize) {
        // 新版本apk文件大小（单位：字节 byte）
        progressDialog = new DownLoadProgressDialog(AboutActivity.this);
        // The maximum is the size in bytes, matching the byte counts that downLoading passes to
        // setCurrentValue.
        if (progressDialog != null) {
            progressDialog.setMaxValue(newVersionSize);
            progressDialog.show();
        }
        if (downloadReceiver != null) {
            downloadReceiver.setNewVersionSize(newVersionSize);
        }
    }

    // 下载过程回调：实时更新下载进度条
    @Override
    public void downLoading(long currentLength, String percentStr, String speed) {
        // Progress that arrives before a confirmation has created the dialog is dropped.
        if (null != progressDialog) {
            progressDialog.setCurrentValue(currentLength);
            progressDialog.setSizeAndSpeed(percentStr, speed);
        }
    }

    // 下载出错的回调
    @Override
    public void downLoadError() {
        // 出错了关闭进度条对话框
        if (null != progressDialog) {
            // The reference is kept after dismissal; onDestroy dismisses it again and then clears
            // it.
            progressDialog.dismiss();
        }
    }

    // 下载完成的回调：关闭进度条对话框
    @Override
    public void downLoadOK() {
        // 下载成功了关闭进度条对话框
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called by PermissionGen only after CALL_PHONE is granted for request code 1001.
     */
    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mActivity, "400-000-0000");
    }

    /**
     * 调用手机权限失败
     */
    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        // Explains why the phone permission is needed after a denial for code 1001.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    /**
     * 写文件权限失败
     */
    @PermissionFail(requestCode = 1000)
    public void failStartExternalStorage() {
        // PermissionGen invokes this when a request under code 1000 is denied; it shows the
        // storage explanation dialog.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every result to PermissionGen, which matches the request code to the annotated
        // success and failure methods of this activity.
        PermissionGen.onRequestPermissionsResult(AboutActivity.this, requestCode, permissions, grantResults);
    }
}
