/*
 * Tests the IM client, whose push service opens the WebSocket, against a second group member that
 * speaks the frame protocol over its own socket. The listeners registered in setUp record
 * connection, login, send and receive callbacks into lists that the tests poll with Await.until.
 * tearDown unregisters them because registration is made on the class, not on an instance. Each
 * test starts the push service, binds a token taken from the backend's login endpoint, and waits
 * until the server lists the user as online.
 */
package com.jalvotor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorderia.renovation.ui.login.Await;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.QXPushService;
import com.jalvotor.im.core.QXSocketClient;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.utils.QXMessageCreator;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServers;
import standin.im.ImServer;

/** The IM client (started by MyApplication) against the IM stand-in, with a second member as a raw socket. */
@RunWith(RobolectricTestRunner.class)
public class QXIMClientTest {

    /**
     * Copy-on-write lists, because the callbacks may write from threads other than the test thread
     * while the test reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<QXGroupMessage> sent = new CopyOnWriteArrayList<>();
    private final List<QXGroupMessage> received = new CopyOnWriteArrayList<>();

    private final OnConnectStateListener stateListener = new OnConnectStateListener() {
        public void onConnectOpened() { events.add("opened"); }
        public void onConnectClosed(int code, String reason) { events.add("closed"); }
        public void onConnectError(String error) { events.add("error"); }
    };
    private final OnOtherPlaceLoginListener loginListener = new OnOtherPlaceLoginListener() {
        public void onOtherPlaceLogin() { events.add("other place"); }
        public void onLoginError(String reason) { events.add("login error"); }
    };
    private final OnQXMessageSendStateListener sendListener = new OnQXMessageSendStateListener() {
        public void onMessageSendSuccess(QXGroupMessage message) { sent.add(message); }
        public void onMessageSendError(QXGroupMessage message) { events.add("send error"); }
    };
    private final OnMessageReceiveListener receiveListener = new OnMessageReceiveListener() {
        public void onQXMessageReceive(QXGroupMessage message) { received.add(message); }
        public void onQXMessageCanceled(QXGroupMessage message) { }
    };

    @Before
    public void setUp() {
        StandInServers.startAll();
        QXIMClient.registerConnectStateChangeListener(stateListener);
        QXIMClient.registerOnOtherPlaceLoginListener(loginListener);
        QXIMClient.registerQXMessageSendStateListener(sendListener);
        QXIMClient.registerMessageReceiveListener(receiveListener);
    }

    @After
    public void tearDown() {
        QXIMClient.unregisterConnectStateChangeListener(stateListener);
        QXIMClient.unregisterOnOtherPlaceLoginListener(loginListener);
        QXIMClient.unregisterQXMessageSendStateListener(sendListener);
        QXIMClient.unregisterMessageReceiveListener(receiveListener);
    }

    @Test
    public void connectsLogsInAndReportsItsState() throws Exception {
        // The socket client is a single shared instance that may still be open from an earlier
        // test, so the opened event is expected only when it was closed here.
        boolean wasOpen = QXSocketClient.getInstance().isOpen();
        // Android runs the service QXIMClient.init started; the service connects.
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);

        // An unknown token is refused by the server, and the client reports this through
        // onLoginError.
        QXIMClient.bind("no-such-token");
        Await.until("login refused", () -> events.contains("login error"));

        QXIMClient.bind(login("13800000001", "123456"));
        // The server's online list is the proof that binding a valid token logged user 1 in.
        Await.until("user 1 online", () -> ImServer.onlineUsers().contains(1L));
        assertTrue(QXSocketClient.getInstance().isOpen());
        if (!wasOpen) {
            assertTrue(events.contains("opened"));
        }
    }

    @Test
    public void textMessageReachesTheOtherMemberAndTheSenderGetsItsReceipt() throws Exception {
        // The peer logs in before the client binds, so it is already connected when the message is
        // sent.
        Peer peer = new Peer(login("13800000002", "654321"));
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        QXIMClient.bind(login("13800000001", "123456"));
        Await.until("both online", () -> ImServer.onlineUsers().contains(1L) && ImServer.onlineUsers().contains(2L));

        // Sends a text message to group 1 as sender 1, and the text travels base64-encoded in the
        // frame's data field.
        QXIMClient.sendMessage(QXMessageCreator.createQXGroupTextMessage(1, 1, "王设计", null, "今天下午验收", "WORK"));
        // The peer's collected frames are searched by their id field until the pushed message
        // arrives.
        Await.until("push to member 2", () -> peer.find(2113) != null);
        Await.until("receipt", () -> !sent.isEmpty());
        JSONObject push = peer.find(2113);
        assertEquals("今天下午验收", new String(Base64.decode(push.getString("data"), Base64.NO_WRAP)));
        assertEquals(1L, push.getLongValue("userId"));
        // The receipt's sn equals the pushed frame's sn, which ties the send success to this
        // message.
        assertEquals(push.getString("sn"), sent.get(0).getSn());

        // A group message frame built by hand, with its data base64-encoded without line breaks,
        // as the client's own frames are.
        peer.send("{\"id\":2110,\"clientMessageId\":\"p-1\",\"groupId\":1,\"userId\":2,\"name\":\"赵设计\",\"groupType\":\"WORK\","
                + "\"data\":\"" + Base64.encodeToString("收到".getBytes(), Base64.NO_WRAP) + "\"}");
        Await.until("message from member 2", () -> !received.isEmpty());
        assertEquals("收到", ((QXGroupTextMessage) received.get(0)).getData());
        peer.close();
    }

    /** The token the backend stand-in gives at login, as the app's login screen gets it. */
    private static String login(String username, String password) throws Exception {
        // Posts the login form to the backend, and the JSON answer holds the token under
        // data.token.
        Request request = new Request.Builder().url("http://api.renovation.example/api/account/user/nologin/apiLogin")
                .post(new FormBody.Builder().add("username", username).add("secretkey", password).add("uniqueCode", "test").build())
                .build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data").getString("token");
        }
    }

    /** Another member of group 1 on its own connection. */
    private static class Peer extends WebSocketClient {
        /**
         * Every frame the server sends, in order of arrival, written on the socket's thread and
         * read by the test.
         */
        final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        Peer(String token) throws InterruptedException {
            super(URI.create("wss://ws.im-server.example:30402/im"));
            // connectBlocking waits for the handshake, so the login frame below is sent on an open
            // socket.
            assertTrue(connectBlocking());
            // The first frame logs the peer in with its token as an app session.
            send("{\"id\":1001,\"token\":\"" + token + "\",\"userSessionType\":\"APP_B\"}");
        }

        /**
         * Returns the first frame with this id, or null while none has arrived, so callers poll
         * it.
         */
        JSONObject find(int id) {
            for (JSONObject frame : frames) {
                if (frame.getIntValue("id") == id) return frame;
            }
            return null;
        }

        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) {
            JSONObject frame = JSON.parseObject(message);
            frames.add(frame);
            // Acknowledges each frame that carries a positive msgId by sending that msgId back in
            // a frame with id 9999.
            if (frame.getLongValue("msgId") > 0) send("{\"id\":9999,\"msgId\":" + frame.getLongValue("msgId") + "}");
        }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }
}
