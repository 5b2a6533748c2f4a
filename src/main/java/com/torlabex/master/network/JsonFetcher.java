/*
 * Makes one GET per call and parses the whole body; nothing is cached or kept between calls.
 */
package com.torlabex.master.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the tracking JSON for an encrypted query.
 */
public class JsonFetcher {

    /**
     * The tracking endpoint; the system property tracking.url replaces it.
     */
    public static final String TRACKING_URL = "http://vs3.tracking.example/cekresi/";

    /**
     * Returns the answer as a JSONObject, or null when there is none: no connection, a code other
     * than 200, or a body that is not a JSON object.
     */
    public static JSONObject getJson(String query) {
        HttpURLConnection connection = null;
        try {
            // The query is appended without URL encoding, so it must already be URL-safe, as
            // lower-case hex is; a tracking.url ending in ?q=garbled gives the query string
            // q=garbled?q= followed by the hex.
            URL url = new URL(System.getProperty("tracking.url", TRACKING_URL) + "?q=" + query);
            connection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any code but 200 returns null before the body is
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the reply names; a JSON array or plain
            // text throws JSONException and so gives null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
