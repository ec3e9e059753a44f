/*
 * Pairs a video's network URL with the path of its cached copy; both come from the constructor and
 * can be replaced later through setters.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventVideoFinish extends BaseModel {

    private String url;             // 网络地址

    private String cacheFilePath;   // 缓存地址

    /**
     * Stores both values as given, without any checks.
     */
    public BeeAppEventVideoFinish(String url, String cacheFilePath) {
        this.url = url;
        this.cacheFilePath = cacheFilePath;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
