/*
 * Handles the confirm button of a notice row's delete dialog. It runs the base listener's confirm
 * step first, then asks the activity hosting the row to delete the notice at the row's stored
 * position.
 */
package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;

class BeeGroupNoticeActivity$NoticeAdapter$NoticeViewHolder$1 extends DismissClickListener {
    final BeeGroupNoticeActivity.NoticeAdapter.NoticeViewHolder holder;

    // Binds the native method body below through the hotfix runtime.
    static {
        fixHelper.fixfunc(new int[]{5465, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeGroupNoticeActivity$NoticeAdapter$NoticeViewHolder$1(BeeGroupNoticeActivity.NoticeAdapter.NoticeViewHolder viewHolder, Dialog dialog) {
        super(dialog);
        this.holder = viewHolder;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The row view's context must be the notice activity, or this cast throws. The position is
        // the one stored at the row's last bind, read at confirm time.
        BeeGroupNoticeActivity.access$1100((BeeGroupNoticeActivity) holder.itemView.getContext(), holder.position);
    }
}
