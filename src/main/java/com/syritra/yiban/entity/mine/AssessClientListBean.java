/*
 * Describes one client entry in an assessment list: identity and display fields (user id,
 * nickname, avatar, grade, grade icon and phone), an evaluated flag, an update flag, and a value
 * id with a jump URL. Fields and accessors are interleaved, but each field has one getter/setter
 * pair, and no accessor alters or defaults its value.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

public class AssessClientListBean implements Serializable {
    /**
     * userId : str
     * nickname : str
     * avatar : str
     * grade : 1
     * gradeIcon :
     * phoneNum :
     * "isEvaluated": 0,
     * "valueId": "",
     * "jumpUrl": "",
     * "isUpdate": 0
     */

    private String userId;
    private String nickname;
    private String avatar;
    private String valueId;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    private String jumpUrl;

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    /**
     * isEvaluated and isUpdate are plain ints, so when the source leaves them out they read as 0,
     * the same value the sample shows.
     */
    private int isEvaluated;
    private int grade;
    private String gradeIcon;
    /**
     * phoneNum is typed Object rather than String, so the getter returns whatever type was stored.
     * Callers must check or convert it before treating it as text.
     */
    private Object phoneNum;
    private int isUpdate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public Object getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(Object phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
