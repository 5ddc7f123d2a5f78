/*
 * Robolectric tests of the in-app update. newerVersion() seeds a server version with versionCode 2
 * whose jumpUrl is an APK on the stub server, and the home screen then shows UpdateAppDialog. The
 * download tests call startDownload(), which taps update and runs the service, then endDownload(),
 * which finishes the request. They share service, id and request in fields, so startDownload()
 * must run first. After a successful download the app asks for leave to install unknown apps and
 * then starts the install, while a failed one offers nothing.
 */
package com.syritra.yiban.jobs.pay;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.server.State;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.service.UpdateNewAppService;
import com.syritra.yiban.dialog.UpdateAppDialog;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.syritra.yiban.ui.activity.AndroidOPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the server shows the update dialog; "update" downloads the server's APK and offers the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * forced is written as the forcedUpdate flag, 0 for optional and 1 for forced. Returns the APK
     * URL so callers can compare it with the download request.
     */
    private static String newerVersion(int forced) {
        String apk = StubServer.baseUrl() + "media/apk/yiban-1.1.0.apk";
        StubServer.withState(s -> s.versions.add("1", State.jo("versionCode", "2", "version", "1.1.0", "versionTitle", "发现新版本",
                "versionDesc", "1. 新增笔记海报\\n2. 修复已知问题", "forcedUpdate", forced, "jumpUrl", apk)));
        return apk;
    }

    /**
     * Asserting the title checks that the dialog shown is the one for the seeded version.
     */
    private static android.app.Dialog updateDialog(Activity home) throws Exception {
        android.app.Dialog d = Pay.dialog(home, UpdateAppDialog.class).getDialog();
        assertEquals("发现新版本", ((TextView) d.findViewById(R.id.tv_update_title)).getText().toString());
        return d;
    }

    @Test
    public void anOptionalUpdateShowsOnceADayAndTheForcedOneEveryStart() throws Exception {
        Screens.login(10001);
        newerVersion(0);
        // Dismisses the optional update with "later".
        updateDialog(Pay.home()).findViewById(R.id.tv_app_update_new_version_later).performClick();
        Activity again = Pay.home();
        // Waits for the home content, then lets pending work run. The optional dialog must not
        // come back on a second start the same day.
        Pay.waitFor(() -> Pay.shows(again, "亲爱的") || Pay.shows(again, "推荐"));
        Screens.run(1000);
        assertTrue(((FragmentActivity) again).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof UpdateAppDialog));

        // Once the version is forced, the dialog shows on each of two starts in a row, and the
        // second has no "later" button.
        newerVersion(1);
        updateDialog(Pay.home());
        assertFalse(updateDialog(Pay.home()).findViewById(R.id.tv_app_update_new_version_later).isShown());
    }

    /**
     * The update service built in startDownload() and read by endDownload() and the assertions.
     */
    private UpdateNewAppService service;
    /**
     * The service's DownloadManager id; the completion broadcast must carry it.
     */
    private long id;
    /**
     * The shadow of the service's one download request; its status is set when the download ends.
     */
    private ShadowDownloadManager.ShadowRequest request;

    /** Taps "update" and runs the download service it starts, keeping the service and the id of its one download. */
    private void startDownload(String apk) throws Exception {
        updateDialog(Pay.home()).findViewById(R.id.tv_app_update_new_version_immediate).performClick();
        // Tapping update starts the service on the application context, not the activity.
        Intent start = shadowOf(AppApplication.getApp()).getNextStartedService();
        assertEquals(UpdateNewAppService.class.getName(), start.getComponent().getClassName());
        // The phone's downloads provider, whose DownloadManager the service uses.
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(AppApplication.getApp().getPackageManager()).installPackage(downloads);
        // Builds the service from the captured intent so it sees the same extras, and starts it
        // with flags 0 and start id 1.
        service = Robolectric.buildService(UpdateNewAppService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager dm = shadowOf((DownloadManager) service.getSystemService(Activity.DOWNLOAD_SERVICE));
        // Exactly one download must have been enqueued.
        assertEquals(1, dm.getRequestCount());
        // downloadId is private, so reflection reads it to match the request and the broadcast.
        java.lang.reflect.Field f = UpdateNewAppService.class.getDeclaredField("downloadId");
        f.setAccessible(true);
        id = f.getLong(service);
        request = shadowOf(dm.getRequest(id));
        assertEquals(apk, request.getUri().toString());
    }

    /** The system's DownloadManager ends the download with the given status and says it is done. */
    private void endDownload(int status) {
        request.setStatus(status);
        // Sent from the service's own context with the recorded id, so its receiver can tell this
        // download is the one it enqueued.
        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Screens.run(100);
    }

    @Test
    public void updateDownloadsTheServersApkAndOffersTheInstall() throws Exception {
        Screens.login(10001);
        String apk = newerVersion(1);
        // The leave to install unknown apps is not given yet (another test may have given it).
        shadowOf(AppApplication.getApp().getPackageManager()).setCanRequestPackageInstalls(false);
        startDownload(apk);

        // The system's DownloadManager fetches what was asked into the request's file.
        File file = new File(AppApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yiban.apk");
        try (InputStream in = new URL(apk).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        endDownload(DownloadManager.STATUS_SUCCESSFUL);
        // Installing needs the user's leave to install unknown apps: the app asks, the user allows.
        Intent ask = shadowOf(AppApplication.getApp()).getNextStartedActivity();
        assertEquals(AndroidOPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission activity is built from the captured intent and must ask for
        // REQUEST_INSTALL_PACKAGES first.
        Activity permission = Robolectric.buildActivity(AndroidOPermissionActivity.class, ask).setup().get();
        assertEquals("android.permission.REQUEST_INSTALL_PACKAGES", shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(file.length() > 0);
        // Android never grants it as a runtime permission: the app offers the settings, where the user allows it;
        // the settings screen answers CANCELED, and the app then starts the install.
        permission.onRequestPermissionsResult(1, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        Intent settings;
        do { // passes over the permission request's own screen
            settings = shadowOf(permission).getNextStartedActivityForResult().intent;
        } while (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings.getAction()));
        // Grants the leave before the settings screen returns, as the user would on that screen.
        shadowOf(permission.getPackageManager()).setCanRequestPackageInstalls(true);
        Screens.drain(permission);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screens.run(100);
        // The install is the next activity started on the application, with the APK MIME type.
        Intent install = shadowOf(AppApplication.getApp()).getNextStartedActivity();
        assertNotNull("the install was abandoned", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue("the download service stays after the install", shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadOffersNoInstall() throws Exception {
        Screens.login(10001);
        // The leave is already given, so the missing install can come only from the failed status.
        shadowOf(AppApplication.getApp().getPackageManager()).setCanRequestPackageInstalls(true);
        startDownload(newerVersion(1));
        endDownload(DownloadManager.STATUS_FAILED);
        Intent next;
        // Goes through every activity started so far, and none may be a VIEW, the install's
        // action.
        while ((next = shadowOf(AppApplication.getApp()).getNextStartedActivity()) != null) {
            assertFalse("an install was offered for a failed download", Intent.ACTION_VIEW.equals(next.getAction()));
        }
        // The service stops itself after a failed download as well.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aForcedUpdateWithoutDescriptionShowsAndCannotBeClosed() throws Exception {
        Screens.login(10001);
        // A forced version with no versionDesc. updateDialog() still checks the title, so the
        // dialog must show without a description.
        StubServer.withState(s -> s.versions.add("1", State.jo("versionCode", "2", "version", "1.1.0", "versionTitle", "发现新版本",
                "forcedUpdate", 1, "jumpUrl", StubServer.baseUrl() + "media/apk/yiban-1.1.0.apk")));
        android.app.Dialog d = updateDialog(Pay.home());
        // Neither the close icon nor "later" is shown, so a forced dialog offers no way out.
        assertFalse(d.findViewById(R.id.iv_app_update_new_version_close).isShown());
        assertFalse(d.findViewById(R.id.tv_app_update_new_version_later).isShown());
    }
}
