/*
 * Represents one course's figures for a month: its name, an integer order count, and revenue kept
 * as a String as in the sample. Callers must parse revenue before doing arithmetic with it.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;

public class MonthCourseBean implements Serializable {

    /**
     * courseName : xxxxxx
     * orderNum : 0
     * revenue : 0
     */

    private String courseName;
    private int orderNum;
    private String revenue;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }
}
