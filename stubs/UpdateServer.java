/*
 * A stand-in for the app's update server (updates.example/assets/OWStratUpdate.php), which can't be had here.
 * Run: java stubs/UpdateServer.java PORT KEY DB_FILE
 * It serves /assets/OWStratUpdate.php on 127.0.0.1:PORT: 200 with DB_FILE's bytes when `sign` is the
 * hex HMAC-SHA256 of `version` + `appversion` under KEY, else 403. The app reaches it through the
 * HTTP proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        String key = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/assets/OWStratUpdate.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String expected = hmacSha256(query.getOrDefault("version", "") + query.getOrDefault("appversion", ""), key);
            byte[] body = expected.equals(query.get("sign")) ? Files.readAllBytes(Paths.get(args[2])) : null;
            exchange.sendResponseHeaders(body == null ? 403 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Update server on 127.0.0.1:" + args[0]);
    }

    static String hmacSha256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
