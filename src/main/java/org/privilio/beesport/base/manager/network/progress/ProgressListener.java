package org.privilio.beesport.base.manager.network.progress;

/**
 * Called on the reading thread after every read, end-of-stream included.
 */
public interface ProgressListener {
    /**
     * 下载进度回调方法
     *
     * @param fraction 已读取字节数占总字节数的比例
     * @param tag      标签
     */
    void onProgress(float fraction, String tag);
}
