/*
 * Bundles the details of one group as returned for its home page: id, summary info, share link,
 * plugin list, notices, settings and the viewing user's status. Every field is set and read
 * through plain accessors with no validation or copying. Callers must therefore handle null for
 * any object or list that was never set.
 */
package org.privilio.beesport.group.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupResultModel extends BaseModel {

	private long groupId;// 群组id
	/**
	 * Supplies the description shown on the group home screen, which checks this for null before
	 * reading the description.
	 */
	private BeeApiGroupSimpleResultModel groupInfo;
	private String groupShareUrl;//跑团首页分享地址
	private List<BeeApiGroupPluginsResultModel> plugins;
	private List<BeeApiGroupHomeNoticeResultModel> groupNotices;
	private List<BeeApiGroupConfigDynamicResultModel> settingList;
	/**
	 * The group home screen reads this to decide whether the viewer has joined; a null status
	 * there counts as not joined.
	 */
	private BeeApiGroupUserStatusResultModel userStatus;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public BeeApiGroupSimpleResultModel getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(BeeApiGroupSimpleResultModel groupInfo) {
		this.groupInfo = groupInfo;
	}

	public List<BeeApiGroupPluginsResultModel> getPlugins() {
		return plugins;
	}

	public void setPlugins(List<BeeApiGroupPluginsResultModel> plugins) {
		this.plugins = plugins;
	}

	public List<BeeApiGroupHomeNoticeResultModel> getGroupNotices() {
		return groupNotices;
	}

	public void setGroupNotices(List<BeeApiGroupHomeNoticeResultModel> groupNotices) {
		this.groupNotices = groupNotices;
	}

	public List<BeeApiGroupConfigDynamicResultModel> getSettingList() {
		return settingList;
	}

	public void setSettingList(List<BeeApiGroupConfigDynamicResultModel> settingList) {
		this.settingList = settingList;
	}

	public BeeApiGroupUserStatusResultModel getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(BeeApiGroupUserStatusResultModel userStatus) {
		this.userStatus = userStatus;
	}

	public String getGroupShareUrl() {
		return groupShareUrl;
	}

	public void setGroupShareUrl(String groupShareUrl) {
		this.groupShareUrl = groupShareUrl;
	}
}
