/*
 * Stand-in for CodePush's SettingsManager: keeps the hash of the update waiting for a restart and
 * of the update that the last restart started, which runs for the first time until the app says it
 * is ready.
 */
package com.microsoft.codepush.react;

public class SettingsManager {

    private String mPendingHash;
    private String mFirstRunHash;

    public boolean isPendingUpdate() {
        return mPendingHash != null;
    }

    public void savePendingUpdate(String packageHash) {
        mPendingHash = packageHash;
    }

    /**
     * A restart starts the pending update: it runs for the first time.
     */
    public void restartWithPendingUpdate() {
        mFirstRunHash = mPendingHash;
        mPendingHash = null;
    }

    public boolean isFirstRun(String packageHash) {
        return packageHash != null && packageHash.equals(mFirstRunHash);
    }

    public void notifyApplicationReady() {
        mFirstRunHash = null;
    }
}
