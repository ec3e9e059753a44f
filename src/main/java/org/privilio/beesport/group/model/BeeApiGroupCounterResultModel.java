/*
 * Holds a group's rank and its member count as two plain int fields. Both read zero until set, and
 * both are read and written through matching accessors.
 */
package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupCounterResultModel extends BaseModel {
	private int groupRank;
	private int membersCount;

	public int getGroupRank() {
		return groupRank;
	}

	public void setGroupRank(int groupRank) {
		this.groupRank = groupRank;
	}

	public int getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(final int membersCount) {
		this.membersCount = membersCount;
	}
}
