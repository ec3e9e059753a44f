/*
 * An ImageView that measures itself as a square, whose height follows its width whatever height
 * the layout asks for.
 */
package org.privilio.beesport.item.view.other;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ali.fixHelper;

public class BeeSquareImageView extends ImageView{
    static {
        fixHelper.fixfunc(new int[]{5066, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeSquareImageView(Context context) {
        super(context);
    }

    public BeeSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as high as it is wide
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
