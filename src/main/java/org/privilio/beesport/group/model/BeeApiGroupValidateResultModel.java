/*
 * A result type that adds no fields of its own to the base type; its constructor delegates to the
 * base constructor.
 */
package org.privilio.beesport.group.model;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupValidateResultModel extends BaseModel {

	public BeeApiGroupValidateResultModel() {
		super();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

}
