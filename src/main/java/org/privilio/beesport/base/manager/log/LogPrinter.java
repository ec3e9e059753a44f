/*
 * Decides whether a LogEntry is emitted and writes it. print sends the entry to a log file through
 * LogUploader and to logcat, while isLoggable applies the build and level gates that Logger checks
 * before printing.
 */
package org.privilio.beesport.base.manager.log;

import android.util.Log;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

public class LogPrinter {
    public int print(boolean sportLog, LogEntry entry) {
        int result;
        // A null entry prints nothing and returns 0.
        if (entry == null) {
            result = 0;
        } else {
            String text;
            if (sportLog) {
                text = entry.toShortString();
                // Sport-log lines go to the remote log only while a sport session id is set;
                // otherwise they reach only logcat.
                if (StringUtil.isNotNullOrEmpty(BeeSportTracker.sportId)) {
                    LogUploader.appendRemoteLog(text).subscribe(new BeeEmptySubscriber());
                }
            } else {
                text = entry.toString();
                // The full line with context and stack trace goes to the local log; the subscriber
                // discards the result.
                LogUploader.appendLocalLog(entry.toString())
                        .subscribe(new BeeEmptySubscriber());
            }
            ThrowableProxy holder = entry.getThrowableHolder();
            // Returns logcat's return value when a stack trace is attached, otherwise the
            // default-charset byte length of the file line.
            if (holder != null) {
                result = Log.println(entry.getLevel().getLevel(), entry.getTag(),
                        entry.getMessage() + "\n" + Log.getStackTraceString(holder.getThrowable()));
            } else {
                Log.println(entry.getLevel().getLevel(), entry.getTag(), entry.getMessage());
                result = text.getBytes().length;
            }
        }
        return result;
    }

    public boolean isLoggable(LogEntry entry) {
        boolean loggable = true;
        if (entry == null) {
            loggable = false;
        } else if (!org.privilio.beesport.AppConfig.isDebuggable()
                && (!AppConfig.isDebugEnabled() || !LogLevel.betaLogLevel(entry.getLevel()))
                && (!AppConfig.isReleaseMode() || !LogLevel.releaseLogLevel(entry.getLevel()))) {
            loggable = false;
        }
        return loggable;
    }
}
