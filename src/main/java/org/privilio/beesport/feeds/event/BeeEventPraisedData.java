/*
 * Holds the upvote state of either a feed or a comment, told apart by type, together with the item
 * id and the source that raised it.
 */
package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Feed或评论的点赞状态数据实体
 */
public class BeeEventPraisedData extends BaseModel {

    /**
     * Values for type. isFeedPraise and isCommentPraise compare against these, so any other type
     * value makes both of them return false.
     */
    public static final int BEE_PRAISE_FEED = 0;
    public static final int BEE_PRAISE_COMMENT = 1;

    private long id;

    private int type;

    private boolean upvoteState;

    /**
     * 此字段用于标注此feed来源
     */
    private String source;

    /**
     * type is stored as given and is not checked against the two constants here.
     */
    public BeeEventPraisedData(long id, int type, boolean upvoteState, String source) {
        this.id = id;
        this.type = type;
        this.upvoteState = upvoteState;
        this.source = source;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUpvoteState() {
        return upvoteState;
    }

    public void setUpvoteState(boolean upvoteState) {
        this.upvoteState = upvoteState;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isCommentPraise() {
        return type == BeeEventPraisedData.BEE_PRAISE_COMMENT;
    }

    public boolean isFeedPraise() {
        return type == BeeEventPraisedData.BEE_PRAISE_FEED;
    }
}
