/*
 * Stand-in for the JPush class cn.jpush.android.service.JCommonService (no registry serves JPush,
 * and its push connection is native code): the service an app extends so the push service can
 * run in its process. No push connection is made here, so it offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
