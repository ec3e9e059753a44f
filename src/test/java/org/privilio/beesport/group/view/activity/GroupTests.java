package org.privilio.beesport.group.view.activity;

import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;

import rx.observers.TestSubscriber;

/**
 * For the tests of the group screens: groups made and joined through the app's GroupApi by the
 * logged-in user (as another user of the app would have done).
 */
public final class GroupTests {

    private GroupTests() {
    }

    /** Logs the user of this phone in again (TestUsers.login() makes a new user each time). */
    static void loginAgain(String phone) throws Exception {
        ApiClient client = ApiClient.getInstance();
        client.sendVerifyCode(new BeeApiSendVerifyModel(phone)).toBlocking().single();
        client.login(new BeeApiAuthParamModel(BeeApiAuthParamModel.AuthType.PHONE, phone, BackendStandIn.start().sentCode(phone))).toBlocking().single();
        waitFor(() -> phone.equals(BeeUserManager.getCurrentUser().getPhone()));
    }

    /** Creates a group led by the logged-in user; returns its id. */
    public static long create(String name) throws Exception {
        BeeApiGroupSaveParamsModel params = new BeeApiGroupSaveParamsModel();
        params.setName(name);
        TestSubscriber<BeeApiGroupIdResultModel> done = new TestSubscriber<>();
        ManagerBus.getManager(GroupApi.class).saveGroup(done, params);
        waitFor(() -> done.getCompletions() + done.getOnErrorEvents().size());
        done.assertNoErrors();
        return done.getOnNextEvents().get(0).getGroupId();
    }

    /** The logged-in user (the group's leader) posts a notice to the group. */
    static void notice(long groupId, String title, String content) throws Exception {
        BeeApiGroupNoticeCommonModel params = new BeeApiGroupNoticeCommonModel();
        params.setGroupId(groupId);
        params.setTitle(title);
        params.setContent(content);
        TestSubscriber<BeeApiGroupNoticeCommonModel> done = new TestSubscriber<>();
        ManagerBus.getManager(GroupApi.class).saveNotice(done, params);
        waitFor(() -> done.getCompletions() + done.getOnErrorEvents().size());
        done.assertNoErrors();
    }

    /** The group as the server gives it to the logged-in user. */
    static BeeApiGroupResultModel detail(long groupId) throws Exception {
        BeeApiGroupCommonParamModel params = new BeeApiGroupCommonParamModel();
        params.setGroupId(groupId);
        TestSubscriber<BeeApiGroupResultModel> detail = new TestSubscriber<>();
        ManagerBus.getManager(GroupApi.class).queryGroupDetail(detail, params);
        waitFor(() -> detail.getValueCount());
        return detail.getOnNextEvents().get(0);
    }

    /** Taps the row (the nearest ancestor that takes taps) of the shown text. */
    static void tapRow(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The logged-in user joins the group. */
    static void join(long groupId) throws Exception {
        BeeApiGroupCommonParamModel params = new BeeApiGroupCommonParamModel();
        params.setGroupId(groupId);
        TestSubscriber<BeeApiGroupIdResultModel> done = new TestSubscriber<>();
        ManagerBus.getManager(GroupApi.class).setGroupStatus(done, params);
        waitFor(() -> done.getCompletions() + done.getOnErrorEvents().size());
        done.assertNoErrors();
    }
}
