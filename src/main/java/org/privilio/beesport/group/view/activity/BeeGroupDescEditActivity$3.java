package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext gets an untyped Object; onGroupSaved takes the typed
 * BeeApiGroupIdResultModel result.
 */
class BeeGroupDescEditActivity$3 extends Subscriber {

    static {
        fixHelper.fixfunc(new int[]{2060, 2061, 2062, 2063});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Holds the activity these callbacks act on.
     */
    BeeGroupDescEditActivity$3(BeeGroupDescEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BeeGroupDescEditActivity.access$2500(activity, false);
        if (!activity.isFinishing()) {
            BeeGroupDescEditActivity.access$2300(activity, new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()))
                    .showDelayed(1000);
        }
    }

    @Override
    public void onNext(Object o) {
        onGroupSaved((BeeApiGroupIdResultModel) o);
    }

    public void onGroupSaved(BeeApiGroupIdResultModel result) {
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("newDesc", BeeGroupDescEditActivity.access$2000(activity).getText().toString()));
        EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
        activity.finish();
    }

    final BeeGroupDescEditActivity activity;
}
