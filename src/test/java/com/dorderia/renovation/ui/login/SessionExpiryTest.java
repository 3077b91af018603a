package com.dorderia.renovation.ui.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        Intent toMain = LoginTest.logIn(app, "13800000002", "654321");
        // The server forgets the session: its next answer to this token is errorCode 1001.
        BackendServer.records().find("users", "username", "13800000002").remove("token");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent next = AppRunner.awaitNextStarted(app, 15000);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ReLogin", false));
        assertNull(AuthManager.getToken(app));
        assertTrue(main.isFinishing());
    }
}
