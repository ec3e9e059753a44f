/*
 * Fills a finished run's summary screen from one BeeRunningApiActivityData passed in as the
 * fragment argument, and shares a picture of it. bindArguments stores the data, and every onResume
 * refills the time, distance, steps, pace, cadence, calories, stride and speed texts and the
 * toolbar title. A share event snapshots the data view as drawn by then. The layout comes from
 * getDataLayoutId, which subclasses replace.
 */
package org.privilio.beesport.sport.view.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeEventRunningShareData;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.base.view.ui.h.ToolbarHolder;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.view.widget.BeeRunningShareView;
import org.privilio.beesport.sport.viewmodel.ActivitySummaryModel;

public class SportDataFragment extends BaseFragment {

    /**
     * Protected so IndoorDataFragment can rewrite the distance; it is looked up in updateViews, so
     * it stays null until the first onResume.
     */
    protected TextView distanceView;
    private BeeRunningApiActivityData activityData;
    private RelativeLayout snapView;
    private View dataBaseView;

    /**
     * getLayoutId defers to this hook; subclasses return their own layout, and the default is the
     * outdoor one.
     */
    protected int getDataLayoutId() {
        return R.layout.fragment_outdoor_data;
    }

    @Override
    protected int getLayoutId() {
        return getDataLayoutId();
    }

    @Override
    protected void bindArguments(Object arguments) {
        // Arguments of any other type are ignored and leave activityData as it was.
        if (arguments instanceof BeeRunningApiActivityData) {
            this.activityData = (BeeRunningApiActivityData)arguments;
        }
    }

    /**
     * Views are looked up through the hosting activity, not this fragment's own view. The stride
     * and speed texts are checked for null because a layout may omit them; the other six must
     * exist.
     */
    private void updateViews() {
        Typeface fontFace = Typeface.createFromAsset(getActivity().getBaseContext().getApplicationContext().getAssets(), "fonts/HeadLineA.ttf");
        ActivitySummaryModel summaryModel = new ActivitySummaryModel(activityData);
        TextView runningTime = (TextView)getActivity().findViewById(R.id.running_time);
        TextView runningSteps = (TextView)getActivity().findViewById(R.id.running_steps);
        TextView runningPace = (TextView)getActivity().findViewById(R.id.running_pace);
        TextView runningFrequency = (TextView)getActivity().findViewById(R.id.running_cadence);
        TextView comsume = (TextView)getActivity().findViewById(R.id.running_consume);
        dataBaseView = getActivity().findViewById(R.id.running_data_baseview);
        snapView = (RelativeLayout) getActivity().findViewById(R.id.snap_baseview);
        //室内跑步改变距离
        distanceView = (TextView)getActivity().findViewById(R.id.running_distance);
        TextView avgStep = (TextView) getActivity().findViewById(R.id.running_climb);
        if (avgStep != null) {
            avgStep.setTypeface(fontFace);
            avgStep.setText(String.format("%.1f", summaryModel.getAverageStride()));
        }
        TextView avgSpeed = (TextView)getActivity().findViewById(R.id.running_speed_per_hour);
        //平均速度
        if (avgSpeed != null) {
            avgSpeed.setTypeface(fontFace);
            // Metres times 3.6 over seconds gives km/h: 5000 m in 1500 s shows "12.0". Math.max
            // keeps a zero time from dividing by zero.
            avgSpeed.setText(String.format("%.1f", activityData.getPersonalResult().getDistance() * 3.6 / Math.max(1, summaryModel.getTimeSeconds())));
        }


        runningTime.setTypeface(fontFace);
        distanceView.setTypeface(fontFace);
        runningSteps.setTypeface(fontFace);
        runningPace.setTypeface(fontFace);
        runningFrequency.setTypeface(fontFace);
        comsume.setTypeface(fontFace);

        runningTime.setText(DurationFormatter.formatHms(summaryModel.getTimeSeconds()));
        //总里程
        distanceView.setText(String.format("%.2f", activityData.getPersonalResult().getDistance() / 1000.0));
        //总步数
        runningSteps.setText(summaryModel.getStepCount() + "");
        //配速
        runningPace.setText(DurationFormatter.formatMinSec(activityData.getPersonalResult().getAveragePace()));
        runningFrequency.setText(summaryModel.getCadence() + "");
        comsume.setText(summaryModel.getCalories() + "");

        // The host must be a BaseToolbarActivity or this cast throws.
        BaseToolbarActivity baseToolbarActivity = (BaseToolbarActivity) getActivity();
        ToolbarHolder holder = baseToolbarActivity.getToolbarHelper();
        // A title that is already set is kept, so only the first fill writes the start time.
        if (StringUtil.isBlank(holder.getCenterTitle())) {
            // getStartTime is in seconds; multiplying by 1000 gives the milliseconds that Date
            // expects.
            Date date = new Date((long) (activityData.getStartTime() * 1000));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.setCenterTitleText(sdf.format(date));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the texts are refilled each time the screen comes back.
        updateViews();
    }

    public void onEventMainThread(BeeEventRunningShareData event) {
        // Both snapView and dataBaseView are set in updateViews, so a share event is handled only
        // after the fragment has resumed once.
        BeeRunningShareView shareView = BeeRunningShareView.create(getActivity(), snapView, true);
        shareView.share(null, captureSnapshot(), DateUtil.formatDateTime((long) (activityData.getStartTime())));
    }

    private Bitmap captureSnapshot() {
        // Draws dataBaseView at its current size, so it must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(dataBaseView.getWidth(),
                dataBaseView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dataBaseView.draw(canvas);
        return bitmap;
    }
}
