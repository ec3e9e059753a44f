/*
 * Shows the feed for one topic. onCreate reads the "name" and "type" extras, sets up the toolbar
 * share icon and both join buttons, then replaces the content frame with a TopicFeedFragment that
 * gets those values plus fromSelf set to true. Other code steers the page through public methods.
 * setShareMessage supplies what sharing sends, and setJoinBarVisible toggles the join bar, the
 * bottom join button and the content's bottom margin together. Sharing needs a logged-in user and
 * a message already set, while viewing needs no login.
 */
package org.privilio.beesport.found.view.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.feeds.view.feedlist.TopicFeedFragment;
import org.privilio.beesport.my.view.activity.RecorderActivity;

/**
 * Topic feed page that hosts TopicFeedFragment. Viewing needs no login, but sharing does.
 */
public class BeeTopicFeedsActivity extends BaseToolbarActivity {
    /**
     * Both join buttons lead to the same write-feed link.
     */
    LinearLayout joinButton;
    LinearLayout joinBottomButton;
    public RelativeLayout joinBar;
    /**
     * Null until setShareMessage is called. While it is null, the share icon does nothing for a
     * logged-in user.
     */
    private BeeShareMessageModel shareMessage;
    /**
     * The topic from the "name" extra. It feeds the fragment argument, the join link and the
     * toolbar title.
     */
    public String topicName;

    public void setShareMessage(BeeShareMessageModel shareMessage) {
        this.shareMessage = shareMessage;
    }

    @Override protected int getPageLayoutId() {
        return R.layout.activity_topic_feeds;
    }

    @Override protected boolean isNeedUserLogin() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicName = getIntent().getStringExtra("name");
        String blogType = getIntent().getStringExtra("type");
        // The view returned for the empty center title gets the shared-element transition name
        // used for sharing.
        View share = toolbarHelper.setCenterTitleText("");
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
        joinBar = (RelativeLayout) findViewById(R.id.bee_topic_feeds_join_bar);
        ViewCompat.setTransitionName(share, getString(R.string.bee_common_share_item_name));
        initJoinButtons();
        Fragment fragment = TopicFeedFragment.create(TopicFeedFragment.class, null);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", topicName);
            bundle.putString("type", blogType);
            // The fragment receives the same name and type extras, plus fromSelf set to true.
            bundle.putBoolean("fromSelf", true);
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.bee_topic_feeds_content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit only schedules the replace, so the fragment is attached after onCreate returns.
        transaction.commit();
    }

    private void initJoinButtons() {
        joinButton = (LinearLayout) findViewById(R.id.bee_topic_feeds_join_button);
        joinBottomButton = (LinearLayout) findViewById(R.id.bee_topic_feeds_join_bottom_button);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The topic name goes into the query without encoding. For example, topic "run"
                // gives the write-feed path followed by "?topic=run&source=topicFeedList", and a
                // null name gives "topic=null".
                UrlDispatcher.open(String.format("%s?topic=%s&source=topicFeedList", PageRouter.Page.WRITEFEED.getPath(), topicName));
            }
        });
        joinBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                UrlDispatcher.open(String.format("%s?topic=%s&source=topicFeedList", PageRouter.Page.WRITEFEED.getPath(), topicName));
            }
        });
    }

    /**
     * Hiding uses INVISIBLE for the bar, which keeps its space, while the bottom button below goes
     * to GONE.
     */
    public void setJoinBarVisible(boolean visible) {
        if (visible) {
            joinBar.setVisibility(View.VISIBLE);
            setBottomBarVisible(true);
        } else {
            joinBar.setVisibility(View.INVISIBLE);
            setBottomBarVisible(false);
        }
    }

    @Override protected void onRightActionClick() {
        // A user who is not logged in triggers a BeeAppEventUserAuthInvalid post instead of
        // sharing.
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            return;
        }
        if (shareMessage != null) {
            Intent intent = new Intent(this, BeeShareActivity.class);
            // The message is stored under its class's full name as the key.
            intent.putExtra(BeeShareMessageModel.class.getName(), shareMessage);
            startActivity(intent);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        // Every call, shown or hidden, resets the title to the topic name passed through
        // StringUtil.wrapWithHash.
        toolbarHelper.setTitle(StringUtil.wrapWithHash(topicName));
        if (visible) {
            joinBottomButton.setVisibility(View.VISIBLE);
            FrameLayout contentView = (FrameLayout) findViewById(R.id.bee_topic_feeds_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            // While the bottom button is visible, the content keeps a 50dp bottom margin,
            // converted to pixels. Hiding the button sets the margin back to 0.
            params.setMargins(0, 0, 0, ScreenUtil.dpToPx(50.0F));
        } else {
            joinBottomButton.setVisibility(View.GONE);
            FrameLayout contentView = (FrameLayout) findViewById(R.id.bee_topic_feeds_content);
            // 获取布局参数
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Has the public (View) signature that a layout onClick attribute calls, and opens
     * RecorderActivity.
     */
    public void toRecorder(View showAlbum) {
        startActivity(new Intent(this, RecorderActivity.class));
    }
}
