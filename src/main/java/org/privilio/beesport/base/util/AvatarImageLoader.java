/*
 * Loads avatar and thumbnail images into ImageViews with Picasso, falling back to the default
 * avatar resource for blank paths. URLs that UrlUtils.isSportHost accepts are rewritten through
 * ImageUrlHelper into sized or square-cropped variants, with dp sizes converted to pixels by
 * display density where needed; other URLs load unchanged. The variants differ in whether the
 * default shows while loading and whether a blank path changes the view at all.
 */
package org.privilio.beesport.base.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.UrlUtils;

public class AvatarImageLoader {
    /**
     * Passed as the height so buildSizedUrl sizes by width only; any non-positive value would have
     * the same effect.
     */
    private static int noValue = -1;

    public static void loadAvatar(ImageView imageView, Context ctx, String path, int size) {
        if (imageView != null) {
            if (StringUtil.isBlank(path)) {
                imageView.setImageResource(R.mipmap.bee_icon_avatar_default);
            } else {
                // The default is set before the request and noPlaceholder keeps Picasso from
                // clearing it, so it stays visible until the remote image arrives or if the load
                // fails.
                imageView.setImageResource(R.mipmap.bee_icon_avatar_default);
                // With a null context nothing is requested, leaving the default image in place.
                if (ctx != null) {
                    if (UrlUtils.isSportHost(path)) {
                        // size is in dp here; toThumbnailUrlIfRemote converts it to pixels for the
                        // square crop.
                        com.squareup.picasso.Picasso.with(ctx).load(toThumbnailUrlIfRemote(ctx, path, size))
                                .noPlaceholder().into(imageView);
                    } else {
                        com.squareup.picasso.Picasso.with(ctx).load(path)
                                .noPlaceholder().into(imageView);
                    }
                }
            }
        }
    }

    public static void loadAvatarWithFlag(ImageView imageView, Context ctx, String path, int size, boolean loadDefault) {
        if (imageView != null) {
            if (StringUtil.isBlank(path)) {
                // When loadDefault is false a blank path leaves whatever the view already shows.
                if (loadDefault) {
                    imageView.setImageResource(R.mipmap.bee_icon_avatar_default);
                }
            } else {
                if (ctx != null) {

                    if (UrlUtils.isSportHost(path)) {
                        // Unlike loadAvatar, this sizes by width only and keeps the source aspect
                        // ratio instead of cropping square.
                        com.squareup.picasso.Picasso.with(ctx).load(toPixelSizedUrl(ctx, path, size))
                                .into(imageView);
                    } else {
                        com.squareup.picasso.Picasso.with(ctx).load(path)
                                .into(imageView);
                    }
                }
            }
        }
    }

    public static void loadAvatarWithDefault(ImageView imageView, Context ctx, String path, int size) {
        loadAvatarWithFlag(imageView, ctx, path, size, true);
    }

    /**
     * load images as a square thumbnail of the given size
     */
    public static void loadThumbnail(ImageView imageView, Context ctx, String path, int width) {
        if (imageView != null) {
            if (StringUtil.isBlank(path)) {
                imageView.setImageResource(R.mipmap.bee_icon_avatar_default);
            } else {
                if (ctx != null) {
                    if (UrlUtils.isSportHost(path)) {
                        // width is passed as-is, so callers give pixels here, not dp.
                        com.squareup.picasso.Picasso.with(ctx).load(ImageUrlHelper.buildThumbnailUrl(path, width))
                                .into(imageView);
                    } else {
                        com.squareup.picasso.Picasso.with(ctx).load(path)
                                .into(imageView);
                    }
                }
            }
        }
    }

    public static String toThumbnailUrlIfRemote(Context ctx, String avatarUrl, int avatarSize) {
        if (UrlUtils.isSportHost(avatarUrl)) {
            // applyDimension scales by display density, e.g. 40 dp on a density-2.0 screen becomes
            // 80 px; the cast truncates any fraction.
            int avatarSizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) avatarSize, ctx.getResources().getDisplayMetrics());

            return ImageUrlHelper.buildThumbnailUrl(avatarUrl, avatarSizeInPx);
        }
        return avatarUrl;
    }

    /**
     * Needs a non-null context for the display metrics; loadAvatarWithFlag only calls it after
     * checking that.
     */
    public static String toPixelSizedUrl(Context ctx, String path, int size) {
        int avatarSizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) size, ctx.getResources().getDisplayMetrics());
        return ImageUrlHelper.buildSizedUrl(path, avatarSizeInPx, noValue);
    }

    public static String toOptionalThumbnailUrl(Context ctx, String url, int size) {
        // A blank or null url is returned unchanged before isSportHost ever sees it.
        if (!StringUtil.isBlank(url) && UrlUtils.isSportHost(url)) {
            return toThumbnailUrlIfRemote(ctx, url, size);
        }
        return url;
    }
}
