/*
 * Plays a second group member for the tests. It logs in through the backend's login form and keeps
 * the user id, name and token from the answer. It then opens a websocket to the IM server and at
 * once sends a frame carrying that token. Each incoming text frame is parsed as JSON and appended
 * to a shared list, which find searches by business id. sendText and sendMessage build group
 * frames stamped with this member's id and name, and post sends forms with the same token, so a
 * test can act as this member on both channels.
 */
package com.dorderia.renovation.ui.message;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/** Another group member on its own IM connection, as a second phone would be. */
class ImPeer extends WebSocketClient {
    /**
     * onMessage adds to this list on the websocket's own thread while tests read it from theirs;
     * the copy-on-write list lets find iterate while frames keep arriving.
     */
    final List<JSONObject> frames = new CopyOnWriteArrayList<>();
    final long userId;
    final String name;
    final String token;

    ImPeer(String username, String password) throws Exception {
        super(URI.create("wss://ws.im-server.example:30402/im"));
        // Login runs before connecting so the token is known when the first frame goes out.
        JSONObject user = login(username, password);
        userId = user.getLongValue("userId");
        name = user.getString("name");
        token = user.getString("token");
        // connectBlocking waits for the handshake, so the token frame below is only sent over an
        // open socket; a false result fails the test inside the constructor.
        assertTrue(connectBlocking());
        // The first frame on the socket carries the login token and the APP_B session type; the
        // token is spliced in by string concatenation, not JSON encoding.
        send("{\"id\":1001,\"token\":\"" + token + "\",\"userSessionType\":\"APP_B\"}");
    }

    /** The first frame with this business id, or null. */
    JSONObject find(int id) {
        // Frames are scanned in arrival order, so with several frames of one id the earliest wins;
        // a frame with no id reads as 0 through getIntValue.
        for (JSONObject frame : frames) {
            if (frame.getIntValue("id") == id) return frame;
        }
        return null;
    }

    /**
     * Reverses sendText's encoding: the data field is Base64 without line breaks over the text's
     * UTF-8 bytes.
     */
    static String text(JSONObject textFrame) {
        return new String(Base64.decode(textFrame.getString("data"), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Sends a text to a group; returns its client message id. */
    String sendText(long groupId, String groupType, String text) {
        JSONObject fields = new JSONObject();
        // The text travels Base64-encoded without line wraps, for example "ab" becomes "YWI=".
        fields.put("data", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return sendMessage(2110, groupId, groupType, fields);
    }

    /** Sends a group message of this business id with these fields; returns its client message id. */
    String sendMessage(int id, long groupId, String groupType, JSONObject fields) {
        // A fresh random UUID per message, handed back to the caller to identify this message.
        String clientMessageId = UUID.randomUUID().toString();
        JSONObject frame = new JSONObject();
        frame.put("id", id);
        frame.put("clientMessageId", clientMessageId);
        frame.put("groupId", groupId);
        frame.put("userId", userId);
        frame.put("name", name);
        frame.put("groupType", groupType);
        frame.put("sendTime", System.currentTimeMillis());
        // putAll runs last, so a key in fields overrides any header above with the same name, such
        // as sendTime.
        frame.putAll(fields);
        send(frame.toJSONString());
        return clientMessageId;
    }

    /** A form post to the backend as this member's app makes it; returns the answer's data. */
    JSONObject post(String path, String... fields) throws Exception {
        // The login token goes into every form so the backend treats the post as this member's.
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        // Fields come as name, value pairs: ("title", "x", "content", "y") adds title=x and
        // content=y; an odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://api.renovation.example/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            // The whole answer is the assertion message, so a failed status shows the backend's
            // reply in the test report.
            assertTrue(answer.toJSONString(), answer.getBooleanValue("status"));
            return answer.getJSONObject("data");
        }
    }

    /**
     * Posts the username and password as secretkey with uniqueCode peer and returns the answer's
     * data object; unlike post, it does not check the status flag before the constructor reads
     * userId, name and token.
     */
    private static JSONObject login(String username, String password) throws Exception {
        Request request = new Request.Builder().url("http://api.renovation.example/api/account/user/nologin/apiLogin")
                .post(new FormBody.Builder().add("username", username).add("secretkey", password).add("uniqueCode", "peer").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    @Override public void onOpen(ServerHandshake handshake) { }
    /**
     * Every text frame is kept; the other callbacks ignore open, close and errors, so a dropped
     * connection shows up only as frames that never arrive.
     */
    @Override public void onMessage(String message) { frames.add(JSON.parseObject(message)); }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception ex) { }
}
