package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

/**
 * A second click listener for GroupHomeViewHolder. It holds the outer holder in a final field that
 * is set once at construction.
 */
class GroupHomeViewHolder$2 implements View.OnClickListener {
    final GroupHomeViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{3746, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupHomeViewHolder$2(GroupHomeViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        UrlDispatcher.open(String.format("%s?groupId=%d", PageRouter.Page.GROUPMEMBERS.getPath(), holder.getGroupId()));
    }
}
