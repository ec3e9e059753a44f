/*
 * Carries one BeeDiscoveryViewModel. The constructor stores it through setData, and it can be read
 * back through getData or the public field.
 */
package org.privilio.beesport.found.event;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.found.viewmodel.BeeDiscoveryViewModel;

public class BeeEventFoundIndexData extends BaseModel {
    /**
     * Public, so callers can read or replace it without the accessors. It is null if the
     * constructor was given null.
     */
    public BeeDiscoveryViewModel data;

    static {
        fixHelper.fixfunc(new int[]{7535, 7536});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeEventFoundIndexData(BeeDiscoveryViewModel dataModel){
        setData(dataModel);
    }

    public BeeDiscoveryViewModel getData() {
        return data;
    }

    public void setData(BeeDiscoveryViewModel data) {
        this.data = data;
    }

}
