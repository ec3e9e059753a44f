/*
 * Fetches system info from the system endpoint through ApiClient and uses it for three things. The
 * unread message count is posted as BeeMsgEvent; the server clock is kept as the server time plus
 * the local time of the fetch; and app update prompts are raised. refreshSystemInfo is throttled
 * and does not prompt for updates, while forceRefreshSystemInfo requests on every call and runs
 * handleUpdate but leaves the clock untouched. Instances come from ManagerBus as a singleton.
 */
package org.privilio.beesport.base.manager;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeAppEventForceUpdate;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.BeeLatestVersionModel;
import org.privilio.beesport.base.model.api.resp.BeeApiSystemResultModel;
import org.privilio.beesport.base.service.BeeUpdateService;
import org.privilio.beesport.base.util.StringUtil;

import rx.Subscriber;

public class UpdateChecker {
    /**
     * Local time of the last successful refreshSystemInfo; it stays 0 until then, which hasFetched
     * and getServerTime treat as no server time.
     */
    private long lastFetchTime;
    private long serverTimeOffset;

    private BeeApiSystemResultModel systemResult;
    /**
     * Set while a refreshSystemInfo request is in flight so overlapping calls start no second one;
     * cleared on completion or error.
     */
    private boolean fetching;

    private int cachedMsgCount;
    private int cachedVersionCode;

    public static UpdateChecker getInstance() {
        return ManagerBus.getManager(UpdateChecker.class);
    }

    public UpdateChecker() {
        // Both counters start from the common preferences, parsed as ints with 0 for missing or
        // unparsable values.
        cachedMsgCount = StringUtil.parseIntOr(PreferenceStore.getDefault(UserPrefKeys.exploreListVersion), 0);
        cachedVersionCode = StringUtil.parseIntOr(PreferenceStore.getDefault(UserPrefKeys.exploreRecommandVersion), 0);
    }

    public void refreshSystemInfo() {
        long now = System.currentTimeMillis();
        // Because lastFetchTime starts at 0, the first call fetches; later calls fetch again once
        // now - lastFetchTime, in milliseconds, reaches 60 * 60 = 3600.
        if ((lastFetchTime < 0 || now - lastFetchTime >= 60 * 60) && !fetching) {
            fetching = true;
            ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.systemEndpoint, null)
                    .subscribe(new Subscriber<BeeApiSystemResultModel>() {
                        @Override
                        public void onCompleted() {
                            fetching = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            fetching = false;
                        }

                        @Override
                        public void onNext(BeeApiSystemResultModel result) {
                            onSystemResult(result);
                        }

                        public void onSystemResult(BeeApiSystemResultModel result) {
                            if (result != null) {
                                systemResult = result;
                                // Only this path records server time, stored with the local moment
                                // of arrival so getServerTime can extrapolate.
                                setServerTime(systemResult.getTime());

                                EventBus.getDefault().post(new BeeMsgEvent(result.getMsgCount()));
                            }
                        }
                    });
        }
    }

    public void forceRefreshSystemInfo() {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.systemEndpoint, null)
                .subscribe(new Subscriber<BeeApiSystemResultModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BeeApiSystemResultModel result) {
                        onSystemResult(result);
                    }

                    public void onSystemResult(BeeApiSystemResultModel result) {
                        if (result != null) {
                            // An earlier result is kept if one exists; the new result is still
                            // used for the update check and the message event.
                            if (systemResult == null) {
                                systemResult = result;
                            }

                            handleUpdate(result);

                            EventBus.getDefault().post(new BeeMsgEvent(result.getMsgCount()));
                        }
                    }
                });
    }

    public boolean hasFetched() {
        return lastFetchTime > 0;
    }

    public void setServerTime(long time) {
        serverTimeOffset = time;
        lastFetchTime = System.currentTimeMillis();
    }

    private void handleUpdate(BeeApiSystemResultModel result) {
        if (result == null || StringUtil.isBlank(result.getUpdateLink())) {
            return;
        }

        // A version the current user chose to ignore, saved in their own preferences, suppresses
        // the prompt when it equals the offered version.
        String ignore = PreferenceStore.getUser(UserPrefKeys.appUpdateIgnoreVersion);
        if (StringUtil.isNotBlank(ignore) && ignore.equals(result.getUpdateVersion())) {
            return;
        }

        // If the installer for this version is already present, the download-complete notice is
        // shown instead of posting BeeAppEventForceUpdate with the link, message, version and
        // force flag.
        if(BeeUpdateService.isAppExists(result.getUpdateVersion())) {
            BeeUpdateService.showDownloadComplete(result);
        }else{
            EventBus.getDefault().post(new BeeAppEventForceUpdate(result.getUpdateLink(), result.getUpdateMsg(), result.getUpdateVersion(), result.isForceUpdate()));
        }
    }

    public BeeApiSystemResultModel getSystemResult() {
        return systemResult;
    }

    public long getServerTime() {
        long now = System.currentTimeMillis();
        // Server time extrapolated by local elapsed time: a value T fetched at local time L reads
        // T + 5000 at L + 5000. Before any fetch the local clock is returned.
        return lastFetchTime > 0 ? now - lastFetchTime + serverTimeOffset : now;
    }

    public BeeLatestVersionModel getLatestVersion(int versionCode) {
        BeeLatestVersionModel beeLatestVersionModel = ConfigManager.getInstance().getObject(ConfigManager.ConfigKey.LATESTVERSION, BeeLatestVersionModel.class);
        if (beeLatestVersionModel == null) {
            beeLatestVersionModel = new BeeLatestVersionModel();
        } else if (StringUtil.isNotBlank(beeLatestVersionModel.getCode()) && versionCode < StringUtil.parseIntOr(beeLatestVersionModel.getCode(), versionCode)) {
            beeLatestVersionModel.setNeedUpdate(true);
        }
        return beeLatestVersionModel;
    }
}
