/*
 * Rewrites a "bee" uri into another url before dispatch. transform picks the first configured
 * converter whose fromUrl regex matches the uri's scheme, host and path. That converter builds the
 * target from toUrl plus query parameters taken from the caller's bundle, and the result is kept
 * only if one of the added UriHandlers accepts it. BeeURLTransformConfig holds the ordered
 * converter list and BeeURLTransformConverter holds one rule. The static enabled flag is set to
 * true when the class loads.
 */
package org.privilio.beesport.base.manager.url;

import a.does.not.Exists0;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.StringUtil;

public class BeeURLTransformer {
    /**
     * Global switch read by every transform call; when false the uri passes through unchanged.
     */
    public static boolean enabled;
    private BeeURLTransformConfig config;
    /**
     * Checked in insertion order; a converted url is accepted as soon as one handler can handle
     * it.
     */
    private List<UriHandler> handlers = new ArrayList<>();

    public BeeURLTransformer(){
    }
    public void addHandler(UriHandler handler) {
        handlers.add(handler);
    }
    /**
     * Returns the input uri itself when disabled, when there is no config or no converters, or
     * when the scheme is not exactly "bee". Otherwise it returns the converted uri, or the
     * original one if no converter matches or no handler accepts the result.
     */
    public Uri transform(Uri uri, Bundle bundle) {
        if (!enabled || this.config == null || this.config.getConverters() == null
                || this.config.getConverters().isEmpty() || !TextUtils.equals(uri.getScheme(), "bee")) {
            return uri;
        }
        String urlStr = uri.toString();
        BeeURLTransformConverter match = null;
        if (!this.config.getConverters().isEmpty()) {
            Iterator it = this.config.getConverters().iterator();
            while (it.hasNext()) {
                BeeURLTransformConverter converter = (BeeURLTransformConverter) it.next();
                // The first non-null converter that matches wins; later converters in the list are
                // not tried even if they would also match.
                if (converter != null && converter.canConvert(urlStr)) {
                    match = converter;
                    break;
                }
            }
            if (match != null) {
                urlStr = match.convert(uri, bundle).toString();
            }
        }
        // With no matching converter, urlStr is still the original bee url; UrlDispatcher's only
        // handler, LocalUrlHandler, rejects it because of its scheme, so the original uri comes
        // back.
        Iterator handlerItr = this.handlers.iterator();
        while (handlerItr.hasNext()) {
            UriHandler handler = (UriHandler) handlerItr.next();
            if (handler != null) {
                Uri newUri = Uri.parse(urlStr);
                if (handler.canHandle(newUri)) {
                    return newUri;
                }
            }
        }
        return uri;
    }
    static void initEnabled() {
        enabled = true;
    }
    static {
        fixHelper.fixfunc(new int[]{2093, 2094});
        initEnabled();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * List order sets match priority in transform; a null or empty list turns transformation off.
     */
    public static class BeeURLTransformConfig extends BaseModel {
        private List<BeeURLTransformConverter> converters = null;

        static {
            fixHelper.fixfunc(new int[]{3175, 3176});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public List<BeeURLTransformConverter> getConverters() {
            return this.converters;
        }

        public void setConverters(List<BeeURLTransformConverter> converters) {
            this.converters = converters;
        }
    }

    public static class BeeURLTransformConverter extends BaseModel {
        /**
         * Fixed String parameters added to every converted url; a null value removes that key
         * instead.
         */
        private Map<String, String> additions;
        private String fromUrl;
        /**
         * Compiled from fromUrl on first use and reused afterwards; a later setFromUrl does not
         * replace it.
         */
        private Pattern fromUrlPattern;
        /**
         * Maps a query parameter name of the target url to the bundle key whose value it takes.
         */
        private Map<String, String> params;
        /**
         * Base of the converted url; collected parameters are appended to it as query parameters.
         */
        private String toUrl;

        static {
            fixHelper.fixfunc(new int[]{2681, 2682, 2683, 2684, 2685, 2686, 2687, 2688, 2689, 2690, 2691, 2692});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * The whole string must match, not just a prefix; a null url or null fromUrl gives false.
         */
        private boolean matchesFromUrl(String url) {
            if (!(url == null || this.fromUrl == null)) {
                if (this.fromUrlPattern == null) {
                    this.fromUrlPattern = Pattern.compile(this.fromUrl);
                }
                Matcher m = this.fromUrlPattern.matcher(url);
                if (m.matches() && m.group().equals(url)) {
                    return true;
                }
            }
            return false;
        }

        public String getFromUrl() {
            return this.fromUrl;
        }

        public void setFromUrl(String fromUrl) {
            this.fromUrl = fromUrl;
        }

        public String getToUrl() {
            return this.toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public Map<String, String> getParams() {
            return this.params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public Map<String, String> getAdditions() {
            return this.additions;
        }

        public void setAdditions(Map<String, String> additions) {
            this.additions = additions;
        }

        public boolean canConvert(String url) {
            Uri uri = Uri.parse(url);
            return uri != null && matchesFromUrl(String.format("%s://%s%s", uri.getScheme(), uri.getHost(), uri.getPath()));
        }

        /**
         * Without a bundle no mapped parameters exist, so only the additions reach the target url.
         */
        public Uri convert(Uri uri) {
            return convert(uri, null);
        }

        public Uri convert(Uri uri, Bundle bundle) {
            Bundle params = new Bundle();
            // With no mapping or no bundle, a copy of the caller's bundle is used, so the additions
            // below do not write into, or remove from, that caller-owned bundle.
            if (this.params == null || this.params.isEmpty() || bundle == null) {
                params = bundle == null ? null : new Bundle(bundle);
            } else {
                // With a non-empty mapping only mapped keys are copied; bundle entries not named
                // in params never reach the url.
                for (String key : this.params.keySet()) {
                    if (StringUtil.isNotBlank(key)) {
                        String name = this.params.get(key);
                        if (StringUtil.isNotBlank(name)) {
                            // Missing keys and values of any type other than String, Integer,
                            // Long, Double, Byte or Boolean are skipped.
                            Object value = bundle.get(name);
                            if (value != null) {
                                if (value instanceof String) {
                                    params.putString(key, (String) value);
                                } else if (value instanceof Integer) {
                                    params.putInt(key, ((Integer) value).intValue());
                                } else if (value instanceof Long) {
                                    params.putLong(key, ((Long) value).longValue());
                                } else if (value instanceof Double) {
                                    params.putDouble(key, ((Double) value).doubleValue());
                                } else if (value instanceof Byte) {
                                    params.putByte(key, ((Byte) value).byteValue());
                                } else if (value instanceof Boolean) {
                                    params.putBoolean(key, ((Boolean) value).booleanValue());
                                }
                            }
                        }
                    }
                }
            }
            if (this.additions != null) {
                if (params == null) {
                    params = new Bundle();
                }
                for (String key2 : this.additions.keySet()) {
                    if (StringUtil.isNotBlank(key2)) {
                        String value2 = this.additions.get(key2);
                        // A null addition value deletes a parameter that the mapping or the bundle
                        // copy had put under that key.
                        if (value2 == null) {
                            params.remove(key2);
                        } else {
                            params.putString(key2, value2);
                        }
                    }
                }
            }
            // Carry the mapped parameters over as query parameters of the target url
            Uri.Builder builder = Uri.parse(this.toUrl).buildUpon();
            if (params != null) {
                // Parameters go after any query toUrl already has; values become text with
                // String.valueOf, so true becomes "true", and null values are skipped.
                for (String key3 : params.keySet()) {
                    Object value3 = params.get(key3);
                    if (value3 != null) {
                        builder.appendQueryParameter(key3, String.valueOf(value3));
                    }
                }
            }
            return builder.build();
        }
    }
}
