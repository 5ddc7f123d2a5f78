package com.syritra.yiban.api;

/**
 * app的接口名称集合
 */
public enum AppAction {
    //版本更新
    GET_NEW_VERSION_INFO,
    //判断是否可以显示年度报告的接口
    CHECK_ANNUAL_BILL_IS_PRESENTED,
    //APP广告
    GET_ADVERTISE,
    //获取弹窗样式配置
    GET_POPUP_CONFIG,
}
