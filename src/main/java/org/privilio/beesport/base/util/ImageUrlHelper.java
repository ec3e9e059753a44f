/*
 * Rewrites image URLs that UrlUtils.isSportHost accepts by appending an '@' processing suffix that
 * asks for a resized, square-cropped or region-cropped WebP; other URLs pass through unchanged.
 * Each builder first cuts off any suffix already after '@', so rewriting a processed URL replaces
 * its parameters instead of stacking them. buildModelUrl and buildModelDefaultUrl take the source
 * size from BeeCommonImageModel and leave images over 16383 px on a side unsized or unconverted.
 */
package org.privilio.beesport.base.util;

import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.BeeCommonImageModel;

public class ImageUrlHelper {
    // resize by width and/or height
    public static String buildSizedUrl(String rawUrl, int width, int height) {
        // With neither dimension positive the URL is returned unchanged.
        if (UrlUtils.isSportHost(rawUrl) && (width > 0 || height > 0)) {
            int excMarkIndex = rawUrl.indexOf('@');
            // A '@' at index 0 is not stripped; only one after the first character counts as an
            // existing suffix.
            if (excMarkIndex > 0) {
                rawUrl = rawUrl.substring(0, excMarkIndex);
            }

            StringBuilder urlBuilder = new StringBuilder(rawUrl);
            urlBuilder.append("@");

            // E.g. width 200 and height 100 give <url>@1l_2o_200w_100h.webp, while width -1 and
            // height 100 give <url>@1l_2o_100h.webp.
            if (width > 0) {
                urlBuilder.append("1l_2o_").append(width).append('w');
                if (height > 0) {
                    urlBuilder.append('_').append(height).append('h');
                }
            } else if (height > 0) {
                urlBuilder.append("1l_2o_").append(height).append('h');
            }
            urlBuilder.append(".webp");
            rawUrl = urlBuilder.toString();
        }
        return rawUrl;
    }

    // change width of requested pic
    public static String buildWidthUrl(String rawUrl, int width) {
        return buildSizedUrl(rawUrl, width, -1);
    }

    // change to width of mobile
    public static String buildDefaultUrl(String rawUrl) {
        // Targets the screen width reported by ScreenUtil.
        return buildSizedUrl(rawUrl, ScreenUtil.getScreenWidth(), -1);
    }

    // change width and height, and crop it
    public static String buildThumbnailUrl(String rawUrl, int size) {
        // A negative size leaves the URL unchanged, while 0 still converts it without sizing.
        if (UrlUtils.isSportHost(rawUrl) && size >= 0) {
            int excMarkIndex = rawUrl.indexOf('@');
            if (excMarkIndex > 0) {
                rawUrl = rawUrl.substring(0, excMarkIndex);
            }

            // strract picture and long edge
            StringBuilder urlBuilder = new StringBuilder(rawUrl);
            urlBuilder.append("@1l_2o");

            // E.g. size 120 gives <url>@1l_2o_120w_120h_1e_1c.webp, and size 0 gives
            // <url>@1l_2o.webp.
            if (size > 0) {
                urlBuilder.append('_').append(size).append("w")
                        .append("_").append(size).append("h_1e_1c");
            }
            urlBuilder.append(".webp");
            rawUrl = urlBuilder.toString();
        }
        return rawUrl;
    }

    public static String buildModelUrl(BeeCommonImageModel model, int screenWidth) {
        String imgUrl;
        if (model.getWidth() <= 16383 && model.getHeight() <= 16383) {
            // Width is capped at screenWidth, e.g. a 2000 px wide image on a 1080 px screen is
            // requested at 1080, a 600 px one at 600.
            int targetWidth = model.getWidth() > screenWidth ? screenWidth : (int) model.getWidth();
            imgUrl = buildSizedUrl(model.getPath(), targetWidth, -1);
        } else {
            imgUrl = model.getPath();
        }
        return imgUrl;
    }

    public static String buildModelCroppedUrl(BeeCommonImageModel model, int targetWidth, int targetHeight) {
        String rawUrl = model.getPath();
        if (UrlUtils.isSportHost(rawUrl) && targetWidth >= 0 && targetHeight >= 0) {
            int excMarkIndex = rawUrl.indexOf('@');
            if (excMarkIndex > 0) {
                rawUrl = rawUrl.substring(0, excMarkIndex);
            }

            // retract picture and rectangle edge
            StringBuilder urlBuilder = new StringBuilder(rawUrl);
            urlBuilder.append("@1l_2o");

            if (targetWidth > 0 && targetHeight > 0) {
                // calculate size of pic and height the reuqested width
                int width = (int) model.getWidth();
                // Height keeps the target aspect at the full source width, e.g. source width 1000
                // with target 300x200 gives 1000/1.5 = 666, so the suffix becomes
                // _0-0-1000-666a|300w.
                int height = (int) (width / (targetWidth * 1.0f / targetHeight));
                // crop pic
                urlBuilder.append('_').append("0-0-").append(width).append('-').append(height).append('a')
                        .append('|').append(targetWidth).append('w');
            }
            urlBuilder.append(".webp");
            rawUrl = urlBuilder.toString();
        }
        return rawUrl;
    }

    public static String buildModelDefaultUrl(BeeCommonImageModel model) {
        String rawUrl = model.getPath();
        if (UrlUtils.isSportHost(rawUrl) && model.getWidth() <= 16383 &&
                model.getHeight() <= 16383) {
            // only images up to 16383 px on each side get converted
            rawUrl += "@1l_2o.webp";
        }
        return rawUrl;
    }
}
