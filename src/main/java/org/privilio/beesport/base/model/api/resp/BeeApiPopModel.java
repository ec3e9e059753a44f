/*
 * Popup content delivered by push: a title, body text and an int type. type has a setter but no
 * getter, so nothing in this class reads it back.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 推送弹框内容
 */
public class BeeApiPopModel extends BaseModel {
    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
