/*
 * Describes one entry in a group's member list: the user's id, avatar link and display name,
 * whether they can be removed from the group, an activity indicator and a list of tags. Each value
 * is stored and returned exactly as given by plain getters and setters, with no checks. The tags
 * list is kept by reference, so changes made to it after setTags also show through getTags.
 */
package org.privilio.beesport.group.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 成员列表条目
 */
public class BeeApiGroupMemberItemResultModel extends BaseModel {

	private long userId;// 用户账号
	private String userAvatarUrl;// 用户头像
	private String userName;// 用户昵称
	private boolean deletable;// 是否可移出群 true代表可移出
	private BeeApiGroupMemberIndicatorResultModel userActiveIndicator;// 活跃度提示
	private List<BeeGroupMemberItemTagResultModel> tags;// 标签

	static {
		fixHelper.fixfunc(new int[]{5100, 5101, 5102, 5103, 5104, 5105, 5106, 5107, 5108, 5109, 5110, 5111});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Reads false unless setDeletable(true) was called, because a boolean field starts out false.
	 */
	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public BeeApiGroupMemberIndicatorResultModel getUserActiveIndicator() {
		return userActiveIndicator;
	}

	public void setUserActiveIndicator(final BeeApiGroupMemberIndicatorResultModel userActiveIndicator) {
		this.userActiveIndicator = userActiveIndicator;
	}

	public List<BeeGroupMemberItemTagResultModel> getTags() {
		return tags;
	}

	/**
	 * The list is not copied; passing null clears the tags.
	 */
	public void setTags(final List<BeeGroupMemberItemTagResultModel> tags) {
		this.tags = tags;
	}
}
