package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.Button;

import com.ali.fixHelper;

import android.widget.Toast;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

class FeedItemHolder$7 extends Subscriber {
    final boolean flag;
    final Button button;
    final FeedItemHolder holder;
    final BeeApiFeedItemResultModel.UserBean user;

    static {
        // There are four ids, matching handleResult and the three Subscriber callbacks.
        fixHelper.fixfunc(new int[]{5897, 5898, 5899, 5900});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$7(FeedItemHolder feedItemHolder,
                     boolean z, Button followButton) {
        super();
        holder = feedItemHolder;
        flag = z;
        // The flag, button and publisher are captured together at subscription time. The result
        // applies to that button and publisher, even if the holder has since been rebound.
        button = followButton;
        user = feedItemHolder.feedItem.getUser();
    }

    /**
     * This is the typed form of onNext, which receives the result as a raw Object.
     */
    public void handleResult(BeeApiEmptyResultModel beeApiEmptyResultModel) {
    }

    /**
     * The follow went through: the button says so, and every list shows the publisher as followed.
     */
    @Override
    public void onCompleted() {
        FeedItemHolder.access$2800(holder, button, flag);
        if (user != null) {
            user.setFollowed(flag);
            user.setFollowByClick(flag);
            EventBus.getDefault().post(new BeeMyFollowOperateEvent((int) user.getUserId(), flag ? 0 : 1));
        }
    }

    @Override
    public void onError(Throwable th) {
        FeedItemHolder.access$2800(holder, button, !flag);
        Toast.makeText(FeedItemHolder.access$3400(holder), th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object object) {
        handleResult((BeeApiEmptyResultModel) object);
    }
}
