/*
 * Handles broadcasts from the QX messaging layer according to the key_type extra. For a group
 * voice message, it downloads the audio into the media manager's audio folder with OkGo, then
 * records the local path on the message and in GroupMessageEntity on an IO thread. For a
 * login_in_other_device broadcast while the app is in the background, it logs out, clears shared
 * preferences and posts a notification that opens the login screen. The notification manager is
 * fetched lazily in onReceive, and the login notice relies on that.
 */
package com.dorderia.renovation.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.receiver.QXMessageReceiver;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sj.keyboard.recorder.MediaManager;

public class MyMessageReceiver extends QXMessageReceiver {

    /**
     * Set on the first onReceive and reused afterwards; showLoginConflictNotification assumes that
     * onReceive has already filled it.
     */
    private NotificationManager notificationManager;

    /**
     * Serves as both the notification id and the PendingIntent request code for the login conflict
     * notice.
     */
    public static final int login_in_other_device = 900000009;
    public static final int group_message_id_add = 100000000;
    /**
     * Evaluates to 800000000, and executive_add to 200000000.
     */
    public static final int project_add = group_message_id_add * 8;
    public static final int executive_add = group_message_id_add * 2;


    @Override
    public void onReceive(Context context, Intent intent) {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Dispatch uses an exact string match on key_type, so a missing extra matches no branch.
        final String type = intent.getStringExtra("key_type");
        if ("executive".equals(type)) {
        } else if ("message".equals(type)) {
            final QXGroupMessage message = intent.getParcelableExtra("key_message");
            // A broadcast without a parcelable message under key_message is dropped.
            if (message == null) return;
            //语音消息
            if (message instanceof QXGroupVoiceMessage) {

                final QXGroupVoiceMessage voiceMessage = (QXGroupVoiceMessage) message;
                // The download address is the message's url appended to a fixed base.
                String url = "https://files.example/" + voiceMessage.getUrl();
                //下载文件
                final String localFilePath = MediaManager.getInstance().getStoragePath(MediaManager.MediaType.AUDIO);
                // The sent file name is reduced to a bare name before use; see toLocalFileName.
                final String localFileName = toLocalFileName(voiceMessage.getFileName());
                try {
                    // The request is tagged with this receiver, so it can be cancelled through
                    // OkGo by that tag.
                    OkGo.get(url)// 请求方式和请求url
                            .tag(this)// 请求的 tag, 主要用于取消对应的请求
                            .execute(new FileCallback(localFilePath, localFileName) {
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    onFileDownloaded(file, call, response);
                                }

                                @Override
                                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                }

                                @Override
                                public void onAfter(File file, Exception e) {
                                    onDownloadError(file, e);
                                }

                                @Override
                                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(call, response, e);
                                }

                                // On success, the message object gets the absolute path first,
                                // then the database row is updated on an IO thread from that same
                                // object.
                                public void onFileDownloaded(File file, Call call, Response response) {
                                    String localPath = file.getAbsolutePath();
                                    voiceMessage.setLocalUrl(localPath);
                                    Observable.create(new Observable.OnSubscribe<QXGroupVoiceMessage>() {
                                        @Override
                                        public void call(Subscriber<? super QXGroupVoiceMessage> subscriber) {
                                            GroupMessageEntity.updateLocalPath(voiceMessage);
                                        }
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe();
                                }

                                public void onDownloadError(File file, Exception e) {

                                }
                            });
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException thrown while building or starting the request is
                    // printed, and the voice message gets no local path.
                    e.printStackTrace();
                }
            }

        } else if ("project".equals(type)) {
        } else if ("login_in_other_device".equals(type)) {


            showLoginConflictNotification(context);
        }
    }

    private void showLoginConflictNotification(Context context) {

        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        // The account is cleared and the notice is posted only when the app is not in the
        // foreground; otherwise nothing happens here.
        if (!myApplication.isAppOnForeground()) {
            /**********************************账号从别处登陆时清除本地账号信息*******************************************/
            AuthManager.logOut(context);
            SharePreferencesUtils.cleanAllSP(context);
            Intent intent1 = new Intent(context, LoginActivity.class);
            // A receiver context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start LoginActivity from it.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so the
            // notice carries a fresh intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, login_in_other_device,
                    intent1, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("异常登录")
                    .setContentText("帐号在其他设备上登录")
                    .setContentIntent(pendingIntent)
                    .setTicker("异常登录")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(getNotificationDefaults())
                    .setSmallIcon(R.drawable.logo);
            Notification n = builder.build();
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting under a fixed id replaces an earlier login conflict notice instead of adding
            // another.
            notificationManager.notify(login_in_other_device, n);
        }
    }

    /**
     * Keeps only the last path segment of the sent name, and falls back to a
     * current-time-in-milliseconds name ending in .m4a when that segment is empty, "." or "..".
     * Example: "voice/a1.m4a" becomes "a1.m4a", while "" or "/" gets a timestamp name.
     */
    private static String toLocalFileName(String fileName) {
        String name = TextUtils.isEmpty(fileName) ? null : new File(fileName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return System.currentTimeMillis() + ".m4a";
        }
        return name;
    }

    /**
     * Combines the vibrate and sound defaults into one bitmask, 2 | 1 = 3, for the builder.
     */
    private int getNotificationDefaults() {
        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;
        return defaults;
    }

    /**
     * Clears six notification ids, the multiples 1, 3, 4, 5, 6 and 8 of group_message_id_add; it
     * fetches its own manager, so it works without a prior onReceive.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(group_message_id_add);
        notificationManager.cancel(group_message_id_add * 3);
        notificationManager.cancel(group_message_id_add * 4);
        notificationManager.cancel(group_message_id_add * 5);
        notificationManager.cancel(group_message_id_add * 6);
        notificationManager.cancel(group_message_id_add * 8);
    }
}
