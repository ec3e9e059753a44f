package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.base.util.ValidateUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.my.api.MyApi;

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
    private boolean phoneValid;
    private boolean codeSent;
    private boolean countingDown;
    private Handler timerHandler;
    /**
     * Resolved once per instance, when the object is constructed and before onCreate runs.
     */
    ApiClient apiClient = ManagerBus.getManager(ApiClient.class);

    static {
        fixHelper.fixfunc(new int[]{5288, 5289, 5290, 5291, 5292, 5293, 5294, 5295});
        if (Build.VERSION.SDK_INT <= 0) {
            // Runs only if SDK_INT is zero or below, which a device does not report.
            Exists0.class.toString();
        }
    }

    // Accessors used by the helper classes
    static EditText access$2000(BeePhoneBindActivity activity) {
        return activity.phoneEdit;
    }

    /**
     * Setter accessors return the value just assigned, so a caller can use the assignment as an
     * expression.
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
        timerHandler = new BeePhoneBindActivity$6(this);
        textWatcher = createTextWatcher();
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        setCodeButtonEnabled(false);
        updateCommitButton();
    }

    private TextWatcher createTextWatcher() {
        return new BeePhoneBindActivity$5(this);
    }

    private void setCodeButtonEnabled(boolean codeEnable) {
        getCodeButton.setEnabled(codeEnable);
    }

    /** The commit button takes taps once a code was sent to a valid number and one is typed. */
    private void updateCommitButton() {
        commitButton.setEnabled(phoneValid && codeSent && codeEdit.getText().length() > 0);
    }

    public void getVerifyCode(View v) {
        if (!ValidateUtil.isPhoneNumber(phoneEdit.getText().toString())) {
            new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "手机号码格式不正确,请检查！").showDelayed(1000);
            return;
        }
        setCodeButtonEnabled(false);
        apiClient.sendVerifyCode(new BeeApiSendVerifyModel(phoneEdit.getText().toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BeePhoneBindActivity$2(this));
    }

    public void commit(View v) {
        BeeApiAccountBindParamModel params = new BeeApiAccountBindParamModel();
        params.setType(BeeAccountBindActivity.AccountType.PHONE.getTypeName());
        params.setOpenId(phoneEdit.getText().toString());
        params.setAuthToken(codeEdit.getText().toString().trim());
        commitButton.setEnabled(false);
        ManagerBus.getManager(MyApi.class).bindAccount(new BeePhoneBindActivity$3(this), params);
    }
}
