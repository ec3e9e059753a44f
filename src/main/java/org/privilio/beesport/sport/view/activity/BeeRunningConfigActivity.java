/*
 * Lets the user set the run countdown, turn voice prompts on or off, and open the phone's
 * keep-alive and auto-start settings. Both stored values live in PreferenceStore's user prefs.
 * onCreate reads them to set up the screen, the switch listener writes the voice flag and
 * announces it over EventBus, and the countdown picker writes the chosen seconds back through
 * onItemSelected. The two keep-alive rows are shown only when BeeKeepAliveManager reports a
 * matching rule, and their clicks hand off to that manager.
 */
package org.privilio.beesport.sport.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeEventVoiceData;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.keepalive.BeeKeepAliveManager;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;

public class BeeRunningConfigActivity extends BaseToolbarActivity implements SelectorDialog.OnItemSelectListener {

    /**
     * Created on the first setCountDown call and reused for every later show.
     */
    private ListSelectorDialog countDownSelector;
    private BeeKeepAliveManager keepAliveManager;
    private RelativeLayout aliveKeepLayout;
    private RelativeLayout autoStartLayout;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_running_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("运动设置");

        TextView countDownTextView = (TextView)findViewById(R.id.bee_running_countdown_textview);
        String countDown = PreferenceStore.getUser(UserPrefKeys.userCountDown);
        // A blank stored value means the default of three seconds, so a fresh install shows "3秒"
        // and a stored "5" shows "5秒".
        countDown = StringUtil.isBlank(countDown) ? "3" : countDown;
        countDownTextView.setText(String.format("%s%s", countDown, "秒"));

        String isCloseVoice = PreferenceStore.getUser(UserPrefKeys.isCloseVoice);
        SwitchButton voiceBtn = (SwitchButton) findViewById(R.id.bee_sysconfig_voice_btn);
        // The voice flag is stored inverted: a blank isCloseVoice means voice is on, so the switch
        // starts checked. Setting it without an event keeps this restore from firing the listener
        // below and rewriting the pref.
        voiceBtn.setCheckedImmediatelyNoEvent(StringUtil.isBlank(isCloseVoice));
        voiceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning voice on stores null so the key reads blank again, and turning it off
                // stores "close". The posted event carries the closed state, which is the opposite
                // of isChecked.
                PreferenceStore.setUser(UserPrefKeys.isCloseVoice, isChecked ? null : "close");
                EventBus.getDefault().post(new BeeEventVoiceData(!isChecked));
            }
        });

        keepAliveManager = BeeKeepAliveManager.getInstance();
        aliveKeepLayout = (RelativeLayout)findViewById(R.id.alive_keep);
        autoStartLayout = (RelativeLayout)findViewById(R.id.auto_start);
        // Each row is made visible only when the manager has the matching rule. Otherwise the row
        // keeps the visibility the layout gives it.
        if(keepAliveManager.hasKeepAliveRule()){
            aliveKeepLayout.setVisibility(View.VISIBLE);
        }
        if(keepAliveManager.hasAutoStartRule()){
            autoStartLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCountDown(View v) {
        if (countDownSelector == null) {
            TextView countDownTextView = (TextView)findViewById(R.id.bee_running_countdown_textview);
            countDownSelector = new ListSelectorDialog("倒计时设置",
                    countDownTextView, this, R.layout.dialog_selector_countdown_custom_layout,
                    R.id.bee_selector_countdown_wheelview, R.array.countdown, this,
                    SelectorType.countDownSelector);
        }
        countDownSelector.restoreDefault();
        countDownSelector.show();
    }

    public void setKeepAlive(View v) {
        keepAliveManager.jumpToKeepAlive();
    }

    public void setAutoStart(View v){
        keepAliveManager.startAutoStart();
    }

    @Override
    public void onItemSelected(SelectorType type, String selectText) {
        if (!StringUtil.isBlank(selectText)) {
            // Keeps the text before "秒", so a pick of "5秒" stores "5", which onCreate later shows
            // as "5秒". The selector type is not checked because this page opens only one selector.
            String countdown = selectText.substring(0, selectText.indexOf("秒"));
            PreferenceStore.setUser(UserPrefKeys.userCountDown, countdown);
        }
    }
}
