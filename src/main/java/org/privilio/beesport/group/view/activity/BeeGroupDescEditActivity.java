/*
 * Lets the user write a group's description, either for a new group or for an existing one when
 * the "isEdit" extra is true. In create mode, onCreate copies the name, avatar, type and location
 * that the pre-create page sent into the shared saveParams; in edit mode it copies only the group
 * id and the present text. Tapping the right toolbar action rejects text with a forbidden
 * character, puts the text into saveParams, and sends it to the group API's save or update call.
 * The saving flag blocks a second request until an error callback clears it, and each error is
 * shown in a dialog that onDestroy later dismisses.
 */
package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupAreaCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeParamsModel;

import rx.Subscriber;

/**
 * 修改介绍
 */

public class BeeGroupDescEditActivity extends BaseToolbarActivity {

    private EditText descEditText;
    /**
     * Filled in two stages: onCreate sets the fields for the mode, then onRightActionClick adds
     * the description just before the same object goes to either saveGroup or updateGroup.
     */
    private BeeApiGroupSaveParamsModel saveParams = new BeeApiGroupSaveParamsModel();
    /**
     * Checked in array order with contains, so for "a>b<" the dialog names "<", the first entry
     * found.
     */
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};
    private AutoDismissDialog dialog;
    /**
     * Set to true when a request goes out; only the two onError callbacks set it back to false, so
     * after a success it stays true until the page finishes.
     */
    private boolean saving;
    /**
     * Kept in a field so onDestroy can cancel the pending keyboard task.
     */
    private Timer keyboardTimer;

    static {
        fixHelper.fixfunc(new int[]{128, 129, 130, 131, 132, 133});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // Accessors used by the natively implemented inner classes
    static EditText access$2000(BeeGroupDescEditActivity activity) {
        return activity.descEditText;
    }

    /**
     * Stores the new dialog so onDestroy can dismiss it, and returns it so the caller can chain
     * showDelayed.
     */
    static AutoDismissDialog access$2300(BeeGroupDescEditActivity activity, AutoDismissDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    static AutoDismissDialog access$2400(BeeGroupDescEditActivity activity) {
        return activity.dialog;
    }

    /**
     * Lets the save callbacks allow another try after a failure.
     */
    static void access$2500(BeeGroupDescEditActivity activity, boolean saving) {
        activity.saving = saving;
    }

    /**
     * Creates the group from what the pre-create page gathered and this description.
     */
    private void createGroup() {
        // Raised before the call so that further taps return early in onRightActionClick while
        // this request is pending.
        saving = true;
        ManagerBus.getManager(GroupApi.class).saveGroup(new CreateGroupSubscriber(this), saveParams);
    }

    /**
     * Saves the new description of an existing group.
     */
    private void updateGroup() {
        saving = true;
        ManagerBus.getManager(GroupApi.class).updateGroup(new UpdateDescSubscriber(this), saveParams);
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // Ignores taps while a request is pending, so one tap makes at most one group or one
        // update.
        if (saving) {
            return;
        }
        // The text is not trimmed, and empty text passes the check and is sent as an empty
        // description.
        String desc = descEditText.getText().toString();
        for (String forbiddenChar : forbiddenChars) {
            if (desc.contains(forbiddenChar)) {
                // Returns after the first forbidden character found, so no request is sent and
                // saveParams keeps no description.
                access$2300(this, new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon,
                        String.format("群组介绍不能包含特殊字符 %s", forbiddenChar))).showDelayed(1000);
                return;
            }
        }
        saveParams.setDescription(desc);
        // Reads the same "isEdit" extra as onCreate; when the extra is absent this is a create.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            updateGroup();
        } else {
            createGroup();
        }
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_group_desc_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty bundle stands in for missing extras, so every read below gets its default
        // (false, 0 or null) instead of failing on null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean isEdit = extras.getBoolean("isEdit");
        toolbarHelper.setTitle("群组介绍");
        toolbarHelper.setRightText(isEdit ? "保存" : "创建");
        descEditText = (EditText) findViewById(R.id.bee_create_group_desc_textview);
        if (isEdit) {
            // from the config page: the group and its present description
            saveParams.setGroupId(extras.getLong("groupId"));
            descEditText.setText(extras.getString("desc"));
            // Puts the cursor after the existing text.
            descEditText.setSelection(descEditText.length());
        } else {
            // from the pre-create page: everything the new group is made of but its description
            saveParams.setName(extras.getString("nick"));
            saveParams.setAvatarUrl(extras.getString("avatarUrl"));
            // A type is set only for a positive id, so a missing "typeId" (read as 0) leaves the
            // group type unset.
            if (extras.getInt("typeId") > 0) {
                saveParams.setGroupType(new BeeApiGroupTypeParamsModel(extras.getInt("typeId")));
            }
            // Province and city are always set, even when null; the coordinates below are added
            // only when both keys exist.
            BeeApiGroupAreaCommonModel location = new BeeApiGroupAreaCommonModel(extras.getString("province"), extras.getString("city"));
            if (extras.containsKey("latitude") && extras.containsKey("longitude")) {
                location.setLatitude(extras.getDouble("latitude"));
                location.setLongitude(extras.getDouble("longitude"));
            }
            saveParams.setLocation(location);
        }
        descEditText.requestFocus();
        // the keyboard comes up once the page is shown
        keyboardTimer = new Timer();
        // The task runs 400 ms later on the timer's own thread, not on the main thread.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 400);
    }

    @Override
    protected void onDestroy() {
        // A dialog may still be showing when the page closes; it is dismissed here so it does not
        // outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (keyboardTimer != null) {
            // Drops the keyboard task if the page closes within the 400 ms delay.
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity and, when run, asks the input method service to show the keyboard for the
     * description field.
     */
    static class ShowKeyboardTask extends TimerTask {

        static {
            fixHelper.fixfunc(new int[]{1952, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ShowKeyboardTask(BeeGroupDescEditActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void run() {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(BeeGroupDescEditActivity.access$2000(activity), 0);
        }

        final BeeGroupDescEditActivity activity;
    }

    /**
     * Receives the result of saveGroup; only onNext and onError act, and onCompleted does nothing.
     */
    static class CreateGroupSubscriber extends Subscriber {

        static {
            fixHelper.fixfunc(new int[]{1993, 1994, 1995, 1996});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        CreateGroupSubscriber(BeeGroupDescEditActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Clears the flag so the user can tap again after a failure.
            BeeGroupDescEditActivity.access$2500(activity, false);
            // The message dialog is skipped when the activity is already finishing.
            if (!activity.isFinishing()) {
                BeeGroupDescEditActivity.access$2300(activity, new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()))
                        .showDelayed(1000);
            }
        }

        @Override
        public void onNext(Object o) {
            onGroupSaved((BeeApiGroupIdResultModel) o);
        }

        public void onGroupSaved(BeeApiGroupIdResultModel result) {
            // The new group's home opens with its creation guide, in place of the two create pages.
            UrlDispatcher.open(String.format("%s?groupId=%d&isCreate=true", PageRouter.Page.GROUP.getPath(), result.getGroupId()));
            // Closes the pre-create page through its static reference, when one is set, so that
            // the group page replaces both creation pages.
            if (BeePreCreateGroupActivity.currentActivity != null) {
                BeePreCreateGroupActivity.currentActivity.finish();
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        final BeeGroupDescEditActivity activity;
    }

    /**
     * Receives the result of updateGroup for an existing group; only onNext and onError act.
     */
    static class UpdateDescSubscriber extends Subscriber {

        static {
            fixHelper.fixfunc(new int[]{2060, 2061, 2062, 2063});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        UpdateDescSubscriber(BeeGroupDescEditActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            BeeGroupDescEditActivity.access$2500(activity, false);
            if (!activity.isFinishing()) {
                BeeGroupDescEditActivity.access$2300(activity, new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()))
                        .showDelayed(1000);
            }
        }

        @Override
        public void onNext(Object o) {
            onGroupSaved((BeeApiGroupIdResultModel) o);
        }

        public void onGroupSaved(BeeApiGroupIdResultModel result) {
            // "newDesc" is read from the field at the moment the result arrives, not from
            // saveParams.
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("newDesc", BeeGroupDescEditActivity.access$2000(activity).getText().toString()));
            // Lets pages subscribed to BeeGroupInfoChangeEvent know the group changed; the home
            // page posts the same event after a join.
            EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
            activity.finish();
        }

        final BeeGroupDescEditActivity activity;
    }
}
