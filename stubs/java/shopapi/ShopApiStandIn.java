/*
 * Stand-in for the shop's server (AppConstant.domain), which can't be had here. It answers the
 * three calls the app makes: the product list and the app settings from the data file
 * stubs/catalogue.json, and the order save, which keeps each order and numbers it from 1. The app's
 * URLs stay as they are: useAsProxy() points the JVM's http.proxyHost/http.proxyPort at this
 * server on 127.0.0.1, so requests such as GET http://api.example/product/listingAll arrive here.
 */
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ShopApiStandIn implements HttpHandler {

    public static final String CATALOGUE = "stubs/catalogue.json";

    private final JSONObject catalogue;
    private final List<JSONObject> orders = new ArrayList<>();
    private final HttpServer server;

    public ShopApiStandIn() throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders kept so far, in the order they came. */
    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            if (call.equals("GET /product/listingAll")) {
                reply(exchange, 200, list("products"));
            } else if (call.equals("GET /appconfig/listAll")) {
                reply(exchange, 200, list("settings"));
            } else if (call.equals("POST /MeatOrder/save")) {
                reply(exchange, 200, save(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString());
            } else {
                reply(exchange, 404, "<html><body>404 Not Found: " + call + "</body></html>");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "<html><body>400 Bad Request: " + e.getMessage() + "</body></html>");
        }
    }

    private String list(String part) throws JSONException {
        return new JSONObject().put("success", true).put("list", catalogue.getJSONArray(part)).toString();
    }

    /** An order needs a customer name, a phone and at least one item. */
    private synchronized JSONObject save(JSONObject order) throws JSONException {
        JSONArray items = order.optJSONArray("item");
        if (order.optString("customer_name").trim().isEmpty() || order.optString("customer_phone").trim().isEmpty()
                || items == null || items.length() == 0) {
            return new JSONObject().put("success", false).put("message", "customer_name, customer_phone and item are needed");
        }
        orders.add(order);
        return new JSONObject().put("success", true).put("id", orders.size());
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/html");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
