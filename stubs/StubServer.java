// Stub back end for local runs (JDK only): serves /ip, /streaming, /events and /db/<path>.json from stubs/data/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A single JDK HttpServer context sends every path to handle, which dispatches on method and path
 * and answers 404 to anything else.
 */
public class StubServer {
    private static final String JSON = "application/json";

    public static void main(String[] args) throws IOException {
        // Takes the port from the app's api_base_url string so the server and the app agree; a
        // value ending in :8080/ gives 8080, and a URL with no explicit port fails the match.
        Matcher m = Pattern.compile("name=\"api_base_url\">\\s*https?://[^:/<]+:(\\d+)")
                .matcher(Files.readString(Path.of("src/main/res/values/strings.xml")));
        if (!m.find()) throw new IllegalStateException("no port in api_base_url of strings.xml");
        int port = Integer.parseInt(m.group(1));
        // Listens on loopback only; a backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("Stub server listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange x) throws IOException {
        // Any request other than GET gets an empty path here, so every GET branch misses it and
        // only the POST check below can match.
        String get = x.getRequestMethod().equals("GET") ? x.getRequestURI().getPath() : "";
        try {
            if (get.equals("/ip")) {
                // Replies with the caller's own IP address as plain text.
                send(x, 200, "text/plain", x.getRemoteAddress().getAddress().getHostAddress());
            } else if (x.getRequestMethod().equals("POST") && x.getRequestURI().getPath().equals("/streaming")) {
                if (authorised(x)) send(x, 200, JSON, data("streaming.json"));
                else send(x, 403, "text/plain", "forbidden");
            } else if (get.equals("/events")) {
                send(x, 200, JSON, data("events.json"));
            } else if (get.startsWith("/db/") && get.endsWith(".json")) {
                // Strips the /db/ prefix and the .json suffix to form the property key, so
                // /db/config.json looks up config; a key with no entry gives the literal text
                // null.
                send(x, 200, JSON, properties("database.properties").getProperty(get.substring(4, get.length() - 5), "null"));
            } else {
                send(x, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            // Any exception, such as a missing data file, becomes a 500 whose body is the
            // exception's text.
            send(x, 500, "text/plain", e.toString());
        }
    }

    /**
     * Parses the url-encoded form body, then accepts the request only when api_key matches and
     * data decrypts to the configured payload.
     */
    private static boolean authorised(HttpExchange x) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = field.indexOf('=');
            // Fields with no = or with an empty name are skipped, and a repeated name keeps its
            // last value.
            if (eq > 0) form.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Properties p = properties("server.properties");
        // A request without a data field is refused before any decryption is tried.
        if (!p.getProperty("api_key").equals(form.get("api_key")) || form.get("data") == null) return false;
        try {
            // The AES key is the SHA-256 digest of the encryption_key and encryption_iv properties
            // joined together, so it is 32 bytes long and selects AES-256.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(
                    (p.getProperty("encryption_key") + p.getProperty("encryption_iv")).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(form.get("data")));
            // Compares the decrypted UTF-8 text with the payload property; bad Base64, a wrong key
            // or broken padding ends in the catch and gives false.
            return p.getProperty("payload").equals(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    private static String data(String name) throws IOException {
        // Drops a first line that starts with //, so each data file can carry one comment line
        // above its JSON.
        return Files.readString(Path.of("stubs/data", name)).replaceFirst("^//.*\\R", "");
    }

    /**
     * The file is read again on every request, so edits to stubs/data apply without a restart.
     */
    private static Properties properties(String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Path.of("stubs/data", name))) {
            p.load(r);
        }
        return p;
    }

    private static void send(HttpExchange x, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // An empty body is declared with length -1, which the JDK server treats as no body;
        // otherwise the exact byte count is sent before the body is written.
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }
}
