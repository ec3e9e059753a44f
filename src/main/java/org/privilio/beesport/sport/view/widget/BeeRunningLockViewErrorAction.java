/*
 * Action1 adapter that casts the emitted value to Throwable and hands it to onError; a
 * non-Throwable argument throws ClassCastException.
 */
package org.privilio.beesport.sport.view.widget;

import rx.functions.Action1;

class BeeRunningLockViewErrorAction implements Action1 {
  BeeRunningLockView lockView;

  BeeRunningLockViewErrorAction(BeeRunningLockView view) {lockView = view;}

  public void onError(Throwable throwable) {

  }

  @Override
  public void call(Object o) {
    onError((Throwable) o);
  }
}
