package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import java.util.ArrayList;

public class LifecycleDispatchActivity extends Activity {
	/**
	 * Callbacks run in registration order, and addListener rejects duplicates, so each listener
	 * gets each event once.
	 */
	private final ArrayList<LifecycleDispatchActivity.LifecycleListener> listeners = new ArrayList<>();
	public LifecycleDispatchActivity () {
	}
	/**
	 * A listener added late receives only the events dispatched after it is added; earlier ones
	 * are not replayed.
	 */
	public void addListener (LifecycleDispatchActivity.LifecycleListener listener) {
		// contains compares with equals, so two distinct listeners that are equal count as one.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public void removeListener (LifecycleDispatchActivity.LifecycleListener listener) {
		// Removes only the first match and does nothing if the listener is absent.
		listeners.remove(listener);
	}
	@Override
	protected void onCreate (Bundle bundle) {
		// super runs first in every callback, so listeners see the activity after the framework
		// step, even for pause, stop and destroy.
		super.onCreate(bundle);
		// Adding or removing a listener from inside a callback may throw
		// ConcurrentModificationException during this loop.
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onCreate2(this);
		}
	}
	@Override
	protected void onResume () {
		super.onResume();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onResume2(this);
		}
	}
	@Override
	protected void onStart () {
		super.onStart();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onStart2(this);
		}
	}
	@Override
	protected void onPause () {
		super.onPause();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onPause2(this);
		}
	}
	@Override
	protected void onStop () {
		super.onStop();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onStop2(this);
		}
	}
	@Override
	protected void onDestroy () {
		super.onDestroy();
		for (LifecycleDispatchActivity.LifecycleListener listener : listeners) {
			listener.onDestroy2(this);
		}
	}
	/**
	 * Implements all six callbacks, so a subclass needs to override only some of them.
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
		public void onCreate2 (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onDestroy2 (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onPause2 (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onResume2 (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onStart2 (LifecycleDispatchActivity activity) {
		}
		@Override
		public void onStop2 (LifecycleDispatchActivity activity) {
		}
	}
	/**
	 * Each callback receives the dispatching activity, so one listener can be registered on
	 * several activities.
	 */
	public interface LifecycleListener {
		void onCreate2 (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onDestroy2 (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onPause2 (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onResume2 (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onStart2 (LifecycleDispatchActivity lifecycleDispatchActvity);
		void onStop2 (LifecycleDispatchActivity lifecycleDispatchActvity);
	}
}
