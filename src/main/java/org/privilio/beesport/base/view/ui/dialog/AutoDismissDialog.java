/*
 * A message dialog with an icon and text, without a title bar, that closes itself after a delay
 * and, when autoDismiss is set, also finishes its activity. Every constructor funnels into
 * initView; the shorter ones default outside-touch cancel to on and autoDismiss to off.
 * showDelayed shows the dialog at once and starts an RxJava timer whose single emission, delivered
 * on the main thread, dismisses it. onDetachedFromWindow then decides whether that pending timer
 * is cancelled.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.DisplayUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AutoDismissDialog extends Dialog {
    private boolean autoDismiss;
    private Activity activity;
    private Subscription subscription;

    public AutoDismissDialog(Activity activity, int icon, String message) {
        super(activity);
        initView(activity, icon, message, true, false);
    }

    public AutoDismissDialog(Activity activity, int icon, String message, boolean autoDismiss) {
        super(activity);
        initView(activity, icon, message, true, autoDismiss);
    }

    public AutoDismissDialog(Activity activity, int icon, String message, boolean cancelable, boolean autoDismiss) {
        super(activity);
        initView(activity, icon, message, cancelable, autoDismiss);
    }

    public void initView(final Activity activity, int icon, String message, boolean cancelable, boolean autoDismiss) {
        this.activity = activity;
        this.autoDismiss = autoDismiss;
        // Must run before setContentView, because Android rejects window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelable);
        View view = View.inflate(activity, R.layout.dialog_auto_dismiss, null);
        setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.bee_common_dialog_message_imageview);
        imageView.setImageResource(icon);

        TextView textView = (TextView) view.findViewById(R.id.bee_common_dialog_message_textview);
        textView.setText(message);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Three fifths of the screen width, with the multiplication done first so the integer
        // division loses less: a 1080 px screen gives 1080 * 3 / 5 = 648.
        layoutParams.width = DisplayUtil.getScreenWidth() * 3 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.bee_dialog_background);
    }


    public void showDelayed(int delay) {
        // Nothing is shown or scheduled for a missing or finishing activity, so subscription may
        // stay null.
        if (activity != null && !activity.isFinishing()) {
            // The timer emits once after delay milliseconds, e.g. 2000 for two seconds; observeOn
            // moves the callback to the main thread, where dismiss and finish have to run.
            subscription = Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        static {
                            fixHelper.fixfunc(new int[]{7147, 7148});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists0.class.toString();
                            }
                        }

                        public void onTick(Long tick) {
                            // The user may already have closed the dialog, so dismiss is called
                            // only while it is still showing.
                            if (isShowing()) {
                                dismiss();
                            }
                            // autoDismiss also closes the screen the message was about.
                            if (autoDismiss && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void call(Object value) {
                            onTick((Long) value);
                        }
                    });

            // The dialog is shown right away, not after the delay; the delay only decides when it
            // closes.
            show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // With autoDismiss the timer still closes the screen when the user closed the dialog
        // first; it is cancelled only when the screen itself is going away.
        if (subscription != null && (!autoDismiss || activity.isFinishing())) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDetachedFromWindow();
    }
}
