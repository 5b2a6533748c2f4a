// Stand-in for the tracking server, which can't be had here: a small HTTP server on loopback. It
// decrypts the query with the app's cipher, reads the waybill out of it, looks that waybill up in
// shipments.json beside this file and answers the JSON that Main3Activity parses.
package tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TrackingServer {

    // The protocol's key and IV, the same as the app's StringEncryptor.
    private static final byte[] KEY = "k3Rs8vQz1mT6wYp2".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "e7Nd4hLc9aX0uGb5".getBytes(StandardCharsets.US_ASCII);

    private final JSONObject shipments;
    private final HttpServer server;

    /** Starts on the given loopback port; 0 takes a free one. */
    public TrackingServer(int port) throws IOException, JSONException {
        try (InputStream in = TrackingServer.class.getResourceAsStream("shipments.json")) {
            shipments = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The URL to give the app as tracking.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cekresi/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            body = reply(parameter(exchange.getRequestURI().getQuery(), "q")).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject reply(String query) throws JSONException {
        String text;
        try {
            text = decrypt(query);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new JSONObject();
        }
        JSONObject shipment = shipments.optJSONObject(String.valueOf(parameter(text, "waybill")));
        JSONObject status = new JSONObject();
        JSONObject rajaongkir = new JSONObject().put("status", status);
        if (shipment != null) {
            status.put("code", 200).put("description", "OK");
            rajaongkir.put("result", shipment);
        } else {
            status.put("code", 400).put("description", "Invalid waybill");
        }
        return new JSONObject().put("rajaongkir", rajaongkir);
    }

    /** The value of name in a query text of name=value pairs joined by '&', or null. */
    private static String parameter(String text, String name) {
        if (text != null) {
            for (String pair : text.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static String decrypt(String hex) throws GeneralSecurityException {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("no query");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
