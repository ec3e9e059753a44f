/*
 * Shows one part of a goods special: a banner area and a row of goods cards. The constructor
 * inflates goods_recommend_area_group_view into itself and keeps its child views, and bind then
 * runs showBanners and showItems on the same part result. Banners take one of three forms by
 * count: hidden, a single Picasso-loaded image that opens its link on tap, or a paging carousel
 * handed to BannerManager. Commodities are rebuilt on each call as equal-width BeeItemView cards.
 */
package org.privilio.beesport.item.view;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.explore.view.banner.BannerManager;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;
import org.privilio.beesport.item.model.BeeApiItemPartResultModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;
import org.privilio.beesport.item.view.other.BeeItemView;

public class BeeGoodsRecommendAreaGroupView extends LinearLayout{

    static {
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
        // The Activity is kept for the banners and cards.
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.goods_recommend_area_group_view, this);
        bannerBaseview = (RelativeLayout) findViewById(R.id.banner_baseview);
        bannerViewpager = (ViewPager) findViewById(R.id.banner_viewpager);
        bannerSelectorView = (LinearLayout) findViewById(R.id.banner_selector_view);
        recommendItems = (LinearLayout) findViewById(R.id.recommend_items);
        autoImg = (ImageView) findViewById(R.id.bee_auto_img);
    }

    /**
     * Kept for Picasso, BannerManager and the cards, which are all created or shown with it.
     */
    private Activity context;
    private RelativeLayout bannerBaseview;
    private ViewPager bannerViewpager;
    private LinearLayout bannerSelectorView;
    private LinearLayout recommendItems;
    private ImageView autoImg;

    /**
     * Both bind and showItems take a single part result carrying banners and commodities.
     */
    public void bind(BeeApiItemPartResultModel resultModel) {
        showBanners(resultModel);
        showItems(resultModel);
    }

    /**
     * The part's banners: none hides them, one is a plain image, more switch in the pager.
     */
    private void showBanners(BeeApiItemPartResultModel resultModel) {
        // Final so that the anonymous click listener can capture it.
        final List<BeeBannerViewModel> banners = resultModel.getBanners();
        // A null list counts as 0, so the lines below hide the whole banner area.
        int count = banners == null ? 0 : banners.size();
        bannerBaseview.setVisibility(count == 0 ? GONE : VISIBLE);
        // When there are banners, exactly one of autoImg and the pager is visible: count 1 shows
        // the image, and 2 or more show the pager.
        autoImg.setVisibility(count == 1 ? VISIBLE : GONE);
        bannerViewpager.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count == 1) {
            // The stored image path is passed through ImageUrlHelper.buildDefaultUrl before
            // Picasso loads it.
            Picasso.with(context).load(ImageUrlHelper.buildDefaultUrl(banners.get(0).getImageUrl())).into(autoImg);
            autoImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank link leaves the tap without effect.
                    if (StringUtil.isNotBlank(banners.get(0).getUrl())) {
                        UrlDispatcher.open(banners.get(0).getUrl());
                    }
                }
            });
        } else if (count > 1) {
            // The same BannerManager call as the item header's carousel, with the "goods" tag and
            // the banner count.
            BannerManager.getInstance().show(context, bannerViewpager, banners, bannerSelectorView, 5000, count, "goods");
        }
    }

    /**
     * The part's goods, side by side.
     */
    public void showItems(BeeApiItemPartResultModel resultModel) {
        // Cleared first so that rebinding replaces the cards instead of appending to them.
        recommendItems.removeAllViews();
        if (CollectionUtil.isNotEmpty(resultModel.getCommodities())) {
            for (BeeBaseItemModel commodity : resultModel.getCommodities()) {
                BeeItemView card = new BeeItemView(context);
                card.bind(commodity, null);
                // Width 0 with weight 1 gives each card an equal share of the row, so three
                // commodities take a third each.
                recommendItems.addView(card, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

}
