/*
 * Wraps an ActionListMenu of two rows, a share label and 保存图片, and turns the tapped row's index
 * into an Item for one listener. hideLine hides a page view while the menu shows, brings it back
 * on dismiss and then opens the menu.
 */
package org.privilio.beesport.base.view.ui.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;

import rx.functions.Action1;

/**
 * 二维码页的底部菜单: ITEM1 分享, ITEM2 保存图片.
 */
public class BottomMenu {

    public enum Item {
        ITEM1, ITEM2
    }

    public interface ItemClickListener {
        void onItemClick(Item item);
    }

    private final Activity activity;
    private final ActionListMenu menu;
    private ItemClickListener itemClickListener;

    public BottomMenu(Activity activity, boolean group) {
        this.activity = activity;
        // group only changes the first label: 分享群二维码 instead of 分享二维码.
        menu = new ActionListMenu(activity, Arrays.asList(group ? "分享群二维码" : "分享二维码", "保存图片"), new Action1() {
            @Override
            public void call(Object position) {
                if (itemClickListener != null) {
                    // Index 0 maps to ITEM1 and any other index to ITEM2; with no listener set, a
                    // tap just closes the menu.
                    itemClickListener.onItemClick((Integer) position == 0 ? Item.ITEM1 : Item.ITEM2);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Opens the menu with the page's divider (the view of that id) hidden while it shows.
     */
    public void hideLine(int lineViewId) {
        final View line = activity.findViewById(lineViewId);
        if (line != null) {
            line.setVisibility(View.INVISIBLE);
            // This replaces any dismiss listener set on the dialog before, so only the most
            // recently hidden view is restored.
            menu.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    line.setVisibility(View.VISIBLE);
                }
            });
        }
        menu.show();
    }
}
