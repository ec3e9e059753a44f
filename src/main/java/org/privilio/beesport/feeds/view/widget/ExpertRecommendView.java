package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

/**
 * Takes an Activity rather than a Context, so LayoutInflater's (Context, AttributeSet) lookup
 * fails and this view cannot come from XML.
 */
public class ExpertRecommendView extends RelativeLayout {

    private Activity activity;
    private BeeExpertRecommendModel recommendModel;

    private Button focusButton;

    static {
        fixHelper.fixfunc(new int[]{6081, 6082, 6083});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * All constructors funnel into the three-argument form, so inflation and the activity field
     * are set the same way.
     */
    public ExpertRecommendView(Activity context) {
        this(context, null);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertRecommendView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.activity = context;

        // Passing this as root attaches the layout's children to this view.
        LayoutInflater.from(context).inflate(R.layout.view_expert_recommend, this);
    }

    public native void a(BeeExpertRecommendModel dataModel);

    private native void a(Button button, boolean focused);

    private native void b(Button button, boolean focused);

}
