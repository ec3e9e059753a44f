/*
 * Static entry point for app logging. Each level method builds a LogEntry, whose constructor
 * gathers device, user and time context, then asks the shared LogPrinter whether it is loggable
 * and prints it, returning 0 when the entry is filtered out.
 */
package org.privilio.beesport.base.manager.log;

public class Logger {
    private static transient LogPrinter printer = new LogPrinter();

    public static int verbose(String tag, String msg, Object... args) {
        return log(LogLevel.VERBOSE, tag, msg, args, null);
    }

    public static int debug(String tag, String msg, Object... args) {
        return log(LogLevel.DEBUG, tag, msg, args, null);
    }

    /**
     * Passes null args, so the message is used verbatim with no {} substitution, and hands the
     * throwable over explicitly.
     */
    public static int debugWithThrowable(String tag, String msg, Throwable throwable) {
        return log(LogLevel.DEBUG, tag, msg, null, throwable);
    }

    public static int info(String tag, String msg, Object... args) {
        return log(LogLevel.INFO, tag, msg, args, null);
    }

    public static int warn(String tag, String msg, Object... args) {
        return log(LogLevel.WARN, tag, msg, args, null);
    }

    public static int warnWithThrowable(String tag, String msg, Throwable throwable) {
        return log(LogLevel.WARN, tag, msg, null, throwable);
    }

    public static int error(String tag, String msg, Object... args) {
        return log(LogLevel.ERROR, tag, msg, args, null);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable throwable) {
        return log(LogLevel.ERROR, tag, msg, null, throwable);
    }

    /**
     * All level methods route here with sportLog false, giving the full line and the local log
     * file.
     */
    private static int log(LogLevel level, String tag, String msg, Object[] args, Throwable throwable) {
        return log(false, level, tag, msg, args, throwable);
    }

    /**
     * @param sportLog true 时以运动日志格式输出
     */
    public static int log(boolean sportLog, LogLevel level, String tag, String msg, Object[] args, Throwable throwable) {
        LogEntry entry = new LogEntry(level, tag, msg, args, throwable);
        // The entry is built before the loggable check, so context gathering runs even for
        // filtered calls.
        return printer.isLoggable(entry) ? printer.print(sportLog, entry) : 0;
    }
}
