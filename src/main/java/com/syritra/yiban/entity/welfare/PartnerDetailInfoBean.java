/*
 * Gathers what is shown about one child and their wish: a summary, progress figures, student and
 * teacher details, recent updates, the top donor list and the wish list. Two nested types carry
 * the progress numbers and each update entry. The three list getters swap null for a new empty
 * list, while the single-object getters return null unchanged, so callers must check those before
 * use.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 伴学项目的小朋友和他的心愿详情信息
 */
public class PartnerDetailInfoBean implements Serializable {

    private PartnerBriefInfoBean partnerSummartVo; // 伴学小朋友信息
    private WishProgressBean wishProgressVo; // 心愿进度
    private PartnerStudentInfoBean studentInfoVo; // 伴学小朋友详情信息
    private PartnerTeacherInfoBean teacherInfoVo; // 伴学小朋友支教老师信息
    private List<LatestTrendsListBean> latestTrendsVoList; // 伴学小朋友最新动态
    private List<WishLoveTopBean> wishLoveTop10VoList; // 伴学小朋友爱心榜
    private List<WishesListBean> wishesList; // 伴学小朋友心愿List

    /**
     * Returns null when unset; no default object is built here, unlike the list getters below.
     */
    public PartnerBriefInfoBean getPartnerSummartVo() {
        return partnerSummartVo;
    }

    public void setPartnerSummartVo(PartnerBriefInfoBean partnerSummartVo) {
        this.partnerSummartVo = partnerSummartVo;
    }

    public WishProgressBean getWishProgressVo() {
        return wishProgressVo;
    }

    public void setWishProgressVo(WishProgressBean wishProgressVo) {
        this.wishProgressVo = wishProgressVo;
    }

    public PartnerStudentInfoBean getStudentInfoVo() {
        return studentInfoVo;
    }

    public void setStudentInfoVo(PartnerStudentInfoBean studentInfoVo) {
        this.studentInfoVo = studentInfoVo;
    }

    public PartnerTeacherInfoBean getTeacherInfoVo() {
        return teacherInfoVo;
    }

    public void setTeacherInfoVo(PartnerTeacherInfoBean teacherInfoVo) {
        this.teacherInfoVo = teacherInfoVo;
    }

    public List<LatestTrendsListBean> getLatestTrendsVoList() {
        // Null yields a fresh empty ArrayList that is not saved, so items added to the returned
        // list are lost; set a list first to build one up.
        if (latestTrendsVoList == null) {
            return new ArrayList<>();
        }
        return latestTrendsVoList;
    }

    public void setLatestTrendsVoList(List<LatestTrendsListBean> latestTrendsVoList) {
        this.latestTrendsVoList = latestTrendsVoList;
    }

    /**
     * Same null handling as the trends list; the 10 in the name is not enforced here, so a list of
     * any length passes through.
     */
    public List<WishLoveTopBean> getWishLoveTop10VoList() {
        if (wishLoveTop10VoList == null) {
            return new ArrayList<>();
        }
        return wishLoveTop10VoList;
    }

    public void setWishLoveTop10VoList(List<WishLoveTopBean> wishLoveTop10VoList) {
        this.wishLoveTop10VoList = wishLoveTop10VoList;
    }

    /**
     * Same null handling again: an empty result can mean either no wishes or a list never set.
     */
    public List<WishesListBean> getWishesList() {
        if (wishesList == null) {
            return new ArrayList<>();
        }
        return wishesList;
    }

    public void setWishesList(List<WishesListBean> wishesList) {
        this.wishesList = wishesList;
    }

    /**
     * Holds the wish's figures exactly as received; no method derives needCredit from targetCredit
     * and totalCredit, so for a target of 500 with 200 collected, the 300 must arrive already
     * worked out.
     */
    public static class WishProgressBean implements Serializable {
        private int wishType; // 心愿类型
        private int targetCredit; // 心愿金额
        private int needCredit; // 心愿还需要的金额
        private int assistedPeople; // 帮助该小朋友的人数
        private int assistedDuration; // 当前心愿首次被帮助的天数
        /**
         * Stored as a long while the target and remaining amounts are int, so mixing them in
         * arithmetic widens to long.
         */
        private long totalCredit; // 该心愿己经获得的总值

        public int getWishType() {
            return wishType;
        }

        public void setWishType(int wishType) {
            this.wishType = wishType;
        }

        public int getTargetCredit() {
            return targetCredit;
        }

        public void setTargetCredit(int targetCredit) {
            this.targetCredit = targetCredit;
        }

        public int getNeedCredit() {
            return needCredit;
        }

        public void setNeedCredit(int needCredit) {
            this.needCredit = needCredit;
        }

        public int getAssistedPeople() {
            return assistedPeople;
        }

        public void setAssistedPeople(int assistedPeople) {
            this.assistedPeople = assistedPeople;
        }

        public int getAssistedDuration() {
            return assistedDuration;
        }

        public void setAssistedDuration(int assistedDuration) {
            this.assistedDuration = assistedDuration;
        }

        public long getTotalCredit() {
            return totalCredit;
        }

        public void setTotalCredit(long totalCredit) {
            this.totalCredit = totalCredit;
        }
    }

    /**
     * One update entry: message text, a status label, a link string and a numeric status, plus a
     * long date value, each set and read without change.
     */
    public static class LatestTrendsListBean implements Serializable {

        private String messages;
        /**
         * statusDesc and wishStatus are set separately, so nothing keeps the text and the number
         * in step.
         */
        private String statusDesc;
        /**
         * Kept as a single String; nothing in this class splits it into several links.
         */
        private String urls;
        private int wishStatus;
        private long date;

        public int getWishStatus() {
            return wishStatus;
        }

        public void setWishStatus(int wishStatus) {
            this.wishStatus = wishStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public String getMessages() {
            return messages;
        }

        public void setMessages(String messages) {
            this.messages = messages;
        }
    }


}
