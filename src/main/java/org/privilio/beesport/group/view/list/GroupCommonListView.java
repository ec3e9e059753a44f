package org.privilio.beesport.group.view.list;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.home.model.BeeApiCommonListItemResultModel;
import org.privilio.beesport.home.model.BeeApiCommonListResultModel;

/**
 * 一般列表的通用视图
 */
public class GroupCommonListView extends RelativeLayout {

    private List<org.privilio.beesport.group.view.list.GroupCommonListView.BarData> barDataList;

    /**
     * Maps an integer key to a start and end pair; HashMap allows one entry per key, so putting
     * the same key twice replaces the earlier range.
     */
    private Map<Integer,PositionType> positionTypeMap=new HashMap<>();
    private List<BeeApiCommonListResultModel> srcDataList;
    private List<BeeApiCommonListItemResultModel> dataList;
    private boolean isOnlyList;
    private Context context;

    // 注册本地方法实现
    static {
        fixHelper.fixfunc(new int[]{1339, 1340});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    /**
     * Start and end pair, fixed once constructed; nothing here checks that start is not after end.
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
     * The caller's list is stored as given, not copied. Every field is assigned before init runs,
     * so init can read them all.
     */
    public GroupCommonListView(Context context,boolean isOnlyList,List<BeeApiCommonListResultModel> srcDataList) {
        super(context);
        this.isOnlyList=isOnlyList;
        this.srcDataList=srcDataList;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children of this view, so init can
        // find them.
        inflater.inflate(R.layout.bee_group_common_list, this);
        this.context=context;
        this.init(context);
    }

    private native void initOriginData();

    private native void init(Context context);

    /**
     * Non-static inner adapter, so each instance keeps a reference to its enclosing view and its
     * lists.
     */
    class ListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

        // 注册本地方法实现
        static {
            fixHelper.fixfunc(new int[]{6823, 6824, 6825, 6826});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native int getItemCount();

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    }
    /**
     * Only title has a getter; subtitle and url are held but not readable here.
     */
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
