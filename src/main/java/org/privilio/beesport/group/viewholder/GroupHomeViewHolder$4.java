package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;

import java.util.List;
import java.util.Map;

/**
 * Item-click listener over a raw List. The reference is kept, not copied, so later changes through
 * the same list are seen here.
 */
class GroupHomeViewHolder$4 implements AdapterView.OnItemClickListener {
    final List list;
    final GroupHomeViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{5502, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupHomeViewHolder$4(GroupHomeViewHolder holder, List list) {
        super();
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlDispatcher.open((String) ((Map) list.get(position)).get("targetUrl"));
    }
}
