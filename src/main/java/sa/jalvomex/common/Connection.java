/*
 * Sends GET and JSON POST requests and returns each reply body decoded as UTF-8 text. Both public
 * calls build the connection through open, which sets 15-second connect and read timeouts and an
 * optional Authorization header. They then hand it to read, which picks the normal or error stream
 * by status code and drains it.
 */
package sa.jalvomex.common;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls to the shop's server; each gives back the reply body as text, error replies included.
 */
public class Connection {

    public String connStringResponse(String url, String token, Context context) throws IOException {
        HttpURLConnection conn = open(url, token);
        return read(conn);
    }

    public String sendHttpPostjson(String url, JSONObject json, String token, Context context) throws IOException {
        HttpURLConnection conn = open(url, token);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.toString().getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    /**
     * A null token sends no Authorization header; any other value is sent exactly as given, with
     * no scheme prefix added.
     */
    private HttpURLConnection open(String url, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (token != null) {
            conn.setRequestProperty("Authorization", token);
        }
        return conn;
    }

    private String read(HttpURLConnection conn) throws IOException {
        // Codes of 400 and up are read from the error stream, so a 404 or 500 body reaches the
        // caller as text instead of as an exception; if neither stream exists, the call returns
        // null.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        return body.toString("UTF-8");
    }
}
