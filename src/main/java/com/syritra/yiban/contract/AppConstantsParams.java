package com.syritra.yiban.contract;

/**
 * 常量参数
 */

public class AppConstantsParams {
}
