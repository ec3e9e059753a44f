/*
 * Shows the detail analysis of one recorded run: a pace bar chart with a section table, plus step,
 * stride and climb charts. loadActivity zips the cached analysis and activity for the id taken
 * from the arguments and turns each pair into an AnalysisResult with PaceAnalyzer. On the main
 * thread it stores the result's series in fields and calls refreshUi, which builds the chart
 * models and the pace list. scheduleRefresh polls until that load has stored data or ended, and
 * setupScroll ties the table's visible height to scrolling; onDestroy drops both subscriptions.
 */
package org.privilio.beesport.sport.view.path;

import a.does.not.Exists0;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.binding.FragmentDetailBinding;
import org.privilio.beesport.base.binding.RecyclerDetailBinding;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.view.fragment.page.BindingPageFragment;
import org.privilio.beesport.base.view.ui.chart.BeeChartView.ChartModel;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.view.widget.BeeScrollView;
import org.privilio.beesport.sport.viewmodel.AnalysisResult;
import org.privilio.beesport.sport.viewmodel.BeeRunningPaceDetailCellModel;
import org.privilio.beesport.sport.viewmodel.SeriesModel;
import org.privilio.beesport.sport.viewmodel.analysis.PaceAnalyzer;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class SportDetailFragment extends BindingPageFragment<FragmentDetailBinding> {

    private boolean firstLoad = true;
    private List<BeeRunningPaceDetailCellModel> paceCells = null;
    private SeriesModel<Float> altitudeSeries;
    private SeriesModel<Double> speedSeries;
    private SeriesModel<Integer> countSeries;
    private SeriesModel<Integer> barSeries;
    private AnalysisResult analysisModel = new AnalysisResult();
    /**
     * Full pixel height of the pace table, 40dp per section; setupPaceList sets it, and
     * setupScroll and the expand button read it.
     */
    private int listHeight = 0;
    private int chartIndex = 0;
    /**
     * Reset to 0 by scheduleRefresh before each redraw; the nested classes read, set and raise it
     * through the accessors below.
     */
    private int loadCount;
    /**
     * The running zip of analysis and activity data. scheduleRefresh reads an unsubscribed value
     * with no data stored as a failed load.
     */
    private Subscription dataSubscription = null;
    private int sportId = 0;
    private PaceAdapter paceAdapter = null;
    /**
     * Set true only in onResult, after every series field has been filled; refreshUi relies on
     * those fields.
     */
    private boolean dataLoaded = false;
    /**
     * Each scheduleRefresh poll replaces this with the newest 200 ms timer.
     */
    private Subscription timerSubscription;

    // accessors for the nested classes
    static ViewDataBinding access$2000(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$2300(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static List access$2400(SportDetailFragment fragment) {
        return fragment.paceCells;
    }

    /**
     * The setters return the value they assign, the way an assignment expression does.
     */
    static int access$2500(SportDetailFragment fragment, int count) {
        fragment.loadCount = count;
        return count;
    }

    static List access$2600(SportDetailFragment fragment, List cells) {
        fragment.paceCells = cells;
        return cells;
    }

    static SeriesModel access$2700(SportDetailFragment fragment, SeriesModel series) {
        fragment.barSeries = series;
        return series;
    }

    static AnalysisResult access$2800(SportDetailFragment fragment, AnalysisResult result) {
        fragment.analysisModel = result;
        return result;
    }

    static Subscription access$2900(SportDetailFragment fragment, Subscription subscription) {
        fragment.dataSubscription = subscription;
        return subscription;
    }

    static boolean access$3000(SportDetailFragment fragment) {
        return fragment.dataLoaded;
    }

    static boolean access$3100(SportDetailFragment fragment, boolean loaded) {
        fragment.dataLoaded = loaded;
        return loaded;
    }

    static int access$3200(SportDetailFragment fragment, int index) {
        fragment.chartIndex = index;
        return index;
    }

    static SeriesModel access$3300(SportDetailFragment fragment, SeriesModel series) {
        fragment.countSeries = series;
        return series;
    }

    static void access$3400(SportDetailFragment fragment) {
        fragment.refreshUi();
    }

    static boolean access$3500(SportDetailFragment fragment, boolean first) {
        fragment.firstLoad = first;
        return first;
    }

    static int access$3600(SportDetailFragment fragment) {
        return fragment.loadCount;
    }

    static SeriesModel access$3700(SportDetailFragment fragment, SeriesModel series) {
        fragment.speedSeries = series;
        return series;
    }

    /**
     * Post-increment: returns the old count, then raises the field by one.
     */
    static int access$3800(SportDetailFragment fragment) {
        return fragment.loadCount++;
    }

    static SeriesModel access$3900(SportDetailFragment fragment, SeriesModel series) {
        fragment.altitudeSeries = series;
        return series;
    }

    static AnalysisResult access$4000(SportDetailFragment fragment) {
        return fragment.analysisModel;
    }

    static PaceAdapter access$4100(SportDetailFragment fragment) {
        return fragment.paceAdapter;
    }

    static boolean access$4200(SportDetailFragment fragment) {
        return fragment.firstLoad;
    }

    static int access$4300(SportDetailFragment fragment) {
        return fragment.sportId;
    }

    static ViewDataBinding access$4400(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static int access$4500(SportDetailFragment fragment) {
        return fragment.listHeight;
    }

    static ViewDataBinding access$4600(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$4700(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$4800(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static Subscription access$4900(SportDetailFragment fragment) {
        return fragment.dataSubscription;
    }

    static ViewDataBinding access$5000(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static int access$5100(SportDetailFragment fragment) {
        return fragment.chartIndex;
    }

    static ViewDataBinding access$5200(SportDetailFragment fragment) {
        return fragment.binding;
    }

    /**
     * Post-increment: returns the old index, then raises it by one.
     */
    static int access$5300(SportDetailFragment fragment) {
        return fragment.chartIndex++;
    }

    static ViewDataBinding access$5400(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$5500(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$5600(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$5700(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$5800(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$5900(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$6000(SportDetailFragment fragment) {
        return fragment.binding;
    }

    static ViewDataBinding access$6100(SportDetailFragment fragment) {
        return fragment.binding;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_detail;
    }

    /**
     * When no data is stored yet, loadActivity runs here and again in initData. The second call
     * unsubscribes the first zip, so only one load reaches onResult.
     */
    @Override
    protected void setupContent() {
        errorPage.hide();
        if (!dataLoaded) {
            loadActivity(activityId);
        }
        initData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        loadActivity(activityId);
    }

    private String activityId;

    @Override
    protected void bindArguments(Object arguments) {
        // Key 1 holds the activity id String and key 2 the sport id. Key 2 must be present, since
        // unboxing a missing entry to int throws.
        SparseArray<Object> sparseArray = (SparseArray<Object>) arguments;
        activityId = (String) sparseArray.get(1);
        sportId = (int) sparseArray.get(2);
    }

    /**
     * When data is missing, shows the loading page and checks again after 200 ms on the main
     * thread, re-arming itself until the data arrives or the load has ended. When data is already
     * stored, it redraws at once.
     */
    public void scheduleRefresh() {
        if (!dataLoaded) {
            errorPage.hide();
            loadingPage.show();
            timerSubscription = Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        static {
                            fixHelper.fixfunc(new int[]{6988, 6989});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists0.class.toString();
                            }
                        }

                        // the data came meanwhile: it is drawn; else the wait goes on
                        public void onTick(Long tick) {
                            if (dataLoaded) {
                                loadingPage.hide();
                                loadCount = 0;
                                refreshUi();
                            } else if (dataSubscription != null && dataSubscription.isUnsubscribed()) {
                                loadingPage.hide();
                                showSystemError();
                            } else {
                                scheduleRefresh();
                            }
                        }

                        @Override
                        public void call(Object tick) {
                            onTick((Long) tick);
                        }
                    });
        } else {
            errorPage.hide();
            loadCount = 0;
            refreshUi();
        }
    }

    /**
     * Two modes. An adjusted indoor run hides the pace, stride and climb parts, lifts the lower
     * block to the top and draws only the step chart. Any other run sizes and draws the pace bar
     * chart, rebuilds the pace table and draws the step, stride and climb charts. Every series
     * field must be set first, as onResult does.
     */
    private void refreshUi() {
        if (analysisModel.isIndoor() && analysisModel.isAdjust()) {//矫正后显示
            binding.paceTitleBaseView.setVisibility(View.GONE);//配速
            binding.paceScrollView.setVisibility(View.GONE);
            binding.paceDetailTitle.setVisibility(View.GONE);
            binding.paceDetailSubtitle.setVisibility(View.GONE);
            binding.buttonUpDown.setVisibility(View.GONE);
            binding.deDataView.setVisibility(View.GONE);
            binding.frequencyMarginView.setVisibility(View.GONE);
            binding.stepsBaseView.setVisibility(View.GONE);
            binding.climbBaseView.setVisibility(View.GONE);
            // With the pace table hidden, the lower block starts right at the top.
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) binding.linearDown.getLayoutParams();
            layoutParams1.topMargin = 0;
            binding.linearDown.requestLayout();
            binding.chartFrequency.charModel = buildCountChart();
            binding.chartFrequency.invalidate();
        } else {
            if (paceCells == null) {
                paceCells = new ArrayList<>();
            }
            String distanceUnit = analysisModel.getPaceDetail().getUnit();
            binding.textDistanceKm.setText("距离（" + distanceUnit + ")");
            binding.textTimeKm.setText("配速");
            ViewGroup.LayoutParams layoutParams = binding.chartMatch.getLayoutParams();
            if (paceCells == null) {
                paceCells = new ArrayList<>();
            }
            // Up to six sections fill the screen width minus 32dp; more make the chart a sixth of
            // that per section, so it scrolls. On a 1080 px, density 3 screen: 1080 - 96 = 984 px,
            // and 9 sections give 984 / 6 * 9 = 1476 px.
            if (paceCells.size() <= 6) {
                layoutParams.width = (int) (DisplayUtil.getScreenWidth() - DisplayUtil.getDensity() * 32);
            } else {
                layoutParams.width = (int) ((DisplayUtil.getScreenWidth() - DisplayUtil.getDensity() * 32) / 6 * paceCells.size());
            }
            layoutParams.height = (int) (160 * DisplayUtil.getDensity());
            binding.chartMatch.setLayoutParams(layoutParams);
            binding.chartMatch.charModel = buildBarChart();
            binding.chartMatch.invalidate();
            // Rebuilt on each redraw; it replaces the adapter and the scroll listener.
            setupPaceList();
            binding.chartFrequency.charModel = buildCountChart();
            binding.chartFrequency.invalidate();
            binding.chartSteps.charModel = buildSpeedChart();
            binding.chartSteps.invalidate();
            binding.chartClimb.charModel = buildAltitudeChart();
            binding.chartClimb.invalidate();
        }
    }

    /**
     * Sizes the table to 40dp per section (5 sections at density 3 give 600 px) and the collapsed
     * area to 80dp, two rows. listHeight must be set before setupScroll, which reads it.
     */
    private void setupPaceList() {
        ViewGroup.LayoutParams params = binding.recyclerDetail.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth();
        params.height = (int) (paceCells.size() * 40 * DisplayUtil.getDensity());
        binding.deDataView.getLayoutParams().height = (int) (80 * DisplayUtil.getDensity());
        listHeight = (int) (paceCells.size() * 40 * DisplayUtil.getDensity());
        binding.recyclerDetail.setLayoutParams(params);
        binding.recyclerDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupScroll();
        paceAdapter = new PaceAdapter();
        binding.recyclerDetail.setAdapter(paceAdapter);
    }

    /**
     * Any earlier load is cancelled first. zip pairs the two cached fetches and PaceAnalyzer turns
     * each pair into a result, passing null as its middle argument. Results are delivered on the
     * main thread, where the views and fields are touched.
     */
    private void loadActivity(String activityId) {
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        dataSubscription = Observable.zip(ActivityCacheManager.fetchAnalysis(activityId),
                ActivityCacheManager.fetchActivity(activityId),
                new Func2() {
                    static {
                        fixHelper.fixfunc(new int[]{6906, 6907});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    public AnalysisResult apply(BeeRunningApiActivityAnalyseData analyseData,
                                                   BeeRunningApiActivityData activityData) {
                        return PaceAnalyzer.analyze(analyseData, null, activityData);
                    }

                    @Override
                    public Object call(Object analyseData, Object activityData) {
                        return apply((BeeRunningApiActivityAnalyseData) analyseData, (BeeRunningApiActivityData) activityData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    static {
                        fixHelper.fixfunc(new int[]{6853, 6854, 6855, 6856});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    // Each field is filled before dataLoaded turns true, so a poll in
                    // scheduleRefresh never draws half-filled series.
                    public void onResult(AnalysisResult analysisResult) {
                        // the pace chart and table come from the pace detail, the other three
                        // charts from the step, stride and climb series
                        analysisModel = analysisResult;
                        paceCells = analysisResult.getPaceDetail().getCells();
                        barSeries = analysisResult.getPaceDetail();
                        countSeries = analysisResult.getStepSeries();
                        speedSeries = analysisResult.getStrideSeries();
                        altitudeSeries = analysisResult.getClimbSeries();
                        dataLoaded = true;
                        hideLoading();
                        refreshUi();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Any failure in either fetch or in the analysis ends here; dataLoaded stays
                    // false.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showSystemError();
                    }

                    @Override
                    public void onNext(Object analysisResult) {
                        onResult((AnalysisResult) analysisResult);
                    }
                });
    }

    /**
     * Copies the climb series, stored in altitudeSeries by onResult, into a single-series
     * ChartModel of type 1. The value and label lists are copied separately and may differ in
     * length. The series must be set, or this throws.
     */
    private ChartModel buildAltitudeChart() {
        ChartModel model = new ChartModel();
        model.singleSeries = true;
        List<Float> values = altitudeSeries.getValues();
        model.values = new float[values.size()];
        for (int i = 0; i < values.size(); ++i) {
            model.values[i] = values.get(i);
        }
        List<String> labels = altitudeSeries.getLabels();
        model.labels = new String[labels.size()];
        for (int i = 0; i < labels.size(); ++i) {
            model.labels[i] = labels.get(i);
        }
        model.originLabel = altitudeSeries.getValueUnit();
        model.endLabel = altitudeSeries.getSectionUnit();
        model.minLabel = altitudeSeries.getMinText();
        model.maxLabel = altitudeSeries.getMaxText();
        model.setType(1);
        return model;
    }

    /**
     * Same copy as buildAltitudeChart for the step series; each Integer is unboxed and widened to
     * float.
     */
    private ChartModel buildCountChart() {
        ChartModel model = new ChartModel();
        model.singleSeries = true;
        List<Integer> values = countSeries.getValues();
        model.values = new float[values.size()];
        for (int i = 0; i < values.size(); ++i) {
            model.values[i] = values.get(i);
        }
        List<String> labels = countSeries.getLabels();
        model.labels = new String[labels.size()];
        for (int i = 0; i < labels.size(); ++i) {
            model.labels[i] = labels.get(i);
        }
        model.originLabel = countSeries.getValueUnit();
        model.endLabel = countSeries.getSectionUnit();
        model.minLabel = countSeries.getMinText();
        model.maxLabel = countSeries.getMaxText();
        model.setType(1);
        return model;
    }

    /**
     * Same copy for the stride series; each Double is narrowed with floatValue and may lose
     * precision.
     */
    private ChartModel buildSpeedChart() {
        ChartModel model = new ChartModel();
        model.singleSeries = true;
        List<Double> values = speedSeries.getValues();
        model.values = new float[values.size()];
        for (int i = 0; i < values.size(); ++i) {
            model.values[i] = values.get(i).floatValue();
        }
        List<String> labels = speedSeries.getLabels();
        model.labels = new String[labels.size()];
        for (int i = 0; i < labels.size(); ++i) {
            model.labels[i] = labels.get(i);
        }
        model.originLabel = speedSeries.getValueUnit();
        model.endLabel = speedSeries.getSectionUnit();
        model.minLabel = speedSeries.getMinText();
        model.maxLabel = speedSeries.getMaxText();
        model.setType(1);
        return model;
    }

    /**
     * Copies the pace detail into the bar chart as type 0, unlike the type 1 used for the other
     * three charts.
     */
    private ChartModel buildBarChart() {
        ChartModel model = new ChartModel();
        model.singleSeries = true;
        List<Integer> values = barSeries.getValues();
        model.values = new float[values.size()];
        for (int i = 0; i < values.size(); ++i) {
            model.values[i] = values.get(i);
        }
        List<String> labels = barSeries.getLabels();
        model.labels = new String[labels.size()];
        for (int i = 0; i < labels.size(); ++i) {
            model.labels[i] = labels.get(i);
        }
        model.originLabel = barSeries.getValueUnit();
        model.endLabel = barSeries.getSectionUnit();
        model.minLabel = barSeries.getMinText();
        model.maxLabel = barSeries.getMaxText();
        model.setType(0);
        return model;
    }

    /**
     * With two sections or fewer, the whole table is shown and the button is hidden. With more,
     * the table starts at two rows (80dp) and the rest unfolds in (n - 2) * 3 equal steps of dV px
     * as the page scrolls. Example: 5 sections at density 3 give listHeight 600, dy1 360,
     * distanceY 9 and dV 40.
     */
    private void setupScroll() {
        if (paceCells.size() <= 2) {
            binding.buttonUpDown.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.linearDown.getLayoutParams();
            layoutParams.topMargin = (int) (paceCells.size() * 40 * DisplayUtil.getDensity());
            binding.linearDown.requestLayout();
        } else {
            final float dy1 = listHeight - DisplayUtil.getDensity() * 80;
            final float dy = 80 * DisplayUtil.getDensity();
            final int distanceY = (paceCells.size() - 2) * 3;
            final float dV = (dy1) / distanceY;
            binding.scrollDetail.setBeeOnScrollChangeListener(new BeeScrollView.OnBeeScrollChangeListener() {
                static {
                    fixHelper.fixfunc(new int[]{2248, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                // the rows below the first two unfold as the page is scrolled, step by step
                @Override
                public void onBeeScrollChanged(int x, int y, int oldX, int oldY) {
                    // Continuing the example, y = 100 gives 2 steps and a margin of 240 + 80 = 320
                    // px. Any y from 360 on is clamped to 9 steps, a 600 px margin, which is the
                    // full table. A negative overscroll y counts as 0.
                    int steps = Math.min(distanceY, (int) (Math.max(0, y) / dV));
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.linearDown.getLayoutParams();
                    layoutParams.topMargin = (int) (dy + steps * dV);
                    binding.linearDown.requestLayout();
                }
            });
            com.jakewharton.rxbinding.view.RxView.clicks(binding.buttonUpDown).subscribe(new Action1() {
                static {
                    fixHelper.fixfunc(new int[]{2290, 2291});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                // the button shows all the rows, or the first two again
                public void accept(Void aVoid) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.linearDown.getLayoutParams();
                    // Any margin short of the full height counts as collapsed, so a tap after
                    // partial scrolling expands fully; a second tap goes back to two rows.
                    layoutParams.topMargin = layoutParams.topMargin < listHeight ? listHeight : (int) dy;
                    binding.linearDown.requestLayout();
                }

                @Override
                public void call(Object aVoid) {
                    accept((Void) aVoid);
                }
            });
            binding.floatButton.setOnClickListener(new View.OnClickListener() {
                static {
                    fixHelper.fixfunc(new int[]{2161, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                // back to the top of the page
                @Override
                public void onClick(View v) {
                    binding.scrollDetail.smoothScrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling both subscriptions keeps the timer and load callbacks from touching the views
        // after the fragment is destroyed.
        super.onDestroy();
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
    }

    /**
     * Reads the fragment's paceCells directly, so the table follows whatever list onResult last
     * stored.
     */
    class PaceAdapter extends RecyclerView.Adapter {

        /**
         * Holds the model of the row bound most recently.
         */
        BeeRunningPaceDetailCellModel cellModel;

        static {
            fixHelper.fixfunc(new int[]{4782, 4783, 4784, 4785, 4786});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return paceCells == null ? 0 : paceCells.size();
        }

        /**
         * Inflates one row with data binding and keeps that binding on the holder, where
         * bindHolder reads it.
         */
        public PaceViewHolder createHolder(ViewGroup parent, int viewType) {
            RecyclerDetailBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.recycler_detail, parent, false);
            PaceViewHolder holder = new PaceViewHolder(rowBinding.getRoot());
            holder.setBinding(rowBinding);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PaceViewHolder) holder, position);
        }

        public void bindHolder(PaceViewHolder holder, int position) {
            // one row per section: its number, the time run so far and its pace; the fastest
            // and the slowest are marked
            cellModel = paceCells.get(position);
            RecyclerDetailBinding row = holder.getBinding();
            row.setCellModel(cellModel);
            row.textRyDistance.setText(cellModel.getIndexValue());
            row.textRyAccumulate.setText(DurationFormatter.formatHms(cellModel.getMyAccumulativeTime()));
            row.textRyMatch.setText(DurationFormatter.formatMinSec(cellModel.getMyPace()));
            // A section marked both best and worst shows as the fastest, because isBest is tested
            // first.
            row.textSmaller.setText(cellModel.isBest() ? "最快" : cellModel.isWorst() ? "最慢" : "");
            row.fastSlowImage.setVisibility(cellModel.isBest() || cellModel.isWorst() ? View.VISIBLE : View.GONE);
            // The icon is set only for marked rows; on other rows a recycled image stays but is
            // hidden.
            if (cellModel.isBest() || cellModel.isWorst()) {
                row.fastSlowImage.setImageResource(cellModel.isBest() ? R.mipmap.bee_icon_pace_fastest : R.mipmap.bee_icon_pace_slowest);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * The row binding must be given with setBinding before getBinding is used; createHolder
         * does this right after construction.
         */
        class PaceViewHolder extends RecyclerView.ViewHolder {

            private RecyclerDetailBinding binding;

            static {
                fixHelper.fixfunc(new int[]{6173, 6174});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public PaceViewHolder(View itemView) {
                super(itemView);
            }

            public void setBinding(RecyclerDetailBinding binding) {
                this.binding = binding;
            }

            public RecyclerDetailBinding getBinding() {
                return binding;
            }
        }
    }
}
