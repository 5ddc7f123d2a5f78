/*
 * Holds the support teacher's profile, schools, reason, teaching place and grade, and the teaching
 * period as two epoch-millisecond bounds.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

/**
 * The support teacher of a study partner (PartnerDetailInfoBean.teacherInfoVo).
 */
public class PartnerTeacherInfoBean implements Serializable {

    private String avatar;
    private String name;
    /**
     * 0: unknown, 1: male, 2: female.
     */
    private int sex;
    private String teacherGraduateSchool;
    private String teacherSchool;
    private String teacherWhy;
    private String teachingAddress;
    private String teachingGrade;
    /**
     * Epoch milliseconds.
     */
    private long teachingStartTime;
    /**
     * Epoch milliseconds.
     */
    private long teachingEndTime;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    /**
     * It is 0 both for unknown and for an omitted field, since 0 is the int default.
     */
    public int getSex() {
        return sex;
    }

    public String getTeacherGraduateSchool() {
        return teacherGraduateSchool;
    }

    public String getTeacherSchool() {
        return teacherSchool;
    }

    public String getTeacherWhy() {
        return teacherWhy;
    }

    public String getTeachingAddress() {
        return teachingAddress;
    }

    public String getTeachingGrade() {
        return teachingGrade;
    }

    /**
     * Can be handed directly to java.util.Date, which takes milliseconds. For example, a period of
     * 90 days spans 90 × 86400000 = 7776000000 ms between the start and end values.
     */
    public long getTeachingStartTime() {
        return teachingStartTime;
    }

    public long getTeachingEndTime() {
        return teachingEndTime;
    }

}
