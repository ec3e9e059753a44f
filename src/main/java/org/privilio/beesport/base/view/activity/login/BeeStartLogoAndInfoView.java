/*
 * RelativeLayout subclass whose three constructors all delegate to one init hook; that hook is
 * empty, so the view lays out exactly as a plain RelativeLayout.
 */
package org.privilio.beesport.base.view.activity.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BeeStartLogoAndInfoView extends RelativeLayout {

    public BeeStartLogoAndInfoView(Context context) {
        super(context);
        init(context);
    }

    public BeeStartLogoAndInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeeStartLogoAndInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by every constructor, so setup placed here applies however the view is created or
     * inflated.
     */
    private void init(Context context) {

    }

}
