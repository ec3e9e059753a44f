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
import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

/**
 * Takes an Activity rather than a Context, so LayoutInflater's (Context, AttributeSet) lookup
 * fails and this view cannot come from XML.
 */
public class ExpertRecommendView extends RelativeLayout {

    private Activity activity;
    private BeeExpertRecommendModel recommendModel;
    private BeeExpertRecommendModel followModel;

    private Button focusButton;

    static {
        fixHelper.fixfunc(new int[]{6081, 6082, 6083});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * All constructors funnel into the three-argument form, so inflation and the activity field
     * are set the same way.
     */
    public ExpertRecommendView(Activity context) {
        this(context, null);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.activity = context;

        // Passing this as root attaches the layout's children to this view.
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
        RxView.clicks(this).subscribe(new ExpertRecommendView$1(this, dataModel));
        RxView.clicks(focusButton).subscribe(new ExpertRecommendView$2(this, dataModel));
    }

    private void showFollowState(Button button, boolean focused) {
        button.setText(focused ? "已关注" : "关注");
        button.setSelected(focused);
    }

    /**
     * Follows the expert, or stops following; a guest is asked to log in.
     */
    private void requestFollow(Button button, boolean focused) {
        MyApi api = ManagerBus.getManager(MyApi.class);
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else if (api != null) {
            BeeApiFollowParamModel param = new BeeApiFollowParamModel();
            param.setTargetId(recommendModel.getUserId());
            // type 0 follows, 1 unfollows
            param.setType(focused ? 0L : 1L);
            button.setEnabled(false);
            followModel = recommendModel;
            api.followUser(new ExpertRecommendView$3(this, focused, button), param);
        }
    }

    void onFollowed(Button button, boolean focused) {
        button.setEnabled(true);
        followModel.setFollowed(focused);
        if (followModel == recommendModel) {
            showFollowState(button, focused);
        }
        EventBus.getDefault().post(new BeeMyFollowOperateEvent((int) followModel.getUserId(), focused ? 0 : 1));
    }

    void onFollowFailed(Button button, Throwable e) {
        button.setEnabled(true);
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    void follow(Button button, boolean focused) {
        requestFollow(button, focused);
    }

}
