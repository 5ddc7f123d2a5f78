/*
 * Read-only holder with no setters; both fields come from the parsed answer and stay null when it
 * lacks them.
 */
package com.syritra.yiban.common.bean;

/**
 * Login result: the token the app sends back in the "token" header, and the logged-in user.
 * BasicConfigStore stores it as JSON under "login_info" and reads userVo without a null check, so
 * userVo must be present.
 */
public class BasicLoginInfoBean extends BaseLoginBean {

    private String token;
    private BasicUserBean userVo;

    public String getToken() {
        return token;
    }

    public BasicUserBean getUserVo() {
        return userVo;
    }

}
