/*
 * Checks the two ways a session can be ended from outside the app. In the first, the backend drops
 * the user's token after login. The next request from MainActivity then sends the app back to
 * LoginActivity with the ReLogin extra and no stored token. In the second, the app goes to the
 * background while its IM service is signed in. A second WebSocket then signs in to the IM server
 * with the same token, and the app must post a notice that opens LoginActivity and clear its
 * token.
 */
package com.dorderia.renovation.ui.login;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.jalvotor.im.core.QXPushService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import standin.StandInServers;
import standin.backend.BackendServer;
import standin.im.ImServer;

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

        // Building the main screen makes it call the backend with the token the server no longer
        // knows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent next = AppRunner.awaitNextStarted(app, 15000);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The restart of the login screen is marked as a forced re-login.
        assertTrue(next.getBooleanExtra("ReLogin", false));
        assertNull(AuthManager.getToken(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInOnAnotherPhoneWhileInTheBackgroundLeavesANotice() throws Exception {
        // Kept as a controller so the screen can be taken through pause, stop and destroy further
        // down.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.phone_et)).setText("13800000002");
        ((EditText) login.get().findViewById(R.id.psw_et)).setText("654321");
        login.get().findViewById(R.id.login_tv).performClick();
        Intent toMain = AppRunner.awaitNextStarted(app, 15000);
        // The login screen is destroyed, as it is after it hands over to the main screen.
        login.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // Android runs the IM service the app started.
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        // User 2 is the account logged in above; the IM server lists it once the service has
        // signed in.
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(2L));
        // Stopping the main screen leaves no screen visible, so the app is in the background when
        // the other sign-in arrives.
        main.pause().stop();

        // The same account signs in to the IM server from another phone.
        String token = BackendServer.records().find("users", "username", "13800000002").get("token").getAsString();
        // A separate OkHttp client plays the other phone; its listener ignores every reply it
        // gets.
        WebSocket otherPhone = new OkHttpClient().newWebSocket(
                new Request.Builder().url("wss://ws.im-server.example:30402/im").build(), new WebSocketListener() { });
        otherPhone.send("{\"id\":1001,\"token\":\"" + token + "\",\"userSessionType\":\"APP_B\"}");
        try {
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notice is looked up by the id under which the app posts it.
            Await.until("the notice", () -> shadowOf(notices).getNotification(900000009) != null);
            Notification notice = shadowOf(notices).getNotification(900000009);
            assertEquals("帐号在其他设备上登录", shadowOf(notice).getContentText().toString());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
            assertNull(AuthManager.getToken(app));
        } finally {
            // Closed in finally so that the second connection ends even when an assertion fails.
            otherPhone.close(1000, null);
        }
    }
}
