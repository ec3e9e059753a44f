/*
 * An RxJava Action1 that keeps a reference to its owner; call and a(Long) are both native, so each
 * emitted value is handled in native code.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

class RichTipDialogDelayAction implements Action1 {
	// the enclosing listener instance
	final Object owner;

	static {
		fixHelper.fixfunc(new int[]{3862, 3863});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	RichTipDialogDelayAction(Object owner) {
		this.owner = owner;
	}

	public native void a(Long tick);

	@Override
	public native void call(Object value);
}
