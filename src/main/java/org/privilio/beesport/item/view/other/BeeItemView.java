package org.privilio.beesport.item.view.other;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.item.model.BeeBaseItemModel;

/**
 * Item card that inflates R.layout.view_item directly into itself. The context is kept for later
 * use by the view.
 */
public class BeeItemView extends LinearLayout {
    private ImageView picImageView;
    private LinearLayout picImageControl;
    private ImageView priceView;
    private View baseView;
    private TextView titleTextView;
    private TextView priceTextView;
    private Context context;

    static {
        fixHelper.fixfunc(new int[]{2467, 2468, 2469, 2470, 2471});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeItemView(Context context) {
        // Every constructor chains to the three-argument one, so each path stores the context and
        // inflates the layout.
        this(context, null);
    }

    public BeeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Passing this as the root attaches the inflated children straight to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_item, this);
    }

    public native void setImage(int drawableResource);

    public native void setTitleViews(int topView, int bottomView);

    public native void setIndicator(int indicator, int indicated);

    public native void clear();

    public native void bind(BeeBaseItemModel baseItemModel, String simapleImageSuffix);
}
