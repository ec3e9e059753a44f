package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ali.fixHelper;

import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.group.model.BeeApiGroupPluginsResultModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;

public class GroupHomeViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    private BeeApiGroupResultModel groupModel;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{1565, 1566, 1567, 1568, 1569, 1570, 1571, 1572});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The activity is taken here rather than set later, so a holder built without create() still
     * has it. groupModel starts null.
     */
    public GroupHomeViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    public static GroupHomeViewHolder create(ViewGroup parent, Activity activity) {
        // Uses the parent's context rather than the activity. attachToRoot stays false because
        // RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_bee_group_home, parent, false);

        return new GroupHomeViewHolder(itemView, activity);
    }

    private native void setupViews();

    private native void setupListeners();

    private native List<Map<String, Object>> buildPluginItems();

    private native void bindPlugin(
            BeeApiGroupPluginsResultModel model,
            int row, int col, int colSpan
    );

    private native void setupActions();

    private native void setupHeader();

    /**
     * Public, unlike the other setup methods. The final parameter lets inner listeners capture the
     * ListView.
     */
    public native void setupListView(final ListView listView);

    public native void bind(BeeApiGroupResultModel groupModel);
}
