package com.dorderia.renovation.retrofit;

/**
 * 包装文件跟进度的监听
 */

public interface ProgressListener {
    /**
     * @param bytesWritten  已传输的字节数
     * @param contentLength 传输字节总数
     * @param done          是否全部传输完成（下载完成\上传完成）
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
