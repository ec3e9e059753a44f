/*
 * Card recommending one expert, inflated from view_expert_recommend. bind() fills in the avatar,
 * nick and description, sets the follow button from isFollowed, and subscribes to taps. A tap on
 * the card runs OpenExpertAction, which opens the user's info page. A tap on the button runs
 * FollowClickAction, which asks requestFollow for the opposite of the model's current state.
 * requestFollow sends the request through MyApi with the button disabled, and FollowSubscriber
 * reports to onFollowed or onFollowFailed, which both re-enable it. recommendModel is the model
 * last bound and followModel the one a request was sent for.
 */
package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

import rx.Subscriber;
import rx.functions.Action1;

public class ExpertRecommendView extends RelativeLayout {

    private Activity activity;
    private BeeExpertRecommendModel recommendModel;
    /**
     * Model of the latest follow request; onFollowed writes the result into it even after the card
     * is bound to another model.
     */
    private BeeExpertRecommendModel followModel;

    private Button focusButton;

    static {
        fixHelper.fixfunc(new int[]{6081, 6082, 6083});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ExpertRecommendView(Activity context) {
        this(context, null);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.activity = context;

        // Inflated into this view itself, so findViewById in bind finds the card's children.
        LayoutInflater.from(context).inflate(R.layout.view_expert_recommend, this);
    }

    /**
     * The expert's avatar, nick and what they do; a tap opens their page, the button follows them.
     */
    public void bind(BeeExpertRecommendModel dataModel) {
        recommendModel = dataModel;
        focusButton = (Button) findViewById(R.id.bee_expert_recommend_focus_button);
        AvatarImageLoader.loadAvatar((ImageView) findViewById(R.id.bee_expert_recommend_avatar), activity, dataModel.getAvatarUrl(), 40);
        ((TextView) findViewById(R.id.bee_expert_recommend_nick)).setText(dataModel.getNickName());
        ((TextView) findViewById(R.id.bee_expert_recommend_desc)).setText(dataModel.getDescription());
        showFollowState(focusButton, dataModel.isFollowed());
        RxView.clicks(this).subscribe(new OpenExpertAction(this, dataModel));
        // The action reads model.isFollowed at tap time, so each tap flips whatever state the last
        // completed request left.
        RxView.clicks(focusButton).subscribe(new FollowClickAction(this, dataModel));
    }

    private void showFollowState(Button button, boolean focused) {
        // The text reads 已关注 when followed and 关注 otherwise; the selected state lets the button's
        // background tell the two apart.
        button.setText(focused ? "已关注" : "关注");
        button.setSelected(focused);
    }

    /**
     * Follows the expert, or stops following; a guest is asked to log in.
     */
    private void requestFollow(Button button, boolean focused) {
        // The API is looked up before the login check; for a logged-in user with no MyApi manager
        // the tap does nothing.
        MyApi api = ManagerBus.getManager(MyApi.class);
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else if (api != null) {
            BeeApiFollowParamModel param = new BeeApiFollowParamModel();
            param.setTargetId(recommendModel.getUserId());
            // type 0 follows, 1 unfollows
            param.setType(focused ? 0L : 1L);
            // The button stays disabled until FollowSubscriber gets completion or an error, so a
            // second tap cannot send a second request.
            button.setEnabled(false);
            // Remembers which model this request is for, since recommendModel may change before
            // the answer comes.
            followModel = recommendModel;
            api.followUser(new FollowSubscriber(this, focused, button), param);
        }
    }

    void onFollowed(Button button, boolean focused) {
        button.setEnabled(true);
        // The model records the new state even when it is no longer the one shown, so a later bind
        // of it starts with the right state.
        followModel.setFollowed(focused);
        // Reference comparison: the button is redrawn only when no other model has been bound
        // since the request.
        if (followModel == recommendModel) {
            showFollowState(button, focused);
        }
        // Announces the change with the same code, 0 follow and 1 unfollow; the long user id is
        // cast to int for the event.
        EventBus.getDefault().post(new BeeMyFollowOperateEvent((int) followModel.getUserId(), focused ? 0 : 1));
    }

    void onFollowFailed(Button button, Throwable e) {
        button.setEnabled(true);
        // Shows the throwable's message as a toast and leaves the displayed follow state as it
        // was.
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Entry point for FollowClickAction; focused is the state being asked for, true meaning
     * follow.
     */
    void follow(Button button, boolean focused) {
        requestFollow(button, focused);
    }

    /**
     * Opens the user page of the model it was given at bind.
     */
    static class OpenExpertAction implements Action1 {
        final ExpertRecommendView view;
        final BeeExpertRecommendModel model;

        static {
            fixHelper.fixfunc(new int[]{6982, 6983});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        OpenExpertAction(ExpertRecommendView view, BeeExpertRecommendModel model) {
            super();
            this.view = view;
            this.model = model;
        }

        /** The expert's page. */
        public void accept(Void aVoid) {
            // For user id 42 this opens USERINFO's path followed by ?uid=42.
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + model.getUserId());
        }

        @Override
        public void call(Object o) {
            accept((Void) o);
        }
    }

    static class FollowClickAction implements Action1 {
        final ExpertRecommendView view;
        final BeeExpertRecommendModel model;

        static {
            fixHelper.fixfunc(new int[]{7033, 7034});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        FollowClickAction(ExpertRecommendView view, BeeExpertRecommendModel model) {
            this.view = view;
            this.model = model;
        }

        /** A tap on the button: follow, or stop following. */
        public void accept(Void aVoid) {
            // Looks the button up again rather than using focusButton, and asks for the opposite
            // of the model's current flag.
            view.follow((android.widget.Button) view.findViewById(org.privilio.beesport.R.id.bee_expert_recommend_focus_button), !model.isFollowed());
        }

        @Override
        public void call(Object o) {
            accept((Void) o);
        }
    }

    /**
     * Handles the result of one follow request, holding the state asked for and the button to
     * re-enable.
     */
    static class FollowSubscriber extends Subscriber {
        final ExpertRecommendView view;
        final boolean focused;
        final Button button;

        static {
            fixHelper.fixfunc(new int[]{2125, 2126, 2127, 2128});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        FollowSubscriber(ExpertRecommendView expertRecommendView, boolean focused, Button button) {
            this.view = expertRecommendView;
            this.focused = focused;
            this.button = button;
        }

        @Override
        public void onCompleted() {
            // Only completion applies the new state; a stream that ends without onCompleted or
            // onError leaves the button disabled.
            view.onFollowed(button, focused);
        }

        @Override
        public void onError(Throwable e) {
            view.onFollowFailed(button, e);
        }

        @Override
        public void onNext(Object o) {
            // The response is cast to BeeApiEmptyResultModel, and its content is not used.
            onResult((BeeApiEmptyResultModel) o);
        }

        public void onResult(BeeApiEmptyResultModel emptyResultModel) {
        }
    }
}
