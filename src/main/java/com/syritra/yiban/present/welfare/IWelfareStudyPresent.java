/*
 * Empty marker interface for the welfare study presenter; it declares no methods.
 */
package com.syritra.yiban.present.welfare;

public interface IWelfareStudyPresent {
}
