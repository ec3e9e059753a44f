/*
 * Maps the six Android log priorities to their android.util.Log values and decides which levels
 * pass the beta filter (WARN and ERROR) and the release filter (ERROR only).
 */
package org.privilio.beesport.base.manager.log;

public enum LogLevel {
    
    VERBOSE(android.util.Log.VERBOSE),

    DEBUG(android.util.Log.DEBUG),

    INFO(android.util.Log.INFO),

    WARN(android.util.Log.WARN),

    ERROR(android.util.Log.ERROR),

    ASSERT(android.util.Log.ASSERT);
    
    private int level;
    private LogLevel(int level) {
        this.level = level;
    }    
    public int getLevel() {
        return level;
    }      
    
    /**
     * A null level throws NullPointerException, because equals is called on it.
     */
    public static boolean betaLogLevel(LogLevel level) {
        return level.equals(WARN)
                || level.equals(ERROR);
    }
    
    public static boolean releaseLogLevel(LogLevel level) {
        return level.equals(ERROR);
    }
    
}
