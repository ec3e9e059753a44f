/*
 * Holds the list of local photo feed drafts and removes drafts by their draft name. The list
 * starts empty and is replaced as a whole, either by setDrafts or by removeFromModel, so a list
 * obtained earlier from getDrafts is not changed by a removal.
 */
package org.privilio.beesport.feeds.model;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;

/**
 * 图文动态草稿箱包装模型类
 *
 */
public class BeePhotoFeedDraftWrapperModel extends BaseModel
{
    private List<BeePhotoFeedDraftItemModel> drafts = new ArrayList<BeePhotoFeedDraftItemModel>();

    /**
     * 删除本地草稿
     *
     * @param localResourceName 草稿唯一名称
     * @return 被删除的草稿项
     */
    public BeePhotoFeedDraftItemModel removeFromModel(String localResourceName)
    {
        BeePhotoFeedDraftItemModel ret = null;
        // A blank name or an empty list leaves the drafts untouched and returns null.
        if (!StringUtil.isBlank(localResourceName) && !CollectionUtil.isEmpty(drafts))
        {
            List<BeePhotoFeedDraftItemModel> tempDrafts = new ArrayList<BeePhotoFeedDraftItemModel>();
            for (BeePhotoFeedDraftItemModel model : drafts)
            {
                // Every draft with this name is dropped. With duplicates, the last one found is
                // returned; with no match, the list is swapped for an equal copy and null is
                // returned.
                if (localResourceName.equals(model.getDraftName()))
                {
                    // 需要删除
                    ret = model;
                }
                else
                {
                    // 需要保留
                    tempDrafts.add(model);
                }
            }
            drafts = tempDrafts;
        }
        return ret;
    }


    public List<BeePhotoFeedDraftItemModel> getDrafts()
    {
        return drafts;
    }

    public void setDrafts(List<BeePhotoFeedDraftItemModel> drafts)
    {
        this.drafts = drafts;
    }
}
