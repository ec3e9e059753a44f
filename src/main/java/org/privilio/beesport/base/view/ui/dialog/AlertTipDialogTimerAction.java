/*
 * An RxJava Action1 bound to one AlertTipDialog through owner; call and a(Long) are both native,
 * so each emitted value is handled in native code.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

class AlertTipDialogTimerAction implements Action1 {
	final AlertTipDialog owner;

	static {
		fixHelper.fixfunc(new int[]{7592, 7593});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	AlertTipDialogTimerAction(AlertTipDialog owner) {
		this.owner = owner;
	}

	public native void a(Long tick);

	@Override
	public native void call(Object value);
}
