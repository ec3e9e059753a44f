/*
 * Flattens a list of titled sections into one RecyclerView: each section gets an optional title
 * bar row and then its item rows, with a separator row between neighbouring sections. The
 * constructor inflates the frame layout, and init runs initOriginData before it sets the adapter.
 * SectionListAdapter answers count, view type and binding only from the position map and the row
 * and title lists that pass fills. The source list is read once at construction, so later changes
 * to it do not reach the adapter.
 */
package org.privilio.beesport.group.view.list;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.home.model.BeeApiCommonListItemResultModel;
import org.privilio.beesport.home.model.BeeApiCommonListResultModel;
import org.privilio.beesport.home.model.CommonListItemViewHolder;
import org.privilio.beesport.home.model.SeparatorViewHolder;
import org.privilio.beesport.home.model.TitleBarViewHolder;

/**
 * 一般列表的通用视图
 */
public class GroupCommonListView extends RelativeLayout {

    /**
     * One entry per section in source order, so index i holds the title for map key i.
     */
    private List<org.privilio.beesport.group.view.list.GroupCommonListView.BarData> barDataList;

    /**
     * Maps each section index, 0 to n-1 with no gaps, to the adapter positions of its item rows;
     * the adapter walks sections by index and reads the last section's end as the row count.
     */
    private Map<Integer,PositionType> positionTypeMap=new HashMap<>();
    private List<BeeApiCommonListResultModel> srcDataList;
    /**
     * Rows of all sections joined in order; a row's index here is the count of rows in earlier
     * sections plus its offset within its own section.
     */
    private List<BeeApiCommonListItemResultModel> dataList;
    private boolean isOnlyList;
    private Context context;

    /** the kinds of row: a section's title bar, one of its rows, the gap between sections */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SEPARATOR = 2;

    // 注册本地方法实现
    static {
        fixHelper.fixfunc(new int[]{1339, 1340});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    /**
     * Item row positions of one section, start inclusive and end exclusive; a section without rows
     * has start equal to end.
     */
    class  PositionType{

        private int start;
        private int end;

        public PositionType(int start,int end) {
            this.start=start;
            this.end=end;
        }

        public int getStart() {
            return start;
        }
        public int getEnd() {
            return end;
        }
    }
    /**
     * srcDataList must be non-null, since initOriginData calls size on it; an empty list yields an
     * empty view.
     */
    public GroupCommonListView(Context context,boolean isOnlyList,List<BeeApiCommonListResultModel> srcDataList) {
        super(context);
        this.isOnlyList=isOnlyList;
        this.srcDataList=srcDataList;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bee_group_common_list, this);
        this.context=context;
        this.init(context);
    }

    private void initOriginData() {
        barDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        // Each section takes a separator (after the first), its title bar (unless only the list is
        // shown) and its rows; the map keeps the positions of each section's rows.
        int position = 0;
        for (int i = 0; i < srcDataList.size(); i++) {
            BeeApiCommonListResultModel src = srcDataList.get(i);
            // Example with titles and two sections of 2 and 3 rows: section 0 adds 0+1, giving a
            // title at 0 and rows 1 to 2 (map 0 to 1,3); section 1 adds 1+1, giving a separator at
            // 3, a title at 4 and rows 5 to 7 (map 1 to 5,8).
            position += (i > 0 ? 1 : 0) + (isOnlyList ? 0 : 1);
            barDataList.add(new BarData(src.getTitle(), src.getSubtitle(), src.getUrl()));
            int start = position;
            if (src.getList() != null) {
                dataList.addAll(src.getList());
                position += src.getList().size();
            }
            positionTypeMap.put(i, new PositionType(start, position));
        }
    }

    private void init(Context context) {
        initOriginData();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bee_group_common_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SectionListAdapter());
    }

    class SectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

        // 注册本地方法实现
        static {
            fixHelper.fixfunc(new int[]{6823, 6824, 6825, 6826});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // No separator follows the last section, so its end is the total row count, 8 in the
            // example above.
            return positionTypeMap.isEmpty() ? 0 : positionTypeMap.get(positionTypeMap.size() - 1).getEnd();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int rowsBefore = 0;
            for (int i = 0; i < positionTypeMap.size(); i++) {
                PositionType type = positionTypeMap.get(i);
                // The first section whose end lies past the position owns it, along with its title
                // and the separator before it; position 6 in the example skips section 0
                // (rowsBefore becomes 2) and binds dataList index 2 + 6 - 5 = 3.
                if (position < type.getEnd()) {
                    if (holder instanceof TitleBarViewHolder) {
                        ((TitleBarViewHolder) holder).setTitle(barDataList.get(i).getTitle());
                    } else if (holder instanceof CommonListItemViewHolder) {
                        ((CommonListItemViewHolder) holder).bind(dataList.get(rowsBefore + position - type.getStart()));
                    }
                    return;
                }
                rowsBefore += type.getEnd() - type.getStart();
            }
        }

        @Override
        public int getItemViewType(int position) {
            for (int i = 0; i < positionTypeMap.size(); i++) {
                PositionType type = positionTypeMap.get(i);
                if (position < type.getStart()) {
                    // The slot just before a section's first row is its title when titles are
                    // shown, and any other gap slot is a separator; in the example, position 3 is
                    // a separator and 4 is a title.
                    return !isOnlyList && position == type.getStart() - 1 ? TYPE_TITLE : TYPE_SEPARATOR;
                } else if (position < type.getEnd()) {
                    return TYPE_ITEM;
                }
            }
            return TYPE_SEPARATOR;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return TitleBarViewHolder.create(parent);
            } else if (viewType == TYPE_ITEM) {
                return CommonListItemViewHolder.create(parent, context);
            }
            return SeparatorViewHolder.create(parent);
        }
    }
    public class BarData {

        private String title;
        private String subtitle;
        private String url;

        public BarData(String title, String subtitle, String url) {

            this.title=title;
            this.subtitle=subtitle;
            this.url=url;
        }

        public String getTitle() {
            return title;
        }
    }
}
