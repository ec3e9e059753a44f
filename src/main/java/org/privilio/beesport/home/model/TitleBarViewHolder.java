/*
 * Wraps a title bar row layout for RecyclerView: create inflates it against the parent without
 * attaching it, the constructor finds its text view once, and setTitle writes the section title
 * into it.
 */
package org.privilio.beesport.home.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.privilio.beesport.R;

public class TitleBarViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    public TitleBarViewHolder(View view) {
        super(view);

        titleView = (TextView) view.findViewById(R.id.bee_common_list_bar_view);
    }

    public static TitleBarViewHolder create(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_titleview,parent, false);
        return new TitleBarViewHolder(view);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
