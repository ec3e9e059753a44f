/*
 * Builds a bottom-docked dialog with one 50dp centred text row per item followed by a 取消 row. A
 * tap on an item row first dismisses the dialog and then calls the action with that row's index as
 * an Integer, while 取消 only dismisses. show opens it, and the package-private getDialog lets
 * BottomMenu attach a dismiss listener.
 */
package org.privilio.beesport.base.view.ui.menu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.privilio.beesport.base.util.ScreenUtil;

import rx.functions.Action1;

/**
 * 底部弹出的操作列表: one row per item and a 取消 row. A tap on an item closes the menu and calls
 * the action with the item's position (Integer).
 */
public class ActionListMenu {

    private final Dialog dialog;

    public ActionListMenu(Activity activity, List<String> items, final Action1 action) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A boxed copy is taken on each pass, so each row's listener reports its own index;
            // for items ["a", "b"] the rows report 0 and 1.
            final Integer position = i;
            content.addView(createRow(activity, items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Runs after dismiss, so the action can open another dialog without this one
                    // still on screen.
                    action.call(position);
                }
            }));
        }
        content.addView(createRow(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(content);

        // The window can be null; with it, the transparent background, bottom gravity and full
        // width make the list sit at the bottom edge, as wide as the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView createRow(Activity activity, String text, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(50)));
        row.setOnClickListener(listener);
        return row;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Package-private, so only classes of this package, such as BottomMenu, can reach the dialog.
     */
    Dialog getDialog() {
        return dialog;
    }
}
