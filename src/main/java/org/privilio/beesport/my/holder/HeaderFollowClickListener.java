/*
 * Toggles the follow state of the user shown in a person-home header. A guest only gets a
 * BeeAppEventUserAuthInvalid event. A logged-in user gets a follow request whose direction is the
 * opposite of the model's isFollowed flag. access$200 is called on the follow button with false
 * before the request, and HeaderFollowSubscriber receives the result.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;

/**
 * Click handler bound to one HeaderViewHolder, which is fixed when the listener is created.
 */
class HeaderFollowClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{3648, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderFollowClickListener(HeaderViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // follow or unfollow; a guest is asked to log in first
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            // Posted on the default EventBus and followed by an immediate return, so a guest's tap
            // reads no model and sends no request.
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            return;
        }
        BeeApiPersonHomePageModel model = HeaderViewHolder.access$000(holder);
        // Read at click time: if isFollowed is true, follow becomes false and type 1 is sent.
        boolean follow = !model.isFollowed();
        BeeApiFollowParamModel params = new BeeApiFollowParamModel();
        params.setTargetId(model.getUserId());
        // type 0 follows, 1 unfollows
        params.setType(follow ? 0L : 1L);
        MyApi api = ManagerBus.getManager(MyApi.class);
        // When ManagerBus has no MyApi, the click does nothing and the button is left untouched.
        if (api != null) {
            HeaderViewHolder.access$200(holder, holder.followButton, false);
            api.followUser(new HeaderFollowSubscriber(holder, holder.followButton, follow), params);
        }
    }
}
