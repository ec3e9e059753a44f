/*
 * Pairs a list of items of type T with a nextCursor string; the constructor and setModels keep the
 * caller's list reference, so later changes to that list show here.
 */
package org.privilio.beesport.base.viewmodel;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRecyclerViewWrapperModel<T> extends BaseModel {
    private List<T> models;
    private String nextCursor;

    public BeeRecyclerViewWrapperModel(List<T> models, String nextCursor) {
        this.models = models;
        this.nextCursor = nextCursor;
    }

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
