/*
 * Holds the list of group types in a single field with a getter and setter. The list is stored by
 * reference and is null until set.
 */
package org.privilio.beesport.group.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupTypeResultModel extends BaseModel {
    private List<BeeApiGroupTypeItemResultModel> types;

    static {
        fixHelper.fixfunc(new int[]{6343, 6344});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public List<BeeApiGroupTypeItemResultModel> getTypes() {
        return types;
    }

    /**
     * Replaces the whole list; passing null clears it.
     */
    public void setTypes(List<BeeApiGroupTypeItemResultModel> types) {
        this.types = types;
    }
}
