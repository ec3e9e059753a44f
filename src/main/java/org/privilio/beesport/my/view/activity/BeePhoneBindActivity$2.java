package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Timer;

import org.privilio.beesport.R;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext receives Object. A typed overload taking BeeApiEmptyResultModel is
 * declared beside it.
 */
class BeePhoneBindActivity$2 extends Subscriber {
    final BeePhoneBindActivity activity;

    static {
        fixHelper.fixfunc(new int[]{7551, 7552, 7553, 7554});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$2(final BeePhoneBindActivity activity) {
        // Holds the activity strongly for as long as this subscriber is referenced.
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable throwable) {
        BeePhoneBindActivity.access$2700(activity, true);
        new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, throwable.getMessage()).showDelayed(1000);
    }

    @Override
    public void onNext(final Object o) {
        onResult((BeeApiEmptyResultModel) o);
    }

    /** The code is on its way: the countdown starts and the code field takes the focus. */
    public void onResult(final BeeApiEmptyResultModel beeApiEmptyResultModel) {
        BeePhoneBindActivity.access$2900(activity, true);
        BeePhoneBindActivity.access$2500(activity, true);
        new Timer().schedule(new BeePhoneBindActivity$1(activity), 0, 1000);
        BeePhoneBindActivity.access$3100(activity).requestFocus();
        BeePhoneBindActivity.access$2600(activity);
    }
}
