/*
 * A dialog pinned to the bottom edge at full screen width, with a title, a cancel button that
 * dismisses it and a confirm button that the caller wires up. init runs from the constructor, so
 * setConfirm can be called at any time after construction. A touch outside the dialog also closes
 * it.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;

public class BottomDialog extends Dialog {

    private Button confirmButton;

    public BottomDialog(Context context, int theme, String title) {

        super(context, theme);
        init(title);
    }

    public void init(String title) {

        View view = getLayoutInflater().inflate(R.layout.dialog_from_bottom, null);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.LoginOutDialogStyle);
        // wl is the window's own attribute object; bottom gravity plus MATCH_PARENT width
        // stretches the dialog along the bottom edge, and its height follows the content.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);

        TextView textView = (TextView) view.findViewById(R.id.bee_bottom_dialog_title_textview);
        textView.setText(title);

        confirmButton = (Button) view.findViewById(R.id.bee_bottom_dialog_confim_button);

        view.findViewById(R.id.bee_bottom_dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{2216, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setConfirm(String text, View.OnClickListener listener) {

        // The listener is responsible for dismissing the dialog; the confirm button does not close
        // it by itself.
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }
}
