/*
 * Shows a two-page image guide with a row of selection dots and, for a user who is not logged in,
 * offers sign-in through a ShareSDK platform (Wechat, Weibo, QQ) or by phone. onCreate builds the
 * pages and dots, then refreshLoginState decides whether the login controls get their listeners; a
 * logged-in user's login area simply enters home. A platform click starts ShareSDK authorization,
 * and PlatformLoginListener passes the returned user id and token to doLogin, which subscribes to
 * the ApiClient login call. Progress and errors travel as Messages whose what is a MessageType
 * ordinal: loginHandler toggles the progress wheel and the controls, and toastHandler shows error
 * text. The home activity is started only when the created-activity count matches; otherwise this
 * screen just finishes.
 */
package org.privilio.beesport.base.view.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.d.SharePlatform;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel.AuthType;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.ClientUtils;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.LoginDialog;
import org.privilio.beesport.base.view.ui.viewPager.BeeNoScrollViewPager;
import org.privilio.beesport.AppConfig;

import rx.Subscriber;

/**
 * 引导页面与欢迎页面
 *
 */
public class BeeGuideActivity extends BaseActivity {

    /**
     * Set by refreshLoginState and read in onCreate right after that call to decide whether login
     * listeners are bound, so refreshLoginState must run before that check.
     */
    private boolean isLogined;
    /**
     * 引导区的翻页视图
     */
    private BeeNoScrollViewPager viewPager;

    /**
     * 引导区下面的小点区
     */
    private LinearLayout dotsLayout;

    /**
     * 开始体验按钮
     */
    private Button enterAppButton;

    /**
     * 登录按钮区
     */
    private LinearLayout loginArea;

    /**
     * 登录按钮文字
     */
    private TextView loginText;

    private TextView otherLoginTextView;

    private TextView protocolTextView;

    private ProgressWheel progressWheel;
    private TextView phoneLoginTextView;

    private List<View> pageViews;

    /**
     * Filled by choosePlatform; these three flags are passed to LoginDialog to enable its platform
     * buttons.
     */
    private boolean wechatEnabled;

    private boolean qqEnabled;

    private boolean sinaWeiboEnabled;

    private LoginDialog loginDialog;

    /**
     * Chosen by choosePlatform for the main login area; bindLoginListeners reads its name, so
     * choosePlatform has to run first.
     */
    private SharePlatform currentPlatform;

    private final ApiClient loginApi = ManagerBus.getManager(ApiClient.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewPager = (BeeNoScrollViewPager) this.findViewById(R.id.guide_viewpager);
        this.dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
        this.enterAppButton = (Button) findViewById(R.id.guide_enter_app_btn);
        this.loginArea = (LinearLayout) findViewById(R.id.guide_login_area);
        this.loginText = (TextView) findViewById(R.id.guide_login_text);
        this.otherLoginTextView = (TextView) findViewById(R.id.bee_guide_other_login_tv);
        this.protocolTextView = (TextView) findViewById(R.id.guide_protocal_text_view);
        this.progressWheel = (ProgressWheel) findViewById(R.id.guide_progressbar);
        this.phoneLoginTextView = (TextView) findViewById(R.id.bee_guide_phone_login_tv);
        // Builds the page list and the dots before the adapter is created, because the adapter
        // keeps this same list and addDots needs dotsLayout, which is looked up above.
        loadPages();

        viewPager.setAdapter(new GuidePagerAdapter(this.pageViews));
        addPageListener();

        // Must come before the isLogined check further down, which depends on the value it sets.
        refreshLoginState();

        // 是否具备布置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //开启状态栏
            findViewById(R.id.guide_status_bar).setVisibility(View.VISIBLE);
        }

