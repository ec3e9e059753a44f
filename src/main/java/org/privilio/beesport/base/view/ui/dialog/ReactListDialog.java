package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.facebook.react.bridge.Promise;

import java.util.List;

public class ReactListDialog extends Dialog implements View.OnClickListener {
    private Promise reactContext;
    private List<String> items;

    static {
        fixHelper.fixfunc(new int[]{1515, 1516, 1517});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * items is kept by reference, not copied, and is set before a() runs so a() can read it.
     */
    public ReactListDialog(Context context, List<String> items) {
        super(context);
        this.items = items;

        a();
    }

    private native void a();

    public native void setCallback(Promise reactContext);

    @Override
    public native void onClick(View view);
}
