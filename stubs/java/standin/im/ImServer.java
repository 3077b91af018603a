// Stand-in for the IM server the app's SDK (com.jalvotor.im) talks to at
// wss://ws.im-server.example:30402/im: a Java-WebSocket server on 127.0.0.1:30402, path /im, over TLS
// with the backend stand-in's certificate (stubs/tls/backend.p12, or -Dstandin.keystore). Login
// checks the token against the backend stand-in's users (the token its login gave); group messages
// go to the group's other members (table groupUsers: groupId, userId, name), kept for each until
// they ack them, with receipts to the sender (a resent clientMessageId gets its receipt again and is
// not relayed twice); recall and heartbeats; a second login of a user signs
// the first out (1030); the backend's pushes (work reminders) through push().
package standin.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import standin.backend.BackendServer;
import standin.backend.Records;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImServer {

    public static final int PORT = 30402;
    public static final String PATH = "/im";

    private static Server running;

    /**
     * Starts the server once per process and waits until it listens. A port another process (or
     * class loader) already holds counts as a stand-in already running.
     */
    public static synchronized void start() throws Exception {
        if (running != null) {
            return;
        }
        Server server = new Server();
        // Its worker threads take the daemon flag from this thread, so they don't hold the JVM.
        Thread thread = new Thread(server, "im-stand-in");
        thread.setDaemon(true);
        thread.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("IM stand-in did not start on port " + PORT);
        }
        if (server.startError instanceof BindException) {
            System.err.println("IM stand-in: port " + PORT + " in use, taking it as running");
        } else if (server.startError != null) {
            throw server.startError;
        }
        running = server;
    }

    /** The user ids logged in now. */
    public static synchronized Collection<Long> onlineUsers() {
        return running == null ? new HashSet<Long>() : new HashSet<>(running.sessionsCopy().values());
    }

    /**
     * A push of the server's own (work reminders, project events) to these users: numbered like the
     * relayed messages and kept for each user until acked.
     */
    public static synchronized void push(Collection<Long> userIds, JSONObject frame) {
        if (running != null) {
            running.push(userIds, frame);
        }
    }

    private static final class Server extends WebSocketServer {

        /** Logged-in connections and their user ids. */
        private final Map<WebSocket, Long> sessions = new HashMap<>();
        /** Pushed group messages each user has not acked yet: userId -> msgId -> push. */
        private final Map<Long, Map<Long, String>> unacked = new HashMap<>();
        /** Relayed messages by sn, for recall. */
        private final Map<String, JSONObject> bySn = new HashMap<>();
        /** The sn each relayed clientMessageId got, so a resend is answered but not relayed again. */
        private final Map<String, String> snByClientMessageId = new HashMap<>();
        private long lastSeq;
        private final CountDownLatch started = new CountDownLatch(1);
        private Exception startError;

        private Server() throws Exception {
            super(new InetSocketAddress("127.0.0.1", PORT));
            setReuseAddr(true);
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(BackendServer.sslContext()));
        }

        private synchronized Map<WebSocket, Long> sessionsCopy() {
            return new HashMap<>(sessions);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            if (!PATH.equals(request.getResourceDescriptor().split("\\?")[0])) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such path");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
            sessions.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null && started.getCount() > 0) {
                startError = ex;
                started.countDown();
            } else {
                ex.printStackTrace();
            }
        }

        @Override
        public synchronized void onMessage(WebSocket conn, String text) {
            JSONObject in = JSON.parseObject(text);
            int id = in.getIntValue("id");
            switch (id) {
                case 1:
                    send(conn, reply(2));
                    break;
                case 1001:
                    login(conn, in);
                    break;
                case 1101:
                    sessions.remove(conn);
                    break;
                case 2110:
                case 2120:
                case 2130:
                case 2140:
                case 2150:
                    relay(conn, in, id);
                    break;
                case 9990:
                    recall(conn, in);
                    break;
                case 9999:
                    Long userId = sessions.get(conn);
                    if (userId != null && unacked.containsKey(userId)) {
                        unacked.get(userId).remove(in.getLongValue("msgId"));
                    }
                    break;
                default:
                    break;
            }
        }

        private void login(WebSocket conn, JSONObject in) {
            Long userId = userIdForToken(in.getString("token"));
            if (userId == null) {
                JSONObject out = reply(1020);
                out.put("message", "token无效");
                send(conn, out);
                return;
            }
            // A login of the same user on another connection signs the earlier one out (1030).
            for (Map.Entry<WebSocket, Long> other : new HashMap<>(sessions).entrySet()) {
                if (other.getKey() != conn && other.getValue().equals(userId)) {
                    JSONObject out = reply(1030);
                    out.put("message", "帐号在其他设备登录");
                    send(other.getKey(), out);
                    sessions.remove(other.getKey());
                }
            }
            // A connection logging in again as the same user has had every push live already.
            boolean again = userId.equals(sessions.put(conn, userId));
            send(conn, reply(1010));
            Map<Long, String> waiting = unacked.get(userId);
            if (waiting != null && !again) {
                for (String push : waiting.values()) {
                    conn.send(push);
                }
            }
        }

        private void relay(WebSocket conn, JSONObject in, int id) {
            Long userId = sessions.get(conn);
            long groupId = in.getLongValue("groupId");
            String clientMessageId = in.getString("clientMessageId");
            String error = null;
            if (userId == null) {
                error = "未登录";
            } else if (!membersOf(groupId).contains(userId)) {
                error = "不是该群成员";
            }
            if (error != null) {
                JSONObject out = reply(id + 2);
                out.put("clientMessageId", clientMessageId);
                out.put("message", error);
                send(conn, out);
                return;
            }
            String relayedSn = clientMessageId == null ? null : snByClientMessageId.get(clientMessageId);
            if (relayedSn != null) {
                JSONObject receipt = reply(id + 1);
                receipt.put("clientMessageId", clientMessageId);
                receipt.put("sn", relayedSn);
                send(conn, receipt);
                return;
            }
            long msgId = ++lastSeq;
            String sn = String.valueOf(msgId);
            if (clientMessageId != null) {
                snByClientMessageId.put(clientMessageId, sn);
            }
            JSONObject push = new JSONObject(new LinkedHashMap<String, Object>(in));
            push.remove("status");
            push.remove("primaryKey");
            push.put("id", id + 3);
            push.put("userId", userId);
            push.put("msgId", msgId);
            push.put("sn", sn);
            bySn.put(sn, push);
            String pushText = push.toJSONString();
            for (Long member : membersOf(groupId)) {
                if (member.equals(userId)) {
                    continue;
                }
                Map<Long, String> waiting = unacked.get(member);
                if (waiting == null) {
                    waiting = new LinkedHashMap<>();
                    unacked.put(member, waiting);
                }
                waiting.put(msgId, pushText);
                sendToUser(member, pushText);
            }
            JSONObject receipt = reply(id + 1);
            receipt.put("clientMessageId", clientMessageId);
            receipt.put("sn", sn);
            send(conn, receipt);
        }

        private synchronized void push(Collection<Long> userIds, JSONObject frame) {
            JSONObject out = new JSONObject(new LinkedHashMap<String, Object>(frame));
            long msgId = ++lastSeq;
            out.put("msgId", msgId);
            String text = out.toJSONString();
            for (Long userId : userIds) {
                Map<Long, String> waiting = unacked.get(userId);
                if (waiting == null) {
                    waiting = new LinkedHashMap<>();
                    unacked.put(userId, waiting);
                }
                waiting.put(msgId, text);
                sendToUser(userId, text);
            }
        }

        private void recall(WebSocket conn, JSONObject in) {
            Long userId = sessions.get(conn);
            String sn = in.getString("sn");
            JSONObject original = sn == null ? null : bySn.get(sn);
            String clientMessageId = in.getString("clientMessageId");
            if (userId == null || original == null || !userId.equals(original.getLong("userId"))) {
                JSONObject out = reply(9992);
                out.put("clientMessageId", clientMessageId);
                out.put("message", "无法撤销");
                send(conn, out);
                return;
            }
            long groupId = original.getLongValue("groupId");
            JSONObject notice = new JSONObject(new LinkedHashMap<String, Object>(in));
            notice.remove("status");
            notice.remove("primaryKey");
            notice.put("id", 9993);
            notice.put("userId", userId);
            notice.put("groupId", groupId);
            notice.put("msgId", ++lastSeq);
            String noticeText = notice.toJSONString();
            for (Long member : membersOf(groupId)) {
                if (!member.equals(userId)) {
                    Map<Long, String> waiting = unacked.get(member);
                    if (waiting != null) {
                        waiting.remove(original.getLong("msgId"));
                    }
                    sendToUser(member, noticeText);
                }
            }
            JSONObject out = reply(9991);
            out.put("clientMessageId", clientMessageId);
            out.put("sn", sn);
            send(conn, out);
        }

        private void sendToUser(long userId, String text) {
            for (Map.Entry<WebSocket, Long> session : sessions.entrySet()) {
                if (session.getValue() == userId && session.getKey().isOpen()) {
                    session.getKey().send(text);
                }
            }
        }

        private static JSONObject reply(int id) {
            JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
            out.put("id", id);
            return out;
        }

        private static void send(WebSocket conn, JSONObject out) {
            if (conn.isOpen()) {
                conn.send(out.toJSONString());
            }
        }

        /** The user whose login gave this token, from the backend stand-in's users. */
        private static Long userIdForToken(String token) {
            Records records = BackendServer.records();
            JsonObject user = records == null || token == null || token.isEmpty() ? null
                    : records.find("users", "token", token);
            return user == null ? null : user.get("userId").getAsLong();
        }

        private static Set<Long> membersOf(long groupId) {
            Set<Long> members = new HashSet<>();
            Records records = BackendServer.records();
            if (records != null) {
                for (JsonObject row : records.where("groupUsers", "groupId", String.valueOf(groupId))) {
                    members.add(row.get("userId").getAsLong());
                }
            }
            return members;
        }
    }
}