        // 进入App
        enterAppButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 means no other activity is open, so the home screen has to be
                // started; otherwise backing out returns to the screen beneath.
                if (AppConfig.getBase().getCreatedActivityCount() == 1) {
                    // 启动首页
                    enterHome();
                } else {
                    onBackPressed();
                }
            }
        });

        // Only users who are not logged in get the protocol link and the platform listeners; a
        // logged-in user's login area was already wired to enterHome.
        if (!isLogined) {
            // 登陆协议
            this.protocolTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlDispatcher.open("http://guideapp.example/declare.html");
                }
            });

            // 微信登录，第三方登陆
            choosePlatform();

            // 绑定点击事件
            bindLoginListeners();
        }

    }

    private void refreshLoginState() {
        isLogined = BeeUserManager.getCurrentUser().isLogined();
        // When logged in, the login area becomes an "enter now" button and the other-login area
        // and protocol text are hidden.
        if (isLogined) {
            loginText.setText("立即体验");
            findViewById(R.id.guide_other_login_area).setVisibility(View.INVISIBLE);
            protocolTextView.setVisibility(View.INVISIBLE);
            loginArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterHome();
                }
            });
        }
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_base_guide;
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    private void openPhoneLogin() {
        // Request code 0; the phone login screen reports back through onActivityResult.
        ActivityTransitionHelper.startActivityForResultPresent(this, BeePhoneLoginActivity.class, null, 0, true);
    }

    private void choosePlatform() {
        // Wechat is preferred only when its client is available; the QQ and Weibo flags are always
        // set here, so without Wechat the Weibo branch is taken.
        if (ClientUtils.isWechatAvailable(this)) {
            wechatEnabled = true;
        }
        qqEnabled = true;
        sinaWeiboEnabled = true;

        if (wechatEnabled) {
            currentPlatform = SharePlatform.Wechat;
            setLoginText(" 微信登录");
        } else if (sinaWeiboEnabled) {
            currentPlatform = SharePlatform.SinaWeibo;
            setLoginText("微博登录");
        } else if (sinaWeiboEnabled) {
            currentPlatform = SharePlatform.QQ;
            setLoginText("QQ登录");
        } else {
            currentPlatform = null;
            setLoginText("手机登录");
        }
    }

    private void setLoginText(String text) {
        loginText.setText(text);
    }

    private void bindLoginListeners() {
        // The main area logs in with the chosen platform, while the other-login dialog offers all
        // three platforms, gated by the enable flags.
        loginArea.setOnClickListener(new PlatformClickListener(currentPlatform.getName()));
        otherLoginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each click and kept in the field so that LOGIN_START
                // can dismiss it once a login begins.
                loginDialog = new LoginDialog(BeeGuideActivity.this, R.style.CommonDialogStyle,
                        new PlatformClickListener(SharePlatform.SinaWeibo.getName()),
                        new PlatformClickListener(SharePlatform.QQ.getName()),
                        new PlatformClickListener(SharePlatform.Wechat.getName()),
                        wechatEnabled, qqEnabled, sinaWeiboEnabled);

                loginDialog.show();
            }
        });
        phoneLoginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone login is reported under the PHONE auth type name, just as platform logins
                // report their platform name.
                EventStats.reportLoginAction(BeeApiAuthParamModel.AuthType.PHONE.name());
                openPhoneLogin();
            }
        });
    }

    /**
     * Description:添加对当前视图(pager)的监听事件,一遍切换小点
     */
    private void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the new position as selected; for example, moving to page
                // 1 of 2 deselects dot 0 and selects dot 1.
                for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                    dotsLayout.getChildAt(i).requestLayout();
                    if (i == position) {                                            //为选中,则正常显示
                        dotsLayout.getChildAt(i).setSelected(true);
                    } else {
                        dotsLayout.getChildAt(i).setSelected(false);            //小点
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * Description:添加view
     */
    private void loadPages() {
        pageViews = new ArrayList<View>();
        // Two images produce two pages and two dots.
        int[] imgs = new int[]{R.mipmap.bee_welcome_page_img_1, R.mipmap.bee_welcome_page_img_2};
        for (int i = 0; i < imgs.length; i++) { //遍历paging view
            pageViews.add(createPageView(imgs[i]));
        }
        addDots(imgs.length);
    }

    /**
     * Description:设置小点
     */
    private void addDots(int paging) {
        for (int i = 0; i < paging; i++) {
            dotsLayout.addView(createDotView());
        }
        // The pager opens on page 0, so the first dot starts out selected; this needs at least one
        // page.
        dotsLayout.getChildAt(0).setSelected(true);
    }

    /**
     * Description:小点view,分布在底部
     */
    private View createDotView() {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_guide_layout_dot, null);
    }

    /**
     * Description:引导区内容
     */
    private View createPageView(int lvResId) {
        // Inflated with no parent so the adapter can add it to the pager later.
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_guide_item, null);
        ImageView iguideImg = (ImageView) contentView.findViewById(R.id.iguide_img);
        iguideImg.setImageResource(lvResId);
        return contentView;
    }

    /**
     * Description:进入首页
     */
    private void enterHome() {
        // Same rule as the enter button: the home screen is started only if this is the sole
        // created activity, and the guide always finishes.
        if (AppConfig.getBase().getCreatedActivityCount() == 1) {
            Intent intent = new Intent(this, AppConfig.getBase().getHomeActivityClass());
            startActivity(intent);
        }
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("dev_debug", this.getClass().getName() + " : resultCode = " + resultCode);
        // Any non-null result data is taken as a finished phone login and resultCode is only
        // logged; here home is started when the count is 2, not 1 as in enterHome.
        if (data != null) {
            if (AppConfig.getBase().getCreatedActivityCount() == 2) {
                Intent intent = new Intent(BeeGuideActivity.this, AppConfig.getBase().getHomeActivityClass());
                startActivity(intent);
            }
            this.finish();
        }
    }

    /**
     * 登录过程中暂时设置不可点击
     */
    private void setLoginControlsEnabled(boolean enabled) {
        // Turns off every clickable control and pager scrolling while a login runs; LOGIN_DONE
        // turns them back on.
        this.loginArea.setClickable(enabled);
        this.enterAppButton.setClickable(enabled);
        viewPager.setNoScroll(!enabled);
        this.phoneLoginTextView.setClickable(enabled);
        this.otherLoginTextView.setClickable(enabled);
        this.protocolTextView.setClickable(enabled);
    }

    // 统一的 ms 表示 message
    private enum MessageType {
        TEXT_VIEW,
        TOAST,                          // Toast 事件
        LOGIN_DONE,                     // 登录完成事件
        LOGIN_START
    }

    /**
     * ViewPager 适配器
     *
     */
    class GuidePagerAdapter extends PagerAdapter {

        /**
         * Holds the prebuilt page views; instantiateItem attaches the same view each time and does
         * not recreate it.
         */
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.pages.get(position));
            return this.pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.pages.get(position));
        }
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper; ShareSDK and
     * API callbacks post here instead of touching views directly.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // LOGIN_DONE hides the wheel and re-enables the controls; LOGIN_START shows the wheel,
            // locks the controls and closes the platform dialog if one is open.
            if (msg.what == MessageType.LOGIN_DONE.ordinal()) {
                progressWheel.setVisibility(View.INVISIBLE);
                setLoginControlsEnabled(true);
            } else if (msg.what == MessageType.LOGIN_START.ordinal()) {
                progressWheel.setVisibility(View.VISIBLE);
                setLoginControlsEnabled(false);
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
            }
        }

    };

    // 用于显示 toast
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only TOAST messages are handled; the text is read from the bundle key that
            // buildToastMessage writes.
            if (msg.what == MessageType.TOAST.ordinal()) {
                Toast.makeText(BeeGuideActivity.this,
                        msg.getData().getString("BeeLoginActivity_Error_Toast"),
                        Toast.LENGTH_LONG).show();
            }
        };
    };

    /**
     * One instance per platform name; the main area and each dialog button get their own.
     */
    private class PlatformClickListener implements OnClickListener {
        private String platformName;

        public PlatformClickListener(String platformName) {
            super();
            this.platformName = platformName;
        }

        @Override
        public void onClick(View v) {
            EventStats.reportLoginAction(this.platformName);
            // If ShareSDK has no platform for this name, only the stats event is recorded and
            // nothing else happens.
            Platform platform = ShareSDK.getPlatform(this.platformName);
            if (platform != null) {
                sendStateMessage(MessageType.LOGIN_START);

                // An existing valid authorization is only logged; removeAccount below clears it
                // anyway, so every click goes through authorization again.
                if (platform.isAuthValid()) {
                    Logger.info(BeeGuideActivity.class.getName(), "Auth login ,login type {} ",
                            platform.getName());
                }

                // 账号信息每次都需要进行移除。
                platform.removeAccount();
                platform.setPlatformActionListener(new PlatformLoginListener());
                platform.SSOSetting(false);
                // Requests the user's info, which triggers authorization; the outcome arrives at
                // the PlatformLoginListener set above.
                platform.showUser(null);
            }
        }
    }

    private class PlatformLoginListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int sc, HashMap<String, Object> hm) {
            // After authorization, the platform's stored user id and token plus the auth type
            // mapped from the SDK name form the server login request.
            String outerId = platform.getDb().getUserId();
            String outerToken = platform.getDb().getToken();
            AuthType type = AuthType.getBySdkName(platform.getName());
            BeeApiAuthParamModel beeApiAuthParamModel = new BeeApiAuthParamModel(type, outerId,
                    outerToken);
            //一旦完成操作，就可以移除登录侦听方法了,因为此次登录权限过程已经完成，无法
            //再次反复操作。
            platform.setPlatformActionListener(null);
            // LOGIN_DONE is not sent here; doLogin sends it once the server answers, so the
            // progress wheel stays up through the server call.
            doLogin(MessageType.TOAST, beeApiAuthParamModel);
            Logger.info("BeeGuideActivity", "outer platform login success ,login type [{}] ",
                    platform.getName());
        }

        @Override
        public void onError(Platform platform, int errCode, Throwable throwable) {
            // A missing Wechat client gets a specific toast; every other error is only logged
            // before the controls are unlocked.
            if (throwable instanceof WechatClientNotExistException) {
                toastHandler.sendMessage(buildToastMessage(MessageType.TOAST, "微信登录异常,需要安装微信客户端."));
                Logger.info("BeeGuideActivity",
                        "outer platform login error 微信登录异常,需要安装微信客户端.", throwable);
            } else {
                Logger.error("BeeGuideActivity",
                        "outer platform login error platform [{}] platId [{}] .",
                        platform.getName(), platform.getId(), throwable);
            }
            //一旦完成操作，就可以移除登录侦听方法了,因为此次登录权限过程已经完成，无法
            //再次反复操作。
            platform.setPlatformActionListener(null);
            sendStateMessage(MessageType.LOGIN_DONE);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.info("BeeGuideActivity", "outer platform login cancled platform [{}] platId [{}] .", platform.getName(), platform.getId());
            //一旦完成操作，就可以移除登录侦听方法了,因为此次登录权限过程已经完成，无法
            //再次反复操作。
            platform.setPlatformActionListener(null);
            sendStateMessage(MessageType.LOGIN_DONE);
        }

    }

    private void sendStateMessage(MessageType type) {
        // The what field carries the ordinal that loginHandler compares against.
        Message message = new Message();
        message.what = type.ordinal();
        loginHandler.sendMessage(message);
    }

    /**
     * 登录到远程服务器，成功之后进入首页，失败时以 toast 提示错误。
     *
     * @param messageType
     * @param param
     */
    private synchronized void doLogin(final MessageType messageType,
                                      final BeeApiAuthParamModel param) {
        // The home screen opens from onCompleted; each emitted result goes to handleResult below.
        loginApi.login(param).subscribe(new Subscriber<BeeApiAuthResultModel>() {
            @Override
            public void onNext(BeeApiAuthResultModel beeResult) {
                handleResult(beeResult);
            }

            @Override
            public void onCompleted() {
                // 服务成功回掉之后，直接进行进入主页。
                Logger.info("BeeGuideActivity", "login success");
                sendStateMessage(MessageType.LOGIN_DONE);
                enterHome();
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("BeeGuideActivity",
                        "login server error of id [{}] login type [{}] .",
                        param.getOuterId(), param.getType(), e);
                // Shows the exception's message as the toast text, using the message type supplied
                // by the caller (TOAST from the platform listener).
                sendErrorToast(e, messageType);
                sendStateMessage(MessageType.LOGIN_DONE);
            }

            // 服务返回结果
            public void handleResult(BeeApiAuthResultModel beeResult) {
            }
        });
    }

    private Message buildToastMessage(MessageType messageType, String text) {
        // Builds the toast message with the same bundle key that toastHandler reads.
        Message message = new Message();
        message.what = messageType.ordinal();

        Bundle bundle = new Bundle();
        bundle.putString("BeeLoginActivity_Error_Toast", text);
        message.setData(bundle);
        return message;
    }

    private void sendErrorToast(Throwable e, MessageType messageType) {
        Message message = buildToastMessage(messageType, e.getMessage());
        toastHandler.sendMessage(message);
    }
}
