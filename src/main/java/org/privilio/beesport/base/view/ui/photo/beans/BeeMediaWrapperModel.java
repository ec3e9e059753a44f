/*
 * Wraps a list of BeeCommonImageModel as one Serializable model, so a whole selection travels as a
 * single object.
 */
package org.privilio.beesport.base.view.ui.photo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.BeeCommonImageModel;

public class BeeMediaWrapperModel extends BaseModel implements Serializable {
	private List<BeeCommonImageModel> selectList = new ArrayList<>();

	public BeeMediaWrapperModel(List<BeeCommonImageModel> data) {
		// The given list replaces the initial empty one by reference and is not copied, so a null
		// argument leaves selectList null.
		selectList = data;
	}

	public List<BeeCommonImageModel> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<BeeCommonImageModel> selectList) {
		this.selectList = selectList;
	}
}
