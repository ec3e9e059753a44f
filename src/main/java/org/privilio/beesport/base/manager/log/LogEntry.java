/*
 * Captures one log call as a record: the constructor snapshots level, tag, message template,
 * arguments and throwable together with device model, thread name, app version, network state,
 * current user id and a timestamp. The timestamp comes from the UpdateChecker manager when one is
 * registered, otherwise from the local clock. getMessage formats the template lazily through
 * LogMessageFormatter and caches it, and toString and toShortString render the full line and the
 * short line that LogPrinter writes out.
 */
package org.privilio.beesport.base.manager.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.NetworkUtil;

public class LogEntry {
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every use of this shared
     * instance is wrapped in synchronized (DATE_FORMAT).
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ThrowableProxy throwableHolder;
    private Long time;
    /**
     * Set by initTime on every construction, so toString can unbox it without a null check.
     */
    private Boolean serverTime;
    /**
     * Cache filled by the first getMessage call; null until then.
     */
    private String formattedMessage;
    private UpdateChecker timeManager;
    private Long userId;
    private transient LogLevel level;
    private String tag;
    private String message;
    private transient Object[] args;
    private String device;
    private String threadName;
    private String versionName;
    private int versionCode;
    private boolean networkAvailable;

    public LogEntry(LogLevel level, String tag, String message, Object[] args, Throwable throwable) {
        try {
            // Failures while looking up the manager or the user are swallowed, leaving timeManager
            // or userId null, which initTime and toString turn into local time and UNKNOWN_USER.
            timeManager = ManagerBus.getManager(UpdateChecker.class);
            if (BeeUserManager.getCurrentUser() != null) {
                userId = BeeUserManager.getCurrentUser().getUserId();
            }
        } catch (Throwable ignored) {
        }
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.args = args;
        device = DeviceInfoUtil.getDeviceModel();
        threadName = Thread.currentThread().getName();
        versionName = AppConfig.getVersionName();
        versionCode = AppConfig.getVersionCode();
        networkAvailable = NetworkUtil.isNetworkAvailable();
        // Must run after the try block because it reads timeManager.
        initTime();
        // Runs after this.args is assigned because extractThrowable may replace it with a copy
        // that drops a trailing Throwable.
        initThrowable(args, throwable);
    }

    private void initThrowable(Object[] args, Throwable throwable) {
        // An explicit throwable takes priority and leaves args untouched; only without one is a
        // trailing Throwable argument taken and stripped, e.g. args {5, ex} with throwable null
        // ends with args {5} and ex as the stack trace.
        if (throwable == null) {
            throwable = extractThrowable(args);
        }
        if (throwable != null) {
            throwableHolder = new ThrowableProxy(throwable);
        }
    }

    private void initTime() {
        if (timeManager != null) {
            serverTime = timeManager.hasFetched();
            time = timeManager.getServerTime();
        } else {
            serverTime = false;
            time = System.currentTimeMillis();
        }
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public ThrowableProxy getThrowableHolder() {
        return throwableHolder;
    }

    @Override
    public String toString() {
        // S- 服务器时间，C- 本地时间
        StringBuilder builder = new StringBuilder(serverTime.booleanValue() ? "S-" : "C-");
        builder.append(networkAvailable ? "Net:" : "NoNet:");
        synchronized (DATE_FORMAT) {
            builder.append(DATE_FORMAT.format(new Date(time.longValue())));
        }
        builder.append(" [");
        builder.append(level.name()).append("] ");
        builder.append(device == null ? "UNKNOWN_DEVICE" : device).append(" V:");
        builder.append(versionName).append("(").append(versionCode).append(") - ");
        builder.append(threadName == null ? "UNKNOWN_THREAD" : threadName).append(" (");
        builder.append(userId == null ? "UNKNOWN_USER" : (Object) userId).append(") TAG:");
        builder.append(tag == null ? " " : tag).append(" MSG:");
        // getMessage formats on first use and caches, so the printer's later calls reuse the same
        // string.
        builder.append(getMessage()).append("\n");
        return builder.append(throwableHolder != null ? Log.getStackTraceString(throwableHolder.getThrowable()) : "").toString();
    }

    /**
     * Short form used for sport logs: timestamp, a space, the message and a newline, with no
     * level, tag, context or stack trace.
     */
    public String toShortString() {
        StringBuilder builder = new StringBuilder();
        synchronized (DATE_FORMAT) {
            builder.append(DATE_FORMAT.format(new Date(time.longValue())) + " ");
        }
        builder.append(getMessage()).append("\n");
        return builder.toString();
    }

    // 参数最后一个为 Throwable 时取出，并从参数中去掉
    private Throwable extractThrowable(Object[] args) {
        Throwable throwable = LogMessageFormatter.getThrowableCandidate(args);
        if (throwable != null) {
            this.args = LogMessageFormatter.trimmedCopy(args);
        }
        return throwable;
    }

    public String getMessage() {
        String result;
        if (formattedMessage != null) {
            result = formattedMessage;
        } else {
            // With no arguments the template is used verbatim, so a message containing {} prints
            // as is; a null message stays null and is recomputed on each call.
            if (args != null && args.length > 0) {
                formattedMessage = LogMessageFormatter.format(message, args);
            } else {
                formattedMessage = message;
            }
            result = formattedMessage;
        }
        return result;
    }
}
