package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;

/**
 * Confirm handler for a dialog. The dialog goes to DismissClickListener, and the outer holder is
 * kept for use from onConfirm.
 */
class GroupMemberViewHolder$1 extends DismissClickListener {
    final GroupMemberViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{6959, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupMemberViewHolder$1(GroupMemberViewHolder holder, Dialog dialog) {
        super(dialog);
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        GroupMemberViewHolder.access$600(holder);
    }
}
