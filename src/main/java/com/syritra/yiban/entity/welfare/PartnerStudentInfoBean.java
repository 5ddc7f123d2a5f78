/*
 * Holds the details of a study partner: name, sex code, age, address, school, identity, and the
 * image and text of the request.
 */
package com.syritra.yiban.entity.welfare;

import java.io.Serializable;

/**
 * Details of a study partner (PartnerDetailInfoBean.studentInfoVo).
 */
public class PartnerStudentInfoBean implements Serializable {

    private String name;
    /**
     * 0: unknown, 1: male, 2: female.
     */
    private int sex;
    private int age;
    private String address;
    private String school;
    private String identity;
    private String requisitionImg;
    private String requisitionText;

    public String getName() {
        return name;
    }

    /**
     * Values outside 0 to 2 have no label here, so a display mapping needs a fallback; 0 is also
     * what an omitted field gives.
     */
    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getSchool() {
        return school;
    }

    public String getIdentity() {
        return identity;
    }

    public String getRequisitionImg() {
        return requisitionImg;
    }

    public String getRequisitionText() {
        return requisitionText;
    }

}
