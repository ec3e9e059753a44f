/*
 * Receives the result of a follow or unfollow request started from the header; following is the
 * state that request sets. On completion the model is updated in place, the button becomes
 * clickable again and shows the new state, the counts are redrawn and a BeeMyFollowOperateEvent is
 * posted. On error the button becomes clickable again and the error message is shown in a dialog.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.widget.Button;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;
import org.privilio.beesport.R;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;

import rx.Subscriber;

class HeaderFollowSubscriber extends Subscriber{
    final HeaderViewHolder holder;
    final boolean following;
    final Button button;

    static {
        fixHelper.fixfunc(new int[]{3428, 3429, 3430, 3431});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderFollowSubscriber(HeaderViewHolder holder, Button button, boolean following){
        this.holder = holder;
        this.button = button;
        this.following = following;
    }

    @Override
    public void onCompleted() {
        // the follower count changes here at once instead of loading the page again
        BeeApiPersonHomePageModel model = HeaderViewHolder.access$000(holder);
        model.setFollowed(following);
        // Example: 10 followers become 11 after a follow and 9 after an unfollow, without
        // reloading the page.
        model.setFollowerCount(model.getFollowerCount() + (following ? 1 : -1));
        HeaderViewHolder.access$200(holder, button, true);
        HeaderViewHolder.access$300(holder, button, following);
        HeaderViewHolder.access$400(holder);
        // The event carries the user id cast to int, with 0 for a follow and 1 for an unfollow.
        EventBus.getDefault().post(new BeeMyFollowOperateEvent((int) model.getUserId(), following ? 0 : 1));
    }

    @Override
    public void onError(Throwable e) {
        HeaderViewHolder.access$200(holder, button, true);
        Activity activity = HeaderViewHolder.access$500(holder);
        // No dialog is shown once the activity is finishing.
        if (!activity.isFinishing()) {
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
        }
    }

    @Override
    public void onNext(Object obj) {
        onSuccess((BeeApiEmptyResultModel) obj);
    }

    /**
     * The reply body is not used; all the updates happen in onCompleted.
     */
    public void onSuccess(BeeApiEmptyResultModel result) {
    }

}
