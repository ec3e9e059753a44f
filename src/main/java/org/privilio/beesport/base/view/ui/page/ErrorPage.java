/*
 * Controls an error view: it finds the image, tip text and retry button inside the given root
 * once, at construction. show and hide toggle only the root, while showRetry also sets whether the
 * retry button appears. retryClicks turns taps on that button into an Rx stream.
 */
package org.privilio.beesport.base.view.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ErrorPage {
    private View root;
    private ImageView image;
    private TextView tip;
    private Button retry;

    /**
     * The root must contain views with these three ids. Otherwise the fields are null and the
     * setters will fail.
     */
    public ErrorPage(View root) {
        super();
        this.root = root;
        this.image = ((ImageView)root.findViewById(R.id.error_page_image));
        this.tip = ((TextView)root.findViewById(R.id.error_page_tip));
        this.retry = ((Button)root.findViewById(R.id.error_page_retry));
    }

    public void setImage(@android.support.annotation.DrawableRes int res) {
        this.image.setImageResource(res);
    }

    public void setTip(String text) {
        this.tip.setText(((CharSequence)text));
    }

    public void show() {
        this.root.setVisibility(View.VISIBLE);
    }

    /**
     * Always makes the root visible, whatever the flag. The flag sets only the button, and GONE
     * removes its space from the layout.
     */
    public void showRetry(boolean show) {
        this.root.setVisibility(View.VISIBLE);
        if(show) {
            this.retry.setVisibility(View.VISIBLE);
        }
        else {
            this.retry.setVisibility(View.GONE);
        }
    }

    public void hide() {
        this.root.setVisibility(View.GONE);
    }

    /**
     * throttleFirst passes the first click and drops any others within the next 500ms, so a double
     * tap retries once. Subscription happens on the main thread, as RxBinding requires for setting
     * the click listener.
     */
    public Observable<Void> retryClicks() {
        return com.jakewharton.rxbinding.view.RxView.clicks(this.retry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
    }
}
