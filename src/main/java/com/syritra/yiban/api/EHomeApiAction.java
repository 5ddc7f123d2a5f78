package com.syritra.yiban.api;

public enum EHomeApiAction {
    /**
     * Home module request names. ordinal() follows declaration order, so if ordinals are stored,
     * add new entries only at the end.
     */
    GETALIVECATEGORY,// 获取内容总分类结构
    GETBANNER,// 获取首页Banner列表
    GETRECOMMENDEDPAGES,// 获取首页下方推荐内容列表
    SEARCH,// 搜索资源化产品
    GETCATEGORYLIST,// 获取内容分类的二级分类
    GETRECOMMENDEDBOOKS,// 获取首页推荐内容列表
    GET_SIGN_INFO, //获取用户签到信息，以及签到日历的状态
    SIGN_IN, //签到
    GET_USER_MSG_LIST, //获取我的消息
    GET_SIGN_IN_REMINDER, //获取用户的提醒次数
    SAVE_SIGN_IN_REMINDER, //保存用户的提醒次数
    UNREAD_MSG_NUM, //是否存在未读消息的接口
    SET_USER_NOTICE_STATE, //关闭是否打开系统通知
    READ_APP_MSG, //把消息放到已读消息的接口
    GET_EGGS_INFO, //获取我的彩蛋
    GET_LOTTERY_ACTIVITY_INFO, //获取彩票活动信息
    SHARE_INFO, //获取分享信息
    SHARE_NOTE_INFO, //获取笔记曲线图的分享信息
    GET_STS, //获取临时token
    CREATE_PERSON_NOTES, //发布个人笔记
    SHOW_DRAFT, //展示草稿箱
    /**
     * Fetches note details. Refer to the constant by its exact spelling.
     */
    CET_NOTE_DETAILS, //获取笔记详情
    EDIT_MY_NOTE, //点击重新编辑的时候需要跳转的相应的发表笔记页面
    REPORT_NOTE, //举报笔记
    DELETE_MY_NOTE, //删除个人笔记
    SET_NOTE_PRIVATE, //设置笔记为私密笔记
    LIKE_NOTE, //笔记点赞
    GET_COMMERCIAL_COURSE, //获取正在学习的商业课程
    GENERATE_BOOK_LIST, //生成书单
    GET_BOOK_CATEGORY_LIST, //获取书单分类
    GET_BOOK_LIST_DETAIL, //获取书单详情
    GET_BOOK_LIST_CARD_INFO, //获取书单详情下的书单卡片
    GET_EQUITY_CARD_LIST, //获取年卡月卡列表

}
