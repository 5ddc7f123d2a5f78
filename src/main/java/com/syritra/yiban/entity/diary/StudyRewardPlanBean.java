/*
 * Holds a user's study check-in reward plan as read through Gson, together with its plan period,
 * study totals and nested rules. Each RewardPlanRule lists its reward tiers as AwardPlan entries.
 * Several identity and status fields have getters only, so only deserialization fills them, while
 * the counters and period fields also have setters for local updates.
 */
package com.syritra.yiban.entity.diary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyRewardPlanBean implements Serializable {

    /**
     * unionId, openId, pageKey and scholarshipJumpUrl have no setters, so nothing in this class
     * writes them and only deserialization gives them values.
     */
    private String unionId;
    private String openId;
    private String pageKey;
    // 提现解堵链接
    private String scholarshipJumpUrl;
    // 是否有学习计划，或者有没有资格参与打卡计划
    @SerializedName("haveScholarship")
    private String isHavePlan;
    // 学习打卡计划状态  1 待激活 2 未开始 3 进行中 4 奖励未领取 5 已结束 6 展示版本 7 未激活（领取时弹窗）
    @SerializedName("scholarshipStatus")
    private String planStatus;
    // 完成打卡天数 noteDays
    private int noteDays;
    /**
     * finishTaskNum, studyDuration and studyCredit are ints while totalCredit is a long, so the
     * plan-wide total can exceed what these per-field ints hold.
     */
    private int finishTaskNum;
    private int studyDuration;
    private int studyCredit;

    /**
     * 配置类型: 0 气泡2个 1 气泡3个
     */
    private int configType;
    /**
     * 当前用户计划期内总学习量
     */
    private long totalCredit;
    /**
     * 当前连续学习天数，比如3号没有学习，那么3号连续学习天数就是0
     */
    private int nowSerialStudiesDays;
    /**
     * 历史最长连续学习天数
     */
    private int historySerialStudiesDays;

    /**
     * 领取奖励计划里的 内容
     */
    private RewardPlanRule rewardPlanRuleVo;

    /**
     * 计划期开始时间
     */
    private String planBeginTime;

    /**
     * 计划期结束时间
     */
    private String planEndTime;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getScholarshipJumpUrl() {
        return scholarshipJumpUrl;
    }

    /**
     * The annotation maps the JSON key "haveScholarship" to this field; the value stays a String,
     * so checks compare text.
     */
    public String getIsHavePlan() {
        return isHavePlan;
    }

    /**
     * The status codes in the field comment arrive as text, so compare with "3", not 3; the result
     * is null if the key "scholarshipStatus" is absent.
     */
    public String getPlanStatus() {
        return planStatus;
    }

    public int getNoteDays() {
        return noteDays;
    }

    public void setNoteDays(int noteDays) {
        this.noteDays = noteDays;
    }

    /**
     * Returns null when the JSON lacks the rule object.
     */
    public StudyRewardPlanBean.RewardPlanRule getRewardPlanRuleVo() {
        return rewardPlanRuleVo;
    }

    public void setRewardPlanRuleVo(RewardPlanRule rewardPlanRuleVo) {
        this.rewardPlanRuleVo = rewardPlanRuleVo;
    }

    /**
     * configType has no setter; when unset it reads 0, which its comment gives as the two-bubble
     * configuration.
     */
    public int getConfigType() {
        return configType;
    }

    /**
     * These assignments repeat Java's zero defaults. Gson calls this no-arg constructor before
     * writing fields, so any key missing from the JSON leaves its field at 0.
     */
    public StudyRewardPlanBean() {
        totalCredit = 0;
        nowSerialStudiesDays = 0;
        historySerialStudiesDays = 0;
        studyDuration = 0;
        studyCredit = 0;
    }

    public long getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(long totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getNowSerialStudiesDays() {
        return nowSerialStudiesDays;
    }

    public void setNowSerialStudiesDays(int nowSerialStudiesDays) {
        this.nowSerialStudiesDays = nowSerialStudiesDays;
    }

    public int getHistorySerialStudiesDays() {
        return historySerialStudiesDays;
    }

    public void setHistorySerialStudiesDays(int historySerialStudiesDays) {
        this.historySerialStudiesDays = historySerialStudiesDays;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getStudyCredit() {
        return studyCredit;
    }

    public void setStudyCredit(int studyCredit) {
        this.studyCredit = studyCredit;
    }

    public int getFinishTaskNum() {
        return finishTaskNum;
    }

    public void setFinishTaskNum(int finishTaskNum) {
        this.finishTaskNum = finishTaskNum;
    }

    /**
     * Nested static and Serializable, so it serializes along with the outer bean and can be
     * created without an outer instance.
     */
    public static class RewardPlanRule implements Serializable {

        /**
         * targetNoteDays : 目标完成打卡天数
         */
        private int targetNoteDays;
        private List<StudyRewardPlanBean.AwardPlan> ruleContentVoList;

        public int getTargetNoteDays() {
            return targetNoteDays;
        }

        public void setTargetNoteDays(int targetNoteDays) {
            this.targetNoteDays = targetNoteDays;
        }

        /**
         * Returns the stored list as it is, null included, unlike the null-safe list getters in
         * the commercial beans.
         */
        public List<AwardPlan> getRuleContentVoList() {
            return ruleContentVoList;
        }

        public void setRuleContentVoList(List<AwardPlan> ruleContentVoList) {
            this.ruleContentVoList = ruleContentVoList;
        }

    }

    /**
     * One reward tier in a rule's list; nothing here orders the tiers or checks studyNum or
     * rewardNum against the plan's totals.
     */
    public static class AwardPlan implements Serializable {
        /**
         * grade : 达成等级：S/A/B
         * studyNum : 充电值
         * rewardNum : 达成打卡天数
         * position : 坐标
         * icon : 普通图标
         * reachedIcon : 达成图标
         */

        private String grade;
        private int studyNum;
        private int rewardNum;
        /**
         * position is a float stored as received, with no range enforced in this class.
         */
        private float position;
        private String icon;
        private String reachedIcon;


        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(int studyNum) {
            this.studyNum = studyNum;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public float getPosition() {
            return position;
        }

        public void setPosition(float position) {
            this.position = position;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getReachedIcon() {
            return reachedIcon;
        }

        public void setReachedIcon(String reachedIcon) {
            this.reachedIcon = reachedIcon;
        }

    }
}
