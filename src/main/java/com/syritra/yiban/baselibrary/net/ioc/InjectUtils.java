/*
 * Holds only a TAG string set to the class's simple name; it has no methods.
 */
package com.syritra.yiban.baselibrary.net.ioc;

public class InjectUtils {

    static private String TAG = InjectUtils.class.getSimpleName();


}
