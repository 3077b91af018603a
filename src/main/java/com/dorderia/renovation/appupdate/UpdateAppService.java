/*
 * Downloads an APK from the URL in the start intent and checks it against the given MD5. On
 * success it logs the user out and opens the package installer. onStartCommand reuses a cached APK
 * whose MD5 already matches; otherwise it starts an OkGo file download whose callbacks report
 * progress. All UI and state changes go through UpdateHandler on the main looper, where
 * onStartCommand runs. Progress messages update an ongoing notification, done messages install the
 * APK and stop the service, and fail messages make the notification dismissible and stop the
 * service. Each step is also broadcast for DownLoadBroadcastReceiver, and
 * MyApplication.versionDownloadingFlag is kept in step.
 */
package com.dorderia.renovation.appupdate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.jalvotor.im.core.QXIMClient;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.utils.AppManager;
import com.dorderia.renovation.utils.MD5;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Utils;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.FileCallback;
import com.renovation.okgo.request.BaseRequest;
import com.renovation.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppService extends Service {
    private String tag = "UpdateAppService";
    private int progress = 0;
    private Notification notification;
    /**
     * One id throughout, so every progress update replaces the same notification and cancel
     * removes it.
     */
    private int notificationId = 1223;
    private RemoteViews notificationView;
    private NotificationManager notificationManager;
    private UpdateHandler updateHandler;
    private Intent okIntent;
    private Intent progressIntent;
    private Intent errorIntent;
    private String downloadDir;

    private final int msgDownloadDone = 2;
    private final int msgProgress = 3;
    private final int msgDownloadFail = 4;
    private final int msgInstall = 5;
    /**
     * Same path the download writes to (downloadDir plus the name "yyjb.apk" given to
     * downloadApk), so the cache check and the error cleanup see the downloaded file.
     */
    private final String apkPath = Utils.getCacheDir() + File.separator + "yyjb/yyjb.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no URL or checksum, so the start is dropped and not
        // redelivered.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("path");
        String md5 = intent.getStringExtra("MD5");
        downloadDir = Utils.getCacheDir() + File.separator + "yyjb";

        // Must come before the first progress message, because the handler writes into
        // notificationView and notification.
        initNotification();
        showNotification();

        updateHandler = new UpdateHandler(Looper.myLooper(), this);
        okIntent = new Intent(UpdateConstants.DOWNLOAD_OK);
        progressIntent = new Intent(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
        errorIntent = new Intent(UpdateConstants.DOWNLOAD_ERROR);
        // Shows the bar and sets the downloading flag before any bytes arrive.
        Message msg = updateHandler.obtainMessage(msgProgress, 0);
        updateHandler.sendMessage(msg);

        File file = new File(apkPath);
        if (!file.exists()) {
            file.mkdir();
        }

        // A cached file is reused only when its MD5 equals the expected one; otherwise it is
        // deleted and fetched again.
        if (!file.exists() || !md5.equals(MD5.getMD5(MD5.getBytes(file
                .getAbsolutePath())))) {
            if (file.exists())
                file.delete();
            downloadApk(url, "yyjb.apk", md5);
        } else {
            // msgInstall is handled first, logging out and opening login. The done message that
            // installs the APK follows 500 ms later.
            Message doneMsg = updateHandler.obtainMessage(msgDownloadDone, file);
            updateHandler.sendEmptyMessage(msgInstall);
            updateHandler.sendMessageDelayed(doneMsg, 500);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    class UpdateHandler extends Handler {
        private Context context;

        public UpdateHandler(Looper loop, Context context) {
            super(loop);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case msgDownloadDone:
                    // Reset so a later run starts its bar at 0.
                    progress = 0;
                    MyApplication.versionDownloadingFlag = false;
                    notificationManager.cancel(notificationId);
                    // obj is the verified APK file set by the sender.
                    installApk((File) msg.obj, context);
                    if (okIntent == null) {
                        okIntent = new Intent(UpdateConstants.DOWNLOAD_OK);
                    }
                    sendBroadcast(okIntent);
                    UpdateAppService.this.stopSelf();
                    break;
                case msgProgress:
                    MyApplication.versionDownloadingFlag = true;
                    notificationView.setTextViewText(R.id.tvProcess, getString(R.string.notification_download)
                            + progress + "%");
                    // progress is the 0–100 percent set by downloadProgress; the message's obj is
                    // not read.
                    notificationView.setProgressBar(R.id.pbDownload, 100, progress, false);
                    notification.contentView = notificationView;
                    notificationManager.notify(notificationId, notification);
                    break;

                case msgDownloadFail:
                    MyApplication.versionDownloadingFlag = false;
                    notificationManager.cancel(notificationId);
                    notificationView.setTextViewText(R.id.tvProcess,
                            getString(R.string.notification_download_fail));
                    notificationView.setProgressBar(R.id.pbDownload, 100, progress, false);
                    notification.contentView = notificationView;
                    // Clearing the ongoing flag lets the user dismiss the failure notice, which is
                    // posted again after the cancel.
                    notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                    notificationManager.notify(notificationId, notification);

                    if (errorIntent == null) {
                        errorIntent = new Intent(UpdateConstants.DOWNLOAD_ERROR);
                    }
                    sendBroadcast(errorIntent);

                    UpdateAppService.this.stopSelf();
                    break;
                case msgInstall:
                    logoutAndRestart(context);
                    break;
            }
        }
    }

    private void logoutAndRestart(Context context) {
        // Relies on mConfig, which MyApplication.onCreate sets at process start.
        QXIMClient.unbind(MyApplication.mConfig.getClientName());
        AuthManager.logOut(UpdateAppService.this);
        SharePreferencesUtils.cleanAllSP(UpdateAppService.this);
        Intent toLogin = new Intent(UpdateAppService.this, LoginActivity.class);//登录界面
        // A service has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        toLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//伪启动模式
        toLogin.putExtra("ReLogin", true);
        // Every open activity is finished first, leaving login as the only screen.
        AppManager.getAppManager().finishAllActivity();
        context.startActivity(toLogin);
    }

    private void installApk(File file, Context context) {
        Intent installApkIntent;
        // From Android N a file URI cannot be shared with another app, so a FileProvider content
        // URI with a read grant is used. Its authority must match the provider declared for this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
            // 由于没有在Activity环境下启动Activity,需要NEW_TASK
            installApkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, "com.dorderia.renovation.fileprovider", file);
            installApkIntent.setData(apkUri);
        } else {
            installApkIntent = new Intent(Intent.ACTION_VIEW);
            installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installApkIntent.setAction(Intent.ACTION_VIEW);
            // Older versions take a plain file URI with the APK MIME type.
            installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installApkIntent);
    }

    private void downloadApk(String url, String fileName, final String md5) {

        // The request is tagged with the service, and FileCallback writes the body to
        // downloadDir/fileName.
        OkGo.get(url).tag(this).execute(new FileCallback(downloadDir, fileName) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(File o, Call call, Response response) {
                onDownloadComplete(o, call, response);
            }

            public void onDownloadComplete(File file, Call call, Response response) {
                // A missing file or a checksum mismatch is treated as a failure, the same as a
                // network error.
                if (file != null && md5.equals(MD5.getMD5(MD5.getBytes(file
                        .getAbsolutePath())))) {
                    Message msg = updateHandler.obtainMessage(msgDownloadDone, file);
                    updateHandler.sendEmptyMessage(msgInstall);
                    updateHandler.sendMessageDelayed(msg, 500);
                } else {
                    updateHandler.sendMessage(updateHandler.obtainMessage(msgDownloadFail, getText(R.string.app_update_fail)));
                }
            }

            @Override
            public void downloadProgress(long currentSize, final long totalSize, final float progress1, long downloadSpeed) {
                super.downloadProgress(currentSize, totalSize, progress1, downloadSpeed);
                if (progressIntent == null) {
                    progressIntent = new Intent(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
                }
                progressIntent.putExtra("DOWNLOAD_UPDATE_PROGRESS", currentSize);
                progressIntent.putExtra("DOWNLOAD_SPEED", downloadSpeed);
                sendBroadcast(progressIntent);
                progress = (int) (100 * progress1);
                Message msg = updateHandler.obtainMessage(msgProgress, progress1);
                updateHandler.sendMessage(msg);

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // The file at apkPath is removed before the failure is reported, so the next start
                // downloads afresh.
                File file = new File(apkPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
                OkGo.getInstance().cancelTag(this);
                Message msg = updateHandler.obtainMessage(msgDownloadFail, getText(R.string.app_update_fail));
                updateHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Builds an ongoing notification with the service_update layout. It must run before
     * showNotification and before any handler message.
     */
    public void initNotification() {
        notificationView = new RemoteViews(getPackageName(), R.layout.service_update);
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("软件更新")
                .setContentText(getString(R.string.app_name) + getString(R.string.app_update))
                .setOngoing(true)
                .setCustomContentView(notificationView)
                .setSmallIcon(R.drawable.logo).build();
    }

    public void showNotification() {
        notificationManager.notify(notificationId, notification);
    }
}
