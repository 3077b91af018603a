// Stand-in for OkGo 2's FileCallback (com.renovation.okgo, not served): saves the answer body as a
// file, reporting download progress on the main thread.
package com.renovation.okgo.callback;

import android.os.SystemClock;

import com.renovation.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String fileName = destFileName;
        if (fileName == null || fileName.isEmpty()) {
            // With no file name given, this stub always takes the last segment of the request
            // path. OkGo's FileCallback first looks for a name in the Content-Disposition header.
            fileName = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long start = SystemClock.elapsedRealtime();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                final long done = current;
                final long speed = done * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(done, total, total > 0 ? done * 1.0f / total : 0, speed);
                    }
                });
            }
        }
        return file;
    }
}
