package com.syritra.yiban.api;

/**
 * 个人中心的接口集合名称
 */
public enum EMineApiAction {
    GET_AUDIT, //获取审核状态
    GET_CHECK_CODE, //发送验证码
    REGISTER_PHONE, //注册手机号
    WX_LOGIN_INFO, //获取微信登录信息
    GET_FAV_BOOKS, //获取用户是否收藏书
    GET_USER_INFO, //获取用户信息/个人资料
    GET_MANAGER, //是否有足够的二清分管理权限
    GET_USER, //根据二清分id查找用户信息
    SAVE_USER_INFO, //保存用户信息到个人资料页
    GET_PERSONAL_NOTES, //获取个人笔记的列表
    GET_NOTES_COUNT_INFO, //获取个人笔记的数量
    CHECK_OLD_PHONE_NUM, //核查老的手机号
    CHECK_NEW_PHONE_NUM, //核查新的手机号
    /**
     * Separate from AppAction.GET_NEW_VERSION_INFO. Both are version requests but belong to
     * different enums.
     */
    GET_NEWEST_VERSION_INFO, //是否有最新版本的接口
    GET_USER_VALUE_LOG, // 获取爱心值流水明细
    GET_USER_VALUE_POWER, // 获取爱心值可使用权益

    GET_MANAGER_USER, // 查询可管理用户基础信息
    GET_STUDY_RECORD_LOG, // 用户学习记录
    GET_SCHOLARSHIP_EXPLAIN, // 获取获取奖学金说明
    APPLY_MY_SCHOLARSHIP, // 点击获取奖学金

    CHECK_SCHOLARSHIP_ENTRANCE, //奖学金入口检查

    GET_PAY_PARAM, //获取支付参数
    FIRST_PAY_PARAM, //首次支付接口
    GET_USER_PAY_AGAIN_STATUS, //获取用户可支付状态
    GET_MONTH_COURSE_LIST, //获取自主购买课程列表
    GET_REVENUE_LIST, //获取月收益列表

    GET_USER_MODULE_CONFIG, //获取用户的模块状态配置
    GET_ACCOUNT_STATUS,           //获取账户注销状态
    ACCOUNT_CANCELLATION,         //账户注销申请提交接口
    UPDATE_PERSONAL_INFO,         //批量修改个人信息
    GET_PERSONAL_DETAIL,          //获取账号信息
    /**
     * Also declared in EHomeApiAction. Constants of different enums are never equal, so a switch
     * must use this type.
     */
    GET_STS,                      //sts临时认证
    GET_READ_HOBBY,                 //获取阅读偏好
    SAVE_CREDIT_BY_USER_INFO,                 //答阅读偏好
}
