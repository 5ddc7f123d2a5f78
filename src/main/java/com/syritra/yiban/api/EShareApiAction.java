package com.syritra.yiban.api;

/**
 * 分享模块的接口名称集合
 */
public enum EShareApiAction {
    BUY_INFO, //购买书的相关信息
    /**
     * Distinct from EHomeApiAction.SHARE_INFO despite the same name.
     */
    SHARE_INFO, //分享出去的信息
    SHARE_CARD, //点击卡券分享出去的信息
    SHARE_NOTE_CARD, //分享笔记卡片
    SHARE_PAGE_DOT, //分享弹窗页面 点击打点
}
