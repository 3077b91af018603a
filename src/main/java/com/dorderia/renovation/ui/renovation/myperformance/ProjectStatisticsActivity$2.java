package com.dorderia.renovation.ui.renovation.myperformance;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.AchievementProjectModel;
import com.dorderia.renovation.utils.Utils;

/**
 * Handles one ranking response. real$refreshing chooses between replacing the list and appending
 * to it.
 */
class ProjectStatisticsActivity$2 extends AbstractSecondaryPageActivity.FetchCallback {
  final ProjectStatisticsActivity activity;
  final boolean real$refreshing;

  ProjectStatisticsActivity$2(
      ProjectStatisticsActivity activity, boolean real$refreshing) {activity.super();
    this.activity = activity;
    this.real$refreshing = real$refreshing;}

  @Override public void onSuccess(Object o) {
    final AchievementProjectModel p = (AchievementProjectModel) o;
    handleAchievement(p);
  }

  public void handleAchievement(AchievementProjectModel p) {
    // A missing response or list returns without touching the overview or the rank list.
    if (p == null || p.getAchievementProjectModels() == null || p
        .getAchievementProjectModels()
        .getList() == null)
      return;
    String unit = "-";
    String value = "--";
    switch (activity.scope) {
      case community:
        switch (activity.dataRight) {
          case amount:
            // Totals are divided by 10000 for display in 万. For example, 1234567 gives 123.4567
            // before formatting.
            value = Utils.getTwo(p.getResidSigningAmountTotal() / 10000.0F);
            unit = activity.getString(R.string.str_wan);
            break;
          case cost:
            value = Utils.getTwo(p.getResidSigningAmountAreaAvgTotal());
            unit = activity.getString(R.string.str_yuan);
            break;
          case price:
            value = Utils.getTwo(p.getResidSigningAmountAvgTotal() / 10000.0F);
            unit = activity.getString(R.string.str_wan);
            break;
          case sum:
            value = String.valueOf(p.getResidSigningCountTotal());
            unit = activity.getString(R.string.str_order);
            break;
        }
        break;
      case project:
        // Project scope has only amount and cost. Any other data item leaves "--" and "-".
        switch (activity.dataRight) {
          case amount:
            value = Utils.getTwo(p.getProjectSigningAmountTotal() / 10000.0F);
            unit = activity.getString(R.string.str_wan);
            break;
          case cost:
            value = Utils.getTwo(p.getProjectSigningAmountAvgTotal());
            unit = activity.getString(R.string.str_yuan);
            break;
        }
        break;
    }
    activity.overviewValue.setText(value);
    activity.overviewUnit.setText(unit);
    // true replaces the rows (refresh); false appends them (load more).
    if (real$refreshing) {
      activity.rankAdapter.setItems(
          p.getAchievementProjectModels()
              .getList());
    } else {
      activity.rankAdapter.appendItems(
          p.getAchievementProjectModels()
              .getList());
    }
  }
}
