/*
 * Static helpers for urls: splitting and building query strings, recognising the app's own hosts
 * and telling remote urls from local ones.
 */
package org.privilio.beesport.base.manager.url;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;

public class UrlUtils {
    public static String urlPattern = "(((http|ftp|https)://)|(www\\.))[a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6}(:[0-9]{1,4})?(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

    /**
     * Keeps only pieces split into exactly two parts by "="; values are URL-decoded, names are
     * not, and a repeated name keeps its last value. "a=1&b&c=x=y&d=%41" gives a=1 and d=A, and
     * "a=" is dropped.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> ret = new HashMap();
        if (StringUtil.isNullOrEmpty(query)) {
            return ret;
        }
        String[] args = query.split("&");
        if (args == null || args.length == 0) {
            return ret;
        }
        ret = new HashMap();
        for (String arg : args) {
            String[] param = arg.split("=");
            if (!(param == null || 2 != param.length)) {
                ret.put(param[0], StringUtil.urlDecode(param[1]));
            }
        }
        return ret;
    }

    /**
     * Skips pairs with a blank name or value and encodes only values. Each pair ends with "&", so
     * {a=1, b=2} gives "a=1&b=2&" in map order, and an empty map gives "".
     */
    public static String buildQuery(Map<String, String> params) {
        if (CollectionUtil.isMapEmpty(params)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (StringUtil.isNotBlank(key) && StringUtil.isNotBlank(value)) {
                builder.append(key).append('=').append(StringUtil.urlEncode(value)).append('&');
            }
        }
        return builder.toString();
    }

    public static boolean isSportHost(String url) {
        if (StringUtil.isBlank(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (StringUtil.isBlank(host)) {
            return false;
        }
        if (host.endsWith(".appdomain.example") || host.endsWith(".appdomain-alt.example")) {
            return true;
        }
        return false;
    }

    /**
     * Only http and https urls count as remote; a file path or a content/file uri is local.
     */
    public static boolean isRemoteUrl(String url) {
        return StringUtil.isNotBlank(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

}
