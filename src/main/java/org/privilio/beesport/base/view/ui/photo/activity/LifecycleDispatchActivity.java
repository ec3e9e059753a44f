/*
 * An activity that forwards its own lifecycle callbacks to registered listeners, each after the
 * base class has handled the callback. Listeners are kept in order of registration and called in
 * that order. LifecycleAdapter gives empty bodies for every callback, so a listener can extend it
 * and override only the ones it needs.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import java.util.ArrayList;

public class LifecycleDispatchActivity extends Activity {
	/**
	 * Iterated by each callback with a for-each loop, so a listener must not add or remove
	 * listeners from inside a callback or the loop throws ConcurrentModificationException.
	 */
	private final ArrayList<LifecycleDispatchActivity.LifecycleListener> listeners = new ArrayList<>();
	public LifecycleDispatchActivity () {
	}
	public void addListener (LifecycleDispatchActivity.LifecycleListener listener) {
		// A listener equal to one already present is not added again, so it is never called twice
		// for one event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public void removeListener (LifecycleDispatchActivity.LifecycleListener listener) {
		// Does nothing if the listener was never added.
		listeners.remove(listener);
	}
	@Override
	protected void onCreate (Bundle bundle) {
		super.onCreate(bundle);
		// Only listeners added before the base onCreate returns see this; one added later first
		// hears of onStart.
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityCreated(this);
		}
	}
	@Override
	protected void onResume () {
		super.onResume();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityResumed(this);
		}
	}
	@Override
	protected void onStart () {
		super.onStart();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityStarted(this);
		}
	}
	@Override
	protected void onPause () {
		super.onPause();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityPaused(this);
		}
	}
	@Override
	protected void onStop () {
		super.onStop();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityStopped(this);
		}
	}
	@Override
	protected void onDestroy () {
		super.onDestroy();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onActivityDestroyed(this);
		}
	}
	/**
	 * Every callback is empty; subclass it to handle just some of the events.
	 */
	public static class LifecycleAdapter implements LifecycleDispatchActivity.LifecycleListener {
		static {
			fixHelper.fixfunc(new int[]{3808, 3809, 3810, 3811, 3812, 3813});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}
		public LifecycleAdapter () {
		}
		@Override
		public void onActivityCreated (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onActivityDestroyed (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onActivityPaused (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onActivityResumed (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onActivityStarted (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onActivityStopped (LifecycleDispatchActivity activity) {
		}
	}
	/**
	 * One method per forwarded lifecycle callback, each given the activity that raised it.
	 */
	public interface LifecycleListener {
		void onActivityCreated (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onActivityDestroyed (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onActivityPaused (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onActivityResumed (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onActivityStarted (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onActivityStopped (LifecycleDispatchActivity lifecycleDispatchActvity);
	}
}
