// Stand-in for the okserver DownloadManager of OkGo 2 (com.renovation.okserver, not served): runs each
// added task once through OkGo, saving the file under the target folder.
package com.renovation.okserver.download;

import com.renovation.okgo.callback.FileCallback;
import com.renovation.okgo.request.BaseRequest;
import com.renovation.okserver.listener.DownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadManager {
    private String targetFolder;
    /** Finished and running tasks by key: a key already here is not downloaded again. */
    private final Map<String, File> tasks = new HashMap<>();

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public synchronized void addTask(final String taskKey, BaseRequest request, final DownloadListener listener) {
        if (tasks.containsKey(taskKey)) return;
        tasks.put(taskKey, null);
        request.execute(new FileCallback(targetFolder, null) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                synchronized (DownloadManager.this) {
                    tasks.put(taskKey, file);
                }
                if (listener != null) listener.onFinish(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                synchronized (DownloadManager.this) {
                    tasks.remove(taskKey);
                }
                if (listener != null) listener.onError(e);
            }
        });
    }
}
