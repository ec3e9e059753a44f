package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.my.model.BeeCommonResourceModel;

/**
 * 显示 通用资源 View
 *
 */

public class CommonResourceView extends RelativeLayout {

    /**
     * Set once in the constructor and kept for the native a method.
     */
    private Context context;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{7080, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CommonResourceView(Context context) {
        this(context, null);
    }

    public CommonResourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated here, so it is already in place when bindData binds a model. The
     * static block has run before any instance exists.
     */
    public CommonResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_resource, this);
    }

    /**
     * bind common resource
     *
     * @param model
     * @param index
     */
    public native void bindData(BeeCommonResourceModel model, int index);
}
