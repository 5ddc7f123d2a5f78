package com.syritra.yiban.api;

/**
 * 学习打卡模块接口名称集合
 */
public enum EHistoryApiAction {
    //打卡日历（聊听用书历史）
    GET_STUDY_STATISTICS,
    /**
     * Calendar history. The comment above belongs to GET_STUDY_STATISTICS.
     */
    GET_CALENDAR,
    //奖励规则
    GET_REWARD_PLAN,
    //听书记录
    GET_LISTEN_BOOK_RECORD,
    //年度报告
    CHECK_ANNUAL_BILL_ISOPEN,
    //获取阅读卡券的接口
    GET_STUDY_CARD,
    //判断用户是否有阅读卡券
    HAVE_CARD_COUPON,
    //获取阅读卡
    GET_COUPON_CARD,
}
