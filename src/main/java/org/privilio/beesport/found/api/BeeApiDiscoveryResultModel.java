/*
 * Holds one discovery response as five fields: banner, expert, group and topic lists, and a single
 * market tag. Every accessor and getDataModel is declared native, so none of their bodies are
 * written in Java. The static block runs once when the class initializes, before any instance
 * exists. getDataModel hands back the BeeDiscoveryViewModel form of the result, the same type
 * BeeEventFoundIndexData carries.
 */
package org.privilio.beesport.found.api;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.model.BeeApiTopicItemResultModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;
import org.privilio.beesport.found.viewmodel.BeeDiscoveryViewModel;
import org.privilio.beesport.found.viewmodel.BeeExpertsViewModel;
import org.privilio.beesport.found.viewmodel.BeeGroupViewModel;
import org.privilio.beesport.found.viewmodel.BeeMarketTagViewModel;

public class BeeApiDiscoveryResultModel extends BaseModel {

    List<BeeBannerViewModel> banners;

    List<BeeExpertsViewModel> experts;

    BeeMarketTagViewModel marketTag;

    List<BeeGroupViewModel> groups;

    List<BeeApiTopicItemResultModel> topics;

    static {
        // Registers the native implementations of this class's methods
        fixHelper.fixfunc(new int[]{1536, 1537, 1538, 1539, 1540, 1541, 1542, 1543, 1544, 1545, 1546});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Being native, each getter and setter gets its behaviour from the bound native code rather
     * than from the fields below it.
     */
    public native List<BeeBannerViewModel> getBanners() ;

    public native void setBanners(List<BeeBannerViewModel> banners) ;

    public native List<BeeExpertsViewModel> getExperts();

    public native void setExperts(List<BeeExpertsViewModel> experts);

    public native BeeMarketTagViewModel getMarketTag();

    public native void setMarketTag(BeeMarketTagViewModel marketTag);

    public native List<BeeGroupViewModel> getGroups();

    public native void setGroups(List<BeeGroupViewModel> groups);

    public native List<BeeApiTopicItemResultModel> getTopics();

    public native void setTopics(List<BeeApiTopicItemResultModel> topics);

    /**
     * Returns the result as a BeeDiscoveryViewModel.
     */
    public native BeeDiscoveryViewModel getDataModel();
}
