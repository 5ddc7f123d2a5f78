/*
 * Base for models: the constructor asks the shared NetWorkingHelper for a service of the given
 * class and keeps it in netService.
 */
package com.syritra.yiban.baselibrary.mvp.model;

import com.syritra.yiban.baselibrary.net.INetContract;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;

public class BaseMVPModel<T> {

    protected T netService;
    protected INetContract netContract = NetWorkingHelper.getInstance();

    protected BaseMVPModel(Class<T> cls) {
        netService = netContract.getNetService(cls);
    }
}
