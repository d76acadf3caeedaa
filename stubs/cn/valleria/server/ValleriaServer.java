package cn.valleria.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's HTTP API behind Valleria.getRetrofit() (a server that can't be had
 * here), on this machine: it keeps the reported devices, lists those of its products that are
 * asked for and creates pay orders for them. Requests without the X-Sign header are refused.
 * Every answer is the JSON of a NetResponse: code, message, data.
 */
public class ValleriaServer {

    /** productNo → {name, price in fen, months}. */
    private static final Object[][] PRODUCTS = {
            {"android.identity.iap.member1year", "去除广告（一年）", 600, 12},
    };

    private final Gson gson = new Gson();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<String> orders = new ArrayList<>();
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/device/report", new Handler() {
            @Override
            Object handle(JsonObject body) {
                devices.put(body.get("userId").getAsString(), body);
                return body.get("userId").getAsString();
            }
        });
        server.createContext("/product/list", new Handler() {
            @Override
            Object handle(JsonObject body) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Object[] p : PRODUCTS) {
                    if (!body.getAsJsonArray("productNos").contains(new JsonPrimitive((String) p[0]))) {
                        continue;
                    }
                    Map<String, Object> product = new LinkedHashMap<>();
                    product.put("productNo", p[0]);
                    product.put("name", p[1]);
                    product.put("price", p[2]);
                    product.put("months", p[3]);
                    products.add(product);
                }
                return products;
            }
        });
        server.createContext("/pay/create", new Handler() {
            @Override
            Object handle(JsonObject body) {
                String productNo = body.get("productNo").getAsString();
                String order = "out_trade_no=" + (orders.size() + 1) + "&product_no=" + productNo
                        + "&total_fee=" + body.get("productPrice").getAsInt()
                        + "&user_id=" + body.get("userId").getAsString();
                orders.add(order);
                return order;
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, JsonObject> getDevices() {
        return devices;
    }

    public List<String> getOrders() {
        return orders;
    }

    private abstract class Handler implements HttpHandler {

        abstract Object handle(JsonObject body);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, Object> response = new LinkedHashMap<>();
            if (exchange.getRequestHeaders().getFirst("X-Sign") == null) {
                response.put("code", 401);
                response.put("message", "unsigned request");
            } else {
                try {
                    JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                            StandardCharsets.UTF_8), JsonObject.class);
                    response.put("code", 200);
                    response.put("message", "ok");
                    response.put("data", handle(body));
                } catch (RuntimeException e) {
                    response.put("code", 400);
                    response.put("message", "bad request");
                }
            }
            byte[] bytes = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        }
    }
}
