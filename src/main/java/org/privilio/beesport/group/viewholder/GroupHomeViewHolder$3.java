package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.group.model.BeeApiGroupPluginsResultModel;

/**
 * Click listener fixed to one plugin model at construction. Showing a different plugin needs a new
 * listener, because this one cannot be re-pointed.
 */
class GroupHomeViewHolder$3 implements View.OnClickListener {
    final BeeApiGroupPluginsResultModel model;
    final GroupHomeViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{5553, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupHomeViewHolder$3(GroupHomeViewHolder holder, BeeApiGroupPluginsResultModel beeApiGroupPluginsResultModel) {
        super();
        this.holder = holder;
        this.model = beeApiGroupPluginsResultModel;
    }

    @Override
    public void onClick(View view) {
        UrlDispatcher.open(model.getTargetUrl());
    }
}
