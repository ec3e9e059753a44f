package org.privilio.beesport.group.view.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;

/**
 * 修改介绍
 */

public class BeeGroupDescEditActivity extends BaseToolbarActivity {

    private EditText descEditText;
    private BeeApiGroupSaveParamsModel saveParams = new BeeApiGroupSaveParamsModel();
    /**
     * Holds three single-character strings: "<", ">" and one backslash, since the escaped literal
     * is a single character.
     */
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};
    private AutoDismissDialog dialog;
    private boolean saving;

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
     * Stores the dialog on the activity and returns the same instance, so a caller can assign and
     * use it in one expression.
     */
    static AutoDismissDialog access$2300(BeeGroupDescEditActivity activity, AutoDismissDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * Returns the dialog last stored on the activity; null while none has been stored.
     */
    static AutoDismissDialog access$2400(BeeGroupDescEditActivity activity) {
        return activity.dialog;
    }

    private native void a();

    private native void h();

    @Override
    protected native void onRightActionClick();

    @Override
    protected native int getPageLayoutId();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();
}
