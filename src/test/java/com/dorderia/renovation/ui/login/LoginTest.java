/*
 * Tests the login screen and holds the login helpers that other test classes call.
 * allowLoginPermissions resets shared test state and grants the runtime permissions before any
 * screen is built. typeLogin fills in and submits a fresh LoginActivity, logIn waits for the start
 * of MainActivity, and openMain builds that screen from the same intent. The tests check what a
 * successful login stores and how bad input is refused, either on the screen or by the server.
 */
package com.dorderia.renovation.ui.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.LoginUserBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        allowLoginPermissions(app);
    }

    /** The user allows what the login screen asks for (phone state for the device id, storage, camera, location). */
    public static void allowLoginPermissions(Application app) {
        // Both resets act on static fields that outlive a single test in the sandbox, so they run
        // before any screen of the new test exists.
        Await.clicksEnabled();
        Await.busesEmptied();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Builds a new LoginActivity on each call. Form checks run inside the click, so a caller can
     * read a validation toast as soon as this returns.
     */
    public static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        return login;
    }

    /** Logs in through the login screen and returns the intent it starts MainActivity with. */
    public static Intent logIn(Application app, String phone, String password) throws InterruptedException {
        typeLogin(phone, password);
        // Waits up to 15000 ms for the server's answer and the activity start that follows it.
        Intent next = AppRunner.awaitNextStarted(app, 15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in and starts the main screen the login screen opens. */
    public static MainActivity openMain(Application app, String phone, String password) throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, logIn(app, phone, password)).setup().get();
    }

    @Test
    public void loginKeepsSessionAndOpensMain() throws Exception {
        LoginActivity login = typeLogin("13800000001", "123456");
        Intent next = AppRunner.awaitNextStarted(app, 15000);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The token stored on the device must be the one the backend keeps for this user.
        assertEquals(BackendServer.records().find("users", "username", "13800000001").get("token").getAsString(),
                AuthManager.getToken(app));
        assertEquals(1, AuthManager.getUid(app));
        assertEquals("示例装饰公司", AuthManager.getCompanyname(app));
        assertEquals("设计部", AuthManager.getDepartmentname(app));
        assertTrue(AuthManager.getProjectCompletedPermission(app));
        // The last LitePal LoginUserBean row records who logged in.
        assertEquals("13800000001", DataSupport.findLast(LoginUserBean.class).getUserName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formRefusesEmptyFieldsAndBadPhoneAndServerRefusesWrongPassword() throws Exception {
        typeLogin("", "123456");
        assertEquals("请入手机号码", ShadowToast.getTextOfLatestToast());
        // A password made of a single space is refused in the same way as an empty one.
        typeLogin("13800000001", " ");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        typeLogin("12345", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // A well-formed phone and password pass the form, so this refusal comes from the server
        // and has to be waited for.
        LoginActivity login = typeLogin("13800000001", "wrongpass1");
        assertEquals("清除", AppRunner.drawnText(login.findViewById(R.id.x_iv))); // the number's clear button has no art: its word
        Await.until("the server's answer", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login, nothing is started and the screen stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }
}
