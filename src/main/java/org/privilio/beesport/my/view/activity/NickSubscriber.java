/*
 * Handles the reply to a nick save. On completion, it stores the nick on the local user, persists
 * it, returns it to the caller under "newNick" with RESULT_OK, and closes the screen. On error, it
 * clears the activity's submitting flag so the user can try again, and shows the error message.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.my.model.BeeApiMyInforModel;

import rx.Subscriber;

class NickSubscriber extends Subscriber {

    final BeeMyNickEditActivity activity;
    final String nick;

    static {
        fixHelper.fixfunc(new int[]{6581, 6582, 6583, 6584});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickSubscriber(BeeMyNickEditActivity activity, String nick) {
        super();
        this.activity = activity;
        this.nick = nick;
    }

    @Override
    public void onCompleted() {
        // the saved nick goes back to the profile screen and into the local user
        BeeUserManager.getCurrentUser().setNickname(nick);
        BeeUserManager.saveUser();
        Intent data = new Intent();
        data.putExtra("newNick", nick);
        // BeeMyInforActivity reads this extra in onCustomResult under request code 2049.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // Clearing submitting lets the next click on the submit button send again.
        BeeMyNickEditActivity.access$400(activity, false);
        if (!activity.isFinishing()) {
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
        }
    }

    @Override
    public void onNext(Object models) {
        // The returned profile is passed to an empty handler, so only completion or error matters.
        onResult((BeeApiMyInforModel) models);
    }

    public void onResult(BeeApiMyInforModel models) {
    }
}
