/*
 * Asks for the install-packages permission on API 26 and later, reports the outcome through the
 * static installListener, and then closes itself. onCreate requests the permission with request
 * code 1. A grant calls onPermissionGranted at once. A refusal shows a dialog: its positive button
 * opens this app's unknown-sources settings screen, and its negative button reports denial. When
 * the settings screen returns, onActivityResult reads the real state from PackageManager. The
 * caller must set installListener before starting the activity, and onDestroy clears it.
 */
package com.syritra.yiban.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.syritra.yiban.R;
import com.syritra.yiban.listener.AndroidOInstallPermissionListener;

/**
 * 8.0安装权限获取的activity
 */
public class AndroidOPermissionActivity extends Activity {

    private AlertDialog permissionDialog;
    /**
     * Static so that a caller can register it before the activity instance exists; each launch
     * reports to whatever listener is set at the time of the callback.
     */
    public static AndroidOInstallPermissionListener installListener = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 26 the activity finishes at once, and neither listener callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(AndroidOPermissionActivity.this, new
                    String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
        } else {
            finish();
        }
    }

    @Override
    @RequiresApi
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in onCreate; a result with any other code leaves the
        // activity open with nothing reported.
        if (requestCode == 1) {
            // An empty grantResults array counts as a refusal and leads to the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (installListener != null) {
                    installListener.onPermissionGranted();
                }
                finish();
            } else {
                showPermissionDialog();
            }
        }
    }


    /**
     * 显示提示权限去设置打开的提示Dialog
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(getString(R.string.app_version_upstate_interpretation));

        builder.setPositiveButton(getString(R.string.app_mine_center_member_item_personal), new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi
            public void onClick(DialogInterface dialogInterface, int i) {
                openUnknownSourcesSettings();
                // permissionDialog is assigned by create() before show(), so it is non-null
                // whenever a button runs. The activity stays open so that onActivityResult can
                // receive the settings result.
                permissionDialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.app_home_sub_search_cancel_desc), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (installListener != null) {
                    installListener.onPermissionDenied();
                }
                permissionDialog.dismiss();
                AndroidOPermissionActivity.this.finish();
            }
        });

        permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * 跳转8.0未知安装设置权限的设置界面
     */
    @RequiresApi
    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        // Reuses code 1, but permission answers never arrive in onActivityResult, so the two
        // requests cannot be confused.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's resultCode is ignored and canRequestPackageInstalls decides the
        // outcome. A user who turns the toggle on and then presses back still counts as granted.
        // Any other request code reports denied, and the activity always finishes afterwards.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
            if (installListener != null) {
                installListener.onPermissionGranted();
            }
        } else {
            if (installListener != null) {
                installListener.onPermissionDenied();
            }
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases the registered caller. A later launch with no new
        // listener reports nothing.
        if (installListener != null) {
            installListener = null;
        }
    }
}
