/*
 * Requests Android runtime permissions and reports the outcome through an IPermissionsResult
 * callback. requestPermissions stores the callback and starts the system request. The host
 * Activity must forward its onRequestPermissionsResult here, and that method reads the stored
 * callback, so both calls must go through the same instance, as getInstance provides. A denial
 * either shows a settings dialog or calls onDenied, depending on the static showSettingsDialog
 * flag.
 */
package com.syritra.yiban.baselibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syritra.yiban.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> ClassName:   PermissionUtils
 *
 */
public class PermissionUtils {
    private static PermissionUtils instance;

    private final int requestCode = 100;
    public static boolean showSettingsDialog=true;

    public PermissionUtils() {
    }

    private IPermissionsResult callback;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public interface IPermissionsResult {
        void onGranted();

        void onDenied();
    }

    public void requestPermissions(Activity activity, String[] permissions, @NonNull IPermissionsResult callback) {
        this.callback = callback;
        // Before Android 6.0, permissions are granted at install time, so the callback fires at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // If even one permission is missing, the whole array is requested, including permissions
        // already granted.
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity,permissions, requestCode);
        } else {
            callback.onGranted();
        }

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored, and the callback is not called.
        if (this.requestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED; an empty grantResults array leaves the
                // flag false and counts as granted.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {
                // When the dialog is shown, onDenied is not called.
                if(showSettingsDialog){
                    showPermissionDialog(activity);
                }else {
                    callback.onDenied();
                }
            } else {
                callback.onGranted();
            }

        }
    }

    private void showPermissionDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.base_help_setting_tip);
        builder.setMessage(R.string.base_permission_help_tip);
        builder.setPositiveButton(activity.getString(R.string.base_help_setting_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        // The dialog cannot be dismissed by back or by an outside touch; its only button opens the
        // app's settings page.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    // 启动应用的设置
    private void openAppSettings(final Context context) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
