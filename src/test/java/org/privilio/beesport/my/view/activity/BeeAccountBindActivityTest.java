package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

/**
 * Pins the screen to 360x640 dp at mdpi, so the views these tests find and click are laid out at
 * one fixed size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeAccountBindActivityTest {

    /**
     * Key of the system property that supplies the Weibo sign-in account, set in
     * weiboIsBoundThenReleased as "id:nick:token".
     */
    private static final String WEIBO_ACCOUNT = "beesport.share.login.SinaWeibo";

    @After
    public void noAccount() {
        // Cleared after every test; left set, a later test's first Weibo click would find an
        // account and bind instead of being refused.
        System.clearProperty(WEIBO_ACCOUNT);
    }

    /**
     * A user who signed in with Weibo sees each account's row named and the Weibo one bound with
     * its nick, and binds a phone from the account page (bee://my/bind): twelve
     * digits are refused on the page, the code sent starts the countdown, a wrong code is refused
     * by the server, the right one binds the number, and the account page shows it.
     */
    @Test
    public void bindsAPhoneWithTheCodeSentToIt() throws Exception {
        AppLauncher launcher = new AppLauncher();
        // Stored as a default before launch() and before any user signs in.
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        launcher.launch();
        String weibo = "wb" + System.nanoTime();
        BeeApiAuthParamModel signIn = new BeeApiAuthParamModel(BeeApiAuthParamModel.AuthType.WEIBO, weibo, "token");
        signIn.setNickName("微博跑者");
        // toBlocking().single() blocks until the login emits, and throws if it completes with no
        // result or with more than one.
        ApiClient.getInstance().login(signIn).toBlocking().single();
        // The user manager is updated asynchronously; the phone flow below needs a signed-in user
        // whose phone is still null.
        waitFor(() -> BeeUserManager.getCurrentUser().isLogined() && BeeUserManager.getCurrentUser().getPhone() == null);
        UrlDispatcher.open("bee://my/bind");
        // follow() hands back the activity that the dispatcher just started.
        Activity account = launcher.follow();
        // The Weibo switch turns on only after the page has loaded the binds, so the texts are
        // read after this wait.
        waitFor(((SwitchButton) account.findViewById(R.id.bee_account_bind_wb_button))::isChecked);
        assertTrue(AppLauncher.visibleTexts(account).containsAll(List.of("手机号", "微信", "QQ", "微博", "微博跑者")));
        SwitchButton phoneSwitch = (SwitchButton) account.findViewById(R.id.bee_account_bind_phone_button);
        phoneSwitch.performClick();
        BeePhoneBindActivity bind = (BeePhoneBindActivity) launcher.follow();
        EditText phone = (EditText) bind.findViewById(R.id.bee_phone_bind_phone_number_edittext);
        TextView getCode = (TextView) bind.findViewById(R.id.bee_phone_bind_verify_code_button);

        // Twelve digits: the code button stays disabled, a forced click shows the format dialog,
        // and the backend records no code for the number.
        phone.setText("113800138000");
        assertFalse(getCode.isEnabled());
        getCode.performClick();
        assertEquals("手机号码格式不正确,请检查！", message());
        assertNull(BackendStandIn.start().sentCode("113800138000"));

        // Builds an 11-digit number starting with "13": for a non-negative nanoTime the sum lies
        // in 100000000..999999998, e.g. remainder 234567890 gives "13334567890"; it is new on each
        // run.
        String number = "13" + (100000000 + System.nanoTime() % 899999999);
        phone.setText(number);
        getCode.performClick();
        // waitFor returns the code once the backend has recorded one for this number.
        String code = waitFor(() -> BackendStandIn.start().sentCode(number));
        // After sending, the button shows a countdown beginning "还剩(" and stays disabled while it
        // runs.
        waitFor(() -> getCode.getText().toString().startsWith("还剩("));
        assertFalse(getCode.isEnabled());

        ((EditText) bind.findViewById(R.id.bee_phone_bind_veryfy_number_edittext)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed above always differs from the one sent: "111111" when the sent code is
        // "000000", otherwise "000000". This makes the server's refusal certain.
        bind.findViewById(R.id.bee_phone_bind_commit_button).performClick();
        waitFor(() -> "验证码错误，请重新输入".equals(message()));
        ((EditText) bind.findViewById(R.id.bee_phone_bind_veryfy_number_edittext)).setText(code);
        bind.findViewById(R.id.bee_phone_bind_commit_button).performClick();
        // Success shows a dialog; its confirm button finishes the bind page, as checked next.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        assertTrue(bind.isFinishing());
        // Robolectric does not pass results between activities by itself, so the bind page's
        // result is handed to the account page here, which turns the phone switch on.
        shadowOf(account).receiveResult(bind.getIntent(), Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(phoneSwitch.isChecked());

        UrlDispatcher.open("bee://my/bind");
        Activity again = launcher.follow();
        // A fresh page loads the binds from the server again, so the bound number appears only if
        // the server kept it.
        waitFor(() -> AppLauncher.visibleTexts(again).contains(number));
    }

    /**
     * The Weibo switch binds the account the sign-in SDK gives, and releases it after a
     * confirmation; without an account the SDK refuses and the switch goes back off.
     */
    @Test
    public void weiboIsBoundThenReleased() throws Exception {
        // Here TestUsers signs the user in; the Weibo switch starts off because no Weibo account
        // is bound.
        TestUsers.startApp();
        TestUsers.login();
        UrlDispatcher.open("bee://my/bind");
        Activity account = new AppLauncher().follow();
        SwitchButton weibo = (SwitchButton) account.findViewById(R.id.bee_account_bind_wb_button);

        // No account property is set (the @After method cleared it), so the SDK refuses, the
        // switch turns back off, and the server has no WEIBO bind.
        weibo.performClick();
        waitFor(() -> !weibo.isChecked());
        assertFalse(bound("WEIBO"));

        System.setProperty(WEIBO_ACCOUNT, "wb" + System.nanoTime() + ":微博用户:token");
        // offline, the bind fails and the switch goes back off
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the same network can be restored after each offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the app is taken offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        weibo.performClick();
        waitFor(() -> !weibo.isChecked());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online again with the account property still set, the bind reaches the server.
        weibo.performClick();
        waitFor(() -> bound("WEIBO"));
        assertTrue(weibo.isChecked());

        // back on the page later, the bound account is released; offline, the switch comes back on
        UrlDispatcher.open("bee://my/bind");
        // A new page instance, so its switch state comes from the server's binds rather than from
        // the click above.
        SwitchButton bound = (SwitchButton) new AppLauncher().follow().findViewById(R.id.bee_account_bind_wb_button);
        waitFor(bound::isChecked);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bound.performClick();
        // Releasing goes through a confirmation dialog; offline, the release fails after
        // confirming and the switch turns back on.
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        waitFor(bound::isChecked);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        bound.performClick();
        // Online, the same confirmation releases the bind on the server and the switch stays off.
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        waitFor(() -> !bound("WEIBO"));
        assertFalse(bound.isChecked());
    }

    /**
     * Asks the server for the account's binds and reports whether one has the given type, e.g.
     * "WEIBO". It needs the call to emit a model before it completes, because get(0) throws on an
     * empty list.
     */
    private static boolean bound(String type) throws Exception {
        TestSubscriber<BeeApiMyAccountResultBindModel> binds = new TestSubscriber<>();
        ManagerBus.getManager(MyApi.class).getAccountBinds(binds);
        // Waits for the call to complete before reading its events.
        waitFor(() -> binds.getCompletions());
        for (BeeAccountResultBindSubModel bind : binds.getOnNextEvents().get(0).getBinds()) {
            if (type.equals(bind.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the message view of the most recent dialog; gives null when that dialog has no such
     * view, as with dialogs of another layout.
     */
    private static String message() {
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_message_textview);
        return text != null ? text.getText().toString() : null;
    }
}
