package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;

/**
 * Holds the enclosing service and the captured sport key.
 */
class BeeRunningManager$1 extends BeeEmptySubscriber {
    final BeeRunningManager this$0;
    final String val$sportKey;

    /* Registers the native method bodies */
    static {
        fixHelper.fixfunc(new int[]{2927, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Both values are set once here, before onCompleted can run.
     */
    BeeRunningManager$1(final BeeRunningManager this$0, final String val$sportKey) {
        this.this$0 = this$0;
        this.val$sportKey = val$sportKey;
    }

    // the run's log is written to its end: it goes to the server
    @Override
    public void onCompleted() {
        LogUploader.scheduleUpload(val$sportKey);
    }
}
