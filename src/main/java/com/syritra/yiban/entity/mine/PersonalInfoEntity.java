/*
 * Holds the profile as display strings. Gender, birthday, education and marriage have setters and
 * can be changed locally after an edit; the other fields keep their parsed values.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

/**
 * The user's profile details. All values are display strings; city is "province-city-area".
 */
public class PersonalInfoEntity implements Serializable {

    private String avatar;
    private String nickname;
    private String gender;
    private String birthday;
    private String education;
    private String city;
    private String marriage;
    private String job;
    private String readingFancy;
    /**
     * "1" when received.
     */
    private String receiveStatus;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Splitting on "-" yields the three parts, for example province, city and area, matching the
     * levels of Province, City and its area list.
     */
    public String getCity() {
        return city;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getJob() {
        return job;
    }

    public String getReadingFancy() {
        return readingFancy;
    }

    /**
     * Compare with "1".equals(...), which is also false when the status is null.
     */
    public String getReceiveStatus() {
        return receiveStatus;
    }

}
