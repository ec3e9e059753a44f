/*
 * Shows one album thumbnail, with a blank placeholder image lying under the image that Picasso
 * loads. setImageUrl clears the old picture, shows the placeholder, rewrites the URL through
 * AvatarImageLoader and starts the load. On success the callback hides the placeholder and picks a
 * scale type from the bitmap's shape; on error it leaves the placeholder showing. A blank URL
 * leaves the view untouched.
 */
package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;

/**
 * Bee grid album ImageView
 */
public class AlbumImageView extends RelativeLayout {

    /**
     * The Activity is kept for Picasso and for the URL rewriting in setImageUrl.
     */
    private Activity activity;
    private ImageView blankImageView;
    private ImageView showImageView;

    // accessors used by the load callback
    static ImageView access$2000(AlbumImageView albumImageView) {
        return albumImageView.blankImageView;
    }

    static ImageView access$2300(AlbumImageView albumImageView) {
        return albumImageView.showImageView;
    }

    public AlbumImageView(Activity context) {
        this(context,null);
    }

    public AlbumImageView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumImageView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity=context;
        LayoutInflater.from(context).inflate(R.layout.view_albums_image,this);
        blankImageView=(ImageView)findViewById(R.id.bee_albums_blank_imageview);
        // Both image views are looked up once here, and the load callbacks and getShowImageView
        // reuse them.
        showImageView=(ImageView)findViewById(R.id.bee_albums_show_imageview);
    }

    /**
     * show the thumbnail url as the show imageview data source
     * and show blank imageview at the bottom
     * @param thumbnailUrl
     */
    public void setImageUrl(String thumbnailUrl){
        if(!StringUtil.isBlank(thumbnailUrl)){
            // Clearing the old bitmap first keeps a previous picture from showing while the new
            // one loads.
            showImageView.setImageBitmap(null);
            blankImageView.setVisibility(View.VISIBLE);
            thumbnailUrl=AvatarImageLoader.toPixelSizedUrl(activity, thumbnailUrl, 260);
            Picasso.with(activity).load(thumbnailUrl).into(showImageView, new Callback() {
                static {
                    fixHelper.fixfunc(new int[]{5877, 5878});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void onSuccess() {
                    // the picture is in: the blank underneath goes, the scale fits its shape
                    access$2000(AlbumImageView.this).setVisibility(View.GONE);
                    adjustScaleType(access$2300(AlbumImageView.this));
                }

                @Override
                public void onError() {
                    // The placeholder was already made visible before the load, so on failure it
                    // simply stays.
                    access$2000(AlbumImageView.this).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public ImageView getShowImageView(){
        return showImageView;
    }

    /**
     * Chooses FIT_XY only for a portrait bitmap whose height, once scaled to the screen width, is
     * above the screen height but not above 2000. Every other case, including a null bitmap, gets
     * FIT_CENTER. The cast requires the drawable to be a BitmapDrawable.
     */
    public static void adjustScaleType(ImageView imageView){
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{

            // Multiplying by 1.0 makes the width a double, so the division below is done in
            // floating point.
            double bmpWidth = (bitmap.getWidth()*1.0); // Bitmap's width
            double bmpHeight = bitmap.getHeight(); // Bitmap's height

            if (bmpHeight > bmpWidth) {
                // Example on a 1080-wide screen: a 400×1000 bitmap gives a factor of 2.7 and a
                // scaled height of 2700, which is above 2000, so FIT_CENTER. A 400×600 bitmap
                // gives 1620, which becomes FIT_XY on a 1280-high screen but stays FIT_CENTER on a
                // 1920-high screen.
                double multFactor = ScreenUtil.getScreenWidth() /bmpWidth;  // image is height longer then width
                double iHeight = bmpHeight * multFactor;

                if(iHeight > 2000){
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else{
                    if(iHeight > ScreenUtil.getScreenHeight()){
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            } else {
                // Landscape and square bitmaps are always fitted centered.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
}
