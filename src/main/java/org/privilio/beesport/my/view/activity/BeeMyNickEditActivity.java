package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.activity.BaseToolbarActivity;

/**
 * Nick edit screen, started for result 2049 by BeeMyInforActivity. The current nick arrives in the
 * extras under "nick", and the caller reads "newNick" from the result intent.
 */
public class BeeMyNickEditActivity extends BaseToolbarActivity {

    /**
     * These fields are read only by the native methods below.
     */
    private int maxLength = 16;
    private TextView countText;
    private EditText nickInput;

    private boolean submitting;
    private TextWatcher textWatcher;
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{1787, 1788, 1789, 1790, 1791, 1792});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private native TextWatcher a(EditText editText, Button button);

    private native void a(String text);

    public native void a(EditText editText);

    public native void a(String nick, Button button);

    @Override
    protected native int getPageLayoutId();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
