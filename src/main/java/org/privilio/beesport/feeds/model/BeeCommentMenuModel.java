/*
 * Holds the values a comment's menu works with: the feed and comment ids, the publisher's id and
 * nick, a source with its nick, and the comment text. Each field has a plain getter and setter
 * with no checks, so the ids stay 0 and the strings stay null until they are set.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 评论菜单
 *
 */
public class BeeCommentMenuModel extends BaseModel
{
    /**
     * 信息流动态ID
     */
    private long feedId;
    /**
     * 评论ID
     */
    private long commentId;
    /**
     * 发表用户ID
     */
    private long publiherUserId;
    /**
     * 发表用户昵称
     */
    private String publiherUserNick;
    /**
     * 来源
     */
    private String source;
    /**
     * 来源昵称
     */
    private String sourceNick;
    /**
     * 评论内容
     */
    private String content;


    public long getFeedId()
    {
        return feedId;
    }

    public void setFeedId(long feedId)
    {
        this.feedId = feedId;
    }

    public long getCommentId()
    {
        return commentId;
    }

    public void setCommentId(long commentId)
    {
        this.commentId = commentId;
    }

    public long getPubliherUserId()
    {
        return publiherUserId;
    }

    public void setPubliherUserId(long publiherUserId)
    {
        this.publiherUserId = publiherUserId;
    }

    public String getPubliherUserNick()
    {
        return publiherUserNick;
    }

    public void setPubliherUserNick(String publiherUserNick)
    {
        this.publiherUserNick = publiherUserNick;
    }

    public String getSourceNick()
    {
        return sourceNick;
    }

    public void setSourceNick(String sourceNick)
    {
        this.sourceNick = sourceNick;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
