package org.privilio.beesport.sport.viewmodel;

/**
 * Screen actions the lock-screen panel reacts to (see BeeLockScreenModel.update).
 */
public class BeeLockScreenView {
    public static final int SCREEN_ACTION_OFF = 0;
    public static final int SCREEN_ACTION_ON = 1;
}
