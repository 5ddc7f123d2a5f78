package com.syritra.yiban.baselibrary.net.volley;

/**
 * <br> ClassName:   RequestCallBack
 * <br> Description: request callback<br>
 */
public interface RequestCallBack {

}
