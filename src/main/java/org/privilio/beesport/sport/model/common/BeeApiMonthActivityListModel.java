/*
 * Holds a month's day entries plus summaries, and merges two such results into one. merge starts
 * from an empty result with one summary, then folds each input into it. Days are appended, active
 * counts and distances are added, and active-day strings are combined without duplicates, keeping
 * first-seen order. Only the first summary of each input is read.
 */
package org.privilio.beesport.sport.model.common;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;

public class BeeApiMonthActivityListModel extends BaseModel {

  private List<BeeActivityDayModel> days;

  private List<BeeActivityMonthSummaryModel> summaries;

  public BeeApiMonthActivityListModel() {
    this.days = new ArrayList<BeeActivityDayModel>();
  }

  public List<BeeActivityDayModel> getDays() {
    return days;
  }

  public void setDays(List<BeeActivityDayModel> days) {
    this.days = days;
  }

  public List<BeeActivityMonthSummaryModel> getSummaries() {
    return summaries;
  }

  public void setSummaries(List<BeeActivityMonthSummaryModel> summaries) {
    this.summaries = summaries;
  }

  public static BeeApiMonthActivityListModel merge(
      BeeApiMonthActivityListModel modelA, BeeApiMonthActivityListModel modelB) {
    BeeApiMonthActivityListModel result = new BeeApiMonthActivityListModel();
    // Replaces the list the constructor already made; the result always has exactly one summary,
    // which mergeInto reads at index 0.
    result.setDays(new ArrayList<BeeActivityDayModel>());

    BeeActivityMonthSummaryModel resultSummary = new BeeActivityMonthSummaryModel();
    resultSummary.setActiveDays(new ArrayList<String>());

    List<BeeActivityMonthSummaryModel> summaryList = new ArrayList<BeeActivityMonthSummaryModel>();
    summaryList.add(resultSummary);

    result.setSummaries(summaryList);

    mergeInto(result, modelA);
    mergeInto(result, modelB);

    return result;
  }

  private static void mergeInto(BeeApiMonthActivityListModel result,
      BeeApiMonthActivityListModel model) {

    // A null input, or one with no days or no summaries, contributes nothing at all, not even its
    // summary totals.
    if (model == null || CollectionUtil.isEmpty(model.getDays())
        || CollectionUtil.isEmpty(model.getSummaries())) {
      return;
    }

    // Days are appended unchanged, so a day present in both inputs appears twice.
    result.getDays().addAll(model.getDays());

    BeeActivityMonthSummaryModel resultSummary = result.getSummaries()
        .get(0);

    BeeActivityMonthSummaryModel modelSummary = model.getSummaries()
        .get(0);

    resultSummary.setActiveCount(resultSummary.getActiveCount()
        + modelSummary.getActiveCount());
    resultSummary.setDistance(resultSummary.getDistance()
        + modelSummary.getDistance());
    resultSummary.setActiveDays(mergeActiveDays(
        resultSummary.getActiveDays(), modelSummary.getActiveDays()));

  }

  private static List<String> mergeActiveDays(List<String> daysA, List<String> daysB) {
    List<String> result = new ArrayList<String>();

    addDistinct(result, daysA);
    addDistinct(result, daysB);

    return result;
  }

  /**
   * Does a linear contains check for each element, so the cost grows with the product of the list
   * sizes; for example, target [a, b] plus source [b, c] gives [a, b, c].
   */
  private static void addDistinct(List<String> target, List<String> source) {

    if (CollectionUtil.isEmpty(source)) {
      return;
    }

    for (String d : source) {
      if (!target.contains(d)) {
        target.add(d);
      }
    }

  }

}
