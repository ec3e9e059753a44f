/*
 * Builds one share picture of a finished run and opens the share page with it. create inflates the
 * layout, keeps the activity, looks up the child views and sets up a Picasso Target. share stores
 * the map bitmap, data bitmap and time text, then loads the current user's avatar into that
 * Target, or fails it at once when the URL is blank. Either way the Target fills the views and
 * renders the whole view off-screen at screen width into a bitmap. It passes that bitmap to
 * BitmapUtil.saveAsPng and starts BeeShareActivity with the returned path. compressBitmap is a
 * separate static helper that shrinks a bitmap toward a 32 KB budget.
 */
package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;

/**
 * 分享跑步路径的View
 */
public class BeeRunningShareView extends RelativeLayout {
    /**
     * Byte budget for compressBitmap: 32768 bytes, 32 KB.
     */
    private static final float WEIXIN_MAX_IMG_LIMIT_BYTE = 32768f;

    /**
     * Route picture from share; when null, the path image is hidden.
     */
    private Bitmap mapBitmap;
    /**
     * Data picture from share; when null, the data image keeps what the layout gives it.
     */
    private Bitmap dataBitmap;
    private String timeStr;

    /**
     * Set only by create; share and getBitmap both read it, so instances have to come from create.
     */
    private Activity activity;

