package org.privilio.beesport.feeds.view.adapter;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter over feed item maps with an editable flag. The rows list starts empty and is meant
 * for the rows built from the items.
 */
public class FeedGridAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> items;
    private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private boolean editable;

    // registers the native implementations below
    static {
        fixHelper.fixfunc(new int[]{6778, 6779, 6780, 6781, 6782, 6783});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The fields are assigned before buildRows runs, so it can read items and editable. The list
     * that buildRows returns is not kept here.
     */
    public FeedGridAdapter(Context context, List<Map<String, String>> items, int wd, int ht, boolean editable) {
        this.context = context;
        this.items = items;
        this.editable = editable;
        buildRows(wd, ht);
    }

    public native List<Map<String, String>> getItems();

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View view, ViewGroup parent);

    /**
     * Receives the width and height passed to the constructor.
     */
    public native List buildRows(int wd, int ht);

}
