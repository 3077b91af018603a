// Stand-in for the app's backend (every api.*, version.*, uploads.*, files.* and web.* placeholder
// host, pointed at 127.0.0.1 by stubs/hosts): one JDK HTTP server on port 80 and one HTTPS server
// on 443 (certificate stubs/tls/backend.p12, or -Dstandin.keystore), answering the routes in Routes
// from the records in stubs/data, and serving uploaded files back by their path.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;

    private static BackendServer running;

    final Records records;
    private final Routes routes = new Routes();
    private final Map<String, Req.Upload> uploads = new HashMap<>();

    private BackendServer(Records records) {
        this.records = records;
        Routes.registerAll(routes);
    }

    /**
     * Starts the servers once per process, seeded from the folder named by -Dstandin.data (default
     * stubs/data). A port another process already holds counts as a stand-in already running
     * (see listen).
     */
    public static synchronized void start() throws Exception {
        if (running != null) return;
        File dataDir = new File(System.getProperty("standin.data", "stubs/data"));
        BackendServer server = new BackendServer(Records.load(dataDir));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        SSLContext ssl = sslContext();
        listen(() -> HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0), server, executor);
        listen(() -> {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            return https;
        }, server, executor);
        running = server;
    }

    private interface Bind {
        HttpServer bind() throws IOException;
    }

    /**
     * Serves on the port now, or, while another process holds it (taken as a stand-in already
     * running), keeps trying in the background so this one answers once the port is free.
     */
    private static void listen(Bind bind, BackendServer server, ExecutorService executor) throws IOException {
        try {
            serve(bind.bind(), server, executor);
        } catch (BindException inUse) {
            System.err.println("backend stand-in: port in use, taking it as running");
            Thread retry = new Thread(() -> {
                while (true) {
                    try {
                        Thread.sleep(250);
                        serve(bind.bind(), server, executor);
                        return;
                    } catch (BindException stillInUse) {
                        // the other stand-in still answers
                    } catch (IOException | InterruptedException e) {
                        return;
                    }
                }
            }, "backend-stand-in-bind");
            retry.setDaemon(true);
            retry.start();
        }
    }

    private static void serve(HttpServer http, BackendServer server, ExecutorService executor) {
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** The records of the stand-in running in this process (null before start). */
    public static Records records() {
        return running == null ? null : running.records;
    }

    /** The TLS context of the stand-ins' certificate (the IM stand-in serves it too). */
    public static SSLContext sslContext() throws Exception {
        File keyStoreFile = new File(System.getProperty("standin.keystore", "stubs/tls/backend.p12"));
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    synchronized String store(Req.Upload upload) {
        String path = "upload/" + (uploads.size() + 1) + "/" + upload.fileName;
        uploads.put(path, upload);
        return path;
    }

    synchronized Req.Upload stored(String path) {
        return uploads.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // Some app URLs carry a doubled slash after the host ("example//api/..."): one route each.
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Req req = new Req(this, exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("TOKEN"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), Req.readAll(exchange.getRequestBody()))
                    .withHeaders(exchange.getRequestHeaders());
            Routes.Route route = routes.get(path);
            Req.Upload upload = stored(path);
            if (route != null) {
                try {
                    reply = route.answer(req);
                } catch (Reply.Stop stop) {
                    reply = stop.reply;
                }
            } else if (upload != null) {
                reply = Reply.bytes(upload.contentType, upload.bytes);
            } else {
                reply = Reply.notFound(path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.serverError(e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
