/*
 * One row of a pace detail list, filled by PaceAnalyzer: its index label, a pace value,
 * accumulated time, a finished flag and best/worst flags. Setters never call notifyChange, so
 * values are expected to be complete before the row is shown.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.viewmodel.BaseViewModel;

public class BeeRunningPaceDetailCellModel extends BaseViewModel {

    private String indexValue; // 索引
    /**
     * For a finished section this is the raw time interval; for an unfinished one PaceAnalyzer
     * scales the time up to a full section length.
     */
    private int myPace; // 配速
    /**
     * Seconds from the start of the run to the end of this row; for the last row PaceAnalyzer uses
     * the activity's total time.
     */
    private int myAccumulativeTime;
    private boolean finished;
    /**
     * Best and worst are set only when the pace detail has enough values; one row can carry both
     * when fastest equals slowest, and several rows can share either flag.
     */
    private boolean worst; // 最慢
    private boolean best; // 最快
    
    static {
        fixHelper.fixfunc(new int[]{5650, 5651, 5652, 5653, 5654, 5655, 5656, 5657, 5658, 5659, 5660, 5661});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public BeeRunningPaceDetailCellModel(){
    	
    }

    public String getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public int getMyPace() {
        return myPace;
    }

    public void setMyPace(int myPace) {
        this.myPace = myPace;
    }
    
    public int getMyAccumulativeTime() {
        return myAccumulativeTime;
    }

    public void setMyAccumulativeTime(int myAccumulativeTime) {
        this.myAccumulativeTime = myAccumulativeTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setIsFinished(boolean isFinished) {
        this.finished = isFinished;
    }

    public boolean isWorst() {
        return worst;
    }

    public void setIsWorst(boolean isWorst) {
        this.worst = isWorst;
    }

    public boolean isBest() {
        return best;
    }

    public void setIsBest(boolean isBest) {
        this.best = isBest;
    }
}
