/*
 * Response of the goods item endpoint, read by BeeItemHeaderViewHolder.bind. banners feed the
 * carousel, classifies the row of square images, channels and variableAreas the two area sections,
 * and goodSpecials the recommend areas. Each list is a plain field with a getter and setter, so
 * any may be null, and the holder checks each one with CollectionUtil before use.
 */
package org.privilio.beesport.item.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeImageItemModel;
import org.privilio.beesport.common.model.BeeRecommendHotItemModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

public class BeeApiItemResultModel extends BaseModel {
    private List<BeeBannerViewModel> banners;
    /**
     * channels and variableAreas share one type, so both go through the same addAreas layout in
     * the header.
     */
    private List<BeeRecommendHotItemModel> channels;
    /**
     * Each entry becomes one square image, and the screen width is divided by the list's size.
     */
    private List<BeeImageItemModel> classifies;
    private List<BeeRecommendHotItemModel> variableAreas;
    /**
     * Each entry becomes one BeeGoodsRecommendAreaView.
     */
    private List<BeeGoodsRecommendModel> goodSpecials;

    static {
        fixHelper.fixfunc(new int[]{5795, 5796, 5797, 5798, 5799, 5800, 5801, 5802, 5803, 5804});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public List<BeeBannerViewModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BeeBannerViewModel> banners) {
        this.banners = banners;
    }

    public List<BeeRecommendHotItemModel> getChannels() {
        return channels;
    }

    public void setChannels(List<BeeRecommendHotItemModel> channels) {
        this.channels = channels;
    }

    public List<BeeImageItemModel> getClassifies() {
        return classifies;
    }

    public void setClassifies(List<BeeImageItemModel> classifies) {
        this.classifies = classifies;
    }

    public List<BeeRecommendHotItemModel> getVariableAreas() {
        return variableAreas;
    }

    public void setVariableAreas(List<BeeRecommendHotItemModel> variableAreas) {
        this.variableAreas = variableAreas;
    }

    public List<BeeGoodsRecommendModel> getGoodSpecials() {
        return goodSpecials;
    }

    public void setGoodSpecials(List<BeeGoodsRecommendModel> goodSpecials) {
        this.goodSpecials = goodSpecials;
    }
}
