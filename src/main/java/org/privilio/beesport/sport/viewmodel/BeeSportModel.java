/*
 * Holds the four pre-formatted strings of the running screen, starting at zero-state defaults.
 * Unlike BeeLockScreenModel, its setters never call notifyChange, so assigning a value does not by
 * itself update a bound view.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.viewmodel.BaseViewModel;

/**
 * @e.type viewmodel
 * @e.comment
 * 
 * | item | description |
 * |---|---|
 * | timeLong | running duration |
 * | distance | running distance |
 * | pace | running pace |
 * | consume | kcal |
 */
public class BeeSportModel extends BaseViewModel {
	
	private String timeLong = "00:00:00";
	private String distance = "0.00";
	private String pace = "0'0''";
	private String consume = "0";
	
	static {
		fixHelper.fixfunc(new int[]{6502, 6503, 6504, 6505, 6506, 6507, 6508, 6509});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	public BeeSportModel(){}
	
	public String getTimeLong() {
		return timeLong;
	}
	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPace() {
		return pace;
	}
	public void setPace(String pace) {
		this.pace = pace;
	}
	public String getConsume() {
		return consume;
	}
	public void setConsume(String consume) {
		this.consume = consume;
	}

}
