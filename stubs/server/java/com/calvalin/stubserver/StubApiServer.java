// Stand-in API server for the app, used by tests and the start command: serves every endpoint of
// the app's Retrofit interface (ApiInterface) from stubs/server/seed.json, plus a chat page and
// plain solid-colour images.
package com.calvalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Start with {@link #start(int)} (0 picks a free port), point the app at {@link #baseUrl()}
 * (System property skyfood.api.url) and {@link #stop()} it after. The seed file is the one named
 * by the System property skyfood.seed, else stubs/server/seed.json under the working directory.
 */
public class StubApiServer {

    /** One endpoint: reads the request, returns the object written as JSON. */
    private interface Endpoint {
        Object answer(Request r);
    }

    /** Query and form parameters of a request, and its body. */
    private static class Request {
        final Map<String, String> params = new HashMap<>();
        String body = "";

        String str(String name) {
            return params.getOrDefault(name, "");
        }

        int integer(String name) {
            return (int) Shop.parseNumber(params.get(name));
        }

        double number(String name) {
            return Shop.parseNumber(params.get(name));
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Shop shop;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private StubApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String seedPath = System.getProperty("skyfood.seed", "stubs/server/seed.json");
        shop = new Shop(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), baseUrl);
        registerEndpoints();
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubApiServer start(int port) {
        try {
            return new StubApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:8080/", the form RetrofitClass takes as its base URL. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void registerEndpoints() {
        on("POST api/login", r -> shop.login(r.str("phone"), r.str("password")));

        on("GET api/sliders", r -> shop.sliders());
        on("GET api/categories", r -> shop.categories(0));
        on("GET api/sub-categories", r -> shop.categories(r.integer("cat_id")));
        on("GET api/offers", r -> shop.productsByType("offers", r.str("token"), r.integer("page")));
        on("GET api/most-ordered", r -> shop.productsByType("mostOrdered", r.str("token"), r.integer("page")));
        on("GET api/latest", r -> shop.latest(r.str("token")));
        on("GET api/settings", r -> shop.settings());

        on("GET api/products/type", r -> shop.productsByType(r.str("type"), r.str("token"), r.integer("page")));
        on("GET api/products", r -> shop.products(r.integer("cat_id"), r.str("token"),
                r.integer("price_from"), r.integer("price_to")));
        on("GET api/search", r -> shop.search(r.str("text"), r.str("token")));
        on("GET api/product", r -> shop.productDetails(r.integer("id"), r.str("token")));
        on("POST api/rate", r -> shop.rate(r.integer("item_id"), r.number("rate"), r.str("token")));

        on("GET api/favourites", r -> shop.favourites(r.str("token")));
        on("POST api/favourites/add", r -> shop.addFavourite(r.integer("item_id"), r.str("token")));
        on("POST api/favourites/remove", r -> shop.removeFavourite(r.integer("item_id"), r.str("token")));

        on("GET api/coupon", r -> shop.coupon(r.str("code")));
        on("GET api/regions", r -> shop.regions());
        on("GET api/cities", r -> shop.cities(r.integer("region_id")));
        on("GET api/distance-fee", r -> shop.distanceFee(r.number("distance")));
        on("POST api/order/new", r -> shop.newOrder(r.str("token"), r.integer("order_id"),
                gson.fromJson(r.body, Shop.OrderRequest.class)));
        on("GET api/orders", r -> shop.myOrders(r.str("token")));
        on("GET api/order", r -> shop.orderDetails(r.integer("order_id")));
        on("GET api/order/edit", r -> shop.editOrder(r.integer("order_id")));

        on("GET api/payment/client", r -> shop.clientPaymentData(r.str("token")));
        on("GET api/payment/data", r -> shop.ePaymentData());
        on("POST api/bill", r -> shop.saveBill(r.integer("order_id")));

        on("GET api/about", r -> shop.about());
        on("GET api/terms", r -> shop.terms());
        on("GET api/pages", r -> shop.pages());
        on("GET api/page", r -> shop.page(r.integer("id")));
    }

    private void on(String methodAndPath, Endpoint endpoint) {
        endpoints.put(methodAndPath, endpoint);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            Request r = new Request();
            parseParams(ex.getRequestURI().getRawQuery(), r.params);
            r.body = new String(readAll(ex), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseParams(r.body, r.params);

            Endpoint endpoint = endpoints.get(ex.getRequestMethod() + " " + path);
            if (endpoint != null) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(endpoint.answer(r)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("chat")) {
                chat(ex, r);
            } else if (path.startsWith("img/") && path.endsWith(".png") && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, "image/png", solidPng(path));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        gson.toJson(Shop.obj("status", false, "message", "غير موجود")).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A small chat page: the messages sent so far and a form; POST adds the message and redirects back. */
    private void chat(HttpExchange ex, Request r) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            shop.addChatMessage(r.params.get("message"));
            ex.getResponseHeaders().add("Location", "/chat");
            send(ex, 303, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html dir=\"rtl\" lang=\"ar\"><head>"
                + "<meta charset=\"utf-8\"><title>المحادثة</title></head><body><h3>المحادثة مع المتجر</h3><ul>");
        for (String m : shop.chatMessages()) html.append("<li>").append(escapeHtml(m)).append("</li>");
        html.append("</ul><form method=\"post\" action=\"/chat\"><input name=\"message\" placeholder=\"اكتب رسالتك\">"
                + "<button type=\"submit\">إرسال</button></form></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final int[] COLOURS = {0x8BC34A, 0xFFB74D, 0x4FC3F7, 0xE57373, 0xBA68C8, 0x4DB6AC, 0xFFD54F, 0x90A4AE};

    /** A 64x64 PNG of one colour, picked from the path, standing in for product and category art. */
    private static byte[] solidPng(String path) throws IOException {
        int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter type: none
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // width, height, bit depth 8, colour type 2 (RGB), compression, filter, interlace
        pngChunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        pngChunk(png, "IDAT", packed.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
