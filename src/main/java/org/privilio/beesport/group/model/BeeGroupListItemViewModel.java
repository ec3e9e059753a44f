/*
 * View model for one row of a group list: id, avatar and icon links, nickname, member count,
 * description and area. All seven values must be passed to the single constructor, which is the
 * only way to create an instance, and each can later be replaced on its own through a setter. It
 * implements Serializable, and its own fields are primitives or Strings, both of which serialize
 * directly.
 */
package org.privilio.beesport.group.model;

import java.io.Serializable;

import org.privilio.beesport.base.viewmodel.BaseViewModel;

public class BeeGroupListItemViewModel extends BaseViewModel implements Serializable{

    private long groupId;

    private String avatarUrl;
    private String nick;
    private String iconUrl;
    /**
     * Stored as given; nothing rejects negative counts.
     */
    private int memberNum;
    private String desc;
    private String area;

    /**
     * Arguments are stored in the order given, with no null or range checks, so the caller must
     * supply every value.
     */
    public BeeGroupListItemViewModel(long groupId, String avatarUrl, String nick, String iconUrl, int memberNum, String desc, String area) {
        this.groupId = groupId;
        this.avatarUrl = avatarUrl;
        this.nick = nick;
        this.iconUrl = iconUrl;
        this.memberNum = memberNum;
        this.desc = desc;
        this.area = area;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
