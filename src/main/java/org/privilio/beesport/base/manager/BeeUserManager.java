/*
 * Keeps one current user in a static field, loaded when the class initializes from the value
 * stored under LoginKeys.userLoginInfo and written back as JSON by saveUser. Login results are
 * copied onto that same object, then WebView cookies are refreshed and the user is saved, in that
 * order; clearing login state nulls the credentials and repeats the refresh and save. Cookies
 * carry device-info values picked by a header-state config plus a signed token. Logout only posts
 * a BeeAppEventUserLogout carrying the user's id, nickname and alias.
 */
package org.privilio.beesport.base.manager;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.constant.LoginKeys;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.BeeHeaderStateConfig;
import org.privilio.beesport.base.model.api.req.BeeApiStatDeviceInfoParamModel;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.SecurityUtil;
import org.privilio.beesport.base.util.StringUtil;

public class BeeUserManager {
    /**
     * The static block sets this to the parsed stored JSON or to a fresh empty model; callers then
     * mutate this one shared instance directly.
     */
    private static BeeUserModel currentUser = null;

    static {
        // Runs on first use of the class; malformed stored JSON makes Gson throw here, which fails
        // class initialization and so every later use of BeeUserManager.
        String strModel = SecurityUtil.readValue(LoginKeys.userLoginInfo);
        if (!StringUtil.isBlank(strModel)) {
            // 如果已登录
            currentUser = new Gson().fromJson(strModel, BeeUserModel.class);
        } else {
            // A fresh model has no token, so isLogined is false and userId is 0.
            currentUser = new BeeUserModel();
        }

        Logger.error("user", "current user: " + currentUser.getUserId() + " logined: " + currentUser.isLogined());
    }

    /**
     * Copies every login-derived field onto the shared model, leaving latitude and longitude as
     * they were; cookies are refreshed before saving, so if refreshSession throws, the new values
     * stay in memory but are not persisted.
     */
    public static void saveLoginResult(BeeApiAuthResultModel loginResult) {
        BeeUserModel model = BeeUserManager.getCurrentUser();
        model.setUserId(loginResult.getUserId());
        model.setUserToken(loginResult.getUserToken());
        model.setAvatarUrl(loginResult.getAvatarUrl());
        model.setNickname(loginResult.getNickName());
        model.setPhone(loginResult.getPhone());
        model.setDebugToken(loginResult.getDebugToken());
        model.setPushAlias(loginResult.getPushAlias());
        model.setPushEnable(loginResult.isPushEnable());
        model.setMock(loginResult.isMock());
        model.setStaff(loginResult.isStaff());
        model.setExpert(loginResult.isExpert());
        model.setLoginType(loginResult.getLoginType());
        model.setCompany(loginResult.getCompany());
        refreshSession();
        saveUser();
    }

    /**
     * Rewrites the device-info cookies first, then the token cookie. Both go through setCookie.
     */
    public static void refreshSession() {
        syncCookies();
        // The token cookie is a signature over the server time from UpdateChecker, URL-encoded so
        // characters such as = or ; cannot split the cookie string.
        setCookie("token", StringUtil.urlEncode(SecurityUtil.buildSignature(UpdateChecker.getInstance().getServerTime())));
    }

    /**
     * Writes only the device-info keys listed by the first __cookie__ config whose value list is
     * non-empty; with no configs, no such config or an empty device map, nothing is written.
     */
    public static void syncCookies() {
        BeeApiStatDeviceInfoParamModel deviceInfo = DeviceInfoUtil.getDeviceInfo();
        deviceInfo.setNetworkType(DeviceInfoUtil.getNetworkType());
        Map cookiesString = deviceInfo.toMap();

        List<BeeHeaderStateConfig> configs = DeviceInfoUtil.getHeaderStateConfigs();

        BeeHeaderStateConfig cookiesNeed = null;
        if (configs != null && configs.size() > 0) {
            for (BeeHeaderStateConfig config : configs) {
                if ("__cookie__".equals(config.getApiName())) {
                    if (CollectionUtil.isNotEmpty(config.getValues())) {
                        // The break keeps the first matching config; later __cookie__ entries are
                        // ignored.
                        cookiesNeed = config;
                        break;
                    }
                }
            }

            if (cookiesNeed != null && cookiesString.size() > 0) {
                for (String key : cookiesNeed.getValues()) {
                    String val = (String) cookiesString.get(key);
                    // Blank or missing values are skipped: listed keys os and net with net absent
                    // set only the os cookie.
                    if (StringUtil.isNotBlank(val)) {
                        setCookie(key, val);
                    }
                }
            }
        }
    }

