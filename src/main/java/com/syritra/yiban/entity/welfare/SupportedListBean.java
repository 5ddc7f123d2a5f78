/*
 * Holds a support list: a wish count plus one record per supported partner. Each record carries
 * the partner's profile, the recommending teacher, the partner's wish and three credit figures.
 * Both classes are Serializable, so every field type must stay Serializable for instances to pass
 * through Java serialization. Apart from getReferrerTeacher, which builds styled display text from
 * teacherSchool and teacherName, every member is a plain getter or setter with no checks, so null
 * lists and strings are returned as stored.
 */
package com.syritra.yiban.entity.welfare;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.List;

public class SupportedListBean implements Serializable {

    private int countWish;
    /**
     * Read and written through getSupportedList and setSupportedList, whose names differ from the
     * field; the reference is stored as given, with no copy and no null default.
     */
    private List<SupportedInfoBean> myPartnerInfoVoList;

    public int getCountWish() { return countWish; }

    public void setCountWish(int countWish) { this.countWish = countWish; }

    public List<SupportedInfoBean> getSupportedList() { return myPartnerInfoVoList; }

    public void setSupportedList(List<SupportedInfoBean> myPartnerInfoVoList) { this.myPartnerInfoVoList = myPartnerInfoVoList; }

    /**
     * One supported partner; the teacher and wish fields sit flat on the same record rather than
     * in nested objects.
     */
    public static class SupportedInfoBean implements Serializable {

        private long partnerId;
        private String partnerName;
        private String partnerHeadUrl;
        private int partnerAge;
        private int partnerSex;
        private String partnerBirthplace;
        private String partnerMotto;
        private String partnerSchool;
        private String partnerClassPosition;
        private long teacherId;
        private String teacherName;
        private String teacherSchool;
        private long partnerWishId;
        private String partnerWishTitle;
        private String partnerWishDetail;
        /**
         * The three credit counts are stored independently; nothing here derives one from another
         * or checks their ranges.
         */
        private int targetCredit;
        private int needCredit;
        private int myDonateCredit;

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

        public long getTeacherId() { return teacherId; }

        public void setTeacherId(long teacherId) { this.teacherId = teacherId; }

        public String getTeacherName() { return teacherName; }

        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }

        public String getTeacherSchool() { return teacherSchool; }

        public void setTeacherSchool(String teacherSchool) { this.teacherSchool = teacherSchool; }

        public long getPartnerWishId() { return partnerWishId; }

        public void setPartnerWishId(long partnerWishId) { this.partnerWishId = partnerWishId; }

        public String getPartnerWishTitle() { return partnerWishTitle; }

        public void setPartnerWishTitle(String partnerWishTitle) { this.partnerWishTitle = partnerWishTitle; }

        public String getPartnerWishDetail() { return partnerWishDetail; }

        public void setPartnerWishDetail(String partnerWishDetail) { this.partnerWishDetail = partnerWishDetail; }

        public int getTargetCredit() { return targetCredit; }

        public void setTargetCredit(int targetCredit) { this.targetCredit = targetCredit; }

        public int getNeedCredit() { return needCredit; }

        public void setNeedCredit(int needCredit) { this.needCredit = needCredit; }

        public int getMyDonateCredit() { return myDonateCredit; }

        public void setMyDonateCredit(int myDonateCredit) { this.myDonateCredit = myDonateCredit; }

        /**
         * Builds the recommendation line "<school>支教老师 <name> 推荐" with the name tinted; a new
         * SpannableString is made on each call, so callers that bind it repeatedly rebuild it
         * every time.
         */
        public SpannableString getReferrerTeacher() {
            String thisName = this.teacherName;
            // A null or empty name is swapped for "" so the length arithmetic below cannot throw
            // on null and no literal "null" appears in place of the name.
            if (TextUtils.isEmpty(thisName)){
                thisName = "";
            }
            String content = teacherSchool +"支教老师 "+thisName+" 推荐";
            SpannableString spannableString = new SpannableString(content);
            // highlight the teacher's name, which sits just before the trailing " 推荐"
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#BF9668"));
            // The span bounds count back from the end, since the suffix " 推荐" is always 3
            // characters: with school "A" and name "李明" the content is "A支教老师 李明 推荐", 11
            // characters, so the span runs from 11-3-2=6 to 8, exactly over "李明"; working from the
            // end keeps this right whatever the school string's length.
            spannableString.setSpan(colorSpan, content.length() - 3 - thisName.length(), content.length() - 3,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

    }
}
