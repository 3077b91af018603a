/*
 * Turns the update service's download broadcasts into calls on one listener. The owner registers
 * the receiver with getIntentFilter, gives it the APK size and sets the listener. Each progress
 * broadcast is reformatted into size and speed text, while OK and error broadcasts are passed
 * straight on.
 */
package com.dorderia.renovation.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.text.DecimalFormat;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    private long downloadedBytes = 0;
    /**
     * Total shown after the slash; it stays 0, displayed as 0.0MB, until setNewVersionSize is
     * called.
     */
    private long newVersionSize = 0;
    private long downloadSpeed = 0;
    private OnDownLoadListener listener;

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
        filter.addAction(UpdateConstants.DOWNLOAD_OK);
        filter.addAction(UpdateConstants.DOWNLOAD_ERROR);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (UpdateConstants.DOWNLOAD_UPDATE_PROGRESS.equals(intent.getAction())) {
            downloadedBytes = intent.getLongExtra("DOWNLOAD_UPDATE_PROGRESS", 0);
            downloadSpeed = intent.getLongExtra("DOWNLOAD_SPEED", 0);
            DecimalFormat df = new DecimalFormat("#0.0");
            // Bytes become megabytes with one decimal: 5,242,880 of 10,485,760 gives
            // "5.0MB/10.0MB".
            String downloadDetailInfo = df.format(downloadedBytes / 1024f / 1024f) + "MB/" + df.format(newVersionSize / 1024f / 1024f) + "MB";
            // Integer division truncates: 153,600 bytes per second gives "150KB/s", and anything
            // under 1024 gives "0KB/s".
            String downloadSpeedStr = downloadSpeed / 1024 + "KB/s";
            // With no listener set, the broadcast is dropped.
            if (listener != null) listener.downLoading(downloadedBytes, downloadDetailInfo, downloadSpeedStr);
        } else if (UpdateConstants.DOWNLOAD_ERROR.equals(intent.getAction())) {
            if (listener != null) listener.downLoadError();

        } else if (UpdateConstants.DOWNLOAD_OK.equals(intent.getAction())) {
            if (listener != null) listener.downLoadOK();
        }
    }

    public interface OnDownLoadListener {
        void downLoading(long downloadedBytes, String downloadDetailInfo, String downloadSpeedStr);

        void downLoadError();

        void downLoadOK();
    }

    public void setNewVersionSize(Long size) {
        this.newVersionSize = size;
    }

    public void setOnDownLoadListener(OnDownLoadListener downLoadListener) {
        this.listener = downLoadListener;
    }
}
