package com.syritra.yiban.baselibrary.envir;

/**
 * Debug class
 * <p/>
 * 调试模式
 *
 */

public class Debug {

    /**
     * Nothing here assigns it, so isEnabled always returns false.
     */
    static private boolean enabled;

    static public boolean isEnabled() {
        return enabled;
    }
}
