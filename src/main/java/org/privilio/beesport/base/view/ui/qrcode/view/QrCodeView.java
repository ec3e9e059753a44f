/*
 * Builds a white, vertically centred card in code with 20 dp padding: a 60 dp round avatar loaded
 * by Picasso, the nickname, the given QR bitmap in a 240 dp square, and the slogan. getBitmap()
 * renders the laid-out card into a new ARGB_8888 bitmap of the view's size, returned to the
 * caller.
 */
package org.privilio.beesport.base.view.ui.qrcode.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;

/**
 * 二维码名片: avatar, nickname, the QR image and the slogan on white. getBitmap() gives what is
 * shown, for sharing and saving.
 */
public class QrCodeView extends LinearLayout {

    public QrCodeView(Activity activity, String avatarUrl, String nickname, Bitmap qrBitmap, String slogan) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dpToPx(20);
        setPadding(padding, padding, padding, padding);

        CircleImageView avatarView = new CircleImageView(activity);
        addView(avatarView, new LayoutParams(ScreenUtil.dpToPx(60), ScreenUtil.dpToPx(60)));
        // A blank URL leaves the avatar empty. The load is asynchronous, so a bitmap taken before
        // it completes shows no avatar.
        if (StringUtil.isNotBlank(avatarUrl)) {
            Picasso.with(activity).load(avatarUrl).into(avatarView);
        }

        TextView nicknameView = new TextView(activity);
        nicknameView.setText(nickname);
        nicknameView.setTextColor(Color.parseColor("#333333"));
        nicknameView.setTextSize(16);
        nicknameView.setPadding(0, ScreenUtil.dpToPx(8), 0, ScreenUtil.dpToPx(16));
        addView(nicknameView);

        ImageView qrView = new ImageView(activity);
        qrView.setImageBitmap(qrBitmap);
        // The QR bitmap is scaled into a 240 dp square whatever its pixel size.
        addView(qrView, new LayoutParams(ScreenUtil.dpToPx(240), ScreenUtil.dpToPx(240)));

        TextView sloganView = new TextView(activity);
        sloganView.setText(slogan);
        sloganView.setTextColor(Color.parseColor("#999999"));
        sloganView.setTextSize(13);
        sloganView.setPadding(0, ScreenUtil.dpToPx(16), 0, 0);
        addView(sloganView);
    }

    /**
     * Null until the view has been laid out.
     */
    public Bitmap getBitmap() {
        // Before layout the size is zero, and Bitmap.createBitmap rejects zero dimensions, so null
        // is returned instead.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the white background, the padding and every child as they appear on
        // screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
