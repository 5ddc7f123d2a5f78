/*
 * Permission callback for the QR screen: a denial shows a toast built from the activity's
 * resources, and a grant does nothing. activity must be set before onDenied runs.
 */
package com.syritra.yiban.ui.activity.mine;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;

class PersonalQrcodePermissionResult implements PermissionUtils.IPermissionsResult {

    AppPersonalQrcodeActivity activity;

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        QCToast.show(activity, activity.getResources().getString(R.string.app_mine_steward_permission_denial), false);
    }

}
