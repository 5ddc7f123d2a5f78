package com.syritra.yiban.common.bean;

import java.io.Serializable;

/**
 * Common supertype of the two shapes the WeChat login endpoint can answer with: LoginAdapter turns
 * an object with a "token" key into a BasicLoginInfoBean and any other object into a
 * BasicUserBean. A bare instance (no fields) stands for a response that was not a JSON object.
 */
public class BaseLoginBean implements Serializable {

}
