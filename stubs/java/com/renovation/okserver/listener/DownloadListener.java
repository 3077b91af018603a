// Stand-in for the okserver DownloadListener of OkGo 2 (com.renovation.okserver, not served): hears how
// a download task ends, on the main thread.
package com.renovation.okserver.listener;

import java.io.File;

public abstract class DownloadListener {

    public abstract void onFinish(File file);

    public abstract void onError(Exception e);
}
