/*
 * Shows one month's activity list for the year and month passed as intent extras. initViews asks
 * MyApi for the month, sending the etag cached for it. A reply with days is written to the TEMP
 * cache and synced into the local activity store by saveModel. An empty reply or an error falls
 * back to loadCachedMonthModel. Each path ends in refreshViews, which merges the result with
 * ActivityCacheManager data, fills the header counters and hands the items, newest first, to the
 * adapter. A long-press records selectedIndex and selectedActivity and offers deletion; the posted
 * delete event later removes the row at that same index, so the index must still point at the
 * deleted item when it arrives.
 */
package org.privilio.beesport.my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.event.BeeAppEventUserDeleteTask;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.BeeApiMyMonthActivityListParamsModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarBindingActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeApiDeleteActivityModel;
import org.privilio.beesport.base.view.ui.menu.ActionListMenu;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.databinding.BeeMonthActivityListBinding;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiDeleteActivityData;
import org.privilio.beesport.sport.model.common.BeeActivityDayModel;
import org.privilio.beesport.sport.model.common.BeeActivityItemModel;
import org.privilio.beesport.sport.model.common.BeeActivityMonthSummaryModel;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.sport.view.activity.BeeRunningStatisticActivity;

import rx.Subscriber;
import rx.functions.Action1;

public class BeeMonthActivityListActivity extends BaseToolbarBindingActivity<BeeMonthActivityListBinding> {

    /**
     * Orders activities newest first: start times 200 and 100 give -1, so 200 comes first; equal
     * times give 0. Both sides are scaled by the same factor, which leaves the order unchanged.
     * The raw Comparator casts blindly, so it only suits lists of BeeActivityItemModel.
     */
    public class StartTimeDescComparator implements Comparator {
        public int compare(Object a, Object b) {
            BeeActivityItemModel originalLeft = (BeeActivityItemModel) a;
            BeeActivityItemModel originalRight = (BeeActivityItemModel) b;

            double left = originalLeft.getStartTime() * 1000.0;
            double right = originalRight.getStartTime() * 1000.0;

            return left < right ? 1 : (left > right ? -1 : 0);
        }
    }

