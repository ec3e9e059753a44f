/*
 * Entry point for opening a url anywhere in the app. Every open and dispatch overload fills in
 * defaults and ends in dispatch(Uri, Bundle, int, ActivityTransitionType). That method runs the
 * BeeURLTransformer and then offers the resulting uri to the handlers in order until one takes it.
 * The handler list and the transformer are static and filled once, when the class loads.
 */
package org.privilio.beesport.base.manager.url;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;
import org.privilio.beesport.base.util.StringUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * URL解析跳转实现类，跳转到匹配的Activity或外部页面
 *
 */
public class UrlDispatcher {
    /**
     * Order matters: openbee intents first, then http urls, then bee pages; the first handler
     * returning true ends the search.
     */
    private static List<UrlHandler> handlers = new ArrayList<>();
    /**
     * Its only UriHandler is LocalUrlHandler, so a converted url is used only when it points at an
     * appdomain.example subdomain.
     */
    private static BeeURLTransformer dispatcher = new BeeURLTransformer();
    static {
        handlers.add(new NativeUrlHandler());
        handlers.add(new WebUrlHandler());
        handlers.add(new ActivityUrlHandler());
        dispatcher.addHandler(new LocalUrlHandler());
    }
    /**
     * Dispatch url to right handler.
     * @param uri
     */
    public static void dispatch(Uri uri, int flag, ActivityTransitionType type) {
        // Passes a fresh empty Bundle, so handlers reached this way never get null extras.
        dispatch(uri, new Bundle(), flag, type);
    }

    /**
     * Dispatch url to right handler.
     * @param uri
     */
    public static void dispatch(final Uri uri, final Bundle extra, final int flag, final ActivityTransitionType type) {
        if (uri == null || handlers.isEmpty()) {
            return;
        }
        // Every dispatched url is logged at warn level under the "lifecycle" tag.
        Logger.warn("lifecycle", "process url: [{}]", uri.toString());
        // Transform and handling run on an RxJava computation thread rather than the caller's.
        // Schedulers.immediate() keeps the inner step on that same thread, and dispatch returns
        // before any screen opens.
        Observable.just(1).subscribeOn(Schedulers.computation()).subscribe(new Action1<Integer>() {
            public void call(Integer t) {
                // transform works on a copy, so the handlers get extra as the caller gave it.
                final Uri uriModi = UrlDispatcher.dispatcher.transform(uri, extra);
                Observable.just(1).subscribeOn(Schedulers.immediate()).subscribe(new Action1<Integer>() {
                    public void call(Integer integer) {
                        Iterator iterator = UrlDispatcher.handlers.iterator();
                        while (iterator.hasNext()) {
                            UrlHandler handler = (UrlHandler) iterator.next();
                            // If no handler accepts the uri, nothing happens and nothing is
                            // reported.
                            if (handler != null && handler.handle(uriModi, extra, flag, type)) {
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Dispatch url raw string.
     * @param url
     */
    public static void dispatch(String url, int flag, ActivityTransitionType type) {
        // Blank or null strings are ignored.
        if (!StringUtil.isBlank(url)) {
            dispatch(Uri.parse(url), flag, type);
        }
    }

    public static void open(String url) {
        // Defaults to flag 0 and the push transition.
        open(url, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH);
    }

    public static void open(String url, Bundle extra) {
        open(url, extra, 0);
    }

    public static void open(String url, Bundle extra, int flag) {
        open(url, extra, flag, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH);
    }

    public static void open(String url, Bundle extra, int flag, ActivityTransitionType type) {
        // Unlike dispatch(String, ...), this passes extra as given, so handlers may receive null.
        dispatch(Uri.parse(url), extra, flag, type);
    }

    public static void open(String url, ActivityTransitionType type) {
        dispatch(url, 0, type);
    }

    public static void open(String url, Bundle extra, ActivityTransitionType type) {
        open(url, extra, 0, type);
    }

}
