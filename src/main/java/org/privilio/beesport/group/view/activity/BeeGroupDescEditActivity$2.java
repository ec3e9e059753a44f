package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext receives an untyped Object; onGroupSaved takes the result as
 * BeeApiGroupIdResultModel.
 */
class BeeGroupDescEditActivity$2 extends Subscriber {

    static {
        fixHelper.fixfunc(new int[]{1993, 1994, 1995, 1996});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Holds the activity that these save callbacks act on.
     */
    BeeGroupDescEditActivity$2(BeeGroupDescEditActivity activity) {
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
        // The new group's home opens with its creation guide, in place of the two create pages.
        UrlDispatcher.open(String.format("%s?groupId=%d&isCreate=true", PageRouter.Page.GROUP.getPath(), result.getGroupId()));
        if (BeePreCreateGroupActivity.currentActivity != null) {
            BeePreCreateGroupActivity.currentActivity.finish();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    final BeeGroupDescEditActivity activity;
}
