/*
 * Flat record for one child's wish in a team listing: the child's profile, the recommending
 * teacher, the wish text and status, credit figures, the team that took it on and the caller's own
 * donation. Every member is a plain field with a getter and setter, and no method computes or
 * checks a value, so figures such as needCredit arrive already worked out. Team members sit in the
 * nested SupportTeamInfoBean reached through teamMembersVo. Lists of these records are held by
 * AssistPartnerListBean and SupportWishInfoBean.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

public class PartnerInfoListBean implements Serializable {

    private int canReceive; //此位伴学车队是否有领取权
    /**
     * captainId is stored beside the leader inside teamMembersVo; nothing here checks that both
     * refer to the same member.
     */
    private long captainId; // 队长ID
    /**
     * Null until set, and the getter returns it unchanged, so check before reading its leader or
     * members.
     */
    private SupportTeamInfoBean teamMembersVo;//车队信息
    /**
     * Times are kept as text, not parsed, so sorting or comparing them means parsing them first.
     */
    private String receiveTime;//成功时间
    private String helpFinishTime;//完成时间
    /**
     * An int here, while the team total in AssistTeamInfoBean is a long; copying a larger total
     * into this field would need a narrowing cast.
     */
    private int donatedCredit; // 该伴学已获得的资助值
    private int haveTeamType; // 是否有车队
    private int partnerAge; //伴学小朋友 年龄
    private String partnerBirthplace; // 伴学小朋友 籍贯
    private String partnerClassPosition; // 伴学小朋友 所在班级
    private String partnerHeadUrl; // 伴学小朋友 头像
    private long partnerId; // 伴学小朋友 ID
    private String partnerMotto; // 伴学小朋友 座右铭
    private String partnerName; // 伴学小朋友 姓名
    private String partnerSchool; // 伴学小朋友 学校
    private int partnerSex; // 伴学小朋友 性别
    private String partnerWishDetail; // 伴学小朋友 心愿描述
    private long partnerWishId; // 伴学小朋友 心愿ID
    private String partnerWishTitle; // 伴学小朋友 心愿标题
    /**
     * needCredit is a separate field, not derived from this and donatedCredit; a target of 500
     * with 200 donated gives a needCredit of 300 only if the source sends 300.
     */
    private int targetCredit; // 该伴学所需最终心愿值
    private long teacherId; // 该伴学老师ID
    private String teacherName; // 该伴学老师教师名
    private String teacherSchool; // 该伴学老师学校
    private int wishStatus; // 该伴学心愿状态
    /**
     * A countdown held as text; nothing here counts it down or turns it into a number.
     */
    private String wishTime; // 心愿倒计时
    /**
     * helpDays and helpPeoples are plain ints with no range check, and zero is both the unset
     * default and a possible real value.
     */
    private int helpDays;
    private int helpPeoples;
    private int needCredit;
    /**
     * Zero is also the default for an unset int, so a record with no own donation and one where
     * the field was never filled look the same.
     */
    private int myDonateCredit; // 如果己助力过,显示己助力数额
    private int wishType; // 资助类型

    public long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerHeadUrl() {
        return partnerHeadUrl;
    }

    public void setPartnerHeadUrl(String partnerHeadUrl) {
        this.partnerHeadUrl = partnerHeadUrl;
    }

    public int getPartnerAge() {
        return partnerAge;
    }

    public void setPartnerAge(int partnerAge) {
        this.partnerAge = partnerAge;
    }

    public int getPartnerSex() {
        return partnerSex;
    }

    public void setPartnerSex(int partnerSex) {
        this.partnerSex = partnerSex;
    }

    public String getPartnerBirthplace() {
        return partnerBirthplace;
    }

    public void setPartnerBirthplace(String partnerBirthplace) {
        this.partnerBirthplace = partnerBirthplace;
    }

    public String getPartnerMotto() {
        return partnerMotto;
    }

    public void setPartnerMotto(String partnerMotto) {
        this.partnerMotto = partnerMotto;
    }

    public String getPartnerSchool() {
        return partnerSchool;
    }

    public void setPartnerSchool(String partnerSchool) {
        this.partnerSchool = partnerSchool;
    }

    public String getPartnerClassPosition() {
        return partnerClassPosition;
    }

    public void setPartnerClassPosition(String partnerClassPosition) {
        this.partnerClassPosition = partnerClassPosition;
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

    public String getTeacherSchool() {
        return teacherSchool;
    }

    public void setTeacherSchool(String teacherSchool) {
        this.teacherSchool = teacherSchool;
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

    public String getPartnerWishDetail() {
        return partnerWishDetail;
    }

    public void setPartnerWishDetail(String partnerWishDetail) {
        this.partnerWishDetail = partnerWishDetail;
    }

    public String getWishTime() {
        return wishTime;
    }

    public void setWishTime(String wishTime) {
        this.wishTime = wishTime;
    }

    public int getTargetCredit() {
        return targetCredit;
    }

    public void setTargetCredit(int targetCredit) { this.targetCredit = targetCredit; }

    public long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(long captainId) {
        this.captainId = captainId;
    }

    /**
     * Returns the stored team object or null; no empty team is built on demand.
     */
    public SupportTeamInfoBean getTeamMembersVo() {
        return teamMembersVo;
    }

    public void setTeamMembersVo(SupportTeamInfoBean teamMembersVo) {
        this.teamMembersVo = teamMembersVo;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getHelpFinishTime() {
        return helpFinishTime;
    }

    public void setHelpFinishTime(String helpFinishTime) {
        this.helpFinishTime = helpFinishTime;
    }

    public int getDonatedCredit() {
        return donatedCredit;
    }

    public void setDonatedCredit(int donatedCredit) { this.donatedCredit = donatedCredit; }

    public int getHelpDays() {
        return helpDays;
    }

    public void setHelpDays(int helpDays) {
        this.helpDays = helpDays;
    }

    public int getHelpPeoples() {
        return helpPeoples;
    }

    public void setHelpPeoples(int helpPeoples) {
        this.helpPeoples = helpPeoples;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public int getMyDonateCredit() {
        return myDonateCredit;
    }

    public void setMyDonateCredit(int myDonateCredit) {
        this.myDonateCredit = myDonateCredit;
    }

    public int getWishType() {
        return wishType;
    }

    public void setWishType(int wishType) {
        this.wishType = wishType;
    }

    public int getWishStatus() {
        return wishStatus;
    }

    public void setWishStatus(int wishStatus) {
        this.wishStatus = wishStatus;
    }

    /**
     * Any int is accepted for canReceive and haveTeamType; the code defines no set of allowed
     * values for these flag-like fields.
     */
    public int getCanReceive() {
        return canReceive;
    }

    public void setCanReceive(int canReceive) {
        this.canReceive = canReceive;
    }

    public int getHaveTeamType() {
        return haveTeamType;
    }

    public void setHaveTeamType(int haveTeamType) {
        this.haveTeamType = haveTeamType;
    }
}
