package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.facebook.react.bridge.Promise;

import java.util.List;

import org.privilio.beesport.base.util.ScreenUtil;

public class ReactListDialog extends Dialog implements View.OnClickListener {
    private Promise promise;
    private List<String> items;

    static {
        fixHelper.fixfunc(new int[]{1515, 1516, 1517});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * items is kept by reference, not copied, and is set before initList() runs so initList() can read it.
     */
    public ReactListDialog(Context context, List<String> items) {
        super(context);
        this.items = items;

        initList();
    }

    // One row a item, in a column; a tapped row answers its index.
    private void initList() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dpToPx(16);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setTextSize(16);
            row.setTextColor(Color.rgb(51, 51, 51));
            row.setPadding(padding, padding, padding, padding);
            row.setTag(i);
            row.setOnClickListener(this);
            list.addView(row);
        }
        setContentView(list);
        // closed by back or a touch outside: the caller hears that no row was chosen
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (promise != null) {
                    promise.reject("-1", "");
                }
            }
        });
    }

    public void setCallback(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onClick(View view) {
        if (promise != null) {
            promise.resolve(view.getTag());
        }
        dismiss();
    }
}
