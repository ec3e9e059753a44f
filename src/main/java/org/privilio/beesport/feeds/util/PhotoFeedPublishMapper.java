/*
 * Turns a locally saved photo feed draft into the parameter model used to publish it: unique key,
 * text, location, the ids of the attached items, and one image entry per media. A draft with blank
 * text yields null even if it has media.
 */
package org.privilio.beesport.feeds.util;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftMediaModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedItemModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;

public class PhotoFeedPublishMapper
{
    public static BeeApiFeedPublishParamModel toPublishParam(BeePhotoFeedDraftItemModel draft)
    {
        // Returns null for a null draft or for blank content, so callers must check the result.
        if (draft != null && !StringUtil.isBlank(draft.getContent()))
        {
            BeeApiFeedPublishParamModel param = new BeeApiFeedPublishParamModel();
            param.setUniqueKey(draft.getUniqueKey());
            param.setContent(draft.getContent());
            param.setLongitude(draft.getLongitude());
            param.setLatitude(draft.getLatitude());
            // Commodity ids keep the draft's order. With no commodities, setCommodityIds is not
            // called and the param keeps whatever value it started with.
            if (CollectionUtil.isNotEmpty(draft.getCommodities()))
            {
                List<Long> ids = new ArrayList<>();
                for (BeeBaseItemModel item : draft.getCommodities())
                {
                    ids.add(item.getId());
                }
                param.setCommodityIds(ids);
            }
            if (!CollectionUtil.isEmpty(draft.getMedias()))
            {
                // 带图片的动态
                for (BeePhotoFeedDraftMediaModel media : draft.getMedias())
                {
                    // Entries are added to the list that getImages returns, so the param must
                    // start with a non-null images list. Each entry takes the media's remote image
                    // and video URLs, its size, its type and its length.
                    param.getImages().add(new BeePhotoFeedItemModel(media.getRemoteImageUrl(), media.getRemoteVideoUrl(), media.getWidth(), media.getHeight(), media.getMediaType(), media.getLength()));
                }
            }
            return param;
        }
        return null;
    }
}
