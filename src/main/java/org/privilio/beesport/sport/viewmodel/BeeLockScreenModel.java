/*
 * Lock-screen view model holding pre-formatted run figures as strings, with zero-state defaults
 * until the first update. update works out from the running state, the screen action, the power
 * manager and the keyguard whether the overlay counts as visible. Each setter stores its value but
 * notifies observers only while visible, and an app-became-active event on the EventBus forces a
 * notify so values stored while hidden reach the view.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.ali.fixHelper;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.event.BeeAppEventBecomeActive;
import org.privilio.beesport.base.viewmodel.BaseViewModel;

public class BeeLockScreenModel extends BaseViewModel {
	
	private String timeLong = "00:00:00";
	private String distance = "0.00";
	private String currentTime = "00:00";
	private String date = "2016/01/01";
	private String calorie = "0";
	private String pace = "0'0''";
	
	/**
	 * Both system services are fetched once in the constructor from the application context, so
	 * AppConfig.getApplication must already return the application when this model is built.
	 */
	private PowerManager powerManager;
	private KeyguardManager keyguardManager;
	
	/**
	 * Starts true, so setters notify until update first decides otherwise.
	 */
	private boolean isVisable = true;
	
	static {
		fixHelper.fixfunc(new int[]{3682, 3683, 3684, 3685, 3686, 3687, 3688, 3689, 3690, 3691, 3692, 3693, 3694, 3695});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	public BeeLockScreenModel(){
		// The isRegistered guard keeps the same instance from being registered twice.
		if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
		
		powerManager = (PowerManager) AppConfig.getApplication().getSystemService(Context.POWER_SERVICE);
		keyguardManager = (KeyguardManager) AppConfig.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
	}
	
	public void update(int screenState, int runningState) {
		
		// Any state other than running hides the overlay and skips the screen checks entirely.
		if(runningState != BeeRunningModel.BEERUNNING_STATE_RUNNING) {
			isVisable = false;
			return;
		}
		
		if(screenState == BeeLockScreenView.SCREEN_ACTION_ON) {
			// A screen-on action while the power manager still reports the screen off leaves
			// visibility as it was.
			if(!powerManager.isScreenOn()) {
				return;
			}
			
			// An unlocked screen means the normal app is showing, so the overlay stops notifying.
			if(!keyguardManager.isKeyguardLocked()) {
				isVisable = false;
				return;
			}
			
			isVisable = true;
			
		} else if(screenState == BeeLockScreenView.SCREEN_ACTION_OFF) {
			
			// On a screen-off action the overlay becomes visible only once the screen is confirmed
			// off; if it is still reported on, the flag keeps its earlier value.
			if(!powerManager.isScreenOn()) {
				isVisable = true;
			}
		}
	}
	
	public String getTimeLong() {
		return timeLong;
	}
	
	public void setTimeLong(String timeLong) {
		// A zero duration also resets the pace; setPace notifies on its own, so this path can
		// notify twice while visible.
		if(timeLong.equals("00:00:00")) {
			setPace("0'0''");
		}
		
		this.timeLong = timeLong;
		
		if(isVisable) {
			notifyChange();
		}
	}
	
	public String getDistance() {
		return distance;
	}
	
	public void setDistance(String distance) {
		
		if(distance.equals("0.00")) {
			setPace("0'0''");
		}
		
		this.distance = distance;
		
		if(isVisable) {
			notifyChange();
		}
	}
	
	public String getCurrentTime() {
		return currentTime;
	}
	
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
		
		if(isVisable) {
			notifyChange();
		}
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
		
		if(isVisable) {
			notifyChange();
		}
	}
	
	public String getCalorie() {
		return calorie;
	}
	
	public void setCalorie(String calorie) {
		this.calorie = calorie;
		
		if(isVisable) {
			notifyChange();
		}
	}

	public String getPace() {
		return pace;
	}

	public void setPace(String pace) {
		this.pace = pace;
		
		if(isVisable) {
			notifyChange();
		}
	}

	/**
	 * EventBus calls this on the main thread for BeeAppEventBecomeActive; it notifies whatever
	 * isVisable says, pushing values that setters stored silently.
	 */
	public void onEventMainThread(BeeAppEventBecomeActive event) {
        notifyChange();
    }
}
