/*
 * Shows a QR code for either the current user or a group, and lets the user share or save it.
 * onCreate reads the "type" extra. "group" loads group details through GroupApi; any other value
 * uses the current user and a profile URL that is cached in preferences or fetched through MyApi.
 * Both paths fill avatarUrl, nickname and shareUrl. Then createQrImage encodes shareUrl to a JPEG
 * on a worker thread and, on success, showQrCode builds a QrCodeView from it on the UI thread. The
 * menu's share and save items read that view's bitmap, so they do nothing until a code has been
 * shown.
 */
package org.privilio.beesport.my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.menu.BottomMenu;
import org.privilio.beesport.base.view.ui.qrcode.view.QrCodeView;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyInforModel;

import rx.Subscriber;

public class BeeQrCodeActivity extends BaseToolbarActivity {

    private BottomMenu bottomMenu;

    private QrCodeView qrCodeView;
    private String avatarUrl;
    private String nickname;
    /**
     * Link encoded into the QR code. It is set from preferences, the my-info response or the group
     * response before createQrImage runs, and createQrImage reads it on its worker thread.
     */
    private String shareUrl;
    private String qrSlogan;

    /**
     * Only the value "group" selects group mode; null or any other value gives personal mode.
     */
    private String shareType;
    /**
     * Stays 0 when the "groupId" extra is missing or is not a valid long, and is still sent to
     * queryGroupDetail in that case.
     */
    private long groupId;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_qrcode;
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // bottomMenu is assigned at the end of onCreate, after the base class has run this action.
        bottomMenu.hideLine(R.id.toolbar_bottom_line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarHelper.setRightIcon(R.mipmap.bee_icon_points);

        shareType = getIntent().getStringExtra("type");

        if ("group".equals(shareType)) {
            String groupIdStr = getIntent().getStringExtra("groupId");
            if (NumberUtil.isLong(groupIdStr)) {
                groupId = Long.parseLong(groupIdStr);
            }

            loadGroupQr();
        } else {
            loadPersonalQr();
        }

        setupMenu();
    }

    private void setupMenu() {
        // The same "group" check that chose the loading path also tells the menu which mode it is
        // in.
        bottomMenu = new BottomMenu(this, "group".equals(shareType));
        bottomMenu.setItemClickListener(new BottomMenu.ItemClickListener() {
            @Override
            public void onItemClick(BottomMenu.Item item) {
                if (item == BottomMenu.Item.ITEM1) {
                    // Share does nothing while qrCodeView is null; otherwise it writes the view's
                    // bitmap as a PNG and opens the share screen with that path.
                    shareQrBitmap();
                }
                // showSaveResult does nothing when there is no code or bitmap yet.
                if (item == BottomMenu.Item.ITEM2) {
                    Bitmap bitmap = qrCodeView == null ? null : qrCodeView.getBitmap();
                    showSaveResult(bitmap);
                }
            }
        });
    }

