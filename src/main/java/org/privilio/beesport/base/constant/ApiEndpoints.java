/*
 * Builds a table of RequestConfig objects, each with a URL template and an HTTP method. Each
 * object goes into a public static field and into a map keyed "url:METHOD". Callers either use a
 * field directly or look a config up by URL and method name through find. registry is set by its
 * field initializer, which runs before the static block because it comes first in the text;
 * register would fail on a null map otherwise. A later registration with the same URL and method
 * replaces the earlier one in the map, while each field keeps its own object.
 */
package org.privilio.beesport.base.constant;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.manager.api.HttpMethod;
import org.privilio.beesport.base.manager.api.RequestConfig;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceSignatureResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiSystemResultModel;
import org.privilio.beesport.base.model.url.BeeApiUrlResultModel;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.share.model.BeeApiDeleteActivityModel;
import org.privilio.beesport.base.view.activity.share.model.BeeApiShareModel;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiFinishActivityData;
import org.privilio.beesport.sport.model.api.BeeSportApiActivityMetaData;

public class ApiEndpoints {
    /**
     * Keys look like "access.passport:POST".
     */
    private static Map<String, RequestConfig> registry = new HashMap<>();

    public static RequestConfig systemEndpoint;
    public static RequestConfig resourcesConfigsEndpoint;
    public static RequestConfig accessPassportEndpoint;
    public static RequestConfig accessLogoutEndpoint;
    public static RequestConfig captchaSmsEndpoint;
    public static RequestConfig resourcesCredentialEndpoint;
    public static RequestConfig resourcesSignatureEndpoint;
    public static RequestConfig runningSubmitEndpoint;
    public static RequestConfig runningFinalEndpoint;
    public static RequestConfig runningEndpoint;
    public static RequestConfig runningDeleteEndpoint;
    public static RequestConfig interactionShareGetEndpoint;
    public static RequestConfig interactionSharePostEndpoint;
    public static RequestConfig interactionSharePlatformEndpoint;
    public static RequestConfig feedbackUserEndpoint;
    public static RequestConfig analyticsCounterEndpoint;
    public static RequestConfig analyticsEndpoint;
    public static RequestConfig debugEndpoint;
    public static RequestConfig statDeviceEndpoint;
    public static RequestConfig resourcesShareUrlEndpoint;
    public static RequestConfig tradesPaymentEndpoint;

    static {
        systemEndpoint = register(new RequestConfig("system", false, BeeApiSystemResultModel.class, false));
        // Braced parts such as {group} stay in the registered URL. find therefore matches only the
        // template, not a URL with the value filled in.
        resourcesConfigsEndpoint = register(new RequestConfig("resources.configs.{group}", false, Map.class, true));
        accessPassportEndpoint = register(new RequestConfig("access.passport", false, HttpMethod.POST, BeeApiAuthResultModel.class));
        accessLogoutEndpoint = register(new RequestConfig("access.logout", true, HttpMethod.POST, null));
        captchaSmsEndpoint = register(new RequestConfig("captcha.sms", false, HttpMethod.POST, BeeApiEmptyResultModel.class));
        resourcesCredentialEndpoint = register(new RequestConfig("resources.credential", false, HttpMethod.POST, BeeApiResourceCredentialResultModel.class));
        resourcesSignatureEndpoint = register(new RequestConfig("resources.signature", false, HttpMethod.POST, BeeApiResourceSignatureResultModel.class));
        runningSubmitEndpoint = register(new RequestConfig("running", true, HttpMethod.POST, BeeSportApiActivityMetaData.class, 6000));
        runningFinalEndpoint = register(new RequestConfig("running.final", true, HttpMethod.POST, BeeRunningApiFinishActivityData.class, 6000));
        runningEndpoint = register(new RequestConfig("running", false, BeeRunningApiActivityData.class));
        runningDeleteEndpoint = register(new RequestConfig("running.{activityId}", true, HttpMethod.DELETE, BeeApiDeleteActivityModel.class));
        interactionShareGetEndpoint = register(new RequestConfig("interaction.share", true, HttpMethod.GET, BeeApiShareModel.class, false));
        interactionSharePostEndpoint = register(new RequestConfig("interaction.share", true, HttpMethod.POST, BeeApiShareModel.class));
        interactionSharePlatformEndpoint = register(new RequestConfig("interaction.share.platform", true, HttpMethod.POST, BeeApiShareModel.class));
        feedbackUserEndpoint = register(new RequestConfig("feedback.user", true, HttpMethod.POST, BeeApiEmptyResultModel.class));
        analyticsCounterEndpoint = register(new RequestConfig("analytics.counter", false, HttpMethod.GET, Map.class, false));
        analyticsEndpoint = register(new RequestConfig("analytics", false, HttpMethod.POST, Map.class, false));
        debugEndpoint = register(new RequestConfig("debug", true, HttpMethod.GET, BeeApiAuthResultModel.class));
        statDeviceEndpoint = register(new RequestConfig("stat.device", false, HttpMethod.POST, Map.class));
        resourcesShareUrlEndpoint = register(new RequestConfig("resources.share.url", false, HttpMethod.GET, BeeApiUrlResultModel.class));
        tradesPaymentEndpoint = register(new RequestConfig("trades.orders.{orderId}.payment", true, HttpMethod.POST, null));
    }

    protected static RequestConfig register(RequestConfig config) {
        registry.put(keyOf(config), config);
        return config;
    }

    public static RequestConfig find(String url, String method) {
        // Only a blank URL and a blank method together return null early. With one of them blank
        // the lookup still runs; url "system" and method "" look for "system:".
        if (StringUtil.isBlank(url) && StringUtil.isBlank(method)) {
            return null;
        } else {
            RequestConfig config = registry.get(keyOf(url, method));
            // Returns a new RequestConfig made from the registered one, not the registered object
            // itself.
            return config != null ? new RequestConfig(config) : null;
        }
    }

    private static String keyOf(RequestConfig config) {
        // getMethod() must be non-null for every registered config, or register throws here.
        return String.format("%s:%s", config.getUrl(), config.getMethod().name());
    }

    private static String keyOf(String url, String method) {
        // The method must match the enum constant's name exactly, such as "POST", because map
        // lookup is case-sensitive.
        return String.format("%s:%s", url, method);
    }
}
