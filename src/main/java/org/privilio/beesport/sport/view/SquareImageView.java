package org.privilio.beesport.sport.view;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.ScreenUtil;

/**
 * A square ImageView a third of the screen wide. mWidth is computed once, when the view is
 * constructed.
 */
public class SquareImageView extends ImageView {

    Context mContext;
    int mWidth;

    // registers the bodies of the native methods
    static {
        fixHelper.fixfunc(new int[]{7022, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // This is one third of the screen width after subtracting 13 dp, using integer division.
        // For example, on a 1080 px screen where 13 dp is 39 px, (1080 - 39) / 3 = 347 px.
        this.mWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(13.0F)) / 3;
    }

    // a square a third of the screen wide
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mWidth);
    }
}
