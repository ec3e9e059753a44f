/*
 * Drives a two-step phone binding form through four pieces of shared state: phoneValid, codeSent,
 * countingDown and the fields themselves. Every edit to either field goes through InputWatcher,
 * which recomputes phoneValid and sets the enabled state of both buttons. getVerifyCode starts the
 * request whose success, handled by VerifyCodeSubscriber, sets codeSent and countingDown and
 * starts a one-second CountdownTask; the task posts each remaining second to CountdownHandler,
 * which updates the code button text and frees the button at 0. commit sends the number and code
 * to MyApi, and BindSubscriber either re-enables commit on failure or stores the result and waits
 * for the success dialog's confirm, which closes the screen.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.ValidateUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.my.api.MyApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone binding screen: an SMS code is sent to the number typed (then a 60 s countdown), and the
 * number is bound with that code; the result goes back to the account page. The helper classes $1
 * to $6 reach the state through the static accessors.
 */
public class BeePhoneBindActivity extends BaseToolbarActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private Button commitButton;
    private TextWatcher textWatcher;
    /**
     * Recomputed from the phone field on every edit to either field.
     */
    private boolean phoneValid;
    /**
     * Set on the first successful code request and never cleared, so commit stays possible after
     * the countdown ends.
     */
    private boolean codeSent;
    /**
     * While true, edits no longer change the code button, so typing cannot re-enable it during the
     * countdown.
     */
    private boolean countingDown;
    /**
     * Created on the main thread in findViews, so the countdown messages posted from the Timer
     * thread are handled on the main thread, where views may be changed.
     */
    private Handler timerHandler;
    ApiClient apiClient = ManagerBus.getManager(ApiClient.class);

    static {
        fixHelper.fixfunc(new int[]{5288, 5289, 5290, 5291, 5292, 5293, 5294, 5295});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // Accessors used by the helper classes
    static EditText access$2000(BeePhoneBindActivity activity) {
        return activity.phoneEdit;
    }

    /**
     * The setter accessors store the value and then return it, so a caller can use the stored
     * value directly.
     */
    static boolean access$2300(BeePhoneBindActivity activity, boolean phoneValid) {
        activity.phoneValid = phoneValid;
        return phoneValid;
    }

    static Handler access$2400(BeePhoneBindActivity activity) {
        return activity.timerHandler;
    }

    static boolean access$2500(BeePhoneBindActivity activity, boolean countingDown) {
        activity.countingDown = countingDown;
        return countingDown;
    }

    static void access$2600(BeePhoneBindActivity activity) {
        activity.updateCommitButton();
    }

    static void access$2700(BeePhoneBindActivity activity, boolean codeEnable) {
        activity.setCodeButtonEnabled(codeEnable);
    }

    /**
     * countingDown is changed only through access$2500.
     */
    static boolean access$2800(BeePhoneBindActivity activity) {
        return activity.countingDown;
    }

    static boolean access$2900(BeePhoneBindActivity activity, boolean codeSent) {
        activity.codeSent = codeSent;
        return codeSent;
    }

    static Button access$3000(BeePhoneBindActivity activity) {
        return activity.getCodeButton;
    }

    static EditText access$3100(BeePhoneBindActivity activity) {
        return activity.codeEdit;
    }

    static Button access$3200(BeePhoneBindActivity activity) {
        return activity.commitButton;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_phone_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("绑定手机号");
        findViews();
    }

    /** Finds the fields and buttons; both buttons wait for what they need. */
    private void findViews() {
        phoneEdit = (EditText) findViewById(R.id.bee_phone_bind_phone_number_edittext);
        codeEdit = (EditText) findViewById(R.id.bee_phone_bind_veryfy_number_edittext);
        getCodeButton = (Button) findViewById(R.id.bee_phone_bind_verify_code_button);
        commitButton = (Button) findViewById(R.id.bee_phone_bind_commit_button);
        // The handler and watcher are set up before the first button update, since
        // updateCommitButton and the watcher read the fields found just above.
        timerHandler = new CountdownHandler(this);
        textWatcher = createTextWatcher();
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        setCodeButtonEnabled(false);
        updateCommitButton();
    }

    private TextWatcher createTextWatcher() {
        return new InputWatcher(this);
    }

    private void setCodeButtonEnabled(boolean codeEnable) {
        getCodeButton.setEnabled(codeEnable);
    }

    /** The commit button takes taps once a code was sent to a valid number and one is typed. */
    private void updateCommitButton() {
        // For example, a valid number with a typed code but no code requested yet still leaves
        // commit disabled, because codeSent is false.
        commitButton.setEnabled(phoneValid && codeSent && codeEdit.getText().length() > 0);
    }

    public void getVerifyCode(View v) {
        // An invalid number only shows the alert and leaves the code button as it was.
        if (!ValidateUtil.isPhoneNumber(phoneEdit.getText().toString())) {
            new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "手机号码格式不正确,请检查！").showDelayed(1000);
            return;
        }
        // The button is disabled before the request and is re-enabled only by
        // VerifyCodeSubscriber.onError or by CountdownHandler when the count reaches 0.
        setCodeButtonEnabled(false);
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the subscriber can change views.
        apiClient.sendVerifyCode(new BeeApiSendVerifyModel(phoneEdit.getText().toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyCodeSubscriber(this));
    }

    public void commit(View v) {
        BeeApiAccountBindParamModel params = new BeeApiAccountBindParamModel();
        params.setType(BeeAccountBindActivity.AccountType.PHONE.getTypeName());
        // The phone number is sent as typed, while the code is trimmed before sending.
        params.setOpenId(phoneEdit.getText().toString());
        params.setAuthToken(codeEdit.getText().toString().trim());
        // Commit stays disabled until BindSubscriber's onError re-enables it; on success it stays
        // disabled until the screen closes.
        commitButton.setEnabled(false);
        ManagerBus.getManager(MyApi.class).bindAccount(new BindSubscriber(this), params);
    }

    static class CountdownTask extends TimerTask {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7570, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        CountdownTask(final BeePhoneBindActivity activity) {
            this.activity = activity;
        }

        /** the seconds left, sent to the screen's handler each second down to 0 */
        private int seconds = 60;

        /**
         * Sends the current count and then decrements it. Starting at 60, it sends 60, 59 and so
         * on down to 0, and after sending 0 the count drops to -1 and the task cancels itself,
         * about 60 s after it starts.
         */
        @Override
        public void run() {
            BeePhoneBindActivity.access$2400(activity).sendEmptyMessage(seconds);
            if (--seconds < 0) {
                cancel();
            }
        }
    }

    static class VerifyCodeSubscriber extends Subscriber {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7551, 7552, 7553, 7554});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        VerifyCodeSubscriber(final BeePhoneBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable throwable) {
            // A failed request frees the code button so the user can ask again.
            BeePhoneBindActivity.access$2700(activity, true);
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, throwable.getMessage()).showDelayed(1000);
        }

        @Override
        public void onNext(final Object o) {
            onResult((BeeApiEmptyResultModel) o);
        }

        /** The code is on its way: the countdown starts and the code field takes the focus. */
        public void onResult(final BeeApiEmptyResultModel beeApiEmptyResultModel) {
            // countingDown is set before the timer starts, so an edit made right after this no
            // longer controls the code button.
            BeePhoneBindActivity.access$2900(activity, true);
            BeePhoneBindActivity.access$2500(activity, true);
            // The first run has no delay, so the button shows the 60-second count at once and then
            // updates every 1000 ms.
            new Timer().schedule(new CountdownTask(activity), 0, 1000);
            BeePhoneBindActivity.access$3100(activity).requestFocus();
            BeePhoneBindActivity.access$2600(activity);
        }
    }

    /**
     * Raw Subscriber, so onNext receives Object. A typed overload taking
     * BeeAccountResultBindSubModel is declared beside it.
     */
    static class BindSubscriber extends Subscriber {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7516, 7517, 7518, 7519});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BindSubscriber(final BeePhoneBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable throwable) {
            BeePhoneBindActivity.access$3200(activity).setEnabled(true);
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, throwable.getMessage()).showDelayed(1000);
        }

        @Override
        public void onNext(final Object o) {
            onResult((BeeAccountResultBindSubModel) o);
        }

        /** Bound: the account page gets the number and the bind's id, once the user has read that it is done. */
        public void onResult(final BeeAccountResultBindSubModel beeMyAccountResultBindSubModel) {
            // A response that reports no success goes through onError, which re-enables commit and
            // shows the failure message.
            if (!beeMyAccountResultBindSubModel.isSuccess()) {
                onError(new Throwable("绑定失败,请稍后重试"));
                return;
            }
            Intent data = new Intent();
            data.putExtra("phoneNumber", BeePhoneBindActivity.access$2000(activity).getText().toString());
            // A null bind id is sent as 0L, so the account page always receives a long under
            // "bindId".
            data.putExtra("bindId", beeMyAccountResultBindSubModel.getBindId() != null ? beeMyAccountResultBindSubModel.getBindId() : 0L);
            // The result is set before the dialog and is delivered only when the screen finishes,
            // which happens on the dialog's confirm.
            activity.setResult(Activity.RESULT_OK, data);
            CommonDialog dialog = new CommonDialog(activity, "手机号绑定成功");
            dialog.setConfirm("确定", new BoundConfirmListener(activity, dialog));
            dialog.show();
        }
    }

    static class BoundConfirmListener extends DismissClickListener {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7490, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BoundConfirmListener(final BeePhoneBindActivity activity, final Dialog dialog) {
            super(dialog);
            this.activity = activity;
        }

        /**
         * Runs the base confirm handling first, then finishes the activity, which hands the stored
         * result to the caller.
         */
        @Override
        public void onConfirm() {
            super.onConfirm();
            activity.finish();
        }
    }

    static class InputWatcher implements TextWatcher {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7440, 7441, 7442});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        InputWatcher(final BeePhoneBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        /** Either field changed: the code button follows the number (unless counting down), the commit button both. */
        @Override
        public void afterTextChanged(final Editable editable) {
            // The same watcher is attached to both fields, so an edit to the code field also
            // re-checks the phone number.
            boolean valid = ValidateUtil.isPhoneNumber(BeePhoneBindActivity.access$2000(activity).getText().toString());
            BeePhoneBindActivity.access$2300(activity, valid);
            if (!BeePhoneBindActivity.access$2800(activity)) {
                BeePhoneBindActivity.access$2700(activity, valid);
            }
            BeePhoneBindActivity.access$2600(activity);
        }
    }

    static class CountdownHandler extends Handler {
        final BeePhoneBindActivity activity;

        static {
            fixHelper.fixfunc(new int[]{7403, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        CountdownHandler(final BeePhoneBindActivity activity) {
            this.activity = activity;
        }

        /** message.what is the seconds left; at 0 a new code can be asked for. */
        @Override
        public void handleMessage(final Message message) {
            // Counts above 0 show the remaining seconds on the code button; 0 ends the countdown,
            // restores the label and re-enables the button, and the next edit to either field
            // recomputes that state from the number.
            if (message.what > 0) {
                BeePhoneBindActivity.access$3000(activity).setText("还剩(" + message.what + ")秒");
            } else {
                BeePhoneBindActivity.access$2500(activity, false);
                BeePhoneBindActivity.access$3000(activity).setText("获取验证码");
                BeePhoneBindActivity.access$2700(activity, true);
            }
        }
    }
}
