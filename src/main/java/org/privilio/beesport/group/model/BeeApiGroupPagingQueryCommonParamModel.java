/*
 * Parameters for a paged query within a group. The cursor goes into the map from toMap under
 * nextCursor, while the group id goes into the map from toReplaceMap under groupId, so the two
 * values travel through separate maps.
 */
package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiGroupPagingQueryCommonParamModel extends BaseModel implements ApiSerializable {

	private long groupId;
	private String nextCursor;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	@Override
	public Map toMap() {
		Map params = new HashMap();
		// The key is put even when the cursor is null, since HashMap accepts null values, so
		// nextCursor is always present in the returned map.
		params.put("nextCursor",nextCursor);
		return params;
	}

	@Override
	public Map toReplaceMap() {
		Map replaceParams = new HashMap();
		replaceParams.put("groupId", groupId);
		return replaceParams;
	}
}
