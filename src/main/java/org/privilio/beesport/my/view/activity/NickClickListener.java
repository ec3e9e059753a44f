package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.StringUtil;

/**
 * Click listener for the nick screen. It holds a strong reference to the activity.
 */
class NickClickListener implements View.OnClickListener {

    final BeeMyNickEditActivity activity;

    static {
        fixHelper.fixfunc(new int[]{6516, 1});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickClickListener(BeeMyNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // a blank nick or one with a forbidden character is refused with a shake
        EditText nickInput = BeeMyNickEditActivity.access$000(activity);
        String nick = nickInput.getText().toString().trim();
        boolean refused = StringUtil.isBlank(nick);
        for (String c : BeeMyNickEditActivity.access$100(activity)) {
            refused = refused || nick.contains(c);
        }
        if (refused) {
            activity.shake(nickInput);
        } else if (!BeeMyNickEditActivity.access$200(activity)) {
            BeeMyNickEditActivity.access$300(activity, nick);
        }
    }
}
