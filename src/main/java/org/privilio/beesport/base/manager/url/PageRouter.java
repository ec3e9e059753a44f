package org.privilio.beesport.base.manager.url;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.util.StringUtil;

public class PageRouter {
    /**
     * Case-sensitive, so "BEE" is not a bee scheme; null or empty gives false.
     */
    public static boolean isBeeScheme(String scheme) {
        if (StringUtil.isNullOrEmpty(scheme)) {
            return false;
        }
        return scheme.equals("bee");
    }


    public static class Route {
        /**
         * Holds one route per Page, and registering the same Page again replaces the earlier
         * route. A page's route has to be registered before its url is dispatched, or find returns
         * null.
         */
        public static Map<Page, Route> registry = new HashMap();
        private Class activityClass;
        private Callback callback;
        private Page page;
        public Route(Page page, Class<? extends Activity> activityClass, Callback callback) {
            this.page = page;
            this.activityClass = activityClass;
            this.callback = callback;
        }

        /**
         * Leaves callback null.
         */
        public Route(Page page, Class<? extends Activity> activityClass) {
            this.page = page;
            this.activityClass = activityClass;
        }

        public Page getPage() {
            return this.page;
        }

        public Class getActivityClass() {
            return this.activityClass;
        }

        public Callback getCallback() {
            return this.callback;
        }

        /**
         * A null route is ignored.
         */
        public static void register(Route route) {
            if (route != null) {
                registry.put(route.getPage(), route);
            }
        }

        /**
         * Same lookup as find, reporting only whether a route exists; a Page that is defined but
         * never registered is not found.
         */
        public static boolean exists(String scheme, String host, String path) {
            if (StringUtil.isNullOrEmpty(path) || StringUtil.isNullOrEmpty(host)) {
                return false;
            }
            for (Page key : registry.keySet()) {
                // path is appended directly after host, so it must start with "/" as Uri.getPath
                // returns it; host "sport" with path "/groupnotices/publish" matches
                // GROUPNOTICESPUBLISH.
                if (key.getPath().equals(String.format("%s://%s%s", new Object[]{scheme, host, path}))) {
                    return true;
                }
            }
            return false;
        }

        public static Route find(String scheme, String host, String path) {
            if (StringUtil.isNullOrEmpty(path) || StringUtil.isNullOrEmpty(host)) {
                return null;
            }
            for (Page key : registry.keySet()) {
                if (key.getPath().equals(String.format("%s://%s%s", new Object[]{scheme, host, path}))) {
                    return registry.get(key);
                }
            }
            return null;
        }


    }
    /**
     * Argument-less action that a Route can carry; Route only stores it and returns it.
     */
    public interface Callback {
        void execute();
    }

    /**
     * Each constant's path is the full url that find compares against, and toString returns it.
     */
    public enum Page {
        RNPAGE("bee://common/rnpage"),
        WEBPAGE("bee://common/webpage"),
        FEEDBACK("bee://common/feedback"),
        USERFEED("bee://common/userfeed"),
        SHOWMORE("bee://discovery/showmore"),
        ACTIVITY("bee://sport/activity"),
        START("bee://common/start"),
        RUNNING("bee://sport/running"),
        GROUP("bee://sport/group"),
        GROUPINFO("bee://sport/groupinfo"),
        GROUPMEMBERS("bee://sport/groupmembers"),
        GROUPNOTICES("bee://sport/groupnotices"),
        GROUPNOTICESPUBLISH("bee://sport/groupnotices/publish"),
        MYGROUPS("bee://my/groups"),
        FOLLOWS("bee://my/follows"),
        USERINFO("bee://common/userinfo"),
        MYFEEDS("bee://my/myFeeds"),
        MYINFOSETTING("bee://my/myInfoSetting"),
        HOME("bee://common/showtab"),
        WRITEFEED("bee://common/writeFeed"),
        TOPICFEEDS("bee://common/topicFeeds"),
        FEEDPRAISELIST("bee://feed/feedPraiseList"),
        BIND("bee://my/bind"),
        PUBLISHCOMMENT("bee://feed/publishComment"),
        QRCODE("bee://common/qrcode"),
        MSG("bee://my/msg"),
        QRCODESCAN("bee://common/qrcodeScan"),
        CREATEGROUP("bee://sport/creategroup"),
        MONTHLIST("bee://my/monthlist"),
        SYSCONFIG("bee://my/sysconfig"),
        ABOUT("bee://my/about"),
        RUNNINGUPLOAD("bee://sport/uploadactivity"),
        LOGIN("bee://common/login"),
        PHONELOGIN("bee://common/phonelogin"),
        HOTTOPIC("bee://feed/hottopic"),
        ARTICLE("bee://discovery/article"),
        RUNNINGCONFIG("bee://sport/config"),
        VIDEO("bee://common/playvideo"),
        WRITESPORTFEED("bee://common/writeSportFeed"),
        SPORTINFO("bee://sport/sportinfo"),
        FEEDGROUPLIST("bee://feed/feedgroup"),
        MYALBUMS("bee://my/albumsView"),
        TOPIC("bee://feed/topic"),
        // Opened by MyFragment; no screen of this version is registered for them.
        MY_COLLECT("bee://my/collect"),
        MY_ORDERS("bee://my/orders");
        private String path;

        private Page(String path) {
            this.path = path;
        }

        public String getPath() {
            return this.path;
        }

        /**
         * Changes the shared enum constant for the whole process, so find then matches the new url
         * and no longer the old one.
         */
        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return this.path;
        }


    }


}
