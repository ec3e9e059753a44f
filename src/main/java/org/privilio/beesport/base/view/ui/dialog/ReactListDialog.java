package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    // one row per option, which knows its index
    private void a() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setTag(i);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(this);
            list.addView(item);
        }
        setContentView(list);
    }

    public void setCallback(Promise reactContext) {
        this.reactContext = reactContext;
    }

    // the chosen option's index goes back to JavaScript
    @Override
    public void onClick(View view) {
        if (reactContext != null) {
            reactContext.resolve(view.getTag());
        }
        dismiss();
    }
}
