/*
 * Gives each thread its own empty HashMap the first time get is called on it.
 */
package com.syritra.yiban.common.interceptor;

import java.util.HashMap;

class ParamsMapThreadLocal extends java.lang.ThreadLocal {

    @Override
    protected Object initialValue() {
        return createParamsMap();
    }

    protected HashMap<String, String> createParamsMap(){
        return  new HashMap<>();
    }
}
