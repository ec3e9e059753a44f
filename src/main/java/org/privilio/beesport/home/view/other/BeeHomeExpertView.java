/*
 * A CardView that holds references to an expert card's child views in six package-private fields,
 * each returned by a getter declared native, so its body comes from native code rather than Java.
 * The three constructors only pass their arguments on to CardView, and no Java code in this class
 * assigns the fields.
 */
package org.privilio.beesport.home.view.other;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

public class BeeHomeExpertView extends CardView {


    View back;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{5047, 5048, 5049, 5050, 5051, 5052});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The three constructors follow the usual Android view forms: created in code, inflated from
     * XML, and inflated with a default style attribute.
     */
    public BeeHomeExpertView(Context context) {
        super(context);
    }

    public BeeHomeExpertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeHomeExpertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Like the five getters after it, this has no Java body, and the view it returns is whatever
     * the native side provides.
     */
    public native View getBack();

    public native View getBackTrans();

    public native View getDrImg();

    public native View getMoemo();

    public native View getNick();

    public native View getCardBackground();

    View backTrans;
    ImageView drImg;
    TextView moemo;
    TextView nick;
    View cardBackground;

}
