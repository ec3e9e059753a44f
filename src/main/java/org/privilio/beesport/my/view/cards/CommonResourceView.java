package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.my.model.BeeCommonResourceModel;

/**
 * 显示 通用资源 View
 *
 */

public class CommonResourceView extends RelativeLayout {

    /**
     * Set once in the constructor and kept for bindData.
     */
    private Context context;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{7080, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CommonResourceView(Context context) {
        this(context, null);
    }

    public CommonResourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated here, so it is already in place when bindData binds a model. The
     * static block has run before any instance exists.
     */
    public CommonResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_resource, this);
    }

    /**
     * bind common resource
     *
     * @param model
     * @param index
     */
    public void bindData(BeeCommonResourceModel model, int index) {
        ImageView icon = (ImageView) findViewById(R.id.common_resource_icon);
        TextView title = (TextView) findViewById(R.id.common_resource_title);
        TextView badge = (TextView) findViewById(R.id.common_resource_badge);

        // A remote image wins over the bundled icon.
        if (StringUtil.isNotBlank(model.getMediaUrl())) {
            Picasso.with(context).load(model.getMediaUrl()).into(icon);
        } else if (model.getPathResId() != 0) {
            icon.setImageResource(model.getPathResId());
        }
        title.setText(model.getTitle());
        badge.setVisibility(model.getBadgeNum() > 0 ? VISIBLE : GONE);
        badge.setText(String.valueOf(model.getBadgeNum()));

        RxView.clicks(this).subscribe(new CommonResourceView$1(this, model, index));
    }
}
