/*
 * Robolectric tests of the app's two HTTP paths against the servers StandInServers starts. The
 * first path is AppClient's API store, whose results arrive through an ApiCallback. The second is
 * OkGo posting over HTTPS with a StringCallback. Heard simply records whichever ApiCallback method
 * fired. The AppClient tests assert right after subscribe returns, so they need the call to have
 * completed by then. The OkGo test instead pumps the main looper until its callback runs or ten
 * seconds pass. A failed status is expected to arrive at onFailure with the backend's message, and
 * an unknown token must yield code 1001 plus a broadcast whose action is MainActivity's class
 * name.
 */
package com.dorderia.renovation.retrofit;

import android.app.Application;
import android.content.Intent;



import com.dorderia.renovation.pojo.AppVersion.AppVersion;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.job.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What an ApiCallback heard. */
    private static class Heard<T> extends ApiCallback<T> {
        /**
         * All three fields stay null until a callback sets them; code is an Integer, so null means
         * onFailure never ran.
         */
        T data;
        Integer code;
        String message;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(int errorCode, String message) {
            this.code = errorCode;
            this.message = message;
        }

        @Override
        public void onFinish() {
        }
    }

    @Before
    public void startServers() {
        StandInServers.startAll();
    }

    @Test
    public void appClientLoginReachesBackendAndComesBackParsed() {
        Heard<UserBean> heard = new Heard<>();
        // The assertions read heard straight after subscribe, with no wait.
        AppClient.getInstance().getApiStores().login("13800000002", "654321", "device").subscribe(heard);

        assertEquals("赵设计", heard.data.getName());
        assertEquals("设计部", heard.data.getDepartment().getDepartmentName());
        assertEquals("示例装饰公司", heard.data.getCompany().getCompanyName());
        assertNotNull(heard.data.getToken());
    }

    @Test
    public void okGoOverTlsReachesBackendAndComesBackParsed() throws Exception {
        final String[] body = new String[1];
        OkGo.post("https://version.example/getApkInfo.do").tag(this)
                .params("packageName", "com.dorderia.renovation")
                .params("testVersion", false)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        body[0] = s;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are recorded as text too, so the wait ends early and the
                        // assertion message shows the exception.
                        body[0] = String.valueOf(e);
                    }
                });
        // The callback runs only when the main looper is idled. The loop idles it in 50 ms slices
        // and sleeps 20 ms between them, for up to 10 s; if nothing arrives, body[0] stays null.
        long end = System.currentTimeMillis() + 10000;
        while (body[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        HttpResponse<AppVersion> answer = new Gson().fromJson(body[0],
                new TypeToken<HttpResponse<AppVersion>>() {
                }.getType());
        // body[0] serves as the failure message, so a transport error or unexpected reply shows in
        // the report.
        assertTrue(body[0], answer.isStatus());
        assertEquals(213, answer.getData().getVersionCode());
        assertEquals("2.1.3", answer.getData().getVersionName());
    }

    @Test
    public void falseStatusReachesOnFailureWithItsMessage() {
        Heard<UserBean> heard = new Heard<>();
        AppClient.getInstance().getApiStores().login("13800000002", "wrong", "device").subscribe(heard);

        // The expected text is read from the backend records under "login.failed", so the test
        // follows whatever wording those records hold.
        assertEquals(BackendServer.records().message("login.failed"), heard.message);
        assertEquals(null, heard.data);
    }

    @Test
    public void expiredSessionSendsTheMainScreenBroadcast() {
        Heard<User> heard = new Heard<>();
        AppClient.getInstance().getApiStores().getUserInfo("no-such-token").subscribe(heard);

        // 1001 is the code expected for an unknown token; the test then reads the last broadcast
        // sent, whose action must name MainActivity.
        assertEquals(Integer.valueOf(1001), heard.code);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertFalse(sent.isEmpty());
        assertEquals("com.dorderia.renovation.ui.MainActivity", sent.get(sent.size() - 1).getAction());
    }
}
