/*
 * Holds a list of children to be helped, along with three long values stored as given, and nests
 * the per-child record type. The nested record is plain getters and setters except for one method
 * that builds the teacher recommendation line and tints the teacher's name inside it. Unlike
 * several neighbouring beans, the outer list getter returns null unchanged.
 */
package com.syritra.yiban.entity.welfare;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 伴学小朋友列表
 */
public class PartnerListBean implements Serializable {

    /**
     * loveId, totalLove and userId are stored and returned with no checks; the class derives none
     * of them from the list.
     */
    private long loveId;
    private long totalLove;
    private long userId;
    private List<PartnerInfoBean> partnerInfoVoList;

    public long getLoveId() {
        return loveId;
    }

    public void setLoveId(long loveId) {
        this.loveId = loveId;
    }

    public long getTotalLove() {
        return totalLove;
    }

    public void setTotalLove(long totalLove) {
        this.totalLove = totalLove;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the field as is, so a missing list is null here, not empty; check before iterating.
     */
    public List<PartnerInfoBean> getPartnerInfoVoList() {
        return partnerInfoVoList;
    }

    public void setPartnerInfoVoList(List<PartnerInfoBean> partnerInfoVoList) {
        this.partnerInfoVoList = partnerInfoVoList;
    }

    /**
     * Carries the same child, teacher and wish fields as PartnerInfoListBean but no team, credit
     * or status data; the two types are separate classes with no inheritance between them.
     */
    public static class PartnerInfoBean implements Serializable {

        private int partnerAge;
        private String partnerBirthplace;
        private String partnerClassPosition;
        private String partnerHeadUrl;
        private long partnerId;
        private String partnerMotto;
        private String partnerName;
        private String partnerSchool;
        private int partnerSex;
        private String partnerWishDetail;
        private long partnerWishId;
        private String partnerWishTitle;
        private long teacherId;
        private String teacherName;
        private String teacherSchool;
        /**
         * A countdown stored as text and returned unchanged.
         */
        private String wishTime;

        public int getPartnerAge() {
            return partnerAge;
        }

        public void setPartnerAge(int partnerAge) {
            this.partnerAge = partnerAge;
        }

        public String getPartnerBirthplace() {
            return partnerBirthplace;
        }

        public void setPartnerBirthplace(String partnerBirthplace) {
            this.partnerBirthplace = partnerBirthplace;
        }

        public String getPartnerClassPosition() {
            return partnerClassPosition;
        }

        public void setPartnerClassPosition(String partnerClassPosition) {
            this.partnerClassPosition = partnerClassPosition;
        }

        public String getPartnerHeadUrl() {
            return partnerHeadUrl;
        }

        public void setPartnerHeadUrl(String partnerHeadUrl) {
            this.partnerHeadUrl = partnerHeadUrl;
        }

        public long getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(long partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerMotto() {
            return partnerMotto;
        }

        public void setPartnerMotto(String partnerMotto) {
            this.partnerMotto = partnerMotto;
        }

        public String getPartnerName() { return partnerName; }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getPartnerSchool() { return partnerSchool; }

        public void setPartnerSchool(String partnerSchool) {
            this.partnerSchool = partnerSchool;
        }

        public int getPartnerSex() { return partnerSex; }

        public void setPartnerSex(int partnerSex) {
            this.partnerSex = partnerSex;
        }

        public String getPartnerWishDetail() {
            return partnerWishDetail;
        }

        public void setPartnerWishDetail(String partnerWishDetail) {
            this.partnerWishDetail = partnerWishDetail;
        }

        public long getPartnerWishId() {
            return partnerWishId;
        }

        public void setPartnerWishId(long partnerWishId) {
            this.partnerWishId = partnerWishId;
        }

        public String getPartnerWishTitle() {
            return partnerWishTitle;
        }

        public void setPartnerWishTitle(String partnerWishTitle) {
            this.partnerWishTitle = partnerWishTitle;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherSchool() { return teacherSchool; }

        public void setTeacherSchool(String teacherSchool) { this.teacherSchool = teacherSchool; }

        public String getWishTime() {
            return wishTime;
        }

        public void setWishTime(String wishTime) {
            this.wishTime = wishTime;
        }

        // 推荐语中的老师姓名高亮显示
        public SpannableString getReferrerTeacher() {
            // An empty or null teacherName becomes the empty string, so teacher.length() below
            // cannot fail on null and the line reads without a name; only teacherName is guarded
            // this way.
            String teacher = TextUtils.isEmpty(teacherName) ? "" : teacherName;
            // The text is laid out as school, fixed label, space, name, space and the
            // two-character closing word, and the span offsets below count back from the end of
            // this exact layout.
            String str = teacherSchool + "支教老师 " + teacher + " 推荐";
            SpannableString spannableString = new SpannableString(str);
            // The 3 is the space after the name plus the two closing characters, so the tinted
            // range works for a school text of any length; e.g. school S and teacher AB give an
            // 11-character string, start 11-3-2=6 and end 8, covering exactly AB. Changing the
            // closing text means changing the 3.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#BF9668")), str.length() - 3 - teacher.length(), str.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

    }
}
