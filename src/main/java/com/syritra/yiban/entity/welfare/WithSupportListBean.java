/*
 * Holds the data for supporting one partner: an AssistForHimInfoBean with teacher, partner and
 * wish details, the total credit received, a list of top helpers and a list of past wishes. The
 * outer getters return the stored references as they are, so either list and the info object may
 * be null. AssistForHimInfoBean is a flat record of plain getters and setters; its dates, grade
 * and status arrive as raw Strings or ints and are neither parsed nor checked here.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;
import java.util.List;

public class WithSupportListBean implements Serializable {

    /**
     * A single nested record; getAssistForHimInfoVo returns it as stored, so callers must handle
     * null before reading teacher or partner fields.
     */
    private AssistForHimInfoBean assistForHimInfoVo;
    /** 得到的总善心 */
    private long totalCredit;
    /** 给我的愿望助力TOP10 */
    private List<WishLoveTopBean> wishLoveTop10VoList;
    /** 往期回顾的愿望 */
    private List<WishListBean> hisWishFormVoList;

    public AssistForHimInfoBean getAssistForHimInfoVo() {
        return assistForHimInfoVo;
    }

    /**
     * Stores the reference as given, so later changes to that object show through this bean.
     */
    public void setAssistForHimInfoVo(AssistForHimInfoBean assistForHimInfoVo) {
        this.assistForHimInfoVo = assistForHimInfoVo;
    }

    /**
     * totalCredit is a long, wider than the int credit fields of the nested record.
     */
    public long getTotalCredit() { return totalCredit; }

    public void setTotalCredit(long totalCredit) { this.totalCredit = totalCredit; }

    /**
     * The getter and setter are named getWishLoveTopList and setWishLoveTopList but read and write
     * wishLoveTop10VoList; nothing here caps the list at ten entries, so its size is whatever was
     * set.
     */
    public List<WishLoveTopBean> getWishLoveTopList() { return wishLoveTop10VoList; }

    public void setWishLoveTopList(List<WishLoveTopBean> wishLoveTopList) { this.wishLoveTop10VoList = wishLoveTopList; }

    /**
     * The same naming split applies to hisWishFormVoList. Its items are past wishes (WishListBean),
     * shown by WelfareSupportStudentAdapter; the list is returned as stored and may be null.
     */
    public List<WishListBean> getHisWishList() { return hisWishFormVoList; }

    public void setHisWishList(List<WishListBean> hisWishList) { this.hisWishFormVoList = hisWishList; }

    /**
     * Keeps teacher data, the partner's profile and the partner's wish in one flat object; the
     * fields are declared teacher-first but the accessors are grouped partner-first, so field
     * order does not follow accessor order.
     */
    public static class AssistForHimInfoBean implements Serializable{
        /** 支教老师ID */
        private long teacherId;
        /** 支教老师头像 */
        private String teacherHeadUrl;
        /** 支教老师名 */
        private String teacherName;
        /** 支教老师学校 */
        private String teacherSchool;
        /** 支教老师年龄 */
        private int teacherAge;
        /** 支教老师性别 */
        private int teacherSex;
        /** 支教老师毕业学校 */
        private String teacherGraduateSchool;
        /** 支教老师地点 */
        private String teachingAdd;
        /** 支教老师起始日期 */
        private String teachingStartTime;
        /** 支教老师截止日期 */
        private String teachingEndTime;
        /** 支教老师给几年级上课 */
        private String teachingGradel;
        /** 伙伴ID */
        private long partnerId;
        /** 伙伴姓名 */
        private String partnerName;
        /** 伙伴头像 */
        private String partnerHeadUrl;
        /** 伙伴年龄 */
        private int partnerAge;
        /** 伙伴性别 */
        private int partnerSex;
        /** 伙伴座右铭 */
        private String partnerMotto;
        /** 伙伴学校 */
        private String partnerSchool;
        /** 伙伴班级 */
        private String partnerClassPosition;
        /** 伙伴老家 */
        private String partnerBirthplace;
        /** 伙伴信息 */
        private String partnerInfo;
        /** 伙伴愿望ID */
        private long partnerWishId;
        /** 伙伴愿望标题 */
        private String partnerWishTitle;
        /** 伙伴愿望信息 */
        private String partnerWishDetail;
        /** 伙伴所需爱心数值 */
        private int needCredit;
        /** 伙伴愿望目标数值 */
        private int targetCredit;
        /** 老师推荐语H5地址 */
        private String whyUrl;
        /** 老师推荐语 */
        private String teacherWhy;
        /** 愿望达成总结 */
        private String wishFinInfo;
        /** 伙伴愿望的完成状态 */
        private int wishStatus;

        public long getPartnerId() { return partnerId; }

        public void setPartnerId(long partnerId) { this.partnerId = partnerId; }

        public String getPartnerName() { return partnerName; }

        public void setPartnerName(String partnerName) { this.partnerName = partnerName; }

        public String getPartnerHeadUrl() { return partnerHeadUrl; }

        public void setPartnerHeadUrl(String partnerHeadUrl) { this.partnerHeadUrl = partnerHeadUrl; }

        public int getPartnerAge() { return partnerAge; }

        public void setPartnerAge(int partnerAge) { this.partnerAge = partnerAge; }

        public int getPartnerSex() { return partnerSex; }

        public void setPartnerSex(int partnerSex) { this.partnerSex = partnerSex; }

        public String getPartnerBirthplace() { return partnerBirthplace; }

        public void setPartnerBirthplace(String partnerBirthplace) { this.partnerBirthplace = partnerBirthplace; }

        public String getPartnerMotto() { return partnerMotto; }

        public void setPartnerMotto(String partnerMotto) { this.partnerMotto = partnerMotto; }

        public String getPartnerSchool() { return partnerSchool; }

        public void setPartnerSchool(String partnerSchool) { this.partnerSchool = partnerSchool; }

        public String getPartnerClassPosition() { return partnerClassPosition; }

        public void setPartnerClassPosition(String partnerClassPosition) { this.partnerClassPosition = partnerClassPosition; }

        /**
         * partnerInfo is a free-text string separate from the motto, school and birthplace fields;
         * no formatting is applied to it.
         */
        public String getPartnerInfo() { return partnerInfo; }

        public void setPartnerInfo(String partnerInfo) { this.partnerInfo = partnerInfo; }

        public long getTeacherId() { return teacherId; }

        public void setTeacherId(long teacherId) { this.teacherId = teacherId; }

        public String getTeacherHeadUrl() { return teacherHeadUrl; }

        public void setTeacherHeadUrl(String teacherHeadUrl) { this.teacherHeadUrl = teacherHeadUrl; }

        public String getTeacherName() { return teacherName; }

        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }

        public String getTeacherSchool() { return teacherSchool; }

        public void setTeacherSchool(String teacherSchool) { this.teacherSchool = teacherSchool; }

        public int getTeacherAge() { return teacherAge; }

        public void setTeacherAge(int teacherAge) { this.teacherAge = teacherAge; }

        /**
         * Sex is an int code for both the teacher and the partner; this class does no mapping to
         * display text.
         */
        public int getTeacherSex() { return teacherSex; }

        public void setTeacherSex(int teacherSex) { this.teacherSex = teacherSex; }

        public String getTeacherGraduateSchool() { return teacherGraduateSchool; }

        public void setTeacherGraduateSchool(String teacherGraduateSchool) { this.teacherGraduateSchool = teacherGraduateSchool; }

        public String getTeachingAdd() { return teachingAdd; }

        public void setTeachingAdd(String teachingAdd) { this.teachingAdd = teachingAdd; }

        /**
         * The start and end dates are kept as plain Strings, so their format is set by whatever
         * fills them, and no ordering between them is checked.
         */
        public String getTeachingStartTime() { return teachingStartTime; }

        public void setTeachingStartTime(String teachingStartTime) { this.teachingStartTime = teachingStartTime; }

        public String getTeachingEndTime() { return teachingEndTime; }

        public void setTeachingEndTime(String teachingEndTime) { this.teachingEndTime = teachingEndTime; }

        public String getTeachingGradel() { return teachingGradel; }

        public void setTeachingGradel(String teachingGradel) { this.teachingGradel = teachingGradel; }

        public long getPartnerWishId() { return partnerWishId; }

        public void setPartnerWishId(long partnerWishId) { this.partnerWishId = partnerWishId; }

        public String getPartnerWishTitle() { return partnerWishTitle; }

        public void setPartnerWishTitle(String partnerWishTitle) { this.partnerWishTitle = partnerWishTitle; }

        public String getPartnerWishDetail() { return partnerWishDetail; }

        public void setPartnerWishDetail(String partnerWishDetail) { this.partnerWishDetail = partnerWishDetail; }

        /**
         * teacherWhy holds the recommendation text itself and whyUrl the address of an H5 page for
         * it; the two are set independently and neither is derived from the other.
         */
        public String getTeacherWhy() { return teacherWhy; }

        public void setTeacherWhy(String teacherWhy) { this.teacherWhy = teacherWhy; }

        public String getWhyUrl() { return whyUrl; }

        public void setWhyUrl(String whyUrl) { this.whyUrl = whyUrl; }

        /**
         * wishStatus is a raw int with no mapping here; wishFinInfo is a separate summary string
         * that this class does not tie to the status.
         */
        public int getWishStatus() { return wishStatus; }

        public void setWishStatus(int wishStatus) { this.wishStatus = wishStatus; }

        public String getWishFinInfo() { return wishFinInfo; }

        public void setWishFinInfo(String wishFinInfo) { this.wishFinInfo = wishFinInfo; }

        /**
         * targetCredit and needCredit are set independently; no relation between them is computed
         * or enforced, so any consistency must come from the data source.
         */
        public int getTargetCredit() { return targetCredit; }

        public void setTargetCredit(int targetCredit) { this.targetCredit = targetCredit; }

        public int getNeedCredit() { return needCredit; }

        public void setNeedCredit(int needCredit) { this.needCredit = needCredit; }
    }
}
