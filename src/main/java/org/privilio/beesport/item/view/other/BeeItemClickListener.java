/*
 * Handles a tap on an item card: it reports the item's target address under the statistics key,
 * then opens that address through UrlDispatcher if it is not blank.
 */
package org.privilio.beesport.item.view.other;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.item.model.BeeBaseItemModel;

class BeeItemClickListener implements View.OnClickListener{
    final BeeItemView itemView;
    final BeeBaseItemModel model;
    final String text;

    static {
        fixHelper.fixfunc(new int[]{6603, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeItemClickListener(final BeeItemView itemView, final BeeBaseItemModel model, final String text)
    {
        this.itemView = itemView;
        this.model = model;
        this.text = text;
    }
    @Override
    public void onClick(View v) {
        // text is the statistics key of the list the item is shown in.
        EventStats.reportTargetUrl(text, model.getTargetUrl());
        // The report is sent even for a blank address; only the open is skipped.
        if (StringUtil.isNotBlank(model.getTargetUrl())) {
            UrlDispatcher.open(model.getTargetUrl());
        }
    }

}
