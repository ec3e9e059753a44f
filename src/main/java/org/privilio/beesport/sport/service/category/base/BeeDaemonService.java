package org.privilio.beesport.sport.service.category.base;

import a.does.not.Exists0;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ali.fixHelper;

/*
 * Service作为守护进程 其他进程被杀后可以拉活
 */
public class BeeDaemonService extends Service {
	private ActivityManager activityManager;

	/**
	 * No Java code in this class reads or writes these fields, so only the native methods can use
	 * them.
	 */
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

	@Override
	public native IBinder onBind(Intent intent);

	@Override
	@SuppressWarnings("ResourceType")
	public native int onStartCommand(Intent intent, int flags, int startId);

	@Override
	public native void onCreate();

	@Override
	public native void onDestroy();

	public native void a();

	private native boolean e();

	private native void b();

	private native void c();

	private native void d();
}
