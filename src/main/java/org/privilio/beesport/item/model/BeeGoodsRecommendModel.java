/*
 * One goods special: optional infos for the area's title and icon, and a list of part results.
 * BeeGoodsRecommendAreaView turns each part into one group view given an equal share of its
 * container.
 */
package org.privilio.beesport.item.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeAreaInfoModel;

public class BeeGoodsRecommendModel extends BaseModel {

    /**
     * A null value hides the area's title block, while the groups still show.
     */
    private BeeAreaInfoModel infos;

    private List<BeeApiItemPartResultModel> items;

    static {
        fixHelper.fixfunc(new int[]{4881, 4882, 4883, 4884});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeAreaInfoModel getInfos() {
        return infos;
    }

    public void setInfos(BeeAreaInfoModel infos) {
        this.infos = infos;
    }

    public List<BeeApiItemPartResultModel> getItems() {
        return items;
    }

    public void setItems(List<BeeApiItemPartResultModel> items) {
        this.items = items;
    }
}
