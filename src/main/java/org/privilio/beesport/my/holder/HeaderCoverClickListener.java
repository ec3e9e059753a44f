/*
 * Opens the image preview when the header image is tapped, reading the URL from the model that
 * HeaderViewHolder.access$000 returns at click time.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;

/**
 * Click handler bound to one HeaderViewHolder, which is fixed when the listener is created.
 */
class HeaderCoverClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{3875, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderCoverClickListener(HeaderViewHolder holder){
        this.holder = holder;
    }

    /** The cover, enlarged. */
    @Override
    public void onClick(View v) {
        // A blank or null URL skips the preview, so the tap does nothing until the model has an
        // avatar URL.
        if (StringUtil.isNotBlank(HeaderViewHolder.access$000(holder).getAvatarUrl())) {
            // The preview starts from the view returned by access$600, not from the tapped view v.
            BeePreviewImageActivity.start(HeaderViewHolder.access$000(holder).getAvatarUrl(), HeaderViewHolder.access$600(holder));
        }
    }
}
