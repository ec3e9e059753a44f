/*
 * Holds one reply of MyApi.getMsgList: a list of BeeApiMsgListItemResultModel entries and the
 * cursor string returned with them.
 */
package org.privilio.beesport.my.model;

import a.does.not.Exists0;

import android.os.Build;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiMsgListResultModel extends BaseModel {
    private String nextCursor;
    private List<BeeApiMsgListItemResultModel> msgs;

    static {
        // Never runs: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this model; it is null
     * until set.
     */
    public List<BeeApiMsgListItemResultModel> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<BeeApiMsgListItemResultModel> msgs) {
        this.msgs = msgs;
    }
}
