/*
 * Holds one page of comments from the API: the regular list, a separate list of hot comments, and
 * nextCursor for fetching the next page.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiCommentsResultModel extends BaseModel {

    private List<BeeApiCommentItemResultModel> comments;

    /**
     * A cursor string from the API that is sent with the next page request to continue paging.
     */
    private String nextCursor;

    /**
     * Kept apart from comments, so the two lists are read through separate getters.
     */
    private List<BeeApiCommentItemResultModel> hotComments;

    public List<BeeApiCommentItemResultModel> getComments() {
        return comments;
    }

    public void setComments(List<BeeApiCommentItemResultModel> comments) {
        this.comments = comments;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<BeeApiCommentItemResultModel> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<BeeApiCommentItemResultModel> hotComments) {
        this.hotComments = hotComments;
    }
}
