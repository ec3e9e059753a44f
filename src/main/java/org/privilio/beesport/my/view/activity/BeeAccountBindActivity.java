/*
 * Shows which phone, WeChat, Weibo and QQ accounts are linked to the signed-in user, and lets each
 * one be linked or unlinked with a switch. onCreate maps each type name to a BindSwitch and asks
 * MyApi for the current binds. Each returned bind flows through applyBind, which sets the label
 * colour, the nickname text, the stored bindId and the switch state. Turning a switch on either
 * opens the phone bind screen, resolved in onActivityResult, or starts a ShareSDK login whose
 * ThirdPartyListener sends the token to bindAccount; turning it off asks for confirmation and then
 * calls unbindAccount. The progress wheel is driven by messages through the handler, so
 * initHandler must run before any login starts.
 */
package org.privilio.beesport.my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.gson.annotations.SerializedName;
import com.kyleduo.switchbutton.SwitchButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.d.SharePlatform;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;

import rx.Subscriber;

public class BeeAccountBindActivity extends BaseToolbarActivity {

    private ProgressWheel progressWheel;
    private Handler handler;

    /**
     * Keyed by AccountType type name, the same string the server returns as a bind's type, so
     * applyBind, setSwitchCheckedByType and unbindAccount look switches up with server strings
     * directly. onCreate fills it with four entries; an unknown type finds no entry and is
     * ignored.
     */
    private Map<String, BindSwitch> bindSwitches = new HashMap<>();

    /**
     * Each constant's typeName equals its own name and its SerializedName, so the Gson form, the
     * map key and the value compared with bind.getType() are one string, e.g. WECHAT maps to
     * "WECHAT".
     */
    public enum AccountType {
        @SerializedName(value = "PHONE")
        PHONE("PHONE"),
        @SerializedName(value = "WEIBO")
        WEIBO("WEIBO"),
        @SerializedName(value = "WECHAT")
        WECHAT("WECHAT"),
        @SerializedName(value = "QQ")
        QQ("QQ");

        private String typeName;

        AccountType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Only ordinal() travels in the Message, so sendState and handleMessage both depend on this
     * enum's order: OPEN_THIRD_DONE is 0 and OPEN_THIRD_START is 1.
     */
    private enum ThirdPartyState {
        OPEN_THIRD_DONE,
        OPEN_THIRD_START
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_account_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = "账号绑定";

        progressWheel = (ProgressWheel) findViewById(R.id.bee_account_bind_progressbar);
        // The handler is created here on the main thread, so later sendState calls from SDK
        // callback threads change the wheel's visibility on the main thread.
        initHandler();

        if (BeeUserManager.getCurrentUser() != null) {
            TextView textView = (TextView)findViewById(R.id.bee_account_bind_id_textview);
            textView.setText(String.format("%d", BeeUserManager.getCurrentUser().getUserId()));
        }

        // The third argument is the ShareSDK platform name used when the switch is turned on.
        // Phone passes its own type name, which is never looked up because the phone branch opens
        // BeePhoneBindActivity instead.
        bindSwitches.put(AccountType.PHONE.getTypeName(), new BindSwitch((SwitchButton)findViewById(R.id.bee_account_bind_phone_button), AccountType.PHONE.getTypeName(), AccountType.PHONE.getTypeName()));
        bindSwitches.put(AccountType.WECHAT.getTypeName(), new BindSwitch((SwitchButton)findViewById(R.id.bee_account_bind_wx_button), AccountType.WECHAT.getTypeName(), Wechat.NAME));
        bindSwitches.put(AccountType.WEIBO.getTypeName(), new BindSwitch((SwitchButton)findViewById(R.id.bee_account_bind_wb_button), AccountType.WEIBO.getTypeName(), SinaWeibo.NAME));
        bindSwitches.put(AccountType.QQ.getTypeName(), new BindSwitch((SwitchButton)findViewById(R.id.bee_account_bind_qq_button), AccountType.QQ.getTypeName(), QQ.NAME));

