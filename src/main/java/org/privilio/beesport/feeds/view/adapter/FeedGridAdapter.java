package org.privilio.beesport.feeds.view.adapter;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.fixHelper;

import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.privilio.beesport.feeds.util.EmojiTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter over feed item maps (the emotions of a page: name, path) with an editable flag: an
 * editable grid ends with the key that deletes. The rows list starts empty and is meant for the
 * rows built from the items.
 */
public class FeedGridAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> items;
    private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private boolean editable;
    private int width;
    private int height;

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

    public List<Map<String, String>> getItems() {
        return rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A system emoji shows as its character, another emotion as its image, the delete key as ⌫.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Map<String, String> item = rows.get(position);
        int image = Integer.parseInt(item.get("path"));
        if (image != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return imageView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        textView.setText("delete".equals(item.get("name")) ? "\u232b" : EmojiTextHelper.codePointToString(
                Integer.parseInt(item.get("name").replace("/:", "").replace(":/", ""), 16)));
        return textView;
    }

    /**
     * Receives the width and height passed to the constructor: the size of each cell.
     */
    public List buildRows(int wd, int ht) {
        width = wd;
        height = ht;
        rows.addAll(items);
        if (editable) {
            Map<String, String> delete = new HashMap<>();
            delete.put("name", "delete");
            delete.put("path", "0");
            rows.add(delete);
        }
        return rows;
    }

}
