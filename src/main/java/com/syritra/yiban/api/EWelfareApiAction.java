package com.syritra.yiban.api;

/**
 * Welfare module requests: partners, support, love value, wishes and team ranks.
 */
public enum EWelfareApiAction {
    GET_PARTNER_LIST,  //获取队友列表
    GET_SUPPORTED_LIST,  //获取得到助力列表
    GET_WITH_SUPPORT,  //获取得到助力上限
    UPDATE_USER_CREDIT,  //获取积分  用户上行
    GET_LOVE_VALUE_AND_TYPE,  //获取爱心值
    GET_WISH_LIST, // 获取愿望列表
    GET_PARTNER_INFO, // 查看伙伴信息
    GET_TEAM_RANK, // 获取队伍排名
    GET_HELP_TEAM_INFO, // 获取支援队伍信息
    GET_WISH_CARD, // 获取愿望卡
    CLAIM_WISHES, // 领取愿望
}
