/*
 * Splash screen that starts app setup and, once setup reports completion, decides where to go
 * next. onCreate records the start time, registers with EventBus, hands any launch URI to
 * UrlDispatcher and posts a setup-begin event carrying itself, or finishes at once if setup
 * already ran. The setup-end event leads to handleSetupEnd, which either shows a channel-specific
 * splash from remote config or goes straight to waitThenNavigate. These paths end in navigateHome,
 * which opens the home or guide activity and finishes this one.
 */
package org.privilio.beesport.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.constant.NetworkConstants;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironBegin;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.TrackedActivity;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.base.viewmodel.SplashData4MarketModel;
import org.privilio.beesport.base.viewmodel.SplashMarketModelList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class BeeLoadingActivity extends TrackedActivity {

    /**
     * Set in onCreate; waitThenNavigate measures the minimum splash time from it.
     */
    private long startTime;
    public String loadingUrl;
    private ImageView splashImageView;
    /**
     * Set in handleSetupEnd from preferences; true sends navigateHome to the home activity, false
     * to the guide activity.
     */
    private boolean firstLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bee_base_start);
        startTime = System.currentTimeMillis();
        splashImageView = (ImageView) findViewById(R.id.market_first_img);
        Logger.warn("lifecycle", "loading with url-schema: {}", this.getIntent().getData());
        // EventBus raises an error when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (this.getIntent().getData() != null) {
            UrlDispatcher.open(this.getIntent().getData().toString());
        }

        // With setup already complete there is nothing to wait for, so the screen closes;
        // otherwise this activity stays open as the setup root until the end event arrives.
        if (!org.privilio.beesport.AppConfig.getBase().isSetupComplete()) {
            BeeAppEventSetupEnvironBegin setupEnvironBegin = new BeeAppEventSetupEnvironBegin();
            setupEnvironBegin.setRootActivity(this);
            EventBus.getDefault().post(setupEnvironBegin);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a destroyed activity from receiving the setup-end event and trying
        // to navigate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd event) {
        handleSetupEnd();
    }

    /**
     * 处理启动完成逻辑
     */
    private void handleSetupEnd() {
        Logger.error("event", "BeeAppEventSetupEnvironEnd-------");
        // The flag is read before being overwritten with true, so it reflects earlier runs. If
        // nothing was stored and the lookup gives null or other text, Boolean.valueOf yields false
        // and the guide screen is chosen; later runs read true and go home.
        firstLaunch = Boolean.valueOf(PreferenceStore.getDefault(UserPrefKeys.isCloseVoiceScoped));
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, String.valueOf(true));
        SplashMarketModelList splashModelList = ConfigManager.getInstance().getObject(ConfigManager.ConfigKey.SPLASH4MARKETNEW, SplashMarketModelList.class);
        String curversion = AppUtil.getPackagePrefix();
        if (splashModelList != null) {
            // The splash config applies only to the version it names; any other version skips it
            // and uses the plain timed wait.
            if (!(curversion.equals(splashModelList.getSupportVersion()))) {
                waitThenNavigate();
            } else {
                showSplashFor(splashModelList);
            }
        } else {
            waitThenNavigate();
        }
        Logger.error("event", "BeeAppEventSetupEnvironEnd++++++");
    }

    private void launchActivity(Class targetClass) {
        // Finishing after the start keeps the splash screen out of the back stack.
        ActivityTransitionHelper.startActivityPush(this, targetClass, null, true);
        finish();
    }

    /**
     * 启动时间未满时等待后跳转，否则直接跳转
     */
    private void waitThenNavigate() {
        long current = System.currentTimeMillis();
        // Ensures the splash lasts at least NetworkConstants.timeout ms from onCreate. If setup
        // took 1200 ms and the timeout were 3000 ms, the timer waits the remaining 1800 ms; once
        // the timeout has passed, it navigates at once.
        long duration = current - startTime;
        if (duration > NetworkConstants.timeout) {
            navigateHome();
        } else {
            Observable.timer(NetworkConstants.timeout - duration, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // Observable.timer fires on a background scheduler, so observeOn
                            // brings this call onto the main thread, where activities may be
                            // started.
                            navigateHome();
                        }
                    });
        }
    }

    private void navigateHome() {
        if (firstLaunch) {
            launchActivity(org.privilio.beesport.AppConfig.getBase().getHomeActivityClass());
        } else {
            launchActivity(BeeGuideActivity.class);
        }
    }

    /**
     * 下载引导页面资源数
     *
     * @param model 引导页面数据对象
     */
    public void loadMarketSplash(SplashData4MarketModel model) {
        String dirPath = StoragePathUtil.getImagesDirPath();
        FileDownloader fdownloader = ManagerBus.getManager(FileDownloader.class);
        if (fdownloader != null) {
            // Saves the full-screen image into the images directory as the market name plus
            // -marketSplash.jpg. The image is not shown here. onErrorReturn turns a failed
            // download into a normal completion, so navigation still follows through onCompleted.
            fdownloader.downloadFile(model.getImageLink(), dirPath, model.getMarketName() + "-marketSplash.jpg")
                    .onErrorReturn(new Func1<Throwable, Void>() {
                        @Override
                        public Void call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            waitThenNavigate();
                        }

                        @Override
                        public void onError(Throwable e) {
                            waitThenNavigate();
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    /**
     * 查询需要进行显示的渠道，并调用显示接口
     */
    private void showSplashFor(SplashMarketModelList splashModelList) {
        String marketName = AppConfig.getChannelId();
        // A blank channel, a missing list, the global close switch or an empty entry list each
        // fall back to the plain timed wait.
        if (StringUtil.isBlank(marketName) ||
                splashModelList == null ||
                splashModelList.isCloseAll() ||
                CollectionUtil.isEmpty(splashModelList.getDatas())) {
            waitThenNavigate();
            return;
        }
        SplashData4MarketModel findSplashModel = pickSplashModel(splashModelList, marketName);
        if (findSplashModel == null) {
            waitThenNavigate();
        } else {
            // A non-full-screen config shows the smaller image now for two seconds; a full-screen
            // one downloads the large image first and then does the timed wait.
            if (!splashModelList.isFullScreen()) {
                showSplashImage(findSplashModel.getSubImageLink());
            } else {
                loadMarketSplash(findSplashModel);
            }
        }
    }

    /**
     * 找到需要展示的
     *
     * @param splashModelList splashModelList
     * @param marketName      marketName
     */
    private SplashData4MarketModel pickSplashModel(SplashMarketModelList splashModelList, String marketName) {
        SplashData4MarketModel nextModel = null;
        // Only the first entry whose market name equals the channel is examined. The break after
        // it means later entries with the same name are never tried, even when the first is
        // rejected.
        for (SplashData4MarketModel model : splashModelList.getDatas()) {
            if (marketName.equals(model.getMarketName())) {
                nextModel = model;
                long currentTime = System.currentTimeMillis();
                if (StringUtil.isBlank(nextModel.getEndDate())) {
                    nextModel = null;
                    break;
                }
                // An end date that fails to parse comes back as 0, which the current time always
                // exceeds, so that entry is rejected as well.
                long endTime = parseEndDate(nextModel.getEndDate());
                if (currentTime > endTime) {
                    nextModel = null;
                    break;
                }
                // The link that must be present follows the mode: the full image for full-screen,
                // the sub image otherwise, matching what showSplashFor later uses.
                if (StringUtil.isBlank(splashModelList.isFullScreen() ? nextModel.getImageLink() : nextModel.getSubImageLink())) {
                    nextModel = null;
                }
                break;
            }
        }
        return nextModel;
    }

    /**
     * 显示启动图片，2秒后跳转
     *
     * @param splashImageUrl splashImageUrl
     */
    private void showSplashImage(String splashImageUrl) {
        splashImageView.setVisibility(View.VISIBLE);
        Picasso.with(this).load(splashImageUrl).into(splashImageView);

        // The two-second delay starts now and ignores startTime, so the splash lasts setup time
        // plus two seconds. Picasso loads asynchronously, and navigation does not wait for the
        // image to appear.
        Observable.timer(2000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {

                        navigateHome();
                    }
                });
    }

    private long parseEndDate(String strEndDate) {
        long endTime = 0;
        if (!StringUtil.isBlank(strEndDate)) {
            // Expects text of the form yyyy-MM-dd HH:mm:ss, read in the device's default time
            // zone. A new formatter is made on each call, since SimpleDateFormat instances are not
            // thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(simpleDateFormat.parse(strEndDate));
                endTime = calendar.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return endTime;
    }
}
