package org.privilio.beesport.item.view;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.item.model.BeeApiItemPartResultModel;

/**
 * The constructors take an Activity, not a Context. LayoutInflater looks up a (Context,
 * AttributeSet) constructor, so this view can only be created in code.
 */
public class BeeGoodsRecommendAreaGroupView extends LinearLayout{

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{7099, 7100, 7101});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeGoodsRecommendAreaGroupView(Activity context) {
        this(context, null);
    }

    public BeeGoodsRecommendAreaGroupView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeGoodsRecommendAreaGroupView(Activity context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated with this view as root, so the lookups below find views in it.
        // The Activity is kept for the native methods.
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.goods_recommend_area_group_view, this);
        bannerBaseview = (RelativeLayout) findViewById(R.id.banner_baseview);
        bannerViewpager = (ViewPager) findViewById(R.id.banner_viewpager);
        bannerSelectorView = (LinearLayout) findViewById(R.id.banner_selector_view);
        recommendItems = (LinearLayout) findViewById(R.id.recommend_items);
        autoImg = (ImageView) findViewById(R.id.bee_auto_img);
    }

    private Activity context;
    private RelativeLayout bannerBaseview;
    private ViewPager bannerViewpager;
    private LinearLayout bannerSelectorView;
    private LinearLayout recommendItems;
    private ImageView autoImg;

    /**
     * Both a and b take a single part result carrying banners and commodities.
     */
    public native void a(BeeApiItemPartResultModel resultModel);

    private native void c(BeeApiItemPartResultModel resultModel);

    public native void b(BeeApiItemPartResultModel resultModel);

}
