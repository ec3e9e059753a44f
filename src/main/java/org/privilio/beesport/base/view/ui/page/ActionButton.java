package org.privilio.beesport.base.view.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The floating button over a list page: an icon and a short text on a coloured background. It
 * starts hidden.
 */
public class ActionButton {
    private View root;
    private ImageView icon;
    private TextView text;

    /**
     * root must contain the action_button_icon and action_button_text views.
     */
    public ActionButton(View root) {
        this.root = root;
        this.icon = (ImageView) root.findViewById(R.id.action_button_icon);
        this.text = (TextView) root.findViewById(R.id.action_button_text);
    }

    public void show() {
        setHidden(false);
    }

    public void setHidden(boolean hidden) {
        root.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setIcon(int res) {
        icon.setImageResource(res);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void setColor(int color) {
        root.setBackgroundColor(color);
    }

    /**
     * Same 500 ms throttling as ErrorPage.retryClicks.
     */
    public Observable<Void> clicks() {
        return com.jakewharton.rxbinding.view.RxView.clicks(root).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
    }
}
