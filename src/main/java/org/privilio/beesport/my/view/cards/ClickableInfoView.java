package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

/**
 * info view that holds two infos,
 * the content info can be made clickable
 */
public class ClickableInfoView extends LinearLayout {

    /**
     * The listener is a separate class and this field is private, so it reads the flag through
     * access$2000.
     */
    private boolean isEnableClick;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{7242, 7243, 7244});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // accessor used by the native click listener
    static boolean access$2000(ClickableInfoView clickableInfoView) {
        return clickableInfoView.isEnableClick;
    }

    /**
     * Both models and the click flag are passed straight to native a, which the static block has
     * registered before this constructor can run.
     */
    public ClickableInfoView(Context context, BeeMyExtraInfoItemModel coachInfoItemModel, BeeMyExtraInfoItemModel historyInfoItemModel, boolean enableClick) {
        super(context);
        a(context, coachInfoItemModel, historyInfoItemModel, enableClick);
    }

    private native View.OnClickListener a(String url);

    private native void a(Context context, BeeMyExtraInfoItemModel coachInfoItemModel, BeeMyExtraInfoItemModel historyInfoItemModel, boolean enableClick);

    private native void a(TextView textView);

}
