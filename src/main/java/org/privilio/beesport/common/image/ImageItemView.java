/*
 * Shows one image item: an image at given dimensions, an optional title below it, and a tap that
 * opens the item's redirect link through UrlDispatcher. The full constructor only inflates the
 * layout. bind then looks up the image and title views, loads the image with Picasso and installs
 * a RedirectListener, so setTitleSize works only after bind has run. The model-taking constructor
 * does both steps in one call.
 */
package org.privilio.beesport.common.image;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.common.model.BeeImageItemModel;

public class ImageItemView extends LinearLayout {
    private Context context;
    private ImageView itemImage;
    private TextView titleTextView;
    private int imgSizeFold = 1;
    private String statisticKey;

    static {
        fixHelper.fixfunc(new int[]{6170, 6171, 6172});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored for the Picasso load in bind.
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Only inflates; the child views are looked up in bind, so itemImage and titleTextView
        // stay null until bind is called.
        layoutInflater.inflate(R.layout.image_item_view, this);
    }

    public ImageItemView(Context context, int width, int height, BeeImageItemModel model, int sizeFold) {
        // Chains through the AttributeSet constructor to inflate the layout before bind looks up
        // its child views.
        this(context, null);
        bind(model, width, height);
        // This is assigned after bind(...) runs, so during that call the field still holds its
        // initial 1.
        imgSizeFold = (sizeFold <= 0) ? 1 : sizeFold;
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTitleSize(float size) {
        // Requires bind to have run first; before that titleTextView is null.
        titleTextView.setTextSize(size);
    }

    /**
     * The item's image at that size, its title below it (none when it has none); a tap opens its
     * link.
     */
    public void bind(BeeImageItemModel imageItem, int width, int height) {
        itemImage = (ImageView) findViewById(R.id.image_item_image);
        titleTextView = (TextView) findViewById(R.id.image_item_title);
        // Replaces any layout params from the XML with exactly width by height, for example a 300
        // by 200 tile; MATCH_PARENT or WRAP_CONTENT may also be passed.
        itemImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // A blank path skips the load, so the image keeps what it showed before.
        if (StringUtil.isNotBlank(imageItem.getPath())) {
            Picasso.with(context).load(imageItem.getPath()).into(itemImage);
        }
        titleTextView.setText(imageItem.getTitle());
        titleTextView.setVisibility(StringUtil.isBlank(imageItem.getTitle()) ? GONE : VISIBLE);
        // The listener is set on this whole view, not just the image, so a tap anywhere on the
        // item follows the link; each bind replaces the previous listener.
        setOnClickListener(new RedirectListener(this, imageItem));
    }

    public void setStatisticKey(String key) {
        statisticKey = key;
    }

    /**
     * Static nested class that holds the view and the model as explicit fields; only the model is
     * read when a tap comes in.
     */
    static class RedirectListener implements View.OnClickListener {
        final ImageItemView view;
        final BeeImageItemModel model;

        static {
            fixHelper.fixfunc(new int[]{2482, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        RedirectListener(ImageItemView view, BeeImageItemModel model) {
            this.view = view;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // A blank redirect makes the tap do nothing.
            if (StringUtil.isNotBlank(model.getRedirect())) {
                UrlDispatcher.open(model.getRedirect());
            }
        }
    }
}