        MyApi api = ManagerBus.getManager(MyApi.class);
        if (api != null) {
            // Only existing binds come back, so switches missing from the result keep their layout
            // state. On failure no switch changes and only a notice dialog is shown, with 1500
            // passed to showDelayed.
            api.getAccountBinds(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AutoDismissDialog dialog = new AutoDismissDialog(BeeAccountBindActivity.this, R.mipmap.bee_common_dialog_alert_icon, "获取绑定信息失败,请稍后重试");
                    dialog.showDelayed(1500);
                }

                @Override
                public void onNext(Object o) {
                    BeeApiMyAccountResultBindModel bindModel = (BeeApiMyAccountResultBindModel)o;
                    onBindsLoaded(bindModel);
                }

                public void onBindsLoaded(BeeApiMyAccountResultBindModel model) {
                    handleBinds(model);
                }
            });
        }
    }

    /**
     * A null model or an empty bind list leaves every switch as it was; each listed bind is
     * applied as bound.
     */
    private void handleBinds(BeeApiMyAccountResultBindModel model) {
        if (model != null && !CollectionUtil.isEmpty(model.getBinds())) {
            for (BeeAccountResultBindSubModel bind : model.getBinds()) {
                applyBind(true, bind);
            }
        }
    }

    /**
     * With bindSuccess true, the title turns bold and the nickname is shown when it is not blank.
     * The bindId is saved on the BindSwitch because unbindAccount later sends it back. A type
     * outside the four known names updates nothing.
     */
    private void applyBind(boolean bindSuccess, BeeAccountResultBindSubModel bind) {
        if (AccountType.PHONE.getTypeName().equals(bind.getType())) {
            updateBindViews(R.id.bee_account_bind_phone_title_textview, R.id.bee_account_bind_phone_textview, bindSuccess, bind.getNick());
        } else if (AccountType.WECHAT.getTypeName().equals(bind.getType())) {
            updateBindViews(R.id.bee_account_bind_wechat_title_textview, R.id.bee_account_bind_wechat_textview, bindSuccess, bind.getNick());
        } else if (AccountType.WEIBO.getTypeName().equals(bind.getType())) {
            updateBindViews(R.id.bee_account_bind_weibo_title_textview, R.id.bee_account_bind_weibo_textview, bindSuccess, bind.getNick());
        } else if (AccountType.QQ.getTypeName().equals(bind.getType())) {
            updateBindViews(R.id.bee_account_bind_qq_title_textview, R.id.bee_account_bind_qq_textview, bindSuccess, bind.getNick());
        }

        BindSwitch bindSwitch = bindSwitches.get(bind.getType());
        if (bindSwitch != null) {
            bindSwitch.setBindId(bind.getBindId());
            setSwitchChecked(bindSuccess, bindSwitch.getSwitchButton());
        }
    }

    /**
     * Both branches set the title colour and the value text, so calling with binded false clears a
     * nickname shown earlier.
     */
    private void updateBindViews(int resTitle, int resValue, boolean binded, String value) {
        TextView titleView = (TextView)findViewById(resTitle);
        TextView valueView = (TextView)findViewById(resValue);
        if (binded && StringUtil.isNotBlank(value)) {
            titleView.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
            valueView.setText(String.format("%s", value));
        } else {
            titleView.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonText));
            valueView.setText("");
        }
    }

    private void setSwitchCheckedByType(boolean checked, String type) {
        BindSwitch bindSwitch = bindSwitches.get(type);
        if (bindSwitch != null) {
            setSwitchChecked(checked, bindSwitch.getSwitchButton());
        }
    }

    /**
     * setCheckedImmediatelyNoEvent changes the switch without calling its OnCheckedChangeListener.
     * Programmatic resets from callbacks and dialogs therefore never re-enter SwitchListener and
     * never start another bind or unbind.
     */
    private void setSwitchChecked(boolean checked, SwitchButton switchButton) {
        if (switchButton != null) {
            switchButton.setCheckedImmediatelyNoEvent(checked);
        }
    }

    /**
     * Pairs a switch with the server bindId of its current binding; bindId stays 0 until applyBind
     * sets it.
     */
    public class BindSwitch {
        SwitchButton switchButton;
        long bindId;

        public BindSwitch(SwitchButton switchButton, String type, String platformName) {
            this.switchButton = switchButton;
            switchButton.setOnCheckedChangeListener(new SwitchListener(type, platformName));
        }

        public long getBindId() {
            return bindId;
        }

        public void setBindId(long bindId) {
            this.bindId = bindId;
        }

        public SwitchButton getSwitchButton() {
            return switchButton;
        }
    }

    private class SwitchListener implements CompoundButton.OnCheckedChangeListener {
        private String type;
        private String platformName;

        public SwitchListener(String type, String platformName) {
            this.type = type;
            this.platformName = platformName;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Reached only through user toggles, since resets go through setSwitchChecked; b true
            // means bind and false means unbind. Turning WeChat on without a valid client is
            // refused up front: the switch goes back off and a notice is shown, so no login is
            // attempted.
            if (AccountType.WECHAT.getTypeName().equals(type) && b && !(ShareSDK.getPlatform(SharePlatform.Wechat.getName())).isClientValid()) {
                setSwitchCheckedByType(false, type);
                AutoDismissDialog dialog = new AutoDismissDialog(BeeAccountBindActivity.this, R.mipmap.bee_common_dialog_alert_icon, "请先安装微信客户端,再进行绑定!");
                dialog.showDelayed(2000);

            } else if (b) {
                if (AccountType.PHONE.getTypeName().equals(type)) {
                    // Request code 2305 is matched in onActivityResult, which decides whether the
                    // phone switch stays on.
                    ActivityTransitionHelper.startActivityForResultPresent(BeeAccountBindActivity.this, BeePhoneBindActivity.class, null, 2305, true);
                } else {
                    Platform platform = ShareSDK.getPlatform(platformName);
                    if (platform != null) {
                        sendState(ThirdPartyState.OPEN_THIRD_START);
                        // Clearing any stored authorization before showUser forces a fresh login,
                        // so onComplete reads the token of the account the user just chose. The
                        // wheel is shown first and is hidden by whichever ThirdPartyListener
                        // callback ends the flow.
                        platform.removeAccount();
                        platform.setPlatformActionListener(new ThirdPartyListener(type));
                        platform.SSOSetting(false);
                        platform.showUser(null);
                    }
                }
            } else {
                // The switch already shows off while this dialog is open. Confirming calls
                // unbindAccount; going back sets the switch on again because the binding still
                // exists.
                CommonDialog dialog = new CommonDialog(BeeAccountBindActivity.this, "确认解除绑定?");
                dialog.setConfirm("确定", new DismissClickListener(dialog) {
                    @Override
                    public void onConfirm() {
                        unbindAccount(type);
                    }
                });
                dialog.setBackListener(new CommonDialog.BackListener() {
                    @Override
                    public void onBack() {
                        setSwitchCheckedByType(true, type);
                    }
                });
                dialog.show();
            }
        }

        /**
         * Sends the bindId recorded by applyBind together with the type. If no switch matches or
         * MyApi is absent, nothing is sent and the switch stays off.
         */
        private void unbindAccount(String type) {
            BindSwitch bindSwitch = bindSwitches.get(type);

            if (bindSwitch != null) {
                BeeApiAccountBindParamModel bindModel = new BeeApiAccountBindParamModel();
                bindModel.setBindId(bindSwitch.getBindId());
                bindModel.setType(type);

                MyApi api = ManagerBus.getManager(MyApi.class);
                if (api != null) {
                    api.unbindAccount(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The account is still bound, so the switch goes back on.
                            setSwitchCheckedByType(true, type);
                        }

                        @Override
                        public void onNext(Object o) {
                            BeeApiMyAccountResultBindModel bindModel = (BeeApiMyAccountResultBindModel)o;
                            onUnbindResult(bindModel);
                        }

                        public void onUnbindResult(BeeApiMyAccountResultBindModel model) {
                            // On success the switch stays off; on a failure result it goes back
                            // on, because the server still holds the binding. Only the switch
                            // changes here, and the title and nickname text are left as they were.
                            if (model.isSuccess()) {
                                setSwitchCheckedByType(false, type);
                            } else {
                                setSwitchCheckedByType(true, type);
                            }
                        }
                    }, bindModel);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the phone bind screen started with request code 2305. A cancel or any other
        // non-OK result turns the phone switch back off.
        if (requestCode == 2305) {
            if (resultCode == RESULT_OK) {
                String phoneNumber = data.getStringExtra("phoneNumber");
                // A missing extra makes getLongExtra return the default 0.
                Long bindId = data.getLongExtra("bindId", 0);

                if (StringUtil.isBlank(phoneNumber) || bindId == null) {
                    setSwitchCheckedByType(false, AccountType.PHONE.getTypeName());
                } else {
                    // The returned values are wrapped in a bind model, so applyBind updates the
                    // switch and stores the bindId the same way it does for binds loaded from the
                    // server.
                    BeeAccountResultBindSubModel bindSubModelResult = new BeeAccountResultBindSubModel();
                    bindSubModelResult.setType(AccountType.PHONE.getTypeName());
                    bindSubModelResult.setOpenId(phoneNumber);
                    bindSubModelResult.setBindId(bindId);

                    applyBind(true, bindSubModelResult);
                }
            } else {
                setSwitchCheckedByType(false, AccountType.PHONE.getTypeName());
            }
        }
    }

    /**
     * One listener is made per login, holding the account type so that every callback knows which
     * switch to reset or bind.
     */
    private class ThirdPartyListener implements PlatformActionListener {
        private String type;

        public ThirdPartyListener(String type) {
            this.type = type;
        }

        @Override
        public void onComplete(Platform platform, int i,
                               HashMap<String, Object> res) {
            // After a successful login, the platform's stored user id and token become the openId
            // and authToken of the bind request. The first attempt goes out without forceBind.
            sendState(ThirdPartyState.OPEN_THIRD_DONE);
            bindAccount(platform.getDb().getUserId(), platform.getDb().getToken(), false);
        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            // The switch is reset before the wheel is hidden, so a failed or cancelled login never
            // leaves it on. Both run on the main thread, since the SDK may call back on another.
            runOnUiThread(() -> {
                setSwitchCheckedByType(false, type);
                if (throwable instanceof WechatClientNotExistException) {
                    AutoDismissDialog dialog = new AutoDismissDialog(BeeAccountBindActivity.this, R.mipmap.bee_common_dialog_alert_icon, "微信登录异常,需要安装微信客户端.");
                    dialog.showDelayed(1500);
                }
            });
            sendState(ThirdPartyState.OPEN_THIRD_DONE);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // A cancelled login turns the switch back off and hides the wheel, just as an error
            // does.
            runOnUiThread(() -> setSwitchCheckedByType(false, type));
            sendState(ThirdPartyState.OPEN_THIRD_DONE);
        }

        /**
         * rebind true adds forceBind to the request. Only confirmRebind passes true, after the
         * user agrees, so the normal path never forces.
         */
        private void bindAccount(String openId, String authToken, boolean rebind) {
            BeeApiAccountBindParamModel bindModel = new BeeApiAccountBindParamModel();
            bindModel.setType(type);
            bindModel.setOpenId(openId);
            bindModel.setAuthToken(authToken);
            if (rebind) {
                bindModel.setForceBind(true);
            }

            MyApi api = ManagerBus.getManager(MyApi.class);
            if (api != null) {
                api.bindAccount(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the account unbound, so the switch goes back
                        // off.
                        setSwitchCheckedByType(false, type);
                    }

                    @Override
                    public void onNext(Object o) {
                        BeeAccountResultBindSubModel resultModel = (BeeAccountResultBindSubModel)o;
                        onBindResult(resultModel);
                    }

                    // There are three outcomes: success applies the bind, result code "200000401"
                    // asks the user whether to force a rebind, and any other result turns the
                    // switch off. A null model changes nothing.
                    public void onBindResult(BeeAccountResultBindSubModel model) {
                        if (model != null) {
                            if (model.isSuccess()) {
                                applyBind(true, model);
                            } else if ("200000401".equals(model.getRc())) {
                                confirmRebind(openId, authToken);
                            } else {
                                setSwitchCheckedByType(false, type);
                            }
                        }
                    }

                }, bindModel);
            }
        }

        /**
         * Names the kind of account in the prompt and falls back to a generic wording for any
         * other type. Confirming repeats bindAccount with the same openId and token and with
         * forceBind set; going back turns the switch off.
         */
        private void confirmRebind(final String openId, final String authToken) {
            String shortTitle = "此账号";
            if (AccountType.WEIBO.getTypeName().equals(type)) {
                shortTitle = "此微博号";
            } else if (AccountType.WECHAT.getTypeName().equals(type)) {
                shortTitle = "此微信号";
            } else if (AccountType.QQ.getTypeName().equals(type)) {
                shortTitle = "此QQ号";
            }

            CommonDialog dialog = new CommonDialog(BeeAccountBindActivity.this, String.format("%s原绑定的蜂潮号跑步数据将丢失,确定绑定到当前蜂潮号?", shortTitle));
            dialog.setConfirm("确定", new DismissClickListener(dialog) {
                @Override
                public void onConfirm() {
                    bindAccount(openId, authToken, Boolean.TRUE);
                }
            });
            dialog.setBackListener(new CommonDialog.BackListener() {
                @Override
                public void onBack() {
                    setSwitchCheckedByType(false, type);
                }
            });
            dialog.show();
        }
    }

    /**
     * May be called from SDK callback threads. The Message is queued to the handler made in
     * initHandler, so the view change runs on the thread that created that handler.
     */
    private void sendState(ThirdPartyState thirdPartyState) {
        Message msg = new Message();
        msg.what = thirdPartyState.ordinal();
        handler.sendMessage(msg);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any other what value is ignored.
                if (msg.what == ThirdPartyState.OPEN_THIRD_DONE.ordinal()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                } else if (msg.what == ThirdPartyState.OPEN_THIRD_START.ordinal()) {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
