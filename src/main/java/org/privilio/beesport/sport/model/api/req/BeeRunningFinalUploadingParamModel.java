/*
 * Flat request body for the final stage of a run upload. It holds identifiers, start and finish
 * times and coordinates, privacy and adjust flags, personal and statistics data, the user's
 * comment and a log URL. It has no behavior beyond getters and setters, so the code that builds it
 * must fill each field it needs. Unset numbers stay 0, booleans stay false and references stay
 * null.
 */
package org.privilio.beesport.sport.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.sport.model.api.BeeRunningApiPersonalData;
import org.privilio.beesport.sport.model.api.BeeRunningApiStatisticsData;

public class BeeRunningFinalUploadingParamModel extends BaseModel implements ApiSerializable {

  /**
   * Has the same name and type as activityId in BeeRunningActivitySerializeModel, so the value can
   * be copied straight across.
   */
  private long activityId;

  /**
   * Times are doubles, matching the double start time that BeeRunningActivityUploadingParamModel
   * reads from its activity data and treats as seconds.
   */
  private double startTime;

  private double finishTime;

  /**
   * Resource ids are longs; the serialize model keeps its ids under the names locationResId and
   * analysisResId, so the code filling this object must map them onto trackResId and analyseResId.
   */
  private long trackResId;

  private long analyseResId;

  private boolean routePrivate;

  /**
   * Coordinates are stored as raw doubles with no range check.
   */
  private double startLatitude;

  private double startLongitude;

  private double finishLatitude;

  private double finishLongitude;

  private BeeRunningApiPersonalData userIndicator;

  private BeeRunningApiStatisticsData sectionIndicator;

  /**
   * Uses the same comment type that the uploading parameter model carries.
   */
  private BeeRunningFeedContentPublishModel runComment;

  private String logUrl;

  /**
   * A plain flag with no logic attached here; it defaults to false.
   */
  private boolean adjust;

  public long getActivityId() {
    return activityId;
  }

  public double getStartTime() {
    return startTime;
  }

  public double getFinishTime() {
    return finishTime;
  }

  public long getTrackResId() {
    return trackResId;
  }

  public long getAnalyseResId() {
    return analyseResId;
  }

  public double getStartLatitude() {
    return startLatitude;
  }

  public double getStartLongitude() {
    return startLongitude;
  }

  public double getFinishLatitude() {
    return finishLatitude;
  }

  public double getFinishLongitude() {
    return finishLongitude;
  }

  public boolean isRoutePrivate() {
    return routePrivate;
  }

  public BeeRunningFeedContentPublishModel getRunComment() {
    return runComment;
  }

  public BeeRunningApiPersonalData getUserIndicator() {
    return userIndicator;
  }

  public BeeRunningApiStatisticsData getSectionIndicator() {
    return sectionIndicator;
  }

  public void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public void setStartTime(double startTime) {
    this.startTime = startTime;
  }

  public void setFinishTime(double finishTime) {
    this.finishTime = finishTime;
  }

  public void setTrackResId(long trackResId) {
    this.trackResId = trackResId;
  }

  public void setAnalyseResId(long analyseResId) {
    this.analyseResId = analyseResId;
  }

  public void setStartLatitude(double startLatitude) {
    this.startLatitude = startLatitude;
  }

  public void setStartLongitude(double startLongitude) {
    this.startLongitude = startLongitude;
  }

  public void setFinishLatitude(double finishLatitude) {
    this.finishLatitude = finishLatitude;
  }

  public void setFinishLongitude(double finishLongitude) {
    this.finishLongitude = finishLongitude;
  }

  public void setUserIndicator(BeeRunningApiPersonalData userIndicator) {
    this.userIndicator = userIndicator;
  }

  public void setSectionIndicator(BeeRunningApiStatisticsData sectionIndicator) {
    this.sectionIndicator = sectionIndicator;
  }

  public void setRoutePrivate(boolean routePrivate) {
    this.routePrivate = routePrivate;
  }

  public void setRunComment(BeeRunningFeedContentPublishModel runComment) {
    this.runComment = runComment;
  }

  public String getLogUrl() {
    return logUrl;
  }

  public void setLogUrl(String logUrl) {
    this.logUrl = logUrl;
  }

  public boolean isAdjust() {
    return adjust;
  }

  public void setAdjust(boolean adjust) {
    this.adjust = adjust;
  }

}
