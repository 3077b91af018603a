/*
 * Registers a company through the two-step sign-up reached from the login screen. RegisterActivity
 * takes the company, name, phone, SMS code and password, then starts RegistNextActivity for
 * result, which needs a licence picture before it submits. The first test picks a real PNG file
 * and checks the registration the backend keeps. The second returns a content address that names
 * no file and expects the licence to stay empty.
 */
package com.dorderia.renovation.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // BitmapFactory decodes as on a phone: a path naming no file gives no picture
public class RegisterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    @Test
    public void companyRegistrationWithSmsCodeAndLicenceIsKept() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_rl).performClick();
        // The register row starts RegisterActivity with a plain start, so its intent is the next
        // started activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(register, R.id.company_et, "新星装饰");
        type(register, R.id.user_et, "周新星");
        type(register, R.id.phone_et, "13700000007");
        register.findViewById(R.id.check_tv).performClick();
        Await.until("the code to be sent", () -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the button turns into a countdown whose label ends with the
        // resend wording.
        assertTrue(((android.widget.TextView) register.findViewById(R.id.check_tv)).getText().toString().endsWith("秒后重发"));

        List<JsonObject> codes = BackendServer.records().where("smsCodes", "phone", "13700000007");
        type(register, R.id.check_et, codes.get(codes.size() - 1).get("code").getAsString());
        // Five characters are refused with the 6-12 length toast; the six-character password below
        // passes.
        type(register, R.id.second_check_et, "abc12");
        register.findViewById(R.id.next_tv).performClick();
        assertEquals("密码为6-12位！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.second_check_et, "abc123");
        register.findViewById(R.id.next_tv).performClick();

        // The licence step is started for result, and that result returns to this screen.
        next = shadowOf(register).getNextStartedActivityForResult().intent;
        RegistNextActivity licence = Robolectric.buildActivity(RegistNextActivity.class, next).setup().get();
        licence.findViewById(R.id.register_tv).performClick();
        // Submitting without a picture is refused on the screen itself.
        assertEquals("营业执照为空！", ShadowToast.getTextOfLatestToast());

        licence.findViewById(R.id.click_rl).performClick();
        // The photo entry in the popup starts a picker for result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(licence).getNextStartedActivityForResult().intent;
        // receiveResult hands back a file URI, as a gallery would. The file is a 64x48 blue PNG
        // written by AppRunner.photo, so it exists and decodes.
        shadowOf(licence).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(
                AppRunner.photo(new File(app.getFilesDir(), "licence.png"), 64, 48, Color.BLUE))));
        licence.findViewById(R.id.register_tv).performClick();
        // The screen finishes only once the server has accepted the upload.
        Await.until("the registration to be sent", licence::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(licence).getResultCode());
        JsonObject kept = BackendServer.records().find("registrations", "username", "13700000007");
        assertEquals("新星装饰", kept.get("companyName").getAsString());
        assertEquals("周新星", kept.get("name").getAsString());
        // Exactly one licence image arrived with the registration.
        assertEquals(1, kept.getAsJsonArray("licenceImages").size());
        assertEquals("提交成功,待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licencePickedFromACloudDriveIsNotTakenAsALicence() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_rl).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        type(register, R.id.company_et, "云盘装饰");
        type(register, R.id.user_et, "云盘");
        type(register, R.id.phone_et, "13700000008");
        register.findViewById(R.id.check_tv).performClick();
        Await.until("the code to be sent", () -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // The first code is used here because this phone asks for only one code in this test.
        type(register, R.id.check_et, BackendServer.records().where("smsCodes", "phone", "13700000008").get(0).get("code").getAsString());
        type(register, R.id.second_check_et, "abc123");
        register.findViewById(R.id.next_tv).performClick();
        RegistNextActivity licence = Robolectric.buildActivity(RegistNextActivity.class,
                shadowOf(register).getNextStartedActivityForResult().intent).setup().get();

        // a picture on a cloud drive: its provider names no file on the phone
        licence.findViewById(R.id.click_rl).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        // The document-provider URI points at no local file, so with native graphics nothing can
        // be decoded from it.
        shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.google.android.apps.docs.storage/document/acc%3D1%3Bdoc%3D7")));
        licence.findViewById(R.id.register_tv).performClick();
        // The picked item is not taken as a licence, so submitting still reports the licence as
        // empty.
        assertEquals("营业执照为空！", ShadowToast.getTextOfLatestToast());
    }
}
