package org.privilio.beesport.common.image;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.common.model.BeeImageItemModel;

/**
 * Click listener bound to one view and one model. Both references are fixed when the listener is
 * constructed.
 */
class ImageItemView$1 implements View.OnClickListener {
    final ImageItemView view;
    final BeeImageItemModel model;

    static {
        fixHelper.fixfunc(new int[]{2482, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ImageItemView$1(ImageItemView view, BeeImageItemModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isNotBlank(model.getRedirect())) {
            UrlDispatcher.open(model.getRedirect());
        }
    }
}
