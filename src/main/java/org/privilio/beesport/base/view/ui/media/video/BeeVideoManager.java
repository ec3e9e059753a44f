package org.privilio.beesport.base.view.ui.media.video;

import java.io.File;

/**
 * Where a played video sits on this device.
 */
public class BeeVideoManager {

    private static final BeeVideoManager instance = new BeeVideoManager();

    public static BeeVideoManager instance() {
        return instance;
    }

    /**
     * "file://" + path for a video that is a file on this device; null for one that is only
     * streamed (nothing is cached while playing).
     */
    public String getCacheFilePath(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (path.startsWith("/") && new File(path).exists()) {
            return "file://" + path;
        }
        return null;
    }
}
