/*
 * Stand-in for CodePush's CodePushTelemetryManager: keeps the status report saved for retry until
 * a report is recorded as sent. There is no CodePush server here to send reports to.
 */
package com.microsoft.codepush.react;

import com.facebook.react.bridge.ReadableMap;

public class CodePushTelemetryManager {

    private ReadableMap mRetryStatusReport;

    public ReadableMap getRetryStatusReport() {
        return mRetryStatusReport;
    }

    public void saveStatusReportForRetry(ReadableMap statusReport) {
        mRetryStatusReport = statusReport;
    }

    public void recordStatusReported(ReadableMap statusReport) {
        mRetryStatusReport = null;
    }
}
