package com;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches base URL + path from the promoted-apps server over HTTP on the calling thread. The
 * callback gets the body of a 200 answer; on any failure it is not called.
 */
public final class ServerClient {

    /** The server's address, ending in "/"; the start and the tests may point it elsewhere. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public interface Callback {
        void onResponse(String body);
    }

    public static void request(String path, Callback callback) {
        String body;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            body = out.toString("UTF-8");
        } catch (IOException e) {
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onResponse(body);
    }
}
