package com.syritra.yiban.api;

/**
 * 聆听用书模块的接口名称集合
 */
public enum  EListenApiAction {
    GET_BOOK_INFO, //获取用书
    ADD_BOOK_PRAISE, //声音点赞
    ADD_BOOK_COLLECTION, //声音收藏
    GET_NUM_OF_BOOK_INFO, //获取已读本数和总听书时长
    /**
     * GET_EGGS_INFO and GET_LOTTERY_ACTIVITY_INFO also exist in EHomeApiAction. They are different
     * enum types and never compare equal.
     */
    GET_EGGS_INFO, //获取彩蛋
    ADD_EGGS_PRAISE, //添加彩蛋点赞
    ADD_EGGS_COLLECTION, //添加彩蛋收藏
    SAVE_EGGS_NUM, //保存彩蛋的分享次数
    GET_LOTTERY_ACTIVITY_INFO, //获取彩票活动信息
    GET_FAMOUS_COLUMN_INFO, //获取名家专栏信息
    GET_COMMERCIAL_COURSE_INFO, //获取正在学习的商业课程
    UPDATE_STUDYING_COURSE, //选择正在学习的课程
    GET_NUM_OF_COURSE_INFO, //获取课程已读次数和总共的学习时长
}
