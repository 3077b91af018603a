package com.dorderia.renovation.retrofit;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 添加包装文件跟进度监听的RequestBody
 */

public class UploadFileRequestBody extends RequestBody {
    /**
     * Made anew around the sink of each writeTo, so a later write (a retry, a redirect) goes to its
     * own sink and counts its bytes from zero.
     */
    private BufferedSink bufferedSink;
    private ProgressListener progressListener;
    private RequestBody requestBody;

    /**
     * @param file             上传文件的File对象
     * @param progressListener 包装的文件的进度监听
     */
    public UploadFileRequestBody(File file, ProgressListener progressListener) {
        // A body built from a file always carries the type multipart/form-data.
        MediaType mediaType = MediaType.parse("multipart/form-data");
        this.requestBody = RequestBody.create(mediaType, file);
        this.progressListener = progressListener;
    }

    public UploadFileRequestBody(RequestBody body, ProgressListener progressListener) {
        this.requestBody = body;
        this.progressListener = progressListener;
    }

    /**
     * 包装Sink，在写入时回调传输进度
     *
     * @param sink RequestBody#writeTo
     * @return 包裹的Sink
     */
    private Sink wrapSink(Sink sink) {
        // Each wrapper keeps its own running count for the listener.
        return new ForwardingSink(sink) {
            long byteWritten = 0L;//写入的字节长度

            long totalBytes = 0L;//总字节长度,避免多次调用contentLength()方法
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before counting, so the listener only hears about bytes the
                // sink accepted.
                super.write(source, byteCount);
                // The length is looked up once. Example: a 10000 byte body written as 8192 then
                // 1808 bytes reports 8192/10000 false, then 10000/10000 true.
                if (totalBytes == 0) {
                    //获得contentLength的值
                    totalBytes = contentLength();
                }
                byteWritten += byteCount;
                //传递写入字节进度、同时传递总字节长度和是否写入成功的状态信息
                progressListener.onProgress(byteWritten, totalBytes, byteWritten == totalBytes);
            }
        };
    }

    /**
     * 返回真实的内容长度
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(wrapSink(sink));
        // Writes go through the wrapper, so progress is reported while the real body is written.
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
}
