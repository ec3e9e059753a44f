/*
 * Reply model for a page of liked items: the content list plus a nextCursor string returned with
 * that page. BeeItemRepository.loadItemList delivers it, and both fields are stored and returned
 * as given.
 */
package org.privilio.beesport.item.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiItemListResultModel extends BaseModel {

    private String nextCursor;
    private List<BeeBaseItemModel> content;

    static {
        fixHelper.fixfunc(new int[]{6266, 6267, 6268, 6269});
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

    public List<BeeBaseItemModel> getContent() {
        return content;
    }

    public void setContent(List<BeeBaseItemModel> content) {
        this.content = content;
    }
}
