/*
 * Wraps an inflated separator layout as a RecyclerView row holder with nothing to bind; create
 * inflates it against the parent without attaching it, leaving that to the RecyclerView.
 */
package org.privilio.beesport.home.model;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.privilio.beesport.R;

public class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public SeparatorViewHolder(View view) {

        super(view);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static SeparatorViewHolder create(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_list_seperatorview,parent, false);
        return new SeparatorViewHolder(view);
    }
}
