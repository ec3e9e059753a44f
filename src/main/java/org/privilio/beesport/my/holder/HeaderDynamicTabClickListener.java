/*
 * Handles a tap on the header's dynamic tab: it passes 1 to the holder's onCountChanged, then to
 * onSelect on the object that access$100 returns for the same holder.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class HeaderDynamicTabClickListener implements View.OnClickListener {
    /**
     * The header holder that every tap is reported to; it is set once in the constructor and never
     * replaced.
     */
    final HeaderViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{3522, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderDynamicTabClickListener(HeaderViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onCountChanged(1);
        HeaderViewHolder.access$100(holder).onSelect(1);
    }
}
