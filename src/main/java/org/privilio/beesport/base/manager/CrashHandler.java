/*
 * Logs any uncaught exception as a fatal crash, then passes it on to the default handler that was
 * registered before install() replaced it.
 */
package org.privilio.beesport.base.manager;

import org.privilio.beesport.base.manager.log.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static void install() {
        // Saved first so that each crash still reaches the previous handler after logging.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.errorWithThrowable("app.crash", "Fatal app error", ex);
        defaultHandler.uncaughtException(thread, ex);
    }
}
