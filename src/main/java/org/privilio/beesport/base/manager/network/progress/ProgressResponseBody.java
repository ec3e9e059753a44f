/*
 * ResponseBody wrapper that counts bytes as they are read and reports the fraction read to a
 * ProgressListener under the given tag. Type and length come from the wrapped body; source wraps
 * the wrapped body's source once in a counting ForwardingSource and buffers it.
 */
package org.privilio.beesport.base.manager.network.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private final ResponseBody responseBody;

    /**
     * Holds the tag string passed to onProgress; ProgressInterceptor fills it from request.tag().
     */
    private String url;

    //进度回调接口
    private final ProgressListener listener;

    //包装完成的BufferedSource
    private BufferedSource bufferedSource;


    /**
     * 构造函数
     *
     * @param responseBody 待包装的响应体
     * @param listener     进度回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, String url, ProgressListener listener) {
        this.responseBody = responseBody;
        this.url = url;
        this.listener = listener;
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and reused, so every caller reads the same counted stream; wrapping again
        // would restart totalBytesRead and lose bytes already buffered.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }


    /**
     * 包装
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            // 读取的字节数量
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Also fires on -1, with the final total. For example, 512 of 2048 bytes gives
                // 0.25. With an unknown length (-1) or a length of 0, only completion is reported,
                // as 1.
                long bytesRead = super.read(sink, byteCount);
                //read()函数返回的是此次读到的字节数，之后将读取的字节数量累加即可得到目前读到的
                //字节数
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //进度回调，当bytesRead为-1，代表读取完毕
                long contentLength = responseBody.contentLength();
                // contentLength is queried on each read, and a callback fires once per read call,
                // so the number of callbacks depends on the chunk sizes the reader requests.
                if (contentLength > 0) {
                    listener.onProgress((float) totalBytesRead / contentLength, url);
                } else if (bytesRead == -1) {
                    listener.onProgress(1f, url);
                }
                return bytesRead;
            }
        };
    }


}
