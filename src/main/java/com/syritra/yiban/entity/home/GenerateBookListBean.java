/*
 * Carries one booklistId string, which can be read through its getter but has no setter.
 */
package com.syritra.yiban.entity.home;

public class GenerateBookListBean {
    public String getBooklistId() {
        return booklistId;
    }

    private String booklistId;

}
