/*
 * Dialog base for selector pickers. The constructor inflates a shared layout with a title, cancel
 * and confirm buttons, and a frame for content. onCreate later sizes the window, and callers or
 * subclasses supply the content through setCustomView. Confirm runs the OnConfirmListener and then
 * dismisses, while cancel only dismisses. The OnItemSelectListener is kept in a protected field so
 * subclasses can report a choice as a SelectorType plus a string value, and the setters that
 * return the dialog allow chained calls before show.
 */
package org.privilio.beesport.base.view.ui.selector.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.DisplayUtil;

/**
 * function:Selector ui基类(Selector为用户选择性质集合、如头像,地区等)
 */
public class SelectorDialog extends Dialog implements DialogInterface, View.OnClickListener {
    private OnConfirmListener callback;
    private TextView titleView;
    private TextView cancelView;
    private TextView saveView;
    private FrameLayout customPanel;
    private LinearLayout mainPanel;
    private View contentView;
    /**
     * Passed to setCanceledOnTouchOutside in initView; false means a tap outside the dialog does
     * not close it.
     */
    private boolean cancelOnTouchOutside = false;

    /**
     * onCreate treats 0 as unset and then falls back to WRAP_CONTENT for both sides.
     */
    private int dialogWidth = 0;

    private int dialogHeight = 0;
    protected OnItemSelectListener listener;


    public SelectorDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show, after initView has filled the size fields. dialogHeight holds
        // WRAP_CONTENT, a nonzero constant, so the first branch is taken whenever the computed
        // width is nonzero. For example, a 1080 px wide screen gives a width of 810 and a height
        // that wraps its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (dialogWidth != 0 && dialogHeight != 0) {
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.bee_selector_edit_dialog_coner);
    }

    private void initView(Context context) {
        // Three quarters of the screen width using integer math, multiplying before dividing: 1080
        // * 3 / 4 = 810.
        dialogWidth = DisplayUtil.getScreenWidth() * 3 / 4;
        dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        contentView = View.inflate(context, R.layout.dialog_selector_base_dialog_layout, null);
        setContentView(contentView);


        mainPanel = (LinearLayout) contentView.findViewById(R.id.mainPanel);
        titleView = (TextView) contentView.findViewById(R.id.alertTitle);
        cancelView = (TextView) contentView.findViewById(R.id.bee_dialog_title_cancel_text);
        saveView = (TextView) contentView.findViewById(R.id.bee_dialog_title_save_text);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setText("取消");
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("确定");
        titleView.setTextColor(Color.parseColor("#333333"));
        cancelView.setTextColor(Color.parseColor("#1B1B1B"));
        saveView.setTextColor(Color.parseColor("#1B1B1B"));

        mainPanel.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        customPanel = (FrameLayout) contentView.findViewById(R.id.customPanel);

        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Only above KitKat, this hides the status and navigation bars with a stable
                // layout and clears FLAG_NOT_FOCUSABLE so the window can take focus.
                if (getWindow() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
        });
        // Replaces the listener set earlier with an empty one, so taps on the main panel are
        // consumed and never reach onClick.
        mainPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public SelectorDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public SelectorDialog setCustomView(View view) {
        // Keeps at most one custom view in the panel by removing earlier content before the new
        // view is added.
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customPanel.addView(view);
        return this;
    }

    public interface OnConfirmListener {

        void onConfirm();

    }

    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatch is by view id, so only the cancel and confirm views act and any other view is
        // ignored.
        if (id == R.id.bee_dialog_title_cancel_text) {
            SelectorDialog.this.dismiss();
        } else if (id == R.id.bee_dialog_title_save_text) {
            // The callback runs before dismiss, so it sees the dialog still showing; with no
            // callback, confirm just closes.
            if (callback != null) {
                callback.onConfirm();
            }
            SelectorDialog.this.dismiss();
        }
    }


    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        public void onItemSelected(SelectorType type, String value);
    }
}
