/*
 * Action1 adapter that casts each value to Long and passes it to onTick; any other type throws
 * ClassCastException.
 */
package org.privilio.beesport.sport.view.widget;

import rx.functions.Action1;

class BeeRunningLockViewTickAction implements Action1 {
  BeeRunningLockView lockView;

  BeeRunningLockViewTickAction(BeeRunningLockView view) {
    lockView = view;
  }

  public void onTick(Long aLong) {
  }

  @Override
  public void call(Object o) {
    onTick((Long) o);
  }
}
