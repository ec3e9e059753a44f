/*
 * Bundles a BeeRecyclerViewWrapperModel of element type T with a boolean reset flag and an untyped
 * source reference, filled either by the three-argument constructor or by setters after the empty
 * one.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;

public class BeeBaseRecyclerViewEventWrapperData<T> extends BaseModel {
    private boolean isResetData;
    /**
     * Typed as Object, so readers cast it themselves; nothing here checks what it holds.
     */
    private Object srouce;
    private BeeRecyclerViewWrapperModel<T> model;

    /**
     * Leaves the flag false and both references null until setters run.
     */
    public BeeBaseRecyclerViewEventWrapperData() {
    }

    public BeeBaseRecyclerViewEventWrapperData(boolean isResetData, Object srouce, BeeRecyclerViewWrapperModel<T> model) {
        this.isResetData = isResetData;
        this.srouce = srouce;
        this.model = model;
    }

    public boolean isResetData() {
        return isResetData;
    }

    public void setIsResetData(boolean resetData) {
        isResetData = resetData;
    }

    public Object getSrouce() {
        return srouce;
    }

    public void setSrouce(Object srouce) {
        this.srouce = srouce;
    }

    public BeeRecyclerViewWrapperModel<T> getModel() {
        return model;
    }

    public void setModel(BeeRecyclerViewWrapperModel<T> model) {
        this.model = model;
    }
}
