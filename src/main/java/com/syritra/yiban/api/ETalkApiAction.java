package com.syritra.yiban.api;

//每日一聊api集合
public enum ETalkApiAction {

    /**
     * The only constant, so valueOf accepts just this name.
     */
    GET_LIST_DATA,  //获取列表信息
}
