/*
 * Shows the signed-in user's sport page: the first and second extra-info blocks from the
 * sport-info call, plus one month's distance summary and a per-day distance chart. The year and
 * month fields are shared state. The previous/next arrows and the month-list link read them, and
 * every month load checks against them. Each resume fetches sport info, and that fetch always ends
 * in loadMonthActivities, whether it succeeds or fails. The month data is the server list merged
 * with locally built activities. When the request fails, a JSON copy cached from an earlier
 * success is used instead.
 */
package org.privilio.beesport.my.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeApiMyMonthActivityListParamsModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarBindingActivity;
import org.privilio.beesport.base.view.ui.chart.BeeChartView;
import org.privilio.beesport.databinding.BeeMySportInfoBinding;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMySportInfoModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoModel;
import org.privilio.beesport.my.view.cards.AchieveView;
import org.privilio.beesport.my.view.cards.BestRecordView;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.model.common.BeeActivityDayModel;
import org.privilio.beesport.sport.model.common.BeeActivityItemModel;
import org.privilio.beesport.sport.model.common.BeeActivityMonthSummaryModel;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;
import org.privilio.beesport.sport.util.BeeSportDataStore;

import rx.Subscriber;

public class BeeMySportInfoActivity extends BaseToolbarBindingActivity<BeeMySportInfoBinding> {

