package com.syritra.yiban.baselibrary.net.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * <br> ClassName:   RequestEntry
 * <br> Description: request parameter entry<br>
 */
public class RequestEntry {

    /** add to cacheDirectory */
    public boolean shouldCache = false;

    /** request url */
    public String url = "";

    /** request callback */
    public RequestCallBack callback = null;

    /** request tag */
    public String tag = "";

    /**
     * Timeout in milliseconds; the default 45000 is 45 seconds.
     */
    public int timeoutMillis = 45000;

    /** GET and POST*/
    public boolean isPost = false;

    /**
     * Parameters start empty; values may be of any type.
     */
    public Map<String,Object> params = new HashMap<>();

}
