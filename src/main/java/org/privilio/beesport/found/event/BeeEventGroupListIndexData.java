/*
 * Payload for one page of group items. It adds a title to the load-more flag, tag and wrapped item
 * list that it passes to its base class.
 */
package org.privilio.beesport.found.event;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.found.viewmodel.BeeGroupItemViewModel;

public class BeeEventGroupListIndexData extends BeeBaseRecyclerViewEventWrapperData<BeeGroupItemViewModel> {

    /**
     * The page title from the server. BeeTeamRecomendIndexActivity also shows this same string in
     * its toolbar.
     */
    public String title;

    static {
        fixHelper.fixfunc(new int[]{3349, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * BeeTeamRecomendIndexActivity passes its refresh flag as isLoadMore, itself as tag, and the
     * list with its next cursor as data.
     */
    public BeeEventGroupListIndexData(boolean isLoadMore, Object tag, BeeRecyclerViewWrapperModel<BeeGroupItemViewModel> data, String title) {
        super(isLoadMore, tag, data);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
