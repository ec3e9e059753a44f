/*
 * Runnable that BeeDaemonService posts to its Handler; each run calls check() on that service,
 * which does one check and posts this same runnable again.
 */
package org.privilio.beesport.sport.service.category.base;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

class CheckRunnable implements Runnable {
	/**
	 * This back-reference to the service is its only state.
	 */
	final BeeDaemonService daemonService;

	static {
		fixHelper.fixfunc(new int[]{7323, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	CheckRunnable(BeeDaemonService daemonService) {
		this.daemonService = daemonService;
	}

	@Override
	public void run() {
		daemonService.check();
	}
}
