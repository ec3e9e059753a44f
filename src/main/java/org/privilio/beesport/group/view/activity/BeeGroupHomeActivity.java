/*
 * Shows a group's home page: it parses the group id from a string extra, places a
 * GroupHomeFragment for that id in the page, and wires a join button, a run button and a share
 * action on the right toolbar icon. Joining calls the group API's setGroupStatus, and on
 * completion it swaps the join bar for the run bar, shows the second guide, asks the fragment to
 * refresh through GroupRefreshListener and posts an info change event. The first guide appears
 * only when the "isCreate" extra is the string "true". A BeeGroupDeleteEvent handler finishes the
 * page.
 */
package org.privilio.beesport.group.view.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.api.GroupGuideHelper;
import org.privilio.beesport.group.event.BeeGroupDeleteEvent;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.view.fragment.GroupHomeFragment;

import rx.Subscriber;

public class BeeGroupHomeActivity extends BaseToolbarActivity {

    /**
     * Stays 0 when the extra is missing or not a long, and 0 is then passed to the fragment and to
     * every request.
     */
    private long groupId;
    /**
     * The fragment itself, cast to this interface in onCreate; the cast throws ClassCastException
     * if the fragment does not implement it.
     */
    private GroupRefreshListener refreshListener;
    private View joinView;
    private View runView;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_group_home;
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("群组首页");
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
        // The id arrives as a string, e.g. from the "groupId=42" query built after creation: "42"
        // becomes 42, while "abc" or null leaves 0.
        String id = getIntent().getStringExtra("groupId");
        if (NumberUtil.isLong(id)) {
            groupId = Long.parseLong(id);
        }
        BaseFragment fragment = GroupHomeFragment.create(GroupHomeFragment.class, groupId);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.bee_group_home_base_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        // Only a non-null fragment becomes the listener; joinGroup later calls refresh on it
        // without a null check.
        if (fragment != null) {
            refreshListener = (GroupRefreshListener) fragment;
        }
        runView = findViewById(R.id.bee_group_run_baseview);
        joinView = findViewById(R.id.bee_join_group_baseview);
        Button joinButton = (Button) findViewById(R.id.bee_join_group_button);
        joinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });
        Button runButton = (Button) findViewById(R.id.bee_group_run_button);
        runButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openRunPage();
            }
        });
        // Compares against the exact string "true", matching the "isCreate=true" query parameter.
        if ("true".equals(getIntent().getStringExtra("isCreate"))) {
            ManagerBus.getManager(GroupGuideHelper.class).showFirstGuide(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus handler, chosen by its name, run on the main thread: the page closes once the group
     * is deleted.
     */
    public void onEventMainThread(BeeGroupDeleteEvent event) {
        finish();
    }

    private void joinGroup() {
        BeeApiGroupCommonParamModel param = new BeeApiGroupCommonParamModel();
        param.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        // When the manager lookup gives null, no request is made and the tap has no effect.
        if (groupApi != null) {
            groupApi.setGroupStatus(new Subscriber() {

                @Override
                public void onCompleted() {

                    // All follow-up happens on completion; the result passed to onNext is ignored.
                    showJoinState(true);
                    ManagerBus.getManager(GroupGuideHelper.class).showSecondGuide(BeeGroupHomeActivity.this);
                    refreshListener.refresh();
                    EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
                }

                @Override
                public void onError(Throwable e) {
                    AutoDismissDialog dialog = new AutoDismissDialog(BeeGroupHomeActivity.this,
                            R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    // The dialog is built in every case but shown only while the activity is not
                    // finishing.
                    if (!isFinishing()) {
                        dialog.showDelayed(1000);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onGroupSaved((BeeApiGroupIdResultModel) o);
                }

                public void onGroupSaved(BeeApiGroupIdResultModel result) {

                }
            }, param);
        }
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        BeeShareClassifyParamsModel model = new BeeShareClassifyParamsModel();
        model.setSourceId(groupId);
        // The share page gets the group id and type "GROUP" in one serializable model, stored
        // under the model class's name as its key.
        model.setType("GROUP");
        Bundle bundle = new Bundle();
        bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), model);
        Intent intent = new Intent(this, BeeShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Exactly one of the two bars is visible: the run bar after joining, the join bar otherwise.
     */
    public void showJoinState(boolean joined) {
        if (joined) {
            runView.setVisibility(View.VISIBLE);
            joinView.setVisibility(View.GONE);
        }
        else {
            runView.setVisibility(View.GONE);
            joinView.setVisibility(View.VISIBLE);
        }
    }

    private void openRunPage() {
        UrlDispatcher.open(PageRouter.Page.RUNNING.getPath());
    }

    /**
     * Implemented by the home fragment; refresh is called after a successful join.
     */
    public interface GroupRefreshListener {

        void refresh();
    }
}
