/*
 * Settings screen that needs no login. Voice and countdown choices are stored as user preferences
 * in PreferenceStore. The receive-message switch sends each change to MyApi, and cache clearing
 * goes through FileUtil. When the user is logged in at creation, or a login event arrives, the
 * logout row is shown, push is enabled and the receive-message setting is requested. Logout asks
 * for confirmation first and is blocked while BeeSportTracker.keepAlive is set.
 */
package org.privilio.beesport.my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeEventVoiceData;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.FileUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.BottomDialog;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiReceiverMsgResultModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

import de.greenrobot.event.EventBus;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BeeMySysConfigActivity extends BaseToolbarActivity
        implements SelectorDialog.OnItemSelectListener {

    /**
     * Held as a field only so its listener can be set; its checked state is not loaded here.
     */
    private SwitchButton receiveMsgSwitch;

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_my_sys_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("设置");
        TextView textView = (TextView) findViewById(R.id.bee_sysconfig_countdown_textview);
        String countValue = PreferenceStore.getUser(UserPrefKeys.userCountDown);
        // A blank stored countdown is shown as 3, followed by "秒".
        textView.setText(String.format("%s%s", StringUtil.isBlank(countValue) ? "3" : countValue, "秒"));
        String isCloseVoice = PreferenceStore.getUser(UserPrefKeys.isCloseVoice);
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.bee_sysconfig_voice_btn);
        // The switch is on when no close flag is stored. Setting it with the no-event call keeps
        // the start-up state from posting a voice event.
        switchButton.setCheckedImmediatelyNoEvent(StringUtil.isBlank(isCloseVoice));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // as on the run settings: on stores nothing, off stores "close"; the speech
                // manager hears it at once
                PreferenceStore.setUser(UserPrefKeys.isCloseVoice, isChecked ? null : "close");
                EventBus.getDefault().post(new BeeEventVoiceData(!isChecked));
            }
        });
        receiveMsgSwitch = (SwitchButton) findViewById(R.id.bee_sysconfig_receive_msg_btn);
        receiveMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Every toggle sends the new value; the response and any error are dropped.
                updateReceiveMsgSetting(isChecked);
            }
        });
        if (BeeUserManager.getCurrentUser().isLogined()) {
            // Runs this path when the user is already logged in at creation; onEventMainThread
            // covers a login that happens later.
            showLoggedOutState();
        }
        // The about-page indicator is shown when the update checker reports a newer version than
        // AppConfig's code.
        if (UpdateChecker.getInstance().getLatestVersion(AppConfig.getVersionCode()).isNeedUpdate()){
            findViewById(R.id.bee_sysconfig_about_imageview).setVisibility(View.VISIBLE);
        }
    }


    /**
     * EventBus calls this on the main thread for each login event, so the view change is safe to
     * make here.
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        showLoggedOutState();
    }

    private void showLoggedOutState() {
        findViewById(R.id.bee_sysconfig_loginout_baseview).setVisibility(View.VISIBLE);
        BeeUserManager.setPushEnabled(true);
        // Despite its name, requestLogout only asks the server for the receive-message setting.
        requestLogout();
    }

    private void updateReceiveMsgSetting(boolean isEnabled) {
        BeeApiReceiverMsgResultModel resultModel = new BeeApiReceiverMsgResultModel(isEnabled);
        MyApi beeMyApi = ManagerBus.getManager(MyApi.class);
        if (beeMyApi != null) {
            beeMyApi.setReceiverMsg(new Subscriber<BeeApiReceiverMsgResultModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BeeApiReceiverMsgResultModel o) {
                }
            }, resultModel);
        }
    }

    private void requestLogout() {
        MyApi beeMyApi = ManagerBus.getManager(MyApi.class);
        if (beeMyApi != null) {
            // The fetched setting is not applied to receiveMsgSwitch; the subscriber has empty
            // callbacks.
            beeMyApi.getReceiverMsg(new Subscriber<BeeApiReceiverMsgResultModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BeeApiReceiverMsgResultModel result) {

                }
            });
        }
    }

    private ListSelectorDialog countDownDialog;

    public void setCountDown(View view) {
        // Built once and reused. It is tied to the countdown text view and the countdown string
        // array, and reports back to this activity through onItemSelected.
        if (countDownDialog == null) {
            countDownDialog = new ListSelectorDialog(
                    "倒计时设置",
                    (TextView) findViewById(R.id.bee_sysconfig_countdown_textview),
                    this, R.layout.dialog_selector_countdown_custom_layout,
                    R.id.bee_selector_countdown_wheelview, R.array.countdown, this,
                    SelectorType.countDownSelector);
        }
        // Reset before every show, so the wheel opens at its default position.
        countDownDialog.restoreDefault();
        countDownDialog.show();
    }

    public void clear(View view) {
        Logger.warn("action", "ClearCache.");
        if (FileUtil.clearCache()) {
            Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
        } else if (!this.isFinishing()) {
            AutoDismissDialog dialog = new AutoDismissDialog(this,R.mipmap.bee_common_dialog_alert_icon,"清除失败,请稍后重试");
            dialog.showDelayed(1000);
        }
    }

    public void about(View view) {
        UrlDispatcher.open(PageRouter.Page.ABOUT.getPath());
    }

    public void logout(View view) {
        // While a run is tracked (keepAlive), logout only shows a hint asking to finish the run
        // first.
        if (BeeSportTracker.keepAlive){
            AutoDismissDialog dialog = new AutoDismissDialog(this,R.mipmap.bee_common_dialog_alert_icon,"请先结束跑步,再退出登陆!");
            dialog.showDelayed(2000);
        }else{
            final BottomDialog dialog = new BottomDialog(this, R.style.CommonDialogStyle, "确认注销当前账号");
            dialog.setConfirm("退出登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the server ends the session; ApiClient then logs the user out in the app
                    dialog.dismiss();
                    // The call runs on the IO scheduler and its result is observed on the main
                    // thread; both helpers receive the click listener itself as this.
                    ApiClient.getInstance().logout()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(new LogoutEndAction(this))
                            .subscribe(new LogoutSubscriber(this));
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onItemSelected(SelectorType selectorType, String selected) {
        if (!StringUtil.isBlank(selected)) {
            int index = selected.indexOf("秒");
            String countNum = selected.substring(0, index);
            PreferenceStore.setUser(UserPrefKeys.userCountDown, countNum);
        }
    }

    /**
     * Empty subscriber for the logout call. It keeps the click listener but uses it in neither
     * callback.
     */
    static class LogoutSubscriber extends BeeEmptySubscriber<Object> {

        final View.OnClickListener logoutListener;

        LogoutSubscriber(View.OnClickListener listener)
        {
            logoutListener = listener;
        }

        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable throwable)
        {
        }
    }

    /**
     * Runs when the logout stream terminates, whether it succeeds or fails; its call body does
     * nothing.
     */
    static class LogoutEndAction
        implements Action0
    {

        final View.OnClickListener logoutListener;

        LogoutEndAction(View.OnClickListener listener)
        {
            logoutListener = listener;
        }

        @Override
        public void call() {}
    }
}
