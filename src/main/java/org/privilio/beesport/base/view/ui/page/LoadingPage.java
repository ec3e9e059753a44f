/*
 * Controls a loading view that plays a frame animation held as the image's background. show
 * records the start time and cancels any hide that is still pending. hide then makes sure the page
 * stays on screen for at least a second: it hides at once if that much time has passed, or
 * otherwise schedules the hide on the main thread for the remaining time.
 */
package org.privilio.beesport.base.view.ui.page;

import a.does.not.Exists0;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoadingPage {
    private long startTime;
    private View root;
    private ImageView image;
    private AnimationDrawable animation;
    private Subscription hideSubscription;

    /**
     * The image's background must be an AnimationDrawable, or the cast throws.
     */
    public LoadingPage(View root) {
        super();
        this.root = root;
        this.image = ((ImageView)root.findViewById(R.id.loading_page_image));
        this.animation = ((AnimationDrawable)this.image.getBackground());
    }

    public void show() {
        this.startTime = System.currentTimeMillis();
        // Cancels a delayed hide from an earlier cycle, so it cannot hide the page that is being
        // shown now.
        if (this.hideSubscription != null) {
            this.hideSubscription.unsubscribe();
        }
        this.root.setVisibility(View.VISIBLE);
        this.animation.start();
    }

    public void hide() {
        // Keep the loading page visible for at least one second
        long duration = 1000 - (System.currentTimeMillis() - this.startTime);
        // If show was never called, startTime is 0, so the duration is negative and the page hides
        // immediately.
        if(duration <= 0) {
            this.animation.stop();
            this.root.setVisibility(View.GONE);
        }
        else {
            // For example, hide called 300ms after show waits 700ms. observeOn moves the callback
            // back to the main thread before it touches the views.
            this.hideSubscription = Observable.timer(duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                static {
                    fixHelper.fixfunc(new int[]{7405, 7406});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onTick(Long tick) {
                    animation.stop();
                    root.setVisibility(View.GONE);
                }

                @Override
                public void call(Object value) {
                    onTick((Long) value);
                }
            });
        }
    }
}
