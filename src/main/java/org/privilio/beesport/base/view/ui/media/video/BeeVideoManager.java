package org.privilio.beesport.base.view.ui.media.video;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.privilio.beesport.base.event.BeeAppEventVideoFinish;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.StoragePathUtil;

/**
 * Where a played video sits on this device.
 */
public class BeeVideoManager {

    private static final BeeVideoManager instance = new BeeVideoManager();

    public static BeeVideoManager instance() {
        return instance;
    }

    /**
     * "file://" + path for a video that is a file on this device, or for a streamed one once it is
     * cached whole (cache); null before then.
     */
    public String getCacheFilePath(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (path.startsWith("/") && new File(path).exists()) {
            return "file://" + path;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            return "file://" + cached.getPath();
        }
        return null;
    }

    /**
     * Caches a streamed video (http) to a file of the app while it plays; once it is whole,
     * BeeAppEventVideoFinish(url, its path) is posted.
     */
    public void cache(final String url) {
        FileDownloader downloader = ManagerBus.getManager(FileDownloader.class);
        if (url == null || !url.startsWith("http") || downloader == null || getCacheFilePath(url) != null) {
            return;
        }
        final File file = cacheFile(url);
        downloader.downloadFile(url, file.getParent(), file.getName() + ".part").subscribe(new BeeEmptySubscriber<Void>() {
            @Override
            public void onNext(Void nothing) {
                new File(file.getPath() + ".part").renameTo(file);
                EventBus.getDefault().post(new BeeAppEventVideoFinish(url, getCacheFilePath(url)));
            }
        });
    }

    private static File cacheFile(String url) {
        return new File(StoragePathUtil.getDownloadDirPath(), "video-" + Integer.toHexString(url.hashCode()) + ".mp4");
    }
}
