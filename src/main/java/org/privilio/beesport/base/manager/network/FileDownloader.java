/*
 * Downloads files over HTTP into a local directory and probes whether URLs answer, exposing both
 * as RxJava Observables. One OkHttpClient with short timeouts and the user agent and gzip
 * interceptors is built at construction and shared by both operations. downloadFile runs on the io
 * scheduler: it executes a GET, rejects non-2xx responses, prepares the target file through
 * prepareFile, streams the body into it with writeResponse, then emits one null item and
 * completes, or calls onError on any failure.
 */
package org.privilio.beesport.base.manager.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.e.FileException;
import org.privilio.beesport.base.manager.http.interceptor.GzipInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.UserAgentInterceptor;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 文件下载管理器
 */
public class FileDownloader {

    /**
     * Built once in the constructor and shared by every request from this instance.
     */
    private OkHttpClient client;


    public FileDownloader() {
        initClient();
    }

    private void initClient() {
        // Connect 1 s, read 6 s, write 3 s; retryOnConnectionFailure lets OkHttp retry on
        // connection-level failures.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(1000, TimeUnit.MILLISECONDS)
                .readTimeout(6000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new GzipInterceptor())
                .build();
    }


    /**
     * Plain GET with no headers beyond what the client's interceptors add.
     */
    private Request buildRequest(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return request;
    }

    /**
     * 查看指定URL连接是否可以连接
     */
    public Observable<Boolean> checkConnection(final String url) {
        // No subscribeOn here, so the blocking call runs on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success = false;
                try {
                    Request request = buildRequest(url);
                    Response response = client.newCall(request).execute();
                    // Success means a 2xx status; the body is closed to release the connection.
                    success = response.isSuccessful();
                    response.body().close();
                } catch (Throwable ex) {

                }
                // Any exception, including a malformed URL or a timeout, is swallowed and reported
                // as false, so the request itself never leads to onError.
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * 下载文件
     *
     * @param url      文件URL
     * @param dirPath  文件保存目录
     * @param fileName 文件名
     */
    public Observable<Void> downloadFile(final String url, final String dirPath, final String fileName) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Request request = buildRequest(url);
                    Response response = client.newCall(request).execute();
                    // The body is closed before throwing so the connection is released, and the
                    // IOException reaches onError with the status code in its message.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    // -1 when the server sends no length, and then the free-space check in
                    // prepareFile cannot fail because free space is never negative.
                    long contentLength = response.body().contentLength();
                    FileOutputStream fos = writeResponse(response, contentLength, dirPath, fileName);

                    fos.flush();
                    fos.close();
                    // Emits a single null item because the Observable carries no data, only the
                    // completion signal.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
            }

        }).subscribeOn(Schedulers.io());
    }


    /**
     * Streams the body in 2 KB chunks; the nested finally blocks close the file and then the
     * response body on success or failure, with the body closed even if closing the file throws.
     */
    private FileOutputStream writeResponse(Response response, long contentLength, String dirPath, String fileName) throws IOException {
        FileOutputStream fos = null;
        try {
            File target = prepareFile(contentLength, dirPath, fileName);
            // FileOutputStream without append truncates, so an existing file of that name is
            // overwritten.
            fos = new FileOutputStream(target);
            byte[] buf = new byte[2 * 1024];
            int len;
            InputStream is = response.body().byteStream();
            // 读取下载流写入文件
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                response.body().close();
            }
        }

        return fos;
    }


    /**
     * Creates the directory and file when missing without checking the results of mkdirs and
     * createNewFile, then verifies the outcome directly, so a failed creation surfaces as
     * FIlE_NOT_EXIST.
     */
    private File prepareFile(long contentLength, String dirPath, String fileName) throws FileException, IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir.getAbsolutePath(), fileName);
        if (!target.exists()) {
            target.createNewFile();
        }

        boolean exists = dir.isDirectory() && target.isFile();
        if (!exists) {
            throw new FileException(FileException.FileErrorCode.FIlE_NOT_EXIST);
        }

        boolean writeable = dir.canWrite() && target.canWrite();
        if (!writeable) {
            throw new FileException(FileException.FileErrorCode.FILE_CANNOT_WRITE);
        }

        long freeSpace = target.getFreeSpace();
        // Equal space also fails: with contentLength 4096 and 4096 bytes free, FILE_NO_SPACE is
        // thrown.
        if (freeSpace <= contentLength) {
            throw new FileException(FileException.FileErrorCode.FILE_NO_SPACE);
        }
        return target;
    }
}
