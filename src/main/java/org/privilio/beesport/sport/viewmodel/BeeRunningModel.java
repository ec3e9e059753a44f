package org.privilio.beesport.sport.viewmodel;

/**
 * Run states passed to BeeLockScreenModel.update; only a running run shows the lock panel.
 */
public class BeeRunningModel {
    public static final int BEERUNNING_STATE_RUNNING = 1;
}
