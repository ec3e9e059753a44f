/*
 * Checks two ways of turning data into maps: a comment request model's toMap keeps only the fields
 * that were set, and CollectionUtil.jsonToMap copies a nested map, dropping null list entries and
 * keeping inner maps, while a null input gives null.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.privilio.beesport.base.model.api.req.BeeApiCommentParamModel;

public class CollectionUtilTest {

    @Test
    public void modelFieldsBecomeRequestParametersWithoutNulls() {
        BeeApiCommentParamModel params = new BeeApiCommentParamModel();
        params.setFeedId(42);
        params.setNextCursor("c9");
        Map map = params.toMap();
        // Only feedId and nextCursor were set, so a size of 2 shows that unset fields leave no
        // null entries.
        assertEquals(2, map.size());
        assertEquals(42, ((Number) map.get("feedId")).intValue());
        assertEquals("c9", map.get("nextCursor"));

        Map<String, Object> nested = new HashMap<>();
        nested.put("ids", Arrays.asList(1, null, 2));
        nested.put("sub", Collections.singletonMap("open", true));
        Map converted = CollectionUtil.jsonToMap(nested);
        // Arrays.asList(1, null, 2) has three entries, so a size of 2 shows the null was dropped.
        assertEquals(2, ((java.util.List) converted.get("ids")).size());
        assertEquals(Collections.singletonMap("open", true), converted.get("sub"));
        assertNull(CollectionUtil.jsonToMap(null));
    }
}
