/*
 * Asks the version service for the latest build and compares its version code with the installed
 * one. If it is higher, it records that in MyApplication.hasNewVersion, tells the listener, and
 * shows a dialog. When the user accepts, it starts UpdateAppService with the apk's download
 * address and MD5. Every completed request reports to the listener through hasNewVersion, and a
 * failed request reports false. The listener has to be set before checkVersion is called, or the
 * outcome is seen only through MyApplication.hasNewVersion and the dialog.
 */
package com.dorderia.renovation.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.AppVersion.AppVersion;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.utils.Convert;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the version service for the latest build; when its version code is higher than the
 * installed one it offers the update, and on "yes" starts UpdateAppService with the apk's address
 * and MD5.
 */
public class UpdateAppUtil {

    /**
     * Optional; every callback is skipped while it is null, and it is read when the response
     * arrives, not when checkVersion is called.
     */
    private OnUpdateUtilListener listener;

    public interface OnUpdateUtilListener {
        /**
         * The user accepted the update; packageSize is the apk size in bytes.
         */
        void onClickDlgYes(Long packageSize);

        /**
         * Gets false when the request fails, when the response carries no usable version, or when
         * the installed code is not lower than the server's.
         */
        void hasNewVersion(Boolean hasIt);
    }

    public void setOnUpdateUtilListener(OnUpdateUtilListener listener) {
        this.listener = listener;
    }

    /**
     * The installed version code.
     */
    public static int getVersionInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for no extra package details, because only versionCode is read.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * An empty package name returns at once, with no request and no listener callback.
     * isTestVersion goes to the server as "testVersion" and picks which build it reports.
     */
    public void checkVersion(final Activity activity, String packageName, Boolean isTestVersion) {
        if ("".equals(packageName)) {
            return;
        }
        OkGo.post(ApiStores.API_APP_UPDATE).tag(this)
                .params("packageName", packageName)
                .params("testVersion", isTestVersion)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HttpResponse<AppVersion> obj = Convert.fromJson(s, new TypeToken<HttpResponse<AppVersion>>() {
                        }.getType());
                        // A null parse result, or status false, leaves version null, so newer
                        // stays false and no dialog is shown.
                        AppVersion version = obj != null && obj.isStatus() ? obj.getData() : null;
                        boolean newer = false;
                        try {
                            // Strictly lower only: an installed code of 12 against a server code
                            // of 12 gives false. If reading the installed code throws, the
                            // exception is printed and newer stays false.
                            newer = version != null && getVersionInfo(activity) < version.getVersionCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This flag is set only on a successful response; onError leaves whatever
                        // value it already had.
                        MyApplication.hasNewVersion = newer;
                        if (listener != null) {
                            listener.hasNewVersion(newer);
                        }
                        // Showing a dialog on a finishing activity would fail, so in that case the
                        // update is still reported but not offered.
                        if (newer && !activity.isFinishing()) {
                            showUpdateDialog(activity, version);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (listener != null) {
                            listener.hasNewVersion(false);
                        }
                    }
                });
    }

    /**
     * Only reached with a non-null version. "Cancel" has no listener, so it just dismisses the
     * dialog.
     */
    private void showUpdateDialog(final Activity activity, final AppVersion version) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("最新版本 " + version.getVersionName() + "，是否更新？")
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The listener hears of the acceptance before the download service is
                            // started. apkSize is a Long and may be null if the server omitted it.
                            listener.onClickDlgYes(version.getApkSize());
                        }
                        Intent intent = new Intent(activity, UpdateAppService.class);
                        // The server's apkPath is appended directly to the download domain. The
                        // path and MD5 travel as the extras "path" and "MD5".
                        intent.putExtra("path", ApiStores.API_DOWNLOAD_DOMAIN + version.getApkPath());
                        intent.putExtra("MD5", version.getMd5());
                        activity.startService(intent);
                    }
                })
                .show();
    }
}
