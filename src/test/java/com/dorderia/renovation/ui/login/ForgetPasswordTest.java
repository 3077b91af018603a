/*
 * Walks the forgotten-password screen from start to end. A code is requested for a phone and read
 * from the backend's smsCodes records. Mismatched passwords are refused on the screen, and
 * matching ones reset the account. The login screen then refuses the old password and accepts the
 * new one, and the last line writes the old password back into the users record.
 */
package com.dorderia.renovation.ui.login;

import android.app.Application;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.google.gson.JsonObject;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    @Test
    public void codeToPhoneThenNewPasswordLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_tv).performClick();
        ForgetActivity forget = follow(app, ForgetActivity.class);
        ((EditText) forget.findViewById(R.id.phone_et)).setText("13800000003");
        forget.findViewById(R.id.check_tv).performClick();
        Await.until("the code to be sent", () -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));

        // The stand-in "sends" the code to its log and keeps it; read it as the phone would show it.
        List<JsonObject> codes = BackendServer.records().where("smsCodes", "phone", "13800000003");
        // The newest code for the phone is the one the screen expects; earlier requests can leave
        // older codes in the records.
        String code = codes.get(codes.size() - 1).get("code").getAsString();
        ((EditText) forget.findViewById(R.id.check_et)).setText(code);
        ((EditText) forget.findViewById(R.id.psw_et_one)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.psw_et_two)).setText("newpass2");
        forget.findViewById(R.id.commit_tv).performClick();
        // Checked at once, because the mismatch is caught on the screen before any request is
        // sent.
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.psw_et_two)).setText("newpass1");
        forget.findViewById(R.id.commit_tv).performClick();
        // The screen finishes only after the server has accepted the reset.
        Await.until("the reset to finish the screen", forget::isFinishing);

        // 111111 is the password the account had before the reset, and the server must now refuse
        // it.
        LoginTest.typeLogin("13800000003", "111111");
        Await.until("the old password refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginTest.logIn(app, "13800000003", "newpass1");
        // Puts the account back on its earlier password, so tests later in the run can log in with
        // it.
        BackendServer.records().find("users", "username", "13800000003").addProperty("password", "111111");
    }
}
