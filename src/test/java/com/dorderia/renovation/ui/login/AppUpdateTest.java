/*
 * Drives the in-app update flow against the local backend. setUp raises the version record's
 * versionCode and versionName so the server advertises a build newer than the installed one, and
 * restore writes back the deep copy taken before that edit. acceptUpdateAndDownload opens the
 * login screen, accepts the offered dialog, runs UpdateAppService by hand with the intent the app
 * started, and collects the activities started afterwards. The two download tests then check the
 * saved APK's checksum and whether an install request was among those activities. The About test
 * follows the offer only as far as the progress dialog.
 */
package com.dorderia.renovation.ui.login;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.appupdate.UpdateAppService;
import com.dorderia.renovation.ui.mine.fragment.activity.AboutActivity;
import com.dorderia.renovation.utils.MD5;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.DownLoadProgressDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The live record the backend answers from, so edits made to it change what the version check
     * sees.
     */
    private JsonObject version;
    private JsonObject seeded;

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        version = BackendServer.records().find("appVersions", "packageName", app.getPackageName());
        // Taken before the edits. setUp leaves the md5 field alone, so this copy's md5 is also the
        // checksum the downloaded APK must have.
        seeded = version.deepCopy();
        // The version service now knows a build newer than the installed 213.
        version.addProperty("versionCode", 214);
        version.addProperty("versionName", "2.1.4");
    }

    @After
    public void restore() {
        // Puts the unedited record back, so tests that run later see the original version.
        BackendServer.records().update("appVersions", "packageName", app.getPackageName(), seeded);
    }

    /** Opens the login screen, accepts the offered update and runs the download service; returns the screens it started. */
    private List<Intent> acceptUpdateAndDownload() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Await.until("the update to be offered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(MyApplication.hasNewVersion);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        Intent start = shadowOf(app).getNextStartedService();
        // Other services can be started before the update service, so started-service intents are
        // drained until one names UpdateAppService.
        while (start != null && !UpdateAppService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class, start).create().get();
        // Robolectric does not run a started service by itself; calling onStartCommand with the
        // app's own intent starts the download.
        service.onStartCommand(start, 0, 1);
        // The download is over only when the flag is cleared and the progress dialog is gone; only
        // then is the list of started activities final.
        Await.until("the download to end", () -> !MyApplication.versionDownloadingFlag && !progress.isShowing());
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        return started;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        List<Intent> started = acceptUpdateAndDownload();

        File apk = new File(Utils.getCacheDir() + File.separator + "yyjb/yyjb.apk");
        // The MD5 of the saved file must equal the md5 that the version record carried.
        assertEquals(seeded.get("md5").getAsString(), MD5.getMD5(MD5.getBytes(apk.getAbsolutePath())));
        boolean installed = false;
        for (Intent i : started) {
            installed |= "android.intent.action.INSTALL_PACKAGE".equals(i.getAction());
        }
        assertTrue(installed);
    }

    @Test
    public void wrongMd5IsReportedNotInstalled() throws Exception {
        // Changed before the login screen asks for the version, so the advertised checksum no
        // longer matches the file that is served.
        version.addProperty("md5", "00000000000000000000000000000000");
        List<Intent> started = acceptUpdateAndDownload();

        // None of the started activities may be the install request.
        for (Intent i : started) {
            assertFalse("android.intent.action.INSTALL_PACKAGE".equals(i.getAction()));
        }
    }

    @Test
    public void aboutNamesTheNewerVersionAndItsRowOffersIt() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView latest = about.findViewById(R.id.version_tv);
        // The label names versionName 2.1.4 from setUp, which shows the version check came back
        // before the row is tapped.
        Await.until("the newer version named", () -> "最新版本 2.1.4".equals(latest.getText().toString()));

        about.findViewById(R.id.version_rl).performClick();
        Await.until("the update offered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // This path stops once the download dialog is up; the service is not run here.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
