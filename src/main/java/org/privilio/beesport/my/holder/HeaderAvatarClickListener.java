/*
 * Handles a tap on the header avatar by opening the image preview with the avatar address and the
 * tapped view.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import android.widget.ImageView;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;

class HeaderAvatarClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{3354, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderAvatarClickListener(HeaderViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // the avatar, enlarged
        BeePreviewImageActivity.start(HeaderViewHolder.access$000(holder).getAvatarUrl(), (ImageView) v);
    }
}
