/*
 * Common base for the app's screens. onCreate applies the status bar style, inflates the layout
 * from layoutIdForContentView, reads the transition type and animate flag from the launching
 * intent, registers with the default EventBus and sends the user to BeeLoadingActivity when app
 * setup is incomplete. onStart and the logout event finish login-only screens when no user is
 * logged in, while onResume and onPause report to AnalyticsManager. onBack pops fragments first
 * and otherwise finishes with the exit animation that matches how the screen was opened. It also
 * provides launch helpers, a permission request round trip, throttled click binding and delivery
 * of web view file chooser results.
 */
package org.privilio.beesport.base.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.BeeLoadingActivity;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.layout.SystemBarTint;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.FileUriUtil;
import org.privilio.beesport.base.view.ui.loader.PageLoader;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity
{

	/**
	 * Intent extra keys read in onCreate: the type key holds an ActivityTransitionType constant
	 * name, and the animate flag defaults to true when absent.
	 */
	public static String ACTIVITY_TRANSITION_TYPE_KEY = "ACTIVITY_TRANSITION_TYPE_KEY";
	public static String ACTIVITY_TRANSITION_ANIMATE_KEY = "ACTIVITY_TRANSITION_ANIMATE_KEY";

	    /**
	     * Web view file chooser callbacks; dealWebViewFileChooserCallback answers each one once
	     * and then clears it.
	     */
	    public ValueCallback<Uri> mUploadMessage;

	    public ValueCallback<Uri[]> mUploadMessages;

    /**
     * Color resource id where 0 means unset; onCreate replaces 0 with colorBoldText, so a subclass
     * must set it before super.onCreate runs.
     */
    protected int statusBarcolor;

    protected boolean animate;

    protected ActivityTransitionHelper.ActivityTransitionType transitionType;

    protected boolean darkStatusBarText;

    protected View contentView;

    /**
     * Device model string; the vivo checks below use a case-sensitive contains on it.
     */
    protected String  mobileType= Build.MODEL;

    /**
     * Page name for analytics; subclasses set it in onCreate, before onResume reports the page.
     */
    protected String pageName;

    /**
     * Created in onCreate, so replaceFragment only works after that.
     */
    private PageLoader fragmentsHandler;

    protected abstract int layoutIdForContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(statusBarcolor == 0){
            statusBarcolor = R.color.colorBoldText;
        }
        if (showDefaultStatusBar())//部分界面不显示
        {
			//沉浸式代码
            setTranslucentStatus(statusBarcolor);
        }

        // Inflated without a parent and kept in contentView so the binding subclasses can bind to
        // it after super.onCreate returns.
        contentView = getLayoutInflater().inflate(layoutIdForContentView(), null);
        setContentView(contentView);
        if (showDefaultBackground())
        {
            this.contentView.setBackgroundResource(R.color.colorNewCommonBackGround);
        }
        fragmentsHandler = new PageLoader(this.getFragmentManager());
        this.transitionType = ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH;
        String startType = getIntent().getStringExtra(ACTIVITY_TRANSITION_TYPE_KEY);
        if (startType != null)
        {
            // valueOf throws IllegalArgumentException if the extra is not an exact constant name.
            this.transitionType = ActivityTransitionHelper.ActivityTransitionType.valueOf(startType);
        }
        this.animate = getIntent().getBooleanExtra(ACTIVITY_TRANSITION_ANIMATE_KEY, true);
        // getExtras is null when the intent carries no extras, so overrides must accept a null
        // bundle.
        onConfigActivity(this.getIntent().getExtras());
        if(!EventBus.getDefault().isRegistered(this))
        {
            // greenrobot EventBus throws on register when the class has no onEvent handler
            // methods; the catch lets such screens open anyway.
            try
            {
                EventBus.getDefault().register(this);
            }
            catch (Exception e)
            {
                //ignore this
            }
        }

        // Runs after the layout and subclass setup, so the screen is created before it finishes,
        // and a subclass onCreate still continues after super returns.
        if(AppConfig.getBase().isSetupComplete() == false)
        {
            Logger.warn("lifecycle", "start activity[{}] no setup-complete", this.getClass().getSimpleName());
            this.startActivity(new Intent(this, BeeLoadingActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Return false to skip setTranslucentStatus in onCreate.
     */
    protected boolean showDefaultStatusBar(){
        return true;
    }

    protected void onConfigActivity(Bundle args)
    {

    }

    protected boolean showDefaultBackground()
    {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // Fires every time the window regains focus, not only after the first layout, so
            // overrides may run many times.
            onViewSizeChanged();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A logged-out user on a login-only screen posts BeeAppEventUserAuthInvalid for whatever
        // subscriber handles it, and this screen closes.
        if (isNeedUserLogin())
        {
            if (!BeeUserManager.getCurrentUser().isLogined())
            {
                EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                this.finish();
            }
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
        AnalyticsManager.onActivityResumed(this);
    }

    protected boolean isNeedUserLogin()
    {
        return true;
    }

	@Override
	protected void onPause()
	{
		super.onPause();
        AnalyticsManager.onActivityPaused(this);
	}

    protected void onViewSizeChanged()
    {

    }

    //处理 Back
    @Override
    public void onBackPressed()
    {
        // Every back press goes through onBack, so subclasses override onBack instead.
        onBack();
    }

    protected void backToHome()
    {
        // Brings up the launcher without finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onBack()
    {
        // Checks the framework fragment manager, the same one PageLoader was given in onCreate.
        if (getFragmentManager().getBackStackEntryCount() > 0)
        {
            getFragmentManager().popBackStack();
        }
        else
        {
            // The last activity of its task is not finished; the launcher comes to the front
            // instead and the task stays in the background.
            if (this.isTaskRoot())
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory("android.intent.category.HOME");
                this.startActivity(intent);
            }
            else
            {
                this.finish();
                // The exit animation matches the launch type read in onCreate; PUSH and any other
                // type use the push exit.
                if (transitionType == ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT)
                {
                    ActivityTransitionHelper.finishWithPresentTransition(this, animate);
                }
                else if (transitionType == ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL)
                {
                    ActivityTransitionHelper.finishWithUnrevealTransition(this, animate);
                }
                else if (transitionType == ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM)
                {
                    ActivityTransitionHelper.finishWithZoomTransition(this, animate);
                }
                else
                {
                    ActivityTransitionHelper.finishWithPushTransition(this, animate);
                }
            }
        }
    }

    public void pushActivity(Class<?> cls, Bundle bundle, boolean animate)
    {
        ActivityTransitionHelper.startActivityPush(this,cls,bundle,animate);
    }

    public void unrevealActivity(Class<?> cls, Bundle bundle, boolean animate)
    {
        ActivityTransitionHelper.startActivityUnreveal(this,cls,bundle,animate);
    }

    public void presentActivity(Class<?> cls, Bundle bundle, boolean animate)
    {
        ActivityTransitionHelper.startActivityPresent(this,cls,bundle,animate);
    }

    public void zoomInActivity(Class<?> cls, Bundle bundle, boolean animate)
    {
        ActivityTransitionHelper.startActivityZoom(this, cls, bundle, animate);
    }

    /**
     * Return a menu resource id to get an options menu; the default -1 makes onCreateOptionsMenu
     * return false, so no menu is shown.
     */
    protected int menuId()
    {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean flag = false;
        int menuId = this.menuId();
        if (menuId != -1)
        {
            this.getMenuInflater().inflate(menuId, menu);
            flag = true;
        }
        return  flag;
    }
    
    public void replaceFragment(Class<?> cls,Object parameter, int id,String fragmentTag,boolean animate,boolean checkIsFinished)
    {
        fragmentsHandler.showFragment(id,cls,parameter,fragmentTag, animate);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name; it relies on
     * the registration made in onCreate.
     */
    public void onEventMainThread(BeeAppEventUserLogout event)
    {
        if (isNeedUserLogin())
        {
            if (!BeeUserManager.getCurrentUser().isLogined())
            {
                this.finish();
            }
        }
    }

    /**
     * Returns how many permissions were requested: 0 below Android M or when all are already
     * granted. Example: CAMERA and RECORD_AUDIO with CAMERA already granted requests only
     * RECORD_AUDIO and returns 1, with the answer in onRequestPermissionsResult under 0x2537.
     */
    protected int requirePermissions(String[] permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> needRequests = new ArrayList<>();
            for (String permission : permissions)
            {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                {
                    needRequests.add(permission);
                }
            }
            if (needRequests.size() > 0)
            {
                requestPermissions(needRequests.toArray(new String[needRequests.size()]), 0x2537);
            }
            return needRequests.size();
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String permissions[],
                                           int[] grantResults)
    {
        // Other request codes are ignored here, and super is not called for them.
        if (requestCode == 0x2537)
        {
            List<String> refused = new ArrayList<>();
            List<String> granted = new ArrayList<>();
            if (permissions != null && permissions.length > 0)
            {
                for (int i = 0; i < permissions.length; i++)
                {
                    // A permission without a matching grant result lands in neither list.
                    if(i< grantResults.length)
                    {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        {
                            refused.add(permissions[i]);
                        }
                        else
                        {
                            granted.add(permissions[i]);
                        }
                    }
                }
            }
            // Only one callback runs. Any refusal sends just the refused list, and an empty
            // permissions array reaches onPermissionGranted with an empty list. Example: CAMERA
            // granted and RECORD_AUDIO denied calls onPermissionRefused with RECORD_AUDIO only.
            if(refused.size() == 0)
            {
                onPermissionGranted(granted);
            }
            else
            {
                onPermissionRefused(refused);
            }
        }
    }

    protected void onPermissionGranted(List<String> permissions)
    {
    }

    protected void onPermissionRefused(List<String> permissions)
    {
    }

    /**
     * Falls back to a fixed placeholder text when the current user's nickname is blank.
     */
    protected String getNickName(){
        return StringUtil.defaultIfBlank(BeeUserManager.getCurrentUser().getNickname(),"未知") ;
    }


    public void sysStatusBarUnSetFullScreen(){
        //Vivo 做特殊处理
        if (!mobileType.contains("vivo")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                SystemBarTint tint = new SystemBarTint(this);
                tint.setVisible(false);
                getWindow().getDecorView().setFitsSystemWindows(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(ColorUtil.getColorCompat(R.color.colorBoldText));
                }
            }
        }

    }
    protected void setTranslucentStatus(int colorRes) {
        // A positive result from applyStatusBarStyle is treated as dark text being applied, and
        // the bar is made fully transparent. Otherwise it gets 0.2 translucency and
        // darkStatusBarText stays false.
        if(StatusBarUtil.applyStatusBarStyle(this)>0){
            StatusBarUtil.setTranslucent(this,0);
            darkStatusBarText = true;
        }
        else {
            darkStatusBarText = false;
            //Vivo 做特殊处理
            if ((mobileType.contains("vivo")&& Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ||!mobileType.contains("vivo"))&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucent(this, 0.2F);
            }
        }
    }

    @Override
    public Resources getResources()
    {
        // Resets the configuration to defaults on every call, so the user's font scale setting
        // does not change this app's resources.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,
                resources.getDisplayMetrics());
        return resources;
    }
    /**
     * 获取页面名称
     */
    public String getPageName()
    {
        return pageName;
    }


    protected Subscription clickViews(View view, Action1<Void> handler)
    {
        // throttleFirst lets the first click through and drops further clicks for 500 ms, which
        // blocks double taps; the caller owns the returned Subscription and must unsubscribe it.
        return RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(handler);
    }

    /**
     * 状态栏字色是否为深色，true为深色,false为浅色。
     */
    public boolean isDarkStatusBarText() {
        return darkStatusBarText;
    }
    public void setWebViewFileChooserCallback(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }

    public void setWebViewNewFileChooserCallback(ValueCallback<Uri[]> uploadMessage) {
        this.mUploadMessages = uploadMessage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled chooser still answers the pending
        // callbacks, with null.
        if (requestCode == 110)
            dealWebViewFileChooserCallback(data);
    }

    private void dealWebViewFileChooserCallback(Intent data) {
        // A null intent or a path that cannot be resolved gives a null result; the multi-file
        // callback gets a one-element array or null.
        String filePath = data == null ? null : FileUriUtil.getPath(this, data.getData());
        Uri resultUri = StringUtil.isBlank(filePath) ? null : Uri.fromFile(new File(filePath));
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(resultUri);
            mUploadMessage = null;
        }
        if (mUploadMessages != null){
            mUploadMessages.onReceiveValue(resultUri == null ? null : new Uri[]{resultUri});
            mUploadMessages = null;
        }
    }

}
