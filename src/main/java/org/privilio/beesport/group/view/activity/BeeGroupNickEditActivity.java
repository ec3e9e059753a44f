/*
 * Renames a group. The field starts with the current name, and a text watcher keeps nameValid and
 * the button's background in step with whether the text is blank. Submitting a blank name shakes
 * the field, and a name with a forbidden character gets a dialog. Any other name, trimmed, goes to
 * the server's validateGroup; its completion triggers updateGroup, whose result returns "newNick"
 * to the caller and finishes the page. Errors from either call show in nameDialog, which onDestroy
 * dismisses along with the keyboard timer.
 */
package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateParamModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateResultModel;

import rx.Subscriber;

/**
 * 修改小组昵称
 */

public class BeeGroupNickEditActivity extends BaseToolbarActivity {

    /**
     * Becomes 0 when the extra is missing; it is sent with both the validation and the save.
     */
    private long groupId;
    private EditText nickEditText;
    /**
     * Cached so that getNickWatcher returns the same watcher on every call.
     */
    private TextWatcher nickWatcher;
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};
    /**
     * True exactly when the field's text is not blank, as judged by StringUtil.isNotBlank;
     * updateSubmitButton sets it on start and after each edit.
     */
    private boolean nameValid;
    /**
     * Holds the latest message dialog; each new one replaces it, and onDestroy dismisses the last.
     */
    private AutoDismissDialog nameDialog;
    private Timer keyboardTimer;

    // Accessors used by the natively implemented inner classes
    static AutoDismissDialog access$2000(BeeGroupNickEditActivity activity, AutoDismissDialog dialog) {
        activity.nameDialog = dialog;
        return dialog;
    }

    static void access$2300(BeeGroupNickEditActivity activity, String newName) {
        activity.validateName(newName);
    }

    static boolean access$2400(BeeGroupNickEditActivity activity) {
        return activity.nameValid;
    }

    static EditText access$2500(BeeGroupNickEditActivity activity) {
        return activity.nickEditText;
    }

    static void access$2600(BeeGroupNickEditActivity activity, String newName) {
        activity.saveName(newName);
    }

    static String[] access$2700(BeeGroupNickEditActivity activity) {
        return activity.forbiddenChars;
    }

    static AutoDismissDialog access$2800(BeeGroupNickEditActivity activity) {
        return activity.nameDialog;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_group_nick_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("修改群组昵称");
        Button submitButton = (Button) findViewById(R.id.bee_group_nick_edit_commit_button);
        nickEditText = (EditText) this.findViewById(R.id.bee_group_nick_edit_edittext);
        groupId = getIntent().getLongExtra("groupId", 0);
        nickEditText.setText(getIntent().getStringExtra("nick"));
        // Sets the starting state, because the watcher is only attached on the next lines, after
        // setText.
        updateSubmitButton(nickEditText.getText().toString(), submitButton);
        TextWatcher watcher = getNickWatcher(nickEditText, submitButton);
        nickEditText.addTextChangedListener(watcher);
        submitButton.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{3961, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                // A blank name only shakes the field; a name with a forbidden character is
                // refused; any other is checked by the server, then saved.
                if (!nameValid) {
                    shakeEditText(nickEditText);
                    return;
                }
                // The trimmed text is both checked and sent, e.g. "  Runners " becomes "Runners".
                String newName = nickEditText.getText().toString().trim();
                for (String forbiddenChar : forbiddenChars) {
                    if (newName.contains(forbiddenChar)) {
                        access$2000(BeeGroupNickEditActivity.this, new AutoDismissDialog(BeeGroupNickEditActivity.this,
                                R.mipmap.bee_common_dialog_alert_icon, String.format("群组名称不能包含特殊字符 %s", forbiddenChar))).showDelayed(1000);
                        return;
                    }
                }
                // The name is saved only from the validation's onCompleted, so the server check
                // always comes first.
                validateName(newName);
            }
        });
        // Puts the cursor after the existing name; the field is then focused so the delayed task
        // can show the keyboard for it.
        nickEditText.setSelection(nickEditText.length());
        nickEditText.setFocusable(true);
        nickEditText.setFocusableInTouchMode(true);
        nickEditText.requestFocus();
        keyboardTimer = new Timer();
        // Runs after 400 ms on the timer's thread; onDestroy cancels it if the page closes first.
        keyboardTimer.schedule(new TimerTask() {
                                 static {
                                     fixHelper.fixfunc(new int[]{3872, 1});
                                     if (Build.VERSION.SDK_INT <= 0) {
                                         Exists0.class.toString();
                                     }
                                 }

                                 @Override
                                 public void run() {
                                     InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                     inputMethodManager.showSoftInput(nickEditText, 0);
                                 }
                             }, 400
        );
    }

    private void validateName(final String newName) {
        BeeApiGroupValidateParamModel model = new BeeApiGroupValidateParamModel();
        model.setGroupId(groupId);
        model.setName(newName);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            groupApi.validateGroup(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{3825, 3826, 3827, 3828});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void onCompleted() {
                    // Saves only when validation completes; if validation fails, onError runs
                    // instead and nothing is saved.
                    saveName(newName);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onNext(Object o) {
                    onResult((BeeApiGroupValidateResultModel) o);
                }

                // The validation result's content is not used.
                public void onResult(BeeApiGroupValidateResultModel result) {
                }
            }, model);
        }
    }

    private void saveName(final String newName) {
        BeeApiGroupSaveParamsModel model = new BeeApiGroupSaveParamsModel();
        // Only the name and group id are set, so the update carries no other group fields.
        model.setName(newName);
        model.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            groupApi.updateGroup(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{3747, 3748, 3749, 3750});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onNext(Object o) {
                    onResult((BeeApiGroupIdResultModel) o);
                }

                public void onResult(BeeApiGroupIdResultModel result) {
                    // Returns the trimmed name the user submitted.
                    setResult(RESULT_OK, new Intent().putExtra("newNick", newName));
                    finish();
                }
            }, model);
        }
    }

    /**
     * Shows why the server refused the name or the save.
     */
    private void showError(Throwable e) {
        if (!isFinishing()) {
            access$2000(this, new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage())).showDelayed(1000);
        }
    }

    /**
     * The field and button are captured only on the first call; later calls return that first
     * watcher whatever they pass.
     */
    private TextWatcher getNickWatcher(final EditText nickEditText, final Button submitButton) {
        if (nickWatcher == null) {
            nickWatcher = new TextWatcher() {
                static {
                    fixHelper.fixfunc(new int[]{3782, 3783, 3784});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so the button state and nameValid follow the text.
                    updateSubmitButton(s.toString(), submitButton);
                }
            };
        }
        return nickWatcher;
    }

    public void updateSubmitButton(String str, Button submitButton) {
        // Text of only spaces counts as blank, e.g. "   " makes the name invalid and shows the
        // disabled background.
        if (StringUtil.isNotBlank(str)) {
            nameValid = true;
            submitButton.setBackgroundResource(R.drawable.bee_common_button_enable_corner);
        }
        else {
            nameValid = false;
            submitButton.setBackgroundResource(R.drawable.bee_common_button_disable_corner);
        }
    }

    public void shakeEditText(EditText et) {
        // Moves the field up to 10 px sideways; CycleInterpolator(5) turns this into five
        // back-and-forth cycles over the 800 ms.
        Animation shakeAnimation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        shakeAnimation.setInterpolator(new CycleInterpolator(5.0F));
        shakeAnimation.setDuration(800L);
        et.startAnimation(shakeAnimation);
    }

    @Override
    protected void onDestroy() {
        if (nameDialog != null && nameDialog.isShowing()) {
            // A dialog still showing when the page closes is dismissed here so it does not outlive
            // the activity.
            nameDialog.dismiss();
        }
        if (keyboardTimer != null) {
            // Drops the keyboard task if the page closes within 400 ms.
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }
}
