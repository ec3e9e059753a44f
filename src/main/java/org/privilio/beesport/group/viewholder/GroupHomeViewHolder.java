/*
 * Renders a group's home header in one RecyclerView row: avatar, name, area, member count, rank,
 * latest notice, a grid of plugin cells and a list of setting rows. bind() stores the group model
 * and rebuilds the row from it: setupViews() fills the header, the plugin grid and the setting
 * list, then setupListeners() wires the avatar and member areas. Clicks go to small static
 * listener classes that hold the holder or the clicked item and open a page path through
 * UrlDispatcher. The header listeners read the group id at click time, so they follow whichever
 * model was bound last.
 */
package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.group.model.BeeApiGroupConfigDynamicResultModel;
import org.privilio.beesport.group.model.BeeApiGroupCounterResultModel;
import org.privilio.beesport.group.model.BeeApiGroupHomeNoticeResultModel;
import org.privilio.beesport.group.model.BeeApiGroupPluginsResultModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSimpleResultModel;
import org.privilio.beesport.my.view.cards.ImageViewBinder;

public class GroupHomeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Plugin cells per grid row, and also the weight sum of each row, so a cell with weight 1
     * takes a quarter of the row's width.
     */
    private static final int PLUGIN_COLUMNS = 4;

    private Activity activity;

    /**
     * Set only by bind() and null before it, which is why each setup method checks it before
     * reading.
     */
    private BeeApiGroupResultModel groupModel;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{1565, 1566, 1567, 1568, 1569, 1570, 1571, 1572});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public GroupHomeViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    /**
     * Inflation uses the parent's context, while the passed activity is kept for later inflation,
     * image loading and the adapter.
     */
    public static GroupHomeViewHolder create(ViewGroup parent, Activity activity) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_bee_group_home, parent, false);

        return new GroupHomeViewHolder(itemView, activity);
    }

    /**
     * Each step reads groupModel on its own, so all three need bind() to have set it first.
     */
    private void setupViews() {
        setupHeader();
        setupActions();
        setupListView((ListView) itemView.findViewById(R.id.bee_group_dynamic_listview));
    }

    private void setupListeners() {
        // the group's head opens its settings, the member row its members
        itemView.findViewById(R.id.bee_group_avatar_hot_layout).setOnClickListener(new GroupInfoListener(this));
        itemView.findViewById(R.id.bee_group_home_member_view).setOnClickListener(new MembersListener(this));
    }

    /**
     * Turns the group's setting list into SimpleAdapter rows keyed by iconUrl, title and
     * targetUrl. The adapter shows title and icon, and SettingRowListener reads targetUrl by
     * position. The result is an empty list when the model or its settings are null.
     */
    private List<Map<String, Object>> buildPluginItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        if (groupModel != null && groupModel.getSettingList() != null) {
            for (BeeApiGroupConfigDynamicResultModel model : groupModel.getSettingList()) {
                Map<String, Object> item = new HashMap<>();
                item.put("iconUrl", model.getIconUrl());
                item.put("title", model.getTitle());
                item.put("targetUrl", model.getTargetUrl());
                items.add(item);
            }
        }
        return items;
    }

    /** Puts the plugin in its row of the grid (its first plugin starts the row), over colSpan columns. */
    private void bindPlugin(
            BeeApiGroupPluginsResultModel model,
            int row, int col, int colSpan
    ) {
        LinearLayout base = (LinearLayout) itemView.findViewById(R.id.bee_group_plugins_baseview);
        // A new row is appended only when col is 0, so cells must arrive in order starting at
        // column 0 for getChildAt(row) to find the row just added.
        if (col == 0) {
            LinearLayout line = new LinearLayout(activity);
            line.setWeightSum(PLUGIN_COLUMNS);
            base.addView(line);
        }
        LinearLayout line = (LinearLayout) base.getChildAt(row);
        View cell = LayoutInflater.from(activity).inflate(R.layout.bee_group_config_dynamic_list_layout, line, false);
        ((TextView) cell.findViewById(R.id.bee_group_home_dynamic_list_title)).setText(model.getTitle());
        new ImageViewBinder().setViewValue(cell.findViewById(R.id.bee_group_home_dynamic_list_icon), model.getIconUrl(), "");
        cell.setOnClickListener(new PluginListener(this, model));
        // Width 0 with weight colSpan lets the row's weight sum share out its width; for example,
        // colSpan 3 in a row summing to 4 gets three quarters.
        line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, colSpan));
    }

    /** The group's plugins (such as its notices) as a grid under its header; the last one takes the rest of its row. */
    private void setupActions() {
        ((LinearLayout) itemView.findViewById(R.id.bee_group_plugins_baseview)).removeAllViews();
        // The grid was cleared just above so that a rebind does not stack a second set of rows. A
        // null model or plugin list leaves the grid empty.
        List<BeeApiGroupPluginsResultModel> plugins = groupModel != null ? groupModel.getPlugins() : null;
        for (int i = 0; plugins != null && i < plugins.size(); i++) {
            // Example with 6 plugins: i from 0 to 3 fill row 0 with span 1 each. i=4 starts row 1
            // at column 0. i=5 is the last plugin at column 1, so it spans 4-1=3 columns and fills
            // row 1.
            int col = i % PLUGIN_COLUMNS;
            bindPlugin(plugins.get(i), i / PLUGIN_COLUMNS, col, i == plugins.size() - 1 ? PLUGIN_COLUMNS - col : 1);
        }
    }

    private void setupHeader() {
        BeeApiGroupSimpleResultModel info = groupModel != null ? groupModel.getGroupInfo() : null;
        // Without group info, the header keeps whatever a previous bind showed, and the notice
        // section below is not updated either.
        if (info == null) {
            return;
        }
        AvatarImageLoader.loadAvatar((ImageView) itemView.findViewById(R.id.bee_group_avatar_imageview), activity, info.getAvatarUrl(), 64);
        ((TextView) itemView.findViewById(R.id.bee_group_nick_textview)).setText(info.getName());
        TextView areaView = (TextView) itemView.findViewById(R.id.bee_group_area_textview);
        areaView.setText(info.getLocation() != null ? String.format("%s %s", info.getLocation().getProvince(), info.getLocation().getCity()) : "");
        TextView memberNumView = (TextView) itemView.findViewById(R.id.bee_group_member_num_textview);
        TextView memberView = (TextView) itemView.findViewById(R.id.bee_group_home_member_text);
        TextView rankView = (TextView) itemView.findViewById(R.id.bee_group_rank_textview);
        BeeApiGroupCounterResultModel counter = info.getCounter();
        // A missing counter counts as 0 members, and both member texts use the same number. The
        // rank shows only when positive: rank 3 gives "排名 第3", and rank 0 gives empty text.
        int members = counter != null ? counter.getMembersCount() : 0;
        memberNumView.setText(String.format("%d人", members));
        memberView.setText(String.format("成员 %d人", members));
        rankView.setText(counter != null && counter.getGroupRank() > 0 ? String.format("排名 第%d", counter.getGroupRank()) : "");
        // the newest notice, when there is one
        View noticeView = itemView.findViewById(R.id.bee_group_home_plan_view);
        List<BeeApiGroupHomeNoticeResultModel> notices = groupModel.getGroupNotices();
        // The section hides for a null or empty list, as judged by CollectionUtil.isEmpty;
        // otherwise only the first notice's title is shown.
        noticeView.setVisibility(CollectionUtil.isEmpty(notices) ? View.GONE : View.VISIBLE);
        if (!CollectionUtil.isEmpty(notices)) {
            ((TextView) itemView.findViewById(R.id.bee_group_home_plan_text)).setText(String.format("公告: %s", notices.get(0).getTitle()));
        }
    }

    public void setupListView(final ListView listView) {
        // the group's setting rows (as on its settings page), each opening its page
        List<Map<String, Object>> items = buildPluginItems();
        SimpleAdapter adapter = new SimpleAdapter(activity, items, R.layout.bee_group_config_dynamic_list_layout,
                new String[]{"title", "iconUrl"}, new int[]{R.id.bee_group_home_dynamic_list_title, R.id.bee_group_home_dynamic_list_icon});
        // ImageViewBinder is given the icon values to bind in place of SimpleAdapter's default
        // handling.
        adapter.setViewBinder(new ImageViewBinder());
        listView.setAdapter(adapter);
        // The listener gets the same items list that backs the adapter, so a click position maps
        // straight to its row's targetUrl.
        listView.setOnItemClickListener(new SettingRowListener(this, items));
        // the list sits in a scrolling list, so it takes the height of all its rows
        int height = 0;
        // Each row is built and measured with unspecified size, and the heights are summed.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(0, 0);
            height += row.getMeasuredHeight();
        }
        // One divider is added between each pair of rows. For example, 3 rows of 120px with 2px
        // dividers give 360+4=364. This relies on the ListView already having layout params from
        // inflation.
        listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    /**
     * Calling bind() again rebuilds every part from the new model and sets fresh click listeners.
     * Before any bind, header clicks open pages with groupId=0.
     */
    public void bind(BeeApiGroupResultModel groupModel) {
        this.groupModel = groupModel;
        setupViews();
        setupListeners();
    }

    /**
     * Package access lets the nested listeners read the id; it is 0 when no model is bound.
     */
    long getGroupId() {
        return groupModel != null ? groupModel.getGroupId() : 0;
    }

    /**
     * Opens the group info page for the holder's current group, e.g. the page path followed by
     * ?groupId=42.
     */
    static class GroupInfoListener implements View.OnClickListener {
        final GroupHomeViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{3829, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        GroupInfoListener(GroupHomeViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            UrlDispatcher.open(String.format("%s?groupId=%d", PageRouter.Page.GROUPINFO.getPath(), holder.getGroupId()));
        }
    }

    /**
     * Works like GroupInfoListener, but opens the group members page.
     */
    static class MembersListener implements View.OnClickListener {
        final GroupHomeViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{3746, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        MembersListener(GroupHomeViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            UrlDispatcher.open(String.format("%s?groupId=%d", PageRouter.Page.GROUPMEMBERS.getPath(), holder.getGroupId()));
        }
    }

    /**
     * Keeps the plugin it was made for, so each cell opens its own target URL.
     */
    static class PluginListener implements View.OnClickListener {
        final BeeApiGroupPluginsResultModel model;
        final GroupHomeViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{5553, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PluginListener(GroupHomeViewHolder holder, BeeApiGroupPluginsResultModel beeApiGroupPluginsResultModel) {
            super();
            this.holder = holder;
            this.model = beeApiGroupPluginsResultModel;
        }

        @Override
        public void onClick(View view) {
            UrlDispatcher.open(model.getTargetUrl());
        }
    }

    /**
     * Looks up the clicked row's map by position and opens its targetUrl; the raw List and Map
     * types are why the casts are needed.
     */
    static class SettingRowListener implements AdapterView.OnItemClickListener {
        final List list;
        final GroupHomeViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{5502, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SettingRowListener(GroupHomeViewHolder holder, List list) {
            super();
            this.holder = holder;
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UrlDispatcher.open((String) ((Map) list.get(position)).get("targetUrl"));
        }
    }
}