    /**
     * Calendar year of the month on screen; it changes only through changeMonth.
     */
    private int year;
    /**
     * One-based month (1 to 12), as shown by the comparisons with Calendar.MONTH + 1.
     */
    private int month;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_my_sport_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("我的运动");
        year = DateUtil.currentYear();
        month = DateUtil.currentMonth();
        binding.toolbarDateTextView.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        binding.previousLayout.setOnClickListener(getPrevMonthListener());
        binding.nextLayout.setOnClickListener(getNextMonthListener());
        View.OnClickListener monthListClickListener = createMonthListClickListener();
        binding.chartView.setOnClickListener(monthListClickListener);
        binding.chartButton.setOnClickListener(monthListClickListener);
        Calendar calendar = Calendar.getInstance();
        // The next arrow is hidden when the starting month equals the device's current month, so
        // the first forward step is not offered there.
        if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1)) {
            binding.nextLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so data refreshes on return to the page; the
        // fill methods clear their layouts before adding views for this reason.
        loadSportInfo();
    }

    private void loadSportInfo() {
        // A user who is not logged in gets no request at all, and so no month load either.
        if (BeeUserManager.getCurrentUser().isLogined()) {
            MyApi beeMyApi = ManagerBus.getManager(MyApi.class);
            if (beeMyApi != null) {
                beeMyApi.getSportInfo(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed sport-info call still loads the month, so the chart does not
                        // depend on the extra-info blocks.
                        loadMonthActivities();
                    }

                    @Override
                    public void onNext(Object o) {
                        BeeApiMySportInfoModel resultModel = (BeeApiMySportInfoModel) o;
                        if (resultModel != null) {
                            bindSportInfo(resultModel);
                        }
                    }
                });
            }
        }
    }

    private void bindSportInfo(BeeApiMySportInfoModel model) {
        if (model == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
        } else {
            fillFirstExtraInfo(model);
            fillSecondExtraInfo(model);
            // The month is loaded only after both blocks are filled, which keeps it on the same
            // path as the error branch above.
            loadMonthActivities();
        }
    }

    /**
     * Uses the second entry of the model list, if there is one. It always adds exactly five
     * AchieveViews with equal weight, so the row keeps five slots. Slots past the item count stay
     * unbound, and items after the fifth are not shown.
     */
    private void fillSecondExtraInfo(BeeApiMySportInfoModel model) {
        final List<BeeMyExtraInfoModel> models = model.getModels();
        if (models != null && models.size() >= 2) {
            BeeMyExtraInfoModel extraInfo = models.get(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            binding.myAchieveListLayout.removeAllViews();
            for (int i = 0; i < 5; i++) {
                AchieveView view = new AchieveView(this);
                if (extraInfo != null && extraInfo.getItems() != null && i < extraInfo.getItems().size()) {
                    view.bindModel(extraInfo.getItems().get(i));
                }
                binding.myAchieveListLayout.addView(view, params);
            }
        }
    }

    /**
     * Created lazily and reused, so repeated calls return the same instance.
     */
    private View.OnClickListener prevMonthListener;
    private View.OnClickListener nextMonthListener;

    private View.OnClickListener getPrevMonthListener() {
        if (prevMonthListener == null) {
            prevMonthListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeMonth(-1);
                }
            };
        }
        return prevMonthListener;
    }

    private View.OnClickListener getNextMonthListener() {
        if (nextMonthListener == null) {
            nextMonthListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeMonth(1);
                }
            };
        }
        return nextMonthListener;
    }


    /**
     * The URL is built at click time, so it carries the month shown at that moment, not the month
     * at creation.
     */
    private View.OnClickListener createMonthListClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format(Locale.CHINA, "%s?year=%d&month=%d", PageRouter.Page.MONTHLIST.getPath(), year, month);
                UrlDispatcher.open(url);
            }
        };
    }

    /**
     * Moves the shown month by value (-1 or 1). DateUtil.monthInfo receives a zero-based month,
     * and its result is compared against one-based current values. Example: while viewing the
     * current month 5, pressing next gives month 6, which is greater than 5. The move is refused,
     * a toast appears and the arrow hides.
     */
    private void changeMonth(int value) {
        DateUtil.DateFields dateFields = DateUtil.monthInfo(year, month - 1, value);
        Calendar calendar = Calendar.getInstance();
        //判断日期是否溢出
        if (value > 0) {
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            if (dateFields.getYear() > currentYear
                    || (dateFields.getYear() == currentYear && dateFields.getMonth() > currentMonth)) {
                Toast.makeText(BeeMySportInfoActivity.this, "已达当前年月", Toast.LENGTH_SHORT).show();
                binding.nextLayout.setVisibility(View.INVISIBLE);
                // Returning here leaves year, month and the loaded data unchanged.
                return;
            }
        } else {
            // Any backward step brings the next arrow back, because a later month now exists.
            if (binding.nextLayout.getVisibility() == View.INVISIBLE) {
                binding.nextLayout.setVisibility(View.VISIBLE);
            }
        }
        year = dateFields.getYear();
        month = dateFields.getMonth();
        binding.toolbarDateTextView.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        loadMonthActivities();
    }

    private void loadMonthActivities() {
        BeeApiMyMonthActivityListParamsModel postModel = new BeeApiMyMonthActivityListParamsModel();
        // The month parameter is the year followed by the zero-padded month; month 7 becomes the
        // year then "07".
        postModel.setMonth(String.format(Locale.CHINA, "%d%02d", year, month));
        // These are captured at request time, so a response that arrives after the user has moved
        // to another month is not shown as the current month.
        final int requestYear = year;
        final int requestMonth = month;
        MyApi beeMyApi = ManagerBus.getManager(MyApi.class);
        if (beeMyApi != null) {
            beeMyApi.getMonthActivityList(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // First drops monthList if it holds another month's days. Then it falls back
                    // to the cache only when nothing is left, and redraws in every case.
                    resetMonthIfChanged();
                    if (monthList == null || monthList.getDays().size() == 0) {
                        loadCachedMonth();
                    }
                    updateStatistics();
                }

                @Override
                public void onNext(Object o) {
                    BeeApiMonthActivityListModel resultModel = (BeeApiMonthActivityListModel) o;
                    if (requestYear == year && requestMonth == month) {
                        monthList = resultModel;
                        updateStatistics();
                    }
                    String pathYearMonth = String.format(Locale.CHINA, "%d%02d", requestYear, requestMonth);
                    // Every successful response is cached under its own requested month, even a
                    // stale one, which is what loadCachedMonth reads later.
                    BeeSportDataStore.putCache(StorageDomain.TEMP, BeeSportDataStore.diaryPrefix + pathYearMonth, resultModel, 0);
                }
            }, postModel);
        }
    }

    /**
     * The last server (or cached) month list. It can be null before any load or belong to a
     * previous month until resetMonthIfChanged runs.
     */
    BeeApiMonthActivityListModel monthList;

    private void resetMonthIfChanged(){
        // The month is judged by the first day entry only; an empty or null list is left as it is.
        if (monthList != null && !CollectionUtil.isEmpty(monthList.getDays())){
            BeeActivityDayModel dayModel = monthList.getDays().get(0);
            if (dayModel.getYear() != year || dayModel.getMonth() != month){
                monthList = new BeeApiMonthActivityListModel();
            }
        }
    }

    /**
     * Builds the locally cached activities for the single shown month and merges them with
     * monthList, which may still be null at this point.
     */
    private BeeApiMonthActivityListModel buildMonthModel() {
        List<String> yearMonths = new ArrayList<>();
        yearMonths.add(String.format(Locale.CHINA, "%d%02d", year, month));
        BeeApiMonthActivityListModel monthListModels = ActivityCacheManager
                .buildMonthActivityList(yearMonths);
        return BeeApiMonthActivityListModel.merge(monthListModels, this.monthList);
    }

    /**
     * Reads the JSON that onNext stored for the shown month. A blank value leaves monthList
     * unchanged, and so does a parse failure or a null result.
     */
    public void loadCachedMonth() {
        try {
            String pathYearMonth = String.format(Locale.CHINA, "%d%02d", year, month);
            String listString = BeeSportDataStore.getCachedString(StorageDomain.TEMP, BeeSportDataStore.diaryPrefix + pathYearMonth);
            if (StringUtil.isNotBlank(listString)) {
                Gson converter = new Gson();
                BeeApiMonthActivityListModel cached = converter.fromJson(listString, BeeApiMonthActivityListModel.class);
                if (cached != null) {
                    monthList = cached;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills the two summary lines from the first month summary and the chart from the day list of
     * the merged model.
     */
    private void updateStatistics() {
        BeeApiMonthActivityListModel model = buildMonthModel();
        List<BeeActivityMonthSummaryModel> summaries = model.getSummaries();
        int totalDistance = 0;
        int totalDays = 0;
        if (CollectionUtil.isNotEmpty(summaries)) {
            BeeActivityMonthSummaryModel summary = summaries.get(0);
            // The summary total is divided by 1000 for the kilometre label; 12345 becomes "12.3".
            totalDistance = summary.getDistance();
            if (CollectionUtil.isNotEmpty(summary.getActiveDays())){
                totalDays = summary.getActiveDays().size();
            }
        }
        int daysInMonth = DateUtil.daysInMonth(year,month);
        float[] chartValues = new float[daysInMonth];
        List<BeeActivityDayModel> days = model.getDays();
        Map<Integer, List<BeeActivityItemModel>> dayMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(days)) {
            // Day entries with the same day number are merged into one list, so duplicates add up
            // instead of replacing each other.
            for(BeeActivityDayModel dayModel:days){
                List<BeeActivityItemModel> parseList = dayMap.get(dayModel.getDay());
                if (parseList == null){
                    parseList = new ArrayList<>();
                    dayMap.put(dayModel.getDay(),parseList);
                }
                parseList.addAll(dayModel.getActivities());
            }
        }
        // Chart slot i holds day i + 1. Only activities not flagged as cheat count toward a slot.
        // Example: day 3 with non-cheat activities of 2500 and 1500 gives chartValues[2] = 4.0.
        // The summary total above is taken as given, without this filter.
        for(int i = 0;i < daysInMonth; i++){
            List<BeeActivityItemModel> dayInfo = dayMap.get(i + 1);
            int distance = 0;
            if (CollectionUtil.isNotEmpty(dayInfo)){
                for(BeeActivityItemModel activityItem:dayInfo){
                    if (!activityItem.isCheat()){
                        distance = distance + activityItem.getDistance();
                    }
                }
            }
            chartValues[i] = (float)(distance / 1000.0);
        }
        String distance = String.format(Locale.CHINA,"%.1f",totalDistance / 1000D);
        String daysText = String.format(Locale.CHINA,"%d",totalDays);
        try {
            SpannableString str = new SpannableString(String.format("本月总距离%s公里", distance));
            // Offset 5 is the length of the prefix "本月总距离", so only the number is styled.
            str.setSpan(new TextAppearanceSpan(this,
                            R.style.BeeMyDiaryTextYellowStyle),
                    5, 5 + distance.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.diaryDistanceTextView.setText(str, TextView.BufferType.SPANNABLE);
            SpannableString str1 = new SpannableString(String.format("本月运动%s天", daysText));
            // Offset 4 is the length of "本月运动", the prefix before the day count.
            str1.setSpan(new TextAppearanceSpan(this,
                            R.style.BeeMyDiaryTextYellowStyle),
                    4, 4 + daysText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.diaryDaysTextView.setText(str1, TextView.BufferType.SPANNABLE);
        } catch (Exception ex) {
            // If span setup throws, the same text is set without styling.
            Logger.errorWithThrowable("BeeMyFragment", String.format("SpannableString异常:distance=%s,day=%s", distance, daysText), ex);
            binding.diaryDistanceTextView.setText(String.format("本月总距离%s公里", distance));
            binding.diaryDaysTextView.setText(String.format("本月运动%s天", daysText));
        }
        // The blank hint depends on the summary total, not on the chart values.
        updateEmptyView(totalDistance);
        // A fresh chart model is set on each update, and invalidate redraws the chart with it.
        binding.chartView.charModel = new BeeChartView.ChartModel();
        binding.chartView.charModel.originLabel = "公里/天";
        binding.chartView.charModel.setType(2);
        binding.chartView.charModel.values = chartValues;
        binding.chartView.invalidate();
    }

    private void updateEmptyView(int totalDistance){
        if (totalDistance == 0){
            binding.chartBlankTextView.setVisibility(View.VISIBLE);
        }else{
            binding.chartBlankTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the first entry of the model list. A null entry is replaced with an empty model, so
     * both its name and its items are skipped. Unlike the achievement row, one BestRecordView is
     * added per item, with no fixed count.
     */
    private void fillFirstExtraInfo(BeeApiMySportInfoModel model) {
        BeeMyExtraInfoModel extraInfo = null;
        if (!CollectionUtil.isEmpty(model.getModels())) {
            extraInfo = model.getModels().get(0);
            if (extraInfo == null) {
                extraInfo = new BeeMyExtraInfoModel();
            }
            if (StringUtil.isNotBlank(extraInfo.getName())) {
                binding.bestRecordTextView.setText(extraInfo.getName());
            }
            List<BeeMyExtraInfoItemModel> items = extraInfo.getItems();
            if (!CollectionUtil.isEmpty(items)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1f;
                binding.bestRecordListLayout.removeAllViews();
                for (BeeMyExtraInfoItemModel itemModel : items) {
                    BestRecordView view = new BestRecordView(this, itemModel);
                    binding.bestRecordListLayout.addView(view, params);
                }
            }
        }
    }
}