    /**
     * Has no list of its own: it reads the outer activities field, so its item count follows
     * whatever showActivities last stored there.
     */
    class MonthListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ActivityViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        public ActivityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ActivityViewHolder(LayoutInflater.from(BeeMonthActivityListActivity.this)
                    .inflate(R.layout.activity_bee_month_activity_list_item, parent, false));
        }

        /**
         * The listeners look up the row through getAdapterPosition at click time instead of the
         * captured position, so they still pick the right item after earlier rows were removed.
         * NO_POSITION, reported while a row is being removed, is ignored. Cheat items neither open
         * the statistics page nor offer deletion.
         */
        public void bindItem(final ActivityViewHolder holder, final int position) {
            BeeActivityItemModel item = activities.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedActivity = activities.get(current);
                    if (selectedActivity.isCheat()) {
                        return;
                    }
                    selectedIndex = current;
                    // The statistics page gets the activity id as a string extra.
                    Intent intent = new Intent(BeeMonthActivityListActivity.this, BeeRunningStatisticActivity.class);
                    intent.putExtra("activityId", selectedActivity.getActivityId());
                    startActivity(intent);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    selectedActivity = activities.get(current);
                    if (selectedActivity.isCheat()) {
                        return false;
                    }
                    selectedIndex = current;
                    // Long-press opens the delete menu, whose handler reads selectedActivity again
                    // when an option is chosen.
                    pendingActivityId = selectedActivity.getActivityId();
                    showDeleteMenu();
                    return true;
                }
            });

            // Day is unpadded while hour and minute are padded: day 5 at 7:03 shows as "5日07点03分".
            DateUtil.DateFields fields = DateUtil.dateFieldsOf(item.getStartTime());
            holder.startTimeView.setText(String.format("%d日%02d点%02d分", fields.getDay(), fields.getHour(), fields.getMinute()));
            // Cheat takes priority over local for the icon. The GONE branch matters because
            // holders are recycled and would otherwise keep a previous row's icon.
            if (item.isCheat()) {
                holder.alertIconView.setVisibility(View.VISIBLE);
                holder.alertIconView.setImageResource(R.mipmap.bee_icon_activity_cheat);
            } else if (item.isLocal()) {
                holder.alertIconView.setVisibility(View.VISIBLE);
                holder.alertIconView.setImageResource(R.mipmap.bee_icon_activity_local);
            } else {
                holder.alertIconView.setVisibility(View.GONE);
            }
            // Divides by 1000 for the km label with two decimals, e.g. 5234 becomes "5.23km".
            holder.distanceView.setText(String.format("%.2fkm", item.getDistance() / 1000.0));
            if (item.isBest()) {
                holder.distanceView.setTextColor(ColorUtil.getColorCompat(R.color.colorBrandYellowColor));
            } else {
                holder.distanceView.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
            }
            holder.runTimeView.setText(item.getRunTime());
            // The click handlers do not read this stored position; they use getAdapterPosition.
            holder.position = position;
        }

        class ActivityViewHolder extends RecyclerView.ViewHolder {

            TextView startTimeView;
            ImageView alertIconView;
            TextView distanceView;
            TextView runTimeView;
            int position;

            public ActivityViewHolder(View itemView) {
                super(itemView);
                startTimeView = (TextView) itemView.findViewById(R.id.bee_month_activity_list_start_time);
                alertIconView = (ImageView) itemView.findViewById(R.id.bee_month_activity_list_alert_icon);
                distanceView = (TextView) itemView.findViewById(R.id.bee_month_activity_list_distance);
                runTimeView = (TextView) itemView.findViewById(R.id.bee_month_activity_list_run_time);
            }
        }
    }

    /**
     * Last month model from the server or the cache. It stays null until a callback sets it, and
     * loadMergedModel merges it with ActivityCacheManager data.
     */
    private BeeApiMonthActivityListModel monthData;

    private ActionListMenu deleteDialog;
    private MonthListAdapter listAdapter;
    private List<BeeActivityItemModel> activities;

    /**
     * Header counters taken from the first summary in refreshViews. removeCurrentActivity
     * decreases them locally after a delete instead of reloading.
     */
    private int totalDistance = 0;
    private int activeCount = 0;
    /**
     * Set by the row click and long-click handlers and read by removeCurrentActivity and the
     * delete menu.
     */
    private int selectedIndex;
    private BeeActivityItemModel selectedActivity;

    private String pendingActivityId;
    /**
     * Defaults kept when the extras are missing or not numeric.
     */
    private int year = 1970;
    private int month = 1;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_month_activity_list;
    }

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        super.onConfigActivity(savedInstanceState);
        // The extras arrive as strings and are parsed only after NumberUtil.isLong accepts them.
        String sYear = getIntent().getStringExtra("year");
        String sMonth = getIntent().getStringExtra("month");
        if (NumberUtil.isLong(sYear)) {
            year = Integer.parseInt(sYear);
        }
        if (NumberUtil.isLong(sMonth)) {
            month = Integer.parseInt(sMonth);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Month is zero-padded in the title, so the defaults give "1970年01月运动数据".
        toolbarHelper.setTitle(String.format("%d年%02d月运动数据", year, month));
        BeeApiMyMonthActivityListParamsModel paramsModel = new BeeApiMyMonthActivityListParamsModel();
        // Uses the same yyyyMM form as getMonthKey. The etag is the one saveSummaries stored for
        // this month.
        paramsModel.setMonth(String.format("%d%02d", year, month));
        String etagKey = BeeSportDataStore.getEtagKey(getMonthKey());
        paramsModel.setEtag(BeeSportDataStore.getCachedString(StorageDomain.TEMP, etagKey));
        MyApi api = ManagerBus.getManager(MyApi.class);
        // Without a registered MyApi no request is made and refreshViews never runs, so the page
        // keeps its layout defaults.
        if (api != null) {
            Subscriber<BeeApiMonthActivityListModel> subscriber = new Subscriber<BeeApiMonthActivityListModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Falls back to the cached copy. If there is none, monthData keeps its
                    // previous value, possibly null, and refreshViews still merges it with
                    // ActivityCacheManager data.
                    BeeApiMonthActivityListModel model = loadCachedMonthModel();
                    if (model != null) {
                        monthData = model;
                    }
                    refreshViews();
                }

                @Override
                public void onNext(BeeApiMonthActivityListModel model) {
                    handleModel(model);
                }

                public void handleModel(BeeApiMonthActivityListModel model) {
                    // Non-empty replies are persisted and shown. An empty day list is replaced by
                    // the cached model when one exists; otherwise the empty reply is kept.
                    monthData = model;
                    if (model == null) {
                        // do nothing
                    } else {
                        if (model.getDays().size() > 0) {
                            saveModel(model);
                        } else {
                            BeeApiMonthActivityListModel cacheModel = loadCachedMonthModel();
                            if (cacheModel != null) {
                                monthData = cacheModel;
                            }
                        }
                    }
                    refreshViews();
                }
            };
            api.getMonthActivityList(subscriber, paramsModel);
        }
    }

    /**
     * Rebuilds the month from the JSON saved by saveModel, then replaces each day's activities
     * with local-store rows whose start, in milliseconds, lies in [dayDate, nextDayDate). For
     * example, a row starting at 3600 s gives 3,600,000 ms and lands in a day spanning 0 to
     * 86,400,000. If the store has nothing for the month, days become null so stale cached rows
     * are not shown. A caught exception returns the model as it stood at that point.
     */
    private BeeApiMonthActivityListModel loadCachedMonthModel() {
        BeeApiMonthActivityListModel model = loadModelFromCache(BeeSportDataStore.logListPrefix + getMonthKey());
        try {
            if (model != null) {
                Date date = getMonthDate();
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // End of the range is the first instant of the next month; Calendar rolls
                    // December over into January of the next year.
                    calendar.add(Calendar.MONTH, 1);
                    // getTime as start and after one month getTime as end
                    List<BeeActivityItemModel> items = BeeSportDataStore.loadActivities(date.getTime(), calendar.getTimeInMillis());
                    if (items.size() > 0) {
                        if (model.getDays().size() > 0) {
                            for (BeeActivityDayModel dayModel : model.getDays()) {
                                long startTime = dayModel.getDayDate();
                                long endTime = dayModel.getNextDayDate();
                                List<BeeActivityItemModel> dayItems = new ArrayList<BeeActivityItemModel>();
                                for (BeeActivityItemModel loopActivity : items) {
                                    // Start time is scaled to milliseconds as a long to compare
                                    // against the day bounds.
                                    long loopActivityStartTime = loopActivity.getStartTime() * 1000l;
                                    if (startTime <= loopActivityStartTime && loopActivityStartTime < endTime) {
                                        dayItems.add(loopActivity);
                                    }
                                }
                                dayModel.setActivities(dayItems);
                            }
                        }
                    } else {
                        model.setDays(null);
                    }
                } else {
                    model = null;
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("activityList", "an error occured getData from db", e);
        }
        return model;
    }

    /**
     * Persists a reply only when it holds at least one activity. The JSON goes to the TEMP cache
     * and the month etag is stored through saveSummaries. It then syncs the local store for the
     * month by activity id: an id missing locally is saved; a match with a blank server etag is
     * left alone; a match with a different etag has its local row deleted and the server copy
     * saved; an equal etag is left alone. With no local rows for the month, every server item is
     * saved. Errors are logged and otherwise ignored.
     */
    private void saveModel(BeeApiMonthActivityListModel model) {
        try {
            List<BeeActivityItemModel> flatternItems = flattenActivities(model);
            if (flatternItems.size() == 0) {
                return;
            }
            BeeSportDataStore.putCache(StorageDomain.TEMP, BeeSportDataStore.logListPrefix + getMonthKey(), model, 0);
            saveSummaries(model);

            Date date = getMonthDate();
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, 1);
                List<BeeActivityItemModel> items = BeeSportDataStore.loadActivities(date.getTime(), calendar.getTimeInMillis());
                if (items.size() > 0) {
                    List<String> remoteIdList = new ArrayList<String>();
                    List<BeeActivityItemModel> localActivities = new ArrayList<BeeActivityItemModel>();
                    for (BeeActivityItemModel loopModel : flatternItems) {
                        // Stamps the current user's id on each server item before it can be saved.
                        loopModel.setUserId(String.valueOf(BeeUserManager.getCurrentUser().getUserId()));
                        boolean shallDelete = false;
                        for (BeeActivityItemModel loopItem : items) {
                            if (loopModel.getActivityId().equals(loopItem.getActivityId())) {
                                shallDelete = true;
                                if (StringUtil.isBlank(loopModel.getEtag())) {

                                } else if (!loopModel.getEtag().equals(loopItem.getEtag())) {
                                    remoteIdList.add(loopItem.getActivityId());
                                    localActivities.add(loopModel);
                                }
                                // Ids are matched once per server item; the first local match
                                // decides.
                                break;
                            }
                        }
                        if (!shallDelete) {
                            localActivities.add(loopModel);
                        }
                    }
                    if (remoteIdList.size() > 0) {
                        BeeSportDataStore.deleteActivities(remoteIdList);
                    }
                    if (localActivities.size() > 0) {
                        BeeSportDataStore.saveActivities(localActivities);
                    }
                } else {
                    BeeSportDataStore.saveActivities(flattenActivities(model));
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("activityList", "save2DB.", e);
        }
    }

    /**
     * Gathers every day's items in day order. saveModel uses the result both for its emptiness
     * test and for the sync.
     */
    private List<BeeActivityItemModel> flattenActivities(BeeApiMonthActivityListModel model) {
        List<BeeActivityItemModel> activities = new ArrayList<BeeActivityItemModel>();
        for (BeeActivityDayModel day : model.getDays()) {
            for (BeeActivityItemModel activity : day.getActivities()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * Only the summary whose month equals the yyyyMM key supplies the etag; if several match, the
     * last one written wins.
     */
    private void saveSummaries(BeeApiMonthActivityListModel model) {
        String monthKey = getMonthKey();
        List<BeeActivityMonthSummaryModel> summaries = model.getSummaries();
        for (BeeActivityMonthSummaryModel summary : summaries) {
            if (summary.getMonth().equals(monthKey)) {
                BeeSportDataStore.putCache(StorageDomain.TEMP, BeeSportDataStore.getEtagKey(monthKey), summary.getEtag(), 0);
            }
        }
    }

    /**
     * Drops only the stored etag, not the cached list. The next request for this month is
     * therefore sent without that etag.
     */
    private void deleteCache(String monthKey) {
        BeeSportDataStore.removeCache(StorageDomain.TEMP, BeeSportDataStore.getEtagKey(monthKey));
    }

    /**
     * Builds "yyyy-M", e.g. "1970-1", and parses it as local midnight on the first day. The
     * lenient parser accepts the one-digit month, and a ParseException propagates to the callers'
     * catch blocks.
     */
    private Date getMonthDate() throws ParseException {
        String sYear = String.valueOf(this.year);
        String sMonth = String.valueOf(this.month);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.parse(sYear + "-" + sMonth);
    }

    private String getMonthKey() {
        // Zero-pads months below 10, e.g. month 3 becomes "…03", matching the "%d%02d" keys built
        // elsewhere.
        return String.valueOf(year) + (month < 10 ? "0" + String.valueOf(month) : String.valueOf(month));
    }

    /**
     * Returns null for a blank cache entry. Otherwise it returns the Gson-parsed model.
     */
    public BeeApiMonthActivityListModel loadModelFromCache(String cacheKey) {
        BeeApiMonthActivityListModel model = null;
        String in = BeeSportDataStore.getCachedString(StorageDomain.TEMP, cacheKey);
        if (!StringUtil.isBlank(in)) {
            model = new Gson().fromJson(in, BeeApiMonthActivityListModel.class);
            if (model == null) {
                model = null;
            }
        }
        return model;
    }

    /**
     * Takes the counters from the first summary only; without summaries the previous values,
     * initially 0, remain. Only the number is styled yellow: 12 gives "12次" with the span over
     * 0..2, and a distance of 5230 gives "5.23公里" with the span over its four digits. All day
     * items are then flattened and sorted newest first across days.
     */
    private void refreshViews() {
        BeeApiMonthActivityListModel model = loadMergedModel();
        List<BeeActivityMonthSummaryModel> summaries = model.getSummaries();
        if (CollectionUtil.isNotEmpty(summaries)) {
            BeeActivityMonthSummaryModel summary = summaries.get(0);
            totalDistance = summary.getDistance();
            activeCount = summary.getActiveCount();
        }
        String sActiveCount = String.format("%d", activeCount);
        SpannableString displayText = new SpannableString(String.format("%s次", sActiveCount));
        displayText.setSpan(new TextAppearanceSpan(this, R.style.BeeMyListTextYellowStyle), 0, sActiveCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.timesTextView.setText(displayText, TextView.BufferType.SPANNABLE);

        String sDistance = String.format("%.2f", totalDistance / 1000.0);
        displayText = new SpannableString(String.format("%s公里", sDistance));
        displayText.setSpan(new TextAppearanceSpan(this, R.style.BeeMyListTextYellowStyle), 0, sDistance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.distanceTextView.setText(displayText, TextView.BufferType.SPANNABLE);

        List<BeeActivityItemModel> loadedActivities = new ArrayList<BeeActivityItemModel>();
        List<BeeActivityDayModel> dayModels = model.getDays();
        if (CollectionUtil.isNotEmpty(dayModels)) {
            for (BeeActivityDayModel dayModel : dayModels) {
                List<BeeActivityItemModel> dayActivities = dayModel.getActivities();
                if (CollectionUtil.isEmpty(dayActivities)) {
                    continue;
                }
                for (BeeActivityItemModel activity : dayActivities) {
                    loadedActivities.add(activity);
                }
            }
        }

        if (loadedActivities.size() > 0) {
            Collections.sort(loadedActivities, new StartTimeDescComparator());
        }

        showActivities(loadedActivities);
    }

    /**
     * Loads the ActivityCacheManager model for this yyyyMM month and merges it with monthData,
     * which may still be null. It then sorts the merged days in place, latest dayDate first.
     */
    private BeeApiMonthActivityListModel loadMergedModel() {
        List<String> monthKeys = new ArrayList<String>();
        monthKeys.add(String.format("%d%02d", year, month));
        BeeApiMonthActivityListModel monthModel = ActivityCacheManager.buildMonthActivityList(monthKeys);
        BeeApiMonthActivityListModel mergedModel = BeeApiMonthActivityListModel.merge(monthModel, monthData);
        Collections.sort(mergedModel.getDays(), new Comparator<BeeActivityDayModel>() {
            @Override
            public int compare(BeeActivityDayModel left, BeeActivityDayModel right) {
                if (left.getDayDate() < right.getDayDate()) {
                    return 1;
                }
                return left.getDayDate() > right.getDayDate() ? -1 : 0;
            }
        });
        return mergedModel;
    }

    /**
     * Replaces the shown list. An empty list shows the blank text; otherwise a fresh adapter and
     * layout manager are attached on every call. Until the first call, activities is null.
     */
    private void showActivities(List<BeeActivityItemModel> activities) {
        this.activities = activities;
        if (CollectionUtil.isEmpty(this.activities)) {
            binding.monthRecyclerView.setVisibility(View.GONE);
            binding.listBlankTextView.setVisibility(View.VISIBLE);
        } else {
            binding.monthRecyclerView.setVisibility(View.VISIBLE);
            binding.listBlankTextView.setVisibility(View.GONE);
            listAdapter = new MonthListAdapter();
            binding.monthRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.monthRecyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * After an upload, finds a local row whose id is non-numeric and equals the event's
     * time-formatted name, then switches it to the server id. For example, event id 123 gives id
     * "123". Clearing the local flag and rebinding hides the local icon. Exceptions, including
     * those from a list not yet loaded, are logged only.
     */
    public void onEventMainThread(BeeAppEventUploadTaskSuccess event) {
        if (event != null) {
            try {
                for (int i = 0, size = activities.size(); i < size; i++) {
                    BeeActivityItemModel activityItemModel = activities.get(i);
                    // Skips rows that are already remote or already carry a numeric id; only these
                    // can be the uploaded one.
                    if (!activityItemModel.isLocal() || NumberUtil.isLong(activityItemModel.getActivityId())) {
                        continue;
                    }
                    if (activityItemModel.getActivityId().equals(event.getActivityTimeAsNameFormat())) {
                        activityItemModel.setLocal(false);
                        activityItemModel.setActivityId(String.format("%d", event.getActivityId()));
                        listAdapter.notifyItemChanged(i);
                    }
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("activityList", "refresh.", e);
            }
        }
    }

    /**
     * A server-side delete also drops the month etag, so the next visit does not send it. The row
     * at selectedIndex is then removed and a success toast shown.
     */
    public void onEventMainThread(BeeAppEventUserDeleteTask event) {
        if (event.isDeleteFromServer()) {
            deleteCache(getMonthKey());
        }
        removeCurrentActivity();
        Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the row at selectedIndex and notifies the attached adapter. Each header counter
     * changes only while it is above zero: the count drops by one and the distance loses the
     * deleted item's distance. Both labels are rebuilt in the same format as refreshViews.
     */
    public void removeCurrentActivity() {
        if (CollectionUtil.isNotEmpty(activities)) {
            activities.remove(selectedIndex);
        }
        binding.monthRecyclerView.getAdapter().notifyItemRemoved(selectedIndex);

        if (selectedActivity != null && !selectedActivity.isCheat()) {
            if (activeCount > 0) {
                this.activeCount--;
                String sActiveCount = String.format("%d", activeCount);
                SpannableString displayText = new SpannableString(String.format("%s次", sActiveCount));
                displayText.setSpan(new TextAppearanceSpan(BeeMonthActivityListActivity.this, R.style.BeeMyListTextYellowStyle), 0, sActiveCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.timesTextView.setText(displayText, TextView.BufferType.SPANNABLE);
            }
            if (totalDistance > 0) {
                this.totalDistance -= selectedActivity.getDistance();
                String sDistance = String.format("%.2f", totalDistance / 1000.0);
                SpannableString displayText = new SpannableString(String.format("%s公里", sDistance));
                displayText.setSpan(new TextAppearanceSpan(BeeMonthActivityListActivity.this, R.style.BeeMyListTextYellowStyle), 0, sDistance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.distanceTextView.setText(displayText, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Sends the remote delete when a RunningActivityUploader is registered. Only onNext acts: it
     * drops the local row with that id and posts a delete event marked as server-side. onError
     * does nothing, so a failed delete leaves the row in place with no toast.
     */
    public void deleteActivity(long activityId) {
        final BeeRunningApiDeleteActivityData data = new BeeRunningApiDeleteActivityData(activityId);
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        if (uploader != null) {
            uploader.deleteRemoteActivity(new Subscriber<BeeApiDeleteActivityModel>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BeeApiDeleteActivityModel beeApiDeleteActivityModel) {
                    handleResult(beeApiDeleteActivityModel);
                }

                // deleted on the server: its local row goes too, and the page hears of it
                public void handleResult(BeeApiDeleteActivityModel risk) {
                    BeeSportDataStore.deleteActivities(Collections.singletonList(String.valueOf(activityId)));
                    BeeAppEventUserDeleteTask deleted = new BeeAppEventUserDeleteTask();
                    deleted.setActivityId(activityId);
                    deleted.setSuccess(true);
                    deleted.setDeleteFromServer(true);
                    // Goes through the default EventBus, which hands it to
                    // onEventMainThread(BeeAppEventUserDeleteTask) on the main thread while this
                    // page is registered.
                    de.greenrobot.event.EventBus.getDefault().post(deleted);
                }
            }, data);
        }
    }

    /**
     * Single-option menu: index 0 deletes, but only when the selected id is numeric, i.e. a server
     * id. Local rows with non-numeric ids are silently skipped.
     */
    private void showDeleteMenu() {
        deleteDialog = new ActionListMenu(this, Arrays.asList("删除"), new Action1() {
            @Override
            public void call(Object o) {
                onItemSelected((Integer) o);
            }

            public void onItemSelected(Integer integer) {
                if (integer.intValue() == 0 && NumberUtil.isLong(selectedActivity.getActivityId())) {
                    deleteActivity(Long.parseLong(selectedActivity.getActivityId()));
                }
            }
        });
        deleteDialog.show();
    }
}
