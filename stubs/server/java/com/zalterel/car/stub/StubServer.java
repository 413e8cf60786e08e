// Stub backend (test source root): a small working replacement of the app's server on a plain JDK
// HttpServer at 127.0.0.1:8765 (= R.string.server_url), answering every endpoint the app's handlers
// call from its own data set stubs/data/backend.json (+ stubs/data/files/). Ids in paths and the
// user_token header are decoded with the stand-in signing certificate stubs/data/certificate.der.
// Also the test support: ensureStarted(), installCertificate(Context), await(cond, ms).
package com.zalterel.car.stub;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the app's backend from one JSON object loaded into static state by ensureStarted, which
 * also settles who owns the port. Each request goes through handle: files, the stop switch and /ip
 * are answered first, then the outage switch, then answer picks a reply by the first path segment
 * and the segment count. Encrypted path ids go through decrypt, whose key comes from the bundled
 * certificate, and table lookups go through children and tree. Every JSON reply passes through
 * absolute before send writes it.
 */
public final class StubServer {
    public static final int PORT = 8765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String PACKAGE = "com.zalterel.car";
    /** When set, every JSON endpoint answers 503 with this text (files and /ip as usual). */
    public static volatile String outage;
    /**
     * The pid part tells a server of this JVM (any sandbox shares the pid) from one started by
     * another process.
     */
    private static final String ID = "carmin-stub " + ProcessHandle.current().pid();
    private static volatile HttpServer server;
    /**
     * Set before binding and only read by the handlers; it is kept after /stub/stop and reloaded
     * by the next start.
     */
    private static JsonObject data;

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("Stub backend on " + BASE + " (Ctrl-C to stop)");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once. A stub server of another Robolectric sandbox of this JVM is stopped and
     * replaced (so this class's outage switch counts); one of another process is reused.
     */
    public static synchronized void ensureStarted() throws IOException {
        // Null again after /stub/stop, so a later call starts a new server.
        if (server != null) return;
        data = JsonParser.parseReader(new InputStreamReader(resource("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Up to 51 tries about 100 ms apart, so roughly five seconds of waiting for a port to
        // free.
        for (int attempt = 0; ; attempt++) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                s.createContext("/", StubServer::handle);
                // Daemon threads let the JVM exit without stopping the server.
                s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
                s.start();
                server = s;
                return;
            } catch (BindException e) {
                // The port is taken: /ip is asked because it answers even during an outage and
                // every reply carries X-Stub.
                HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/ip").openConnection();
                String holder = c.getHeaderField("X-Stub");
                c.disconnect();
                // The port holder is not a stub, or the port never freed, so the original bind
                // error is rethrown.
                if (holder == null || !holder.startsWith("carmin-stub") || attempt == 50) throw e;
                // Another process's stub is used as is; server stays null here, so each later call
                // probes again.
                if (!holder.equals(ID)) return;
                // The stop request is sent only once; later tries just wait for the port.
                if (attempt == 0) new URL(BASE + "/stub/stop").openStream().close();
                try { Thread.sleep(100); } catch (InterruptedException ie) { throw e; }
            }
        }
    }

    /** Gives the package the stand-in signing certificate, as Android would. */
    public static void installCertificate(Context context) throws IOException {
        // Changes the package info the shadow package manager keeps, so the app's later signature
        // lookups see this certificate.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[] {new Signature(resource("certificate.der").readAllBytes())};
    }

    /** Runs the main looper and sleeps until cond holds or ms have passed; returns cond. */
    public static boolean await(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // The looper is idled before every check so callbacks posted by the app or the stub
            // SDKs run; even with ms of 0 the condition is checked once.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            // An interrupt ends the wait with one last check.
            try { Thread.sleep(20); } catch (InterruptedException e) { return cond.getAsBoolean(); }
        }
    }

    private static InputStream resource(String name) {
        return StubServer.class.getResourceAsStream("/stubs/" + name);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // The leading slash gives an empty first element: "/mo/X" splits to "", "mo", "X",
            // length 3.
            String[] p = ex.getRequestURI().getPath().split("/");
            String head = p.length > 1 ? p[1] : "";
            // Only a single name below files is served, such as "/files/a.png".
            if (head.equals("files") && p.length == 3) {
                InputStream in = resource("files/" + p[2]);
                if (in == null) { send(ex, 404, "text/plain", "no such file".getBytes()); return; }
                send(ex, 200, p[2].endsWith(".png") ? "image/png" : p[2].endsWith(".pdf") ? "application/pdf"
                        : p[2].endsWith(".svg") ? "image/svg+xml" : "application/octet-stream", in.readAllBytes());
                return;
            }
            // The reply goes out before the server stops, on another thread, so the caller is not
            // left waiting.
            if (head.equals("stub") && ex.getRequestURI().getPath().equals("/stub/stop")) {
                send(ex, 200, "text/plain", "stopping".getBytes());
                HttpServer old = server;
                server = null;
                if (old != null) new Thread(() -> old.stop(0)).start();
                return;
            }
            if (head.equals("ip")) {
                send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress().getBytes());
                return;
            }
            // The outage switch is checked after files, stop and /ip, so those keep working.
            if (outage != null) { send(ex, 503, "text/plain", outage.getBytes(StandardCharsets.UTF_8)); return; }
            JsonElement reply = answer(head, p, ex);
            if (reply == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
            send(ex, 200, "application/json; charset=utf-8", absolute(reply).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // A failed lookup, such as a row without its key field, becomes a 500 with the
            // exception text.
            send(ex, 500, "text/plain", ("stub server: " + e).getBytes());
        }
    }

    private static JsonElement answer(String head, String[] p, HttpExchange ex) {
        // The key is the head and the segment count: "/y/en/AAAA…" splits into four parts and
        // gives "y/4".
        switch (head + "/" + p.length) {
            case "s/5": // /s/a/{lang}/s
                JsonObject o = new JsonObject();
                o.add("messages", data.get("messages"));
                o.add("settings", data.get("settings"));
                return o;
            case "ma/4": { // /ma/{lang}/{enc(package)}
                // A package that decodes to anything else, or fails to decode, gets the server's
                // message.
                String pkg = decrypt(p[3]);
                return PACKAGE.equals(pkg) ? data.get("makers") : data.get("bad-id-reply");
            }
            case "mo/3": return children("models", "makerId", decrypt(p[2]));
            case "y/4": return children("years", "modelId", decrypt(p[3]));
            case "a/4": {
                String id = decrypt(p[3]);
                // tree is reached only with a decoded id, which its cast of children's result
                // needs.
                return id == null ? data.get("bad-id-reply") : tree(id);
            }
            case "i/4": return children("documents", "parentId", decrypt(p[3]));
            case "r/3": return data.get("references");
            case "v/3": return data.get("videos");
            // Category parents are matched as sent, without decrypting.
            case "c/4": return children("categories", "parentId", p[3]);
            case "dl/3": {
                // A missing or undecodable header gives null, so the download is denied.
                String device = decrypt(ex.getRequestHeaders().getFirst("user_token"));
                // Allowing also needs is_pro_active to be exactly "true"; any other value denies.
                boolean allow = device != null && !device.isEmpty()
                        && "true".equals(ex.getRequestHeaders().getFirst("is_pro_active"));
                JsonObject r = new JsonObject();
                r.addProperty("isAllow", allow);
                r.addProperty("message", allow ? "" : data.get("download-denied").getAsString());
                return r;
            }
            default: return null;
        }
    }

    /** The rows of a table whose key field equals id; a server message when id does not decode. */
    private static JsonElement children(String table, String key, String id) {
        // Returns the message object, not an array, so callers that cast the result must pass a
        // non-null id.
        if (id == null) return data.get("bad-id-reply");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            // Ids are compared as strings, so a numeric key field matches its decimal text.
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) out.add(e);
        }
        return out;
    }

    /** Nodes under parentId, each with its childList, depth first. */
    private static JsonArray tree(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : (JsonArray) children("tree", "parentId", parentId)) {
            // The copy keeps childList out of the shared data, which later requests read again.
            JsonObject node = e.getAsJsonObject().deepCopy();
            node.add("childList", tree(node.get("id").getAsString()));
            out.add(node);
        }
        return out;
    }

    /** Data file links ("files/x") become absolute URLs of this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(BASE + "/" + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (String k : e.getAsJsonObject().keySet()) o.add(k, absolute(e.getAsJsonObject().get(k)));
            return o;
        }
        return e;
    }

    /** SecureCategoryDao.encryptUrlSafe undone: key and IV from the certificate hash; null if it fails. */
    static String decrypt(String text) {
        if (text == null) return null;
        try {
            // The 32-byte hash becomes 44 Base64 characters; the first 16, as ASCII bytes, are
            // both the AES-128 key and the IV.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(resource("certificate.der").readAllBytes());
            byte[] key = Base64.getEncoder().encodeToString(hash).substring(0, 16).getBytes();
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            // URL-safe Base64 is turned back into the standard alphabet; trailing "=" padding may
            // be there or not, since the decoder does not require it.
            String b64 = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or bad padding all give null, which callers turn into the
            // server's message or a denial.
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Every reply carries this tag, which the port probe in ensureStarted reads.
        ex.getResponseHeaders().set("X-Stub", ID);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
