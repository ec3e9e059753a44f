/*
 * Stand-in for ShareSDK's Platform. No share service is reached: share() records what it was asked
 * to share and reports completion to the listener. showUser (social sign-in) completes only with
 * the account that the system property "beesport.share.login.<NAME>" gives it, as "id:name:token"
 * (the app's login needs the token: "id:name" gives none); with the property empty the platform
 * reports itself as not authorised.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;

    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    int id;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private final List<ShareParams> shared = new ArrayList<>();

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public boolean isSSODisabled() {
        return ssoDisabled;
    }

    /**
     * True when the platform's own app is installed on the device.
     */
    public boolean isClientValid() {
        Context context = ShareSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
        db.token = null;
    }

    public void showUser(String account) {
        String setting = System.getProperty("beesport.share.login." + name, "");
        String[] parts = setting.split(":", 3);
        if (parts.length < 2 || parts[0].isEmpty()) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " not authorised"));
            }
            return;
        }
        db.userId = parts[0];
        db.userName = parts[1];
        db.token = parts.length > 2 ? parts[2] : null;
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        shared.add(params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * What this platform was asked to share, oldest first.
     */
    public List<ShareParams> getShared() {
        return shared;
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        /**
         * The values set, keyed by the setter's name without "set" ("title", "imageUrl", ...).
         */
        public HashMap<String, Object> toMap() {
            return values;
        }
    }
}