    private void createQrImage()
    {

        // The millisecond timestamp gives each call its own file name, of the form
        // qr_<millis>.jpg.
        final String filePath = StoragePathUtil.getImagesDirPath() + "qr_" + System.currentTimeMillis() + ".jpg";

        // Encoding and the file write run off the UI thread, and only showQrCode, which touches
        // views, is posted back. On failure nothing is shown and the user gets no message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (encodeQrToFile(shareUrl, 350, 350, filePath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showQrCode(filePath);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Returns false for a null or empty url and on any WriterException or IOException; it returns
     * true only when compress reports the JPEG as written. The hints ask for UTF-8 text, the
     * highest error-correction level and no quiet margin, so the modules fill the whole width by
     * height area.
     */
    public static boolean encodeQrToFile(String url, int width, int height, String filePath)
    {
        boolean isSuccess = false;
        if (url == null || "".equals(url)) {
            return isSuccess;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);

            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);

            // Row-major ARGB buffer: for 350×350 it holds 122500 ints, and module (x=2, y=1) lands
            // at 1*350+2 = 352. Set modules become opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if(bitMatrix.get(x, y))
                        pixels[y * width+x] = 0xff000000;
                    else
                        pixels[y * width+x] = 0xffffffff;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (bitmap != null) {
                // The finally block closes the stream even if compress throws. An IOException from
                // opening or closing the stream is caught below and yields false.
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Each call adds another QrCodeView that fills bee_my_qrcode_baseview and replaces the
     * qrCodeView reference. The avatar URL goes through toThumbnailUrlIfRemote with 60, and the QR
     * bitmap is decoded back from the file just written.
     */
    private void showQrCode(final String filePath) {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup baseview = (ViewGroup) findViewById(R.id.bee_my_qrcode_baseview);

        qrCodeView = new QrCodeView(this, AvatarImageLoader.toThumbnailUrlIfRemote(this, avatarUrl, 60), nickname, BitmapFactory.decodeFile(filePath), qrSlogan);
        baseview.addView(qrCodeView, params);
    }

    private void showSaveResult(Bitmap bitmap) {
        if (bitmap != null) {
            // Saves through BitmapUtil.saveAsJpeg and shows the returned path in a long toast.
            String fullPath = BitmapUtil.saveAsJpeg(this, bitmap);
            Toast.makeText(this, String.format("图片已保存至%s", fullPath), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Personal mode takes the avatar and nickname from the current user. A profile URL saved in
     * preferences is reused when present. Only a blank value triggers a network fetch, and that
     * fetch stores its result so later openings skip the request.
     */
    private void loadPersonalQr() {
        toolbarHelper.setTitle("我的二维码");

        BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
        avatarUrl = user.getAvatarUrl();
        nickname = user.getNickname();
        qrSlogan = "扫一扫二维码 加蜂潮好友";

        final String userPrefProfileUrl = PreferenceStore.getUser(UserPrefKeys.profileUrl);
        if (StringUtil.isBlank(userPrefProfileUrl)) {
            fetchShareUrl();
        } else {
            shareUrl = userPrefProfileUrl;
            createQrImage();
        }
    }
    private void fetchShareUrl()
    {
        MyApi myApi = ManagerBus.getManager(MyApi.class);
        // Without a registered MyApi, no request is made and the screen stays without a code.
        if (myApi == null) {
            return;
        }

        myApi.getMyInfo(new MyInforUserInfoSubscriber());

    }
    /**
     * Errors and completion are ignored, so a failed fetch leaves the screen without a code and
     * shows no message.
     */
    private class MyInforUserInfoSubscriber extends Subscriber<BeeApiMyInforModel> {

        @Override
        public void onNext(BeeApiMyInforModel beeApiMyInforModel) {
            onMyInfoLoaded(beeApiMyInforModel);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        public void onMyInfoLoaded(BeeApiMyInforModel beeApiMyInforModel) {
            // A null model or a blank feed URL stops here, with nothing cached or drawn. Otherwise
            // the URL is stored under profileUrl before the code is generated.
            if (beeApiMyInforModel == null) {
                return;
            }

            if (StringUtil.isBlank(beeApiMyInforModel.getFeedUrl())) {
                return;
            }

            PreferenceStore.setUser(UserPrefKeys.profileUrl, beeApiMyInforModel.getFeedUrl());

            shareUrl = beeApiMyInforModel.getFeedUrl();
            createQrImage();
        }
    }


    /**
     * Group mode sets only the title and slogan up front; the avatar, name and shareUrl come from
     * the queryGroupDetail response. Without a GroupApi manager, nothing is requested.
     */
    private void loadGroupQr() {
        toolbarHelper.setTitle("群组二维码");
        qrSlogan = "扫一扫二维码 加蜂潮群组";

        BeeApiGroupCommonParamModel params = new BeeApiGroupCommonParamModel();
        params.setGroupId(groupId);

        GroupApi api = ManagerBus.getManager(GroupApi.class);
        if (api != null) {
            api.queryGroupDetail(new Subscriber<BeeApiGroupResultModel>() {
                @Override
                public void onError(Throwable e) {
                    // A failed query shows the exception message with the alert icon, through
                    // showDelayed(1500).
                    AutoDismissDialog dialog = new AutoDismissDialog(
                            BeeQrCodeActivity.this,
                            R.mipmap.bee_common_dialog_alert_icon,
                            e.getMessage());
                    dialog.showDelayed(1500);
                }

                @Override
                public void onNext(BeeApiGroupResultModel beeApiGroupResultModel) {
                    onGroupInfoLoaded(beeApiGroupResultModel);
                }

                @Override
                public void onCompleted() {
                }

                public void onGroupInfoLoaded(BeeApiGroupResultModel beeApiGroupResultModel) {
                    // A null result or missing group info leaves the screen without a code and
                    // without a message.
                    if (beeApiGroupResultModel != null && beeApiGroupResultModel.getGroupInfo() != null) {
                        avatarUrl = beeApiGroupResultModel.getGroupInfo().getAvatarUrl();
                        nickname = beeApiGroupResultModel.getGroupInfo().getName();
                        // If the group share URL is null or empty, encodeQrToFile returns false
                        // and nothing is drawn.
                        shareUrl = beeApiGroupResultModel.getGroupShareUrl();
                        createQrImage();
                    }
                }
            }, params);
        }
    }

    private void shareImage(String picPath) {
        BeeShareClassifyParamsModel params = new BeeShareClassifyParamsModel();
        // The share parameters carry the current user's id with type USER_PROFILE. The picture
        // path goes in the same bundle with isShareSinglePic set to true.
        params.setSourceId(BeeUserManager.getCurrentUser().getUserId());

        params.setType("USER_PROFILE");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShareSinglePic", true);
        bundle.putString("singleImgPath", picPath);
        bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), params);
        Intent intent = new Intent(this, BeeShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void shareQrBitmap(){
        if (qrCodeView == null) {
            return;
        }
        // Shares a new PNG made from the view's bitmap, not the JPEG written during encoding.
        String picPath = BitmapUtil.saveAsPng(qrCodeView.getBitmap());
        shareImage(picPath);
    }
}
