/*
 * Builds the group list view directly from three sections, with 2, 0 and 1 rows. For each value of
 * the boolean flag, it reads back the adapter's view type at every position. The expected lists
 * encode title bars, rows and gaps.
 */
package org.privilio.beesport.group.view.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.home.model.BeeApiCommonListItemResultModel;
import org.privilio.beesport.home.model.BeeApiCommonListResultModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupCommonListViewTest {

    /**
     * Sections follow each other with a gap between them; each has its title bar over its rows,
     * unless only the list is shown (my groups), and an empty section keeps only its bar.
     */
    @Test
    public void sectionsGetTitleBarsAndGapsUnlessOnlyTheListIsShown() {
        List<BeeApiCommonListResultModel> sections = Arrays.asList(section("我创建的", 2), section("空的", 0), section("我加入的", 1));
        // 0 title bar, 1 row, 2 gap
        assertEquals(Arrays.asList(0, 1, 1, 2, 0, 2, 0, 1), types(new GroupCommonListView(RuntimeEnvironment.getApplication(), false, sections)));
        // With the flag true, no bars appear: rows 1 1, a gap, nothing for the empty section, a
        // gap, then row 1. The empty section thus leaves two gaps side by side.
        assertEquals(Arrays.asList(1, 1, 2, 2, 1), types(new GroupCommonListView(RuntimeEnvironment.getApplication(), true, sections)));
    }

    /**
     * Asks the adapter for each position's type directly, so no layout pass is needed.
     */
    private static List<Integer> types(GroupCommonListView view) {
        RecyclerView.Adapter adapter = ((RecyclerView) view.findViewById(R.id.bee_group_common_list_recyclerview)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * The rows are default items, since only their count affects the view types.
     */
    private static BeeApiCommonListResultModel section(String title, int rows) {
        BeeApiCommonListResultModel section = new BeeApiCommonListResultModel();
        section.setTitle(title);
        section.setList(new ArrayList<BeeApiCommonListItemResultModel>());
        for (int i = 0; i < rows; i++) {
            section.getList().add(new BeeApiCommonListItemResultModel());
        }
        return section;
    }
}
