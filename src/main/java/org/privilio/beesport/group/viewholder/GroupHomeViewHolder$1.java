package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

/**
 * Click listener tied to one GroupHomeViewHolder. The final reference keeps that holder reachable
 * for as long as the listener is attached.
 */
class GroupHomeViewHolder$1 implements View.OnClickListener {
    final GroupHomeViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{3829, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupHomeViewHolder$1(GroupHomeViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        UrlDispatcher.open(String.format("%s?groupId=%d", PageRouter.Page.GROUPINFO.getPath(), holder.getGroupId()));
    }
}