    /**
     * 写入一个cookie并同步到WebView
     */
    private static void setCookie(String key, String value) {
        // Only the key is checked; the value is written unescaped, which is why refreshSession
        // URL-encodes its token first.
        if (StringUtil.isBlank(key)) {
            return;
        }

        // Before Lollipop the CookieSyncManager must exist before CookieManager is used, and it is
        // synced at the end in place of flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(AppConfig.getApplication());
        }

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        // 设置 有效期一年
        String cookie = key + "=" + value + ";Max-Age=31536000;Domain=.sportapp.example;Path=/";
        // Max-Age 31536000 is 365 × 86400 seconds; the leading dot in Domain lets every subdomain
        // of the site receive the cookie.
        cookieManager.setCookie("https://www.sportapp.example", cookie);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Only posts the event; it neither clears nor saves any user state itself.
     */
    public static void logout() {
        BeeUserModel user = getCurrentUser();

        BeeAppEventUserLogout event = new BeeAppEventUserLogout();
        event.setUserId(user.userId);
        event.setNickname(user.nickname);
        event.setPushAlias(user.pushAlias);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    public static BeeUserModel getCurrentUser() {
        return currentUser;
    }

    /**
     * Changes and persists only the flag; no push SDK bind or unbind happens here.
     */
    public static void setPushEnabled(boolean isEnable) {
        getCurrentUser().setPushEnable(isEnable);
        saveUser();
    }

    public static void saveUser() {
        // Serializes the whole model, token included, under the same key the static block reads
        // back.
        SecurityUtil.writeValue(LoginKeys.userLoginInfo, currentUser.toJsonString());
    }

    /**
     * Synchronized on the class, but it is the only synchronized method here, so it orders only
     * concurrent clearLoginState calls.
     */
    public synchronized static void clearLoginState() {
        BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
        // Nulling the token makes isLogined false; userId, phone, avatar, company and flags such
        // as pushEnable are kept.
        user.setDebugToken(null);
        user.setUserToken(null);
        user.setNickname(null);
        user.setPushAlias(null);
        // The refresh writes a new signed token cookie regardless of the cleared userToken, then
        // the cleared model is saved.
        BeeUserManager.refreshSession();
        BeeUserManager.saveUser();
    }

    /**
     * 当前用户
     */
    public static class BeeUserModel extends BaseModel {
        private long userId;
        private String userToken;
        private String avatarUrl;
        private String nickname;
        private String debugToken;
        private String pushAlias;

        private String phone;
        /**
         * Location is kept as strings and is set by neither saveLoginResult nor clearLoginState.
         */
        private String longitude;
        private String latitude;
        private boolean pushEnable;
        private boolean mock;
        private boolean staff;
        private boolean expert;
        private String loginType; // 用户当前登陆方式
        private String company;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Login is inferred only from a non-blank userToken; userId and the other fields are not
         * consulted.
         */
        public boolean isLogined() {
            return StringUtil.isNotBlank(userToken);
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getDebugToken() {
            return debugToken;
        }

        public void setDebugToken(String debugToken) {
            this.debugToken = debugToken;
        }

        public String getPushAlias() {
            return pushAlias;
        }

        public void setPushAlias(String pushAlias) {
            this.pushAlias = pushAlias;
        }

        public boolean isPushEnable() {
            return pushEnable;
        }

        public void setPushEnable(boolean pushEnable) {
            this.pushEnable = pushEnable;
        }

        public boolean isMock() {
            return mock;
        }

        public void setMock(boolean mock) {
            this.mock = mock;
        }

        public boolean isStaff() {
            return staff;
        }

        public void setStaff(boolean staff) {
            this.staff = staff;
        }

        public boolean isExpert() {
            return expert;
        }

        public void setExpert(boolean expert) {
            this.expert = expert;
        }

        /**
         * True when expert or mock is set; a staff-only user gives false.
         */
        public boolean isAgent() {
            return expert || mock;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }
}
