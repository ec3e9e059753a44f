package org.privilio.beesport.base.view.ui.page;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * A list row that stands for "nothing here": one line of text. Adapters return it as the holder
 * of their empty row.
 */
public class EmptyView extends RecyclerView.ViewHolder {

    public EmptyView(TextView itemView) {
        super(itemView);
    }

    public void setText(String text) {
        ((TextView) itemView).setText(text);
    }

    public void setEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
    }
}
