/*
 * Receives the result of a mark-read request. On completion it marks the stored message read and
 * asks the adapter to redraw the stored position, so the row can hide its unread dot. An error
 * shows its message in a dialog unless the activity is finishing. The reply body is not used.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

import rx.Subscriber;

class MessageViewHolderSubscriber extends Subscriber {
    final MessageViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{1619, 1620, 1621, 1622});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    MessageViewHolderSubscriber(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted() {
        // The local read flag changes only after the server request completes; notifyItemChanged
        // then makes the adapter redraw that row.
        MessageViewHolder.access$000(holder).setRead(true);
        MessageViewHolder.access$100(holder).notifyItemChanged(MessageViewHolder.access$200(holder));
    }

    @Override
    public void onError(Throwable e) {
        Activity activity = MessageViewHolder.access$300(holder);
        // No dialog is shown once the activity is finishing.
        if (!activity.isFinishing()) {
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
        }
    }

    @Override
    public void onNext(Object obj) {
        onSuccess((BeeApiEmptyResultModel) obj);
    }

    public void onSuccess(BeeApiEmptyResultModel result) {
    }
}
