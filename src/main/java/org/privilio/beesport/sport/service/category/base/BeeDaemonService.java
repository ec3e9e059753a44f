package org.privilio.beesport.sport.service.category.base;

import a.does.not.Exists0;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.manager.RunningProcessCache;
import org.privilio.beesport.sport.model.process.BeeRunningProcessInfo;

/*
 * Service作为守护进程 其他进程被杀后可以拉活
 */
public class BeeDaemonService extends Service {
	private ActivityManager activityManager;

	private Runnable checkRunnable;
	private Handler handler;

	static {
		// Runs once when the class is loaded, before Android can call any of the lifecycle methods
		// below.
		fixHelper.fixfunc(new int[]{2149, 2150, 2151, 2152, 2153, 2154, 2155, 2156, 2157});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * How often the daemon looks whether the app's process is still there (ms).
	 */
	private static final int CHECK_INTERVAL = 10000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	@SuppressWarnings("ResourceType")
	public int onStartCommand(Intent intent, int flags, int startId) {
		scheduleCheck();
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		handler = new Handler();
		checkRunnable = new CheckRunnable(this);
	}

	@Override
	public void onDestroy() {
		cancelCheck();
		super.onDestroy();
	}

	// one look: a run whose process is gone is brought back; the next look is planned
	public void check() {
		if (!isAppProcessRunning()) {
			recoverRun();
		}
		handler.postDelayed(checkRunnable, CHECK_INTERVAL);
	}

	// whether the app's own process runs
	private boolean isAppProcessRunning() {
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (getPackageName().equals(process.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	private void scheduleCheck() {
		cancelCheck();
		handler.postDelayed(checkRunnable, CHECK_INTERVAL);
	}

	private void cancelCheck() {
		handler.removeCallbacks(checkRunnable);
	}

	/**
	 * The run that was going on is opened again by its link, as the home screen does after a
	 * crash: the app starts and the run goes on.
	 */
	private void recoverRun() {
		BeeRunningProcessInfo info = RunningProcessCache.recoverProcessInfo();
		if (info != null) {
			String url = String.format("%s?%s=%s&type=%s", PageRouter.Page.RUNNING.getPath(), "RECOVER_RUNNING", true,
					info.getSportTypeEnum() == RunningType.runningIndoor ? "indoor_run" : "outdoor_run");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(getPackageName())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
