/*
 * Carries one page of info item view models together with the cursor for the page that follows and
 * a flag marking whether this is the first page.
 */
package org.privilio.beesport.explore.event;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;

public class BeeEventInfosData extends BaseModel {
    private List<BeeInfosItemViewModel> models;
    /**
     * Opaque cursor string for asking for the next page; this class puts no format on it.
     */
    private String nextCursor;
    private boolean isFirst;

    static {
        fixHelper.fixfunc(new int[]{3109, 3110, 3111, 3112, 3113, 3114});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeEventInfosData(List<BeeInfosItemViewModel> models, String nextCursor, boolean isFirst) {
        this.models = models;
        this.nextCursor = nextCursor;
        this.isFirst = isFirst;
    }

    public List<BeeInfosItemViewModel> getModels() {
        return models;
    }

    public void setModels(List<BeeInfosItemViewModel> models) {
        this.models = models;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * The setter is named setIsFirst while the getter is isFirst.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
