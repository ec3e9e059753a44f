/*
 * Holds one hot-topics string behind a plain getter and setter; it stays null until set and is
 * never checked.
 */
package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeHotTopicsViewModel  extends BaseModel implements Serializable {
    public String getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(String hotTopics) {
        this.hotTopics = hotTopics;
    }

    private String hotTopics;}
