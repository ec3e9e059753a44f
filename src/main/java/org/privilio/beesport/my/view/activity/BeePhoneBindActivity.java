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

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;

/**
 * Phone binding screen. Its behaviour is in native methods. The Java side holds the state fields
 * and the static accessors used by the helper classes $1 to $6.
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
    ApiClient accountManager = ManagerBus.getManager(ApiClient.class);

    // Registers the natively implemented methods with the hotfix runtime
    static {
        // A static initializer runs when the class is first initialized, so registration happens
        // before any native method can be called.
        fixHelper.fixfunc(new int[]{5288, 5289, 5290, 5291, 5292, 5293, 5294, 5295});
        if (Build.VERSION.SDK_INT <= 0) {
            // Runs only if SDK_INT is zero or below, which a device does not report.
            Exists0.class.toString();
        }
    }

    // Accessors used by the natively implemented helper classes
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
        activity.a();
    }

    static void access$2700(BeePhoneBindActivity activity, boolean codeEnable) {
        activity.a(codeEnable);
    }

    /**
     * countingDown is changed only through access$2500 in the code shown here.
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
    protected native int getPageLayoutId();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void i();

    private native TextWatcher h();

    private native void a(boolean codeEnable);

    private native void a();

    public native void getVerifyCode(View v);

    public native void commit(View v);
}
