// Stand-in for the okserver download service of OkGo 2 (com.renovation.okserver, not served): hands
// out the one download manager.
package com.renovation.okserver.download;

public class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
