/*
 * Asks the server for the newest app version and, when it is newer than the installed build, shows
 * a non-cancelable update dialog over the resumed activity. loadNewestVersion fetches on an IO
 * thread and delivers the result on the Android main thread, so checkUpdate and the dialog run on
 * the UI thread. checkUpdate compares the server's number with the installed version code. A
 * forced update is shown whenever the app is in the foreground. An optional one is shown only when
 * today's date string differs from the value stored under update_info.
 */
package com.syritra.yiban.present.update;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.api.IAppService;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.dialog.UpdateAppDialog;
import com.syritra.yiban.entity.mine.NewestVersionInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdatePresent {

    /**
     * Queries the newest Android version ("1") and hands a result with data to checkUpdate.
     */
    public void loadNewestVersion() {
        // Builds the service anew from NetWorkingHelper on each call instead of caching it.
        NetWorkingHelper.getInstance().getNetService(IAppService.class)
                .getNewestVersionInfo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onVersionResult((MAPIResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query is only logged, and no dialog is shown.
                        QCLog.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onVersionResult(MAPIResult<NewestVersionInfo> result) {
                        // A result whose data is null ends the check here, with no dialog.
                        NewestVersionInfo versionInfo = (NewestVersionInfo) result.getData();
                        if (versionInfo != null) {
                            checkUpdate(versionInfo);
                        }
                    }
                });
    }

    /**
     * Example: with an installed version code of 12, a server value of "13" passes 13 > 12 and
     * leads to a dialog, while "12" or an empty string shows nothing. The server value must be an
     * integer string, because Integer.parseInt throws NumberFormatException on text such as "1.3".
     */
    final void checkUpdate(NewestVersionInfo versionInfo) {
        int versionCodeInner = AppUtils.getVersionCode(AppApplication.getApp());
        // getVersionCode's string, stored here as versionName, is the number compared against the
        // installed version code.
        String versionName = versionInfo.getVersionCode();

        if (!TextUtils.isEmpty(versionName) && Integer.parseInt(versionName) > versionCodeInner) {
            //更新
            String oldDate = (String) SPUtils.get(AppPath.SP_FILE_NAME, AppApplication.getApp(), "update_info", "");
            // The pattern keeps only the day, so the comparison below changes at most once per
            // calendar day.
            String nowDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy.MM.dd");
            // Only the value 1 counts as forced and skips the daily check; any other value takes
            // the optional branch.
            if (versionInfo.getForcedUpdate() == 1) {
                // When the app is in the background or no activity is resumed, the dialog is
                // skipped, and this check does not run again by itself.
                if (ActivityManager.getInstance().isForeground()) {
                    Activity activity = ActivityManager.getInstance().getResumedActivity();
                    if (activity != null) {
                        showUpdateDialog(activity, versionInfo);
                    }
                }
            } else {
                if (!nowDate.equals(oldDate)) {
                    if (ActivityManager.getInstance().isForeground()) {
                        Activity activity = ActivityManager.getInstance().getResumedActivity();
                        if (activity != null) {
                            showUpdateDialog(activity, versionInfo);
                        }
                    }
                }
            }

        }

    }

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog(Activity mainUi, NewestVersionInfo versionInfo) {
        // Returns early on null, although checkUpdate already passes a non-null value.
        if (versionInfo == null) {
            return;
        }
        // The resumed activity is cast to FragmentActivity to reach its support FragmentManager;
        // any other Activity type throws ClassCastException.
        UpdateAppDialog.newInstance()
                .setVersionInfo(versionInfo)
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(((FragmentActivity) mainUi).getSupportFragmentManager());
    }
}
