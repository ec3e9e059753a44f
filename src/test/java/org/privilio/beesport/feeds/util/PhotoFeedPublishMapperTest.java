/*
 * Checks that PhotoFeedPublishMapper.toPublishParam maps a full draft to a parameter whose JSON
 * carries the unique key, the item ids and the remote image paths with their widths, all in the
 * draft's own order. A draft with blank text maps to null, and so does a null draft. The two
 * static builders make bare models that set only the fields these checks read.
 */
package org.privilio.beesport.feeds.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftMediaModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;

public class PhotoFeedPublishMapperTest {

    /**
     * Builds an item model with only its id set, which is all the "commodityIds" check reads.
     */
    private static BeeBaseItemModel item(long id) {
        BeeBaseItemModel item = new BeeBaseItemModel();
        item.setId(id);
        return item;
    }

    /**
     * Each media gets a local path made from its width, so 640 gives "/local/640.jpg". The test
     * can then tell that the JSON "path" holds the remote URL and not this local one.
     */
    private static BeePhotoFeedDraftMediaModel media(String remoteImage, int width) {
        BeePhotoFeedDraftMediaModel media = new BeePhotoFeedDraftMediaModel();
        media.setLocalImageUrl("/local/" + width + ".jpg");
        media.setRemoteImageUrl(remoteImage);
        media.setWidth(width);
        return media;
    }

    @Test
    public void draftIsSentWithItemIdsAndRemoteImagesInDraftOrder() {
        BeePhotoFeedDraftItemModel draft = new BeePhotoFeedDraftItemModel();
        draft.setUniqueKey("k1");
        draft.setContent("#跑步# 5 公里");
        List<BeeBaseItemModel> items = new ArrayList<>();
        // The ids go in as 30 then 10, unsorted, so the expected "[30,10]" shows the mapper keeps
        // list order and does not sort.
        items.add(item(30L));
        items.add(item(10L));
        draft.setCommodities(items);
        // The wider image is added first, so index 0 of the images must be b.jpg with width 640.
        draft.getMedias().add(media("http://cdn/b.jpg", 640));
        draft.getMedias().add(media("http://cdn/a.jpg", 320));

        // Parses the sent string back with Gson so fields are checked by name, whatever order the
        // keys were written in.
        JsonObject sent = new JsonParser().parse(PhotoFeedPublishMapper.toPublishParam(draft).toJsonString()).getAsJsonObject();

        assertEquals("k1", sent.get("uniqueKey").getAsString());
        assertEquals("[30,10]", sent.get("commodityIds").toString());
        JsonArray images = sent.getAsJsonArray("images");
        assertEquals(2, images.size());
        assertEquals("http://cdn/b.jpg", images.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals(640, images.get(0).getAsJsonObject().get("width").getAsInt());
        assertEquals("http://cdn/a.jpg", images.get(1).getAsJsonObject().get("path").getAsString());
    }

    @Test
    public void draftWithoutTextIsNotPublished() {
        BeePhotoFeedDraftItemModel draft = new BeePhotoFeedDraftItemModel();
        // Content of spaces alone counts as no text, even with a photo attached.
        draft.setContent("  ");
        draft.getMedias().add(media("http://cdn/a.jpg", 320));

        assertNull(PhotoFeedPublishMapper.toPublishParam(draft));
        assertNull(PhotoFeedPublishMapper.toPublishParam(null));
    }
}
