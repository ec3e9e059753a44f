/*
 * Renders the header of the item page as a RecyclerView row. create inflates view_bee_item_header
 * through data binding, and bind stores the API result, then fills five sections in turn: banner
 * carousel, classify row, channel areas, hot goods areas and goods specials. Four sections clear
 * their container, hide it when the list is empty and otherwise rebuild child views, so a second
 * bind replaces the earlier content. The banner section only toggles its visibility and hands the
 * list to BannerManager. Image sizes come from the screen width and, for areas, from a
 * width-to-height ratio chosen by how many images share a line.
 */
package org.privilio.beesport.item.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.common.image.ImageItemGroupView;
import org.privilio.beesport.common.image.ImageItemView;
import org.privilio.beesport.common.model.BeeAreaInfoModel;
import org.privilio.beesport.common.model.BeeImageItemGroupModel;
import org.privilio.beesport.common.model.BeeImageItemModel;
import org.privilio.beesport.common.model.BeeRecommendHotItemModel;
import org.privilio.beesport.explore.view.banner.BannerManager;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;
import org.privilio.beesport.item.model.BeeGoodsRecommendModel;
import org.privilio.beesport.item.view.BeeGoodsRecommendAreaView;
import org.privilio.beesport.databinding.BeeItemHeaderBinding;
import org.privilio.beesport.item.model.BeeApiItemResultModel;

/**
 * The constructor is private, so instances come only from create(). The holder keeps the binding
 * and activity for the bind methods.
 */
public class BeeItemHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the inflated layout's views, and its root is the itemView given to the superclass.
     */
    private BeeItemHeaderBinding binding;

    private Activity activity;
    /**
     * Assigned at the start of bind, and every show method reads its list from it.
     */
    private BeeApiItemResultModel resultModel;

    static {
        fixHelper.fixfunc(new int[]{1889, 1890, 1891, 1892, 1893, 1894, 1895, 1896});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private BeeItemHeaderViewHolder(BeeItemHeaderBinding binding, Activity activity) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;

    }


    public static BeeItemHeaderViewHolder create(ViewGroup parent, Activity activity) {
        // The activity serves as the inflater's context and is kept for the views built later.
        return new BeeItemHeaderViewHolder(inflateBinding(activity, parent), activity);
    }

    private static BeeItemHeaderBinding inflateBinding(Activity activity, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the itemView itself.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_bee_item_header, parent, false);
    }

    /**
     * Call on the main thread with a non-null model, since each show method dereferences
     * resultModel and touches views.
     */
    public void bind(BeeApiItemResultModel model) {
        resultModel = model;
        showBanners();
        showClassifies();
        showChannels();
        showHotGoods();
        showGoodSpecials();
    }

    /**
     * 轮播图; hidden without banners.
     */
    private void showBanners() {
        List<BeeBannerViewModel> banners = resultModel.getBanners();
        binding.bannerBaseView.setVisibility(CollectionUtil.isEmpty(banners) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(banners)) {
            // BannerManager is a shared singleton, and the activity, pager and indicator container
            // are passed to it again on each bind.
            BannerManager.getInstance().show(activity, binding.bannerViewPager, banners, binding.bannerSelector, 5000, banners.size(), "item");
        }
    }

    /**
     * 分类: one image per classify in a row.
     */
    private void showClassifies() {
        List<BeeImageItemModel> classifies = resultModel.getClassifies();
        // Cleared first so that a second bind does not append to the old images.
        binding.classifies.removeAllViews();
        binding.classifies.setVisibility(CollectionUtil.isEmpty(classifies) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(classifies)) {
            // Integer division splits the screen evenly into square images. For example, a
            // 1080-pixel screen with 4 classifies gives 270 by 270, and with 7 it gives 154,
            // leaving 2 pixels unused.
            int width = DisplayUtil.getScreenWidth() / classifies.size();
            for (BeeImageItemModel classify : classifies) {
                binding.classifies.addView(new ImageItemView(activity, width, width, classify, 1));
            }
        }
    }

    // the view's height from its width, at that width to height ratio
    private void setHeightByRatio(View view, double ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (params.width / ratio);
        view.setLayoutParams(params);
    }

    // the width to height ratio of an area's images by how many share a line: one alone is wide,
    // two are the left's, more are square
    private float ratioForCount(int rate) {
        // The values come from the fields below: 275/235 ≈ 1.17 for one image, 312/450 ≈ 0.69 for
        // two, and 1.0 for three or more. A count of 0 also gets the single-image ratio.
        return rate <= 1 ? centerRatio : rate == 2 ? leftRatio : rightRatio;
    }

    /**
     * 频道
     */
    private void showChannels() {
        // Channels and hot goods share addAreas because both are lists of
        // BeeRecommendHotItemModel.
        addAreas(binding.goodsChannel, resultModel.getChannels());
    }

    /**
     * 热门好物 (the operators' variable areas)
     */
    private void showHotGoods() {
        addAreas(binding.hotGoods, resultModel.getVariableAreas());
    }

    /**
     * 好物专题: one recommend area per special.
     */
    private void showGoodSpecials() {
        List<BeeGoodsRecommendModel> specials = resultModel.getGoodSpecials();
        binding.goodsRecommend.removeAllViews();
        binding.goodsRecommend.setVisibility(CollectionUtil.isEmpty(specials) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(specials)) {
            for (BeeGoodsRecommendModel special : specials) {
                // Each special gets a new area view, which inflates its own layout and builds a
                // group for each of the special's parts.
                BeeGoodsRecommendAreaView areaView = new BeeGoodsRecommendAreaView(activity);
                areaView.bind(special);
                binding.goodsRecommend.addView(areaView);
            }
        }
    }

    /**
     * Builds one ImageItemGroupView per area with its icon and title, both null when the area has
     * no infos, then adds each line's images to that group's items container.
     */
    private void addAreas(LinearLayout section, List<BeeRecommendHotItemModel> areas) {
        section.removeAllViews();
        section.setVisibility(CollectionUtil.isEmpty(areas) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(areas)) {
            // Each line splits the full screen width equally among its images.
            int width = DisplayUtil.getScreenWidth();
            for (BeeRecommendHotItemModel area : areas) {
                BeeAreaInfoModel infos = area.getInfos();
                ImageItemGroupView groupView = new ImageItemGroupView(activity, infos == null ? null : infos.getIcon(), infos == null ? null : infos.getTitle());
                // Each area's item list must be non-null, since only infos is null-checked.
                for (BeeImageItemGroupModel line : area.getItems()) {
                    // An empty line gives count 0, but the inner loop then never runs, so the
                    // division by count is never reached.
                    int count = line.getLine().size();
                    for (BeeImageItemModel item : line.getLine()) {
                        // Example on a 1080-pixel screen: two images per line are 540 wide and
                        // (int)(540 / 0.6933) = 778 tall, three are 360 by 360, and a single image
                        // is 1080 by (int)(1080 / 1.1702) = 922.
                        groupView.getItems().addView(new ImageItemView(activity, width / count, (int) (width / count / ratioForCount(count)), item, 1));
                    }
                }
                section.addView(groupView);
            }
        }
    }

    /**
     * Width-to-height ratios used by ratioForCount, so dividing a width by one of them gives the
     * height.
     */
    private float leftRatio = 312.0f / 450.0f;
    private float rightRatio = 400.0f / 400.0f;
    private float centerRatio = 275.0f / 235.0f;


}
