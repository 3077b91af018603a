// Part of the backend stand-in (standin.backend): what a route answers, in the app's envelope
// (HttpResponse: status, data, errorCode, message) or as raw bytes (uploaded files).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    /** errorCode of an unknown or outdated token; the app then sends its session-expiry broadcast. */
    public static final int SESSION_EXPIRED = 1001;

    private static final Gson GSON = new Gson();

    final int httpStatus;
    final String contentType;
    final byte[] body;

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return envelope(true, data, 0, "");
    }

    /** A success that also carries a message (some screens check it). */
    public static Reply ok(Object data, String message) {
        return envelope(true, data, 0, message);
    }

    public static Reply fail(int errorCode, String message) {
        return envelope(false, null, errorCode, message);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    static Reply serverError(Exception e) {
        return new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String path) {
        return new Reply(404, "text/plain; charset=utf-8", ("no route for " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply envelope(boolean status, Object data, int errorCode, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.add("data", GSON.toJsonTree(data));
        json.addProperty("errorCode", errorCode);
        json.addProperty("message", message);
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Thrown by a route to answer at once (e.g. Req.user() on an unknown token). */
    public static class Stop extends RuntimeException {
        final Reply reply;

        public Stop(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
