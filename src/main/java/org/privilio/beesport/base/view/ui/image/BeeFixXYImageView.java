package org.privilio.beesport.base.view.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.privilio.beesport.base.util.StringUtil;

/**
 * React Native 的 BeeImageView: the image is stretched to fill the view (FIT_XY).
 */
public class BeeFixXYImageView extends ImageView {

    public BeeFixXYImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setSource(String uri) {
        if (StringUtil.isBlank(uri)) {
            setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(uri).into(this);
        }
    }
}
