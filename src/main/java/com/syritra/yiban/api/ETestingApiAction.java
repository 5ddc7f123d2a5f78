/*
 * Names two test-paper actions: fetching a paper and submitting it.
 */
package com.syritra.yiban.api;

public enum ETestingApiAction {
    GET_PAPER_DATA, //获取试卷数据
    COMMIT_PAPER, // 提交试卷数据

}
