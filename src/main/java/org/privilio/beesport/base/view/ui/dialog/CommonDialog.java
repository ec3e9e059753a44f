/*
 * A centred dialog with no title bar, holding a title, a confirm button and a cancel button, three
 * quarters of the screen wide. A touch outside does not close it. Cancel dismisses it and confirm
 * runs a DismissClickListener. A released back key is reported to an optional BackListener before
 * the normal back handling runs.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.DisplayUtil;

public class CommonDialog extends Dialog {
    private Button confirmButton;
    private Button cancelButton;
    private BackListener backListener;

    public CommonDialog(Context context, String title) {
        super(context);
        init(context, title);
    }

    public void init(Context context, String title) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_common, null);
        setContentView(view);

        TextView textView = (TextView) view.findViewById(R.id.bee_common_dialog_title_textview);
        textView.setText(title);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // E.g. a screen width of 1080 px gives 1080 * 3 / 4 = 810 px.
        layoutParams.width = DisplayUtil.getScreenWidth() * 3 / 4;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        confirmButton = (Button) view.findViewById(R.id.bee_common_dialog_confim_button);
        cancelButton = (Button) view.findViewById(R.id.bee_common_dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{3499, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getWindow().setBackgroundDrawableResource(R.drawable.bee_dialog_background);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no listener set, the key goes only to the default handling below.
            if (backListener != null) {
                backListener.onBack();
            }
        }
        // super still runs, so the dialog's usual back behaviour follows the listener call instead
        // of being replaced by it.
        return super.onKeyUp(keyCode, event);
    }


    /**
     * A DismissClickListener closes the dialog it was built with once its onConfirm work is done,
     * unless a subclass overrides onConfirm without calling super.
     */
    public void setConfirm(String text, DismissClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Called from onKeyUp when the back key is released.
     */
    public interface BackListener {
        void onBack();
    }
}
