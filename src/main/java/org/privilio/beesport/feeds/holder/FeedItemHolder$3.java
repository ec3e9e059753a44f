/*
 * Filter placed before the praise and follow taps, and before the comment taps through
 * FeedItemHolder$20. With flag set and no logged-in current user, it posts
 * BeeAppEventUserAuthInvalid on the default EventBus and returns false so the tap stops.
 * Otherwise, including whenever flag is false, the tap passes.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Func1;
import de.greenrobot.event.EventBus;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;

class FeedItemHolder$3 implements Func1 {
    final boolean flag;
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5161, 5162});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$3(FeedItemHolder feedItemHolder, boolean z) {
        holder = feedItemHolder;
        flag = z;
    }

    /**
     * flag: the action needs a user; without one the login is asked for and the tap goes no further.
     */
    public Boolean apply(Void event) {
        if (flag && !BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            return false;
        }
        return true;
    }

    @Override
    public Object call(Object object) {
        return apply((Void) object);
    }
}