    private TextView nickTextView;
    private TextView timeTextView;
    private ImageView avatarImage;
    private BeeRoundBorderImageView pathImage;
    private ImageView dataImage;
    private View center;
    private ImageView centerImageView;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6609, 6610, 6611});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static ImageView access$2000(BeeRunningShareView view) {
        return view.avatarImage;
    }

    /**
     * Lets nested code call the private method that opens the share page.
     */
    static void access$2300(BeeRunningShareView view, Activity activity, String avatarUrl) {
        view.a(activity, avatarUrl);
    }

    static TextView access$2400(BeeRunningShareView view) {
        return view.nickTextView;
    }

    static String access$2500(BeeRunningShareView view) {
        return view.timeStr;
    }

    static TextView access$2600(BeeRunningShareView view) {
        return view.timeTextView;
    }

    static Bitmap access$2700(BeeRunningShareView view) {
        return view.mapBitmap;
    }

    static ImageView access$2800(BeeRunningShareView view) {
        return view.dataImage;
    }

    static Bitmap access$2900(BeeRunningShareView view) {
        return view.dataBitmap;
    }

    static BeeRoundBorderImageView access$3000(BeeRunningShareView view) {
        return view.pathImage;
    }

    static View access$3100(BeeRunningShareView view) {
        return view.center;
    }

    static ImageView access$3200(BeeRunningShareView view) {
        return view.centerImageView;
    }

    static Bitmap access$3300(BeeRunningShareView view) {
        return view.getBitmap();
    }

    /**
     * The constructors leave activity, target and all child-view fields null; create is what fills
     * them.
     */
    public BeeRunningShareView(Context context) {
        super(context);
    }

    public BeeRunningShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeRunningShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BeeRunningShareView create(
            final Activity activity,
            ViewGroup parent,
            boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, so the view is not added to parent; parent only
        // supplies the context and layout parameters.
        BeeRunningShareView beeRunningShareView = (BeeRunningShareView) inflater
                .inflate(R.layout.view_share_running_path, parent, false);
        beeRunningShareView.activity = activity;
        beeRunningShareView.avatarImage = (ImageView) beeRunningShareView.findViewById(R.id.share_avatar_imageview);
        beeRunningShareView.nickTextView = (TextView) beeRunningShareView.findViewById(R.id.share_nick_textview);
        beeRunningShareView.timeTextView = (TextView) beeRunningShareView.findViewById(R.id.share_time_textview);
        beeRunningShareView.pathImage = (BeeRoundBorderImageView) beeRunningShareView.findViewById(R.id.share_map_imageview);
        beeRunningShareView.dataImage = (ImageView) beeRunningShareView.findViewById(R.id.share_data_imageview);
        beeRunningShareView.center = beeRunningShareView.findViewById(R.id.share_center);
        beeRunningShareView.centerImageView = (ImageView) beeRunningShareView.findViewById(R.id.share_center_imageview);

        // The Target is kept in a field because Picasso holds targets only weakly; a local one
        // could be collected before the avatar arrives.
        beeRunningShareView.target = new Target() {
            static {
                // 由fixHelper注册native方法的实现
                fixHelper.fixfunc(new int[]{3014, 3015, 3016});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom picasso_loadedFrom) {
                // 头像、昵称、时间、路线图和数据图拼成一张图，存下来交给分享页
                if (bitmap != null) {
                    // A null bitmap, passed on by onBitmapFailed, keeps the layout's own avatar
                    // image.
                    beeRunningShareView.avatarImage.setImageBitmap(bitmap);
                }
                beeRunningShareView.nickTextView.setText(BeeUserManager.getCurrentUser().getNickname());
                beeRunningShareView.timeTextView.setText(beeRunningShareView.timeStr);
                if (beeRunningShareView.mapBitmap != null) {
                    beeRunningShareView.pathImage.setImageBitmap(beeRunningShareView.mapBitmap);
                } else {
                    // With no route picture the map image leaves the layout, so the rendered
                    // picture comes out shorter.
                    beeRunningShareView.pathImage.setVisibility(GONE);
                }
                if (beeRunningShareView.dataBitmap != null) {
                    beeRunningShareView.dataImage.setImageBitmap(beeRunningShareView.dataBitmap);
                }
                // Picasso calls Target methods on the main thread, so the render, save and
                // activity start all run there synchronously.
                beeRunningShareView.a(activity, BitmapUtil.saveAsPng(beeRunningShareView.getBitmap()));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // without the avatar the picture is shared all the same
                onBitmapLoaded(null, null);
            }

            // Nothing is shown while the avatar loads.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        return beeRunningShareView;
    }

    /**
     * 压缩bitmap图片
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        // The first, lossless encoding only measures how far the bitmap is over the budget.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bs = baos.toByteArray();
        // Example: a 65536-byte PNG gives ratio 0.5 and p = 50; a 16384-byte PNG gives ratio 2 and
        // p = 200, so the PNG is kept.
        float ratio = WEIXIN_MAX_IMG_LIMIT_BYTE / bs.length;
        // Truncated toward zero; a PNG larger than 3,276,800 bytes gives p = 0, the lowest JPEG
        // quality.
        int p = (int) (100 * ratio);
        if (p >= 100) {
            bs = baos.toByteArray();
        } else {
            baos = new ByteArrayOutputStream();
            // The size is lowered only through quality and is not checked against the budget
            // again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, p, baos);
            bs = baos.toByteArray();
        }
        return bs;
    }

    public void share(Bitmap aMapBitmap, Bitmap dataBitmap, String timeStr) {
        // Stored for the Target, which reads them only when the avatar load ends, so a later share
        // call before then replaces the values used.
        this.mapBitmap = aMapBitmap;
        this.dataBitmap = dataBitmap;
        this.timeStr = timeStr;
        // the picture is put together once the user's avatar has loaded (or failed to)
        String avatarUrl = BeeUserManager.getCurrentUser().getAvatarUrl();
        if (StringUtil.isBlank(avatarUrl)) {
            // Blank URL: the picture is built and the share page opened right away, within this
            // call.
            target.onBitmapFailed(null);
        } else {
            // Picasso delivers the result, or the failure, to target later on the main thread.
            Picasso.with(activity).load(avatarUrl).into(target);
        }
    }

    private void a(Activity activity, String imagePath) {
        // 单张图片分享
        Intent intent = new Intent(activity, BeeShareActivity.class);
        // These extras tell the share page to share one picture from the given file path.
        intent.putExtra("isShareSinglePic", true);
        intent.putExtra("singleImgPath", imagePath);
        activity.startActivity(intent);
    }

    /**
     * Strong reference for the avatar load; see create.
     */
    private Target target;

    private Bitmap getBitmap() {
        // laid out at the screen's width, as tall as its content
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Exact screen width with an UNSPECIFIED height lets the content take its full height,
        // whatever the parent's layout.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Math.max(1, ...) is needed because Bitmap.createBitmap throws on a height of 0.
        Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), Math.max(1, getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Draws this view and its children into the bitmap without it being on screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }


}
