package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoCropImageActivity;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyInforModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeMyInforActivityTest {

    /**
     * The profile page (bee://my/myInfoSetting) shows the user's info from the backend; height and
     * gender picked in their dialogs, a nick from the nick page and an avatar picked, cropped and
     * uploaded to the stand-in's bucket are saved on the server.
     */
    @Test
    public void profileRowsAreShownAndEditedOnTheServer() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        final String nick = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        final BeeMyInforActivity screen = TestUsers.open(PageRouter.Page.MYINFOSETTING.getPath(), BeeMyInforActivity.class);
        waitFor(() -> nick.equals(text(screen, R.id.nick_textview)));
        assertEquals("暂无", text(screen, R.id.bee_myinfo_height_textview));
        assertEquals("暂无", text(screen, R.id.bee_myinfo_gender_textview));

        pick(screen, R.id.bee_myinfo_height_textview);
        pick(screen, R.id.bee_myinfo_gender_textview);
        waitFor(() -> "0".equals(profile().getGender()));
        assertEquals("170cm", text(screen, R.id.bee_myinfo_height_textview));
        assertEquals("男", text(screen, R.id.bee_myinfo_gender_textview));
        assertEquals("170", profile().getHeight());

        // the nick page, opened for its result
        ((View) screen.findViewById(R.id.nick_textview).getParent()).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent nickIntent = shadow.getNextStartedActivityForResult().intent;
        BeeMyNickEditActivity nickPage = Robolectric.buildActivity(BeeMyNickEditActivity.class, nickIntent).setup().get();
        EditText nickInput = (EditText) nickPage.findViewById(R.id.bee_nick_edit_edittext);
        assertEquals(nick, nickInput.getText().toString());
        nickInput.setText("晨跑的风");
        nickPage.findViewById(R.id.bee_nick_edit_commit_button).performClick();
        waitFor(() -> nickPage.isFinishing());
        shadow.receiveResult(nickIntent, shadowOf(nickPage).getResultCode(), shadowOf(nickPage).getResultIntent());
        assertEquals("晨跑的风", text(screen, R.id.nick_textview));
        assertEquals("晨跑的风", profile().getNickName());

        // the avatar: picked from the photos and cropped (the test answers for both pages: the
        // cropper's save needs file descriptors the test JVM does not open), then uploaded
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.CAMERA_STORAGE);
        ((View) screen.findViewById(R.id.avatar_imageview).getParent()).performClick();
        Intent pickerIntent = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(StoragePathUtil.getExternalCacheDirPath(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadow.receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BeePhotoCropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(photo.getPath(), cropIntent.getStringExtra("crop_path"));
        shadow.receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("output_path", photo.getName()));
        String avatarUrl = waitFor(() -> profile().getAvatarUrl());
        assertTrue(avatarUrl, avatarUrl.startsWith(System.getProperty("beesport.api.url") + "/"));
        try (InputStream in = new URL(avatarUrl).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        waitFor(() -> avatarUrl.equals(BeeUserManager.getCurrentUser().getAvatarUrl()));
    }

    /**
     * A blank nick only shakes the field and saves nothing, a long one is cut at 16 characters;
     * my QR code (from the profile) carries my page's address and is saved as a picture.
     */
    @Test
    public void nickRulesAndMyQrCode() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        String nick = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        BeeMyInforActivity screen = TestUsers.open(PageRouter.Page.MYINFOSETTING.getPath(), BeeMyInforActivity.class);
        waitFor(() -> nick.equals(text(screen, R.id.nick_textview)));
        ((View) screen.findViewById(R.id.nick_textview).getParent()).performClick();
        BeeMyNickEditActivity nickPage = Robolectric.buildActivity(BeeMyNickEditActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        EditText nickInput = (EditText) nickPage.findViewById(R.id.bee_nick_edit_edittext);
        nickInput.setText(" ");
        nickPage.findViewById(R.id.bee_nick_edit_commit_button).performClick();
        assertTrue(nickInput.getAnimation() != null && !nickPage.isFinishing());
        nickInput.setText("一二三四五六七八九十一二三四五六七八九十");
        assertEquals(16, nickInput.length());
        assertEquals("16/16", text(nickPage, R.id.bee_nick_edit_errorMasg_textview));
        assertEquals(nick, profile().getNickName());

        screen.findViewById(R.id.bee_myinfor_qrcode_layout).performClick();
        BeeQrCodeActivity qr = (BeeQrCodeActivity) new AppLauncher().follow();
        waitFor(() -> ((ViewGroup) qr.findViewById(R.id.bee_my_qrcode_baseview)).getChildCount());
        assertEquals("bee://common/userinfo?uid=" + BeeUserManager.getCurrentUser().getUserId(),
                PreferenceStore.getUser(UserPrefKeys.profileUrl));
        qr.onRightActionClick();
        FeedScreens.tap(qr, "保存图片");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    /** Opens the row's dialog and confirms what it offers. */
    private static void pick(Activity screen, int rowText) {
        ((View) screen.findViewById(rowText).getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bee_dialog_title_save_text).performClick();
    }

    private static BeeApiMyInforModel profile() throws Exception {
        TestSubscriber<BeeApiMyInforModel> info = new TestSubscriber<>();
        ManagerBus.getManager(MyApi.class).getMyInfo(info);
        waitFor(() -> info.getCompletions());
        return info.getOnNextEvents().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
