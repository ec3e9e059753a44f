/*
 * Describes the viewing user's relation to a group: whether they administer it, may join it or
 * have already joined it, and their name within the group.
 */
package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupUserStatusResultModel extends BaseModel {

	/**
	 *"userStatus": {
	"admin": false,
	"joinable": true,
	"joined": false,
	"groupUserName":""
	}
	 */
	private boolean admin;
	private boolean joinable;
	/**
	 * The group home screen reads this flag to show the join state and passes it on to each feed
	 * row.
	 */
	private boolean joined;
	/**
	 * Null until set.
	 */
	private String groupUserName;

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public boolean isJoinable() {
		return joinable;
	}

	public void setJoinable(boolean joinable) {
		this.joinable = joinable;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	public String getGroupUserName() {
		return groupUserName;
	}

	public void setGroupUserName(String groupUserName) {
		this.groupUserName = groupUserName;
	}
}
