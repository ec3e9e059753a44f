package org.privilio.beesport.feeds.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * One comment by id. The id goes into the path ("comment.{commentId}"), not into the query.
 */
public class BeeApiCommentIdParamModel extends BaseModel implements ApiSerializable {

    private long commentId;

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    @Override
    public Map toMap() {
        return new HashMap();
    }

    @Override
    public Map toReplaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        return map;
    }
}
