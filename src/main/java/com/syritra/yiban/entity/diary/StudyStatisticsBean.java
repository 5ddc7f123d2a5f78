/*
 * Holds a study summary: a total duration in minutes, a list of per-day records and a list of
 * per-item records. It also turns the total into a display label. The setters and getters only
 * store and return values. getTotalDuration is the one derived value, and it reads
 * totalStudyDuration on every call.
 */
package com.syritra.yiban.entity.diary;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class StudyStatisticsBean implements Serializable {

    private int totalStudyDuration;
    private List<DaysStudyTimesBean> statisticsList;
    private List<StudyDataBean> userLearnDataVoList;

    public int getTotalStudyDuration() {
        return totalStudyDuration;
    }

    public void setTotalStudyDuration(int totalStudyDuration) {
        this.totalStudyDuration = totalStudyDuration;
    }

    public List<DaysStudyTimesBean> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<DaysStudyTimesBean> statisticsList) {
        this.statisticsList = statisticsList;
    }

    public List<StudyDataBean> getUserLearnDataVoList() {
        return userLearnDataVoList;
    }

    public void setUserLearnDataVoList(List<StudyDataBean> userLearnDataVoList) {
        this.userLearnDataVoList = userLearnDataVoList;
    }

    /**
     * Returns whole minutes when the total is below 60; otherwise returns hours to at most one
     * decimal, using DecimalFormat's default HALF_EVEN rounding and the default locale separator.
     * For example, 45 gives "45分钟", 90 gives "1.5小时", 95 (1.583) gives "1.6小时", and 120 gives
     * "2小时" because the # pattern drops a trailing zero. Negative totals also fall into the
     * minutes branch.
     */
    public String getTotalDuration() {
        float totalHour = (float) (getTotalStudyDuration() / 60.0);
        if (getTotalStudyDuration() < 60) {
            return getTotalStudyDuration() + "分钟";
        } else {
            DecimalFormat df = new DecimalFormat("##.#");
            return df.format(totalHour) + "小时";
        }
    }
}
