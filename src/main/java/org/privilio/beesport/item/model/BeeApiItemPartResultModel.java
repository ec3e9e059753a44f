/*
 * Response part holding banners and commodities, which BeeGoodsRecommendAreaGroupView renders. The
 * banners fill the group's banner area and each commodity becomes one equal-width card. Both lists
 * are stored as given, so either may be null.
 */
package org.privilio.beesport.item.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

public class BeeApiItemPartResultModel extends BaseModel {


    private List<BeeBannerViewModel> banners;
    /**
     * Shown as cards in list order.
     */
    private List<BeeBaseItemModel> commodities;

    static {
        fixHelper.fixfunc(new int[]{5905, 5906, 5907, 5908});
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

    public List<BeeBaseItemModel> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<BeeBaseItemModel> commodities) {
        this.commodities = commodities;
    }

}
