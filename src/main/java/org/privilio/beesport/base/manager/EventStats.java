/*
 * Static helpers that turn app actions into analytics events. Each builds a small string map of
 * arguments and hands it to AnalyticsManager under an event name taken from ActionRegistry. The
 * exception is reportTargetUrl, which records under the caller's own key through recordEvent
 * instead of trackEvent.
 */
package org.privilio.beesport.base.manager;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.d.ActionRegistry.ActType;
import org.privilio.beesport.base.d.ActionRegistry.StatRomType;
import org.privilio.beesport.base.util.StringUtil;

public class EventStats {

    /** type 是一个统计key，统计 targetUrl **/
    public static void reportTargetUrl(String type, String targetUrl) {
        final Map<String, String> args = new HashMap<>();
        args.put("targetUrl", targetUrl);
        AnalyticsManager.recordEvent(type, args);
    }

    public static void reportRomUnknown(String vendor, String model) {
        final Map<String, String> args = new HashMap<>();
        // Vendor and model are joined with a dash, e.g. "acme" and "x1" give "acme-x1"; a null
        // part prints as "null".
        args.put("rom", String.format("%s-%s", vendor, model));

        AnalyticsManager.trackEvent(StatRomType.stat_rom_unknown.name(), args);
    }

    public static void reportRefresh(String type) {
        // A blank type sends nothing, so refreshes without a source are not counted.
        if(!StringUtil.isBlank(type)) {
            Map<String, String> args = new HashMap<>();
            // Refresh and load-more share one event name and are told apart by the "type"
            // argument.
            args.put("type", "refresh");
            args.put("refresh", type);
            AnalyticsManager.trackEvent(ActType.act_common_load.name(), args);
        }
    }

    public static void reportLoadMore(String type, String action) {
        if(!StringUtil.isBlank(type)) {
            Map<String, String> args = new HashMap<>();
            args.put("type", "loadmore");
            String act;
            // With an action the value becomes "type:action", e.g. "feed" and "older" give
            // "feed:older"; a blank action leaves just the type.
            if(!StringUtil.isBlank(action)) {
                act = String.format("%s:%s", type, action);
            } else {
                act = type;
            }
            args.put("loadmore", act);
            AnalyticsManager.trackEvent(ActType.act_common_load.name(), args);
        }
    }

    public static void reportLoginAction(String action) {
        Map<String, String> args = new HashMap<>();
        args.put("action", action);
        AnalyticsManager.trackEvent(ActType.act_user_login.name(), args);
    }

    //手机号登陆发送验证码
    public static void reportPhoneSend() {
        Map<String, String> args = new HashMap<>();
        // Phone send and verify share the login event with the "action" reports but use the
        // "phone" key instead.
        args.put("phone", "send");
        AnalyticsManager.trackEvent(ActType.act_user_login.name(), args);
    }

    //手机号登陆验证验证码
    public static void reportPhoneVerify() {
        Map<String, String> args = new HashMap<>();
        args.put("phone", "varify");
        AnalyticsManager.trackEvent(ActType.act_user_login.name(), args);
    }
}
