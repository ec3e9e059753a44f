package org.privilio.beesport.item.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeAreaInfoModel;

/**
 * This is the model passed to BeeGoodsRecommendAreaView.a. It pairs one BeeAreaInfoModel with a
 * list of part results, each holding banners and commodities.
 */
public class BeeGoodsRecommendModel extends BaseModel {

    private BeeAreaInfoModel infos;

    private List<BeeApiItemPartResultModel> items;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{4881, 4882, 4883, 4884});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native BeeAreaInfoModel getInfos();

    public native void setInfos(BeeAreaInfoModel infos);

    public native List<BeeApiItemPartResultModel> getItems();

    public native void setItems(List<BeeApiItemPartResultModel> items);
}
