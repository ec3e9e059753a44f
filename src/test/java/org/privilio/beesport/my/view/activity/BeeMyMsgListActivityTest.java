package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.my.model.BeeApiMsgListItemResultModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeMyMsgListActivityTest {

    @Test
    public void markAllReadChangesAndNotifiesOnlyTheUnreadRows() {
        Application app = RuntimeEnvironment.getApplication();
        BeeApplicationLike like = new BeeApplicationLike(app);
        AppConfig.setup(like, "test", 1, false);
        like.onEventMainThread(new BeeAppEventSetupEnvironEnd());
        // created only: the row adapter's methods are left native, so the list is never laid out
        BeeMyMsgListActivity activity = Robolectric.buildActivity(BeeMyMsgListActivity.class).create().get();
        List<BeeApiMsgListItemResultModel> msgs = new ArrayList<>();
        for (boolean read : new boolean[]{true, false, true, false}) {
            BeeApiMsgListItemResultModel msg = new BeeApiMsgListItemResultModel();
            msg.setRead(read);
            msgs.add(msg);
        }
        activity.onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<>(true, activity,
                new BeeRecyclerViewWrapperModel<>(msgs, null)));
        final List<Integer> changed = new ArrayList<>();
        ((RecyclerView) activity.findViewById(R.id.bee_common_recyclerview)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        for (int i = 0; i < itemCount; i++) {
                            changed.add(positionStart + i);
                        }
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                        onItemRangeChanged(positionStart, itemCount);
                    }
                });

        activity.onRightActionClick();

        assertEquals(List.of(1, 3), changed);
        for (BeeApiMsgListItemResultModel msg : msgs) {
            assertTrue(msg.isRead());
        }
    }
}
