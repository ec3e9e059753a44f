package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.R;

import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext receives Object. A typed overload taking
 * BeeAccountResultBindSubModel is declared beside it.
 */
class BeePhoneBindActivity$3 extends Subscriber {
    final BeePhoneBindActivity activity;

    static {
        fixHelper.fixfunc(new int[]{7516, 7517, 7518, 7519});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$3(final BeePhoneBindActivity activity) {
        // Holds the activity strongly for as long as this subscriber is referenced.
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable throwable) {
        BeePhoneBindActivity.access$3200(activity).setEnabled(true);
        new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, throwable.getMessage()).showDelayed(1000);
    }

    @Override
    public void onNext(final Object o) {
        onResult((BeeAccountResultBindSubModel) o);
    }

    /** Bound: the account page gets the number and the bind's id, once the user has read that it is done. */
    public void onResult(final BeeAccountResultBindSubModel beeMyAccountResultBindSubModel) {
        if (!beeMyAccountResultBindSubModel.isSuccess()) {
            onError(new Throwable("绑定失败,请稍后重试"));
            return;
        }
        Intent data = new Intent();
        data.putExtra("phoneNumber", BeePhoneBindActivity.access$2000(activity).getText().toString());
        data.putExtra("bindId", beeMyAccountResultBindSubModel.getBindId() != null ? beeMyAccountResultBindSubModel.getBindId() : 0L);
        activity.setResult(Activity.RESULT_OK, data);
        CommonDialog dialog = new CommonDialog(activity, "手机号绑定成功");
        dialog.setConfirm("确定", new BeePhoneBindActivity$4(activity, dialog));
        dialog.show();
    }
}
