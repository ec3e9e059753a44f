package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A recommended expert of the discovery page; its binding shows name and title.
 */
public class BeeExpertsViewModel extends BaseModel implements Serializable {
    private String name;// 名字
    private String title;// 头衔

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
