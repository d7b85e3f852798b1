// Stand-in API server for the app, used by tests and the start command: the shop's data (loaded
// from the seed file) and the rules of every endpoint. State lives in memory per server instance.
package com.calvalin.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every public method answers one endpoint with a Map that Gson writes as the JSON the app's
 * models read (see the app's ApiInterface). Methods are synchronized: the HTTP server calls them
 * from several threads.
 */
final class Shop {

    static final int PAGE_SIZE = 4;

    private static final String MSG_LOGIN_NEEDED = "يجب تسجيل الدخول أولا";
    private static final String MSG_BAD_LOGIN = "رقم الجوال أو كلمة المرور غير صحيحة";
    private static final String MSG_NO_PRODUCT = "المنتج غير موجود";

    // ---- seed shape (JSON names are the snake_case of these fields) ----
    static class Seed {
        List<Category> categories;
        List<Product> products;
        List<Slider> sliders;
        List<Page> pages;
        String about;
        String terms;
        List<Customer> customers;
        List<Region> regions;
        List<Coupon> coupons;
        Settings settings;
        Payment payment;
        Map<String, String> orderStatuses;
    }

    static class Category { int id; int parentId; String name; String image; }

    static class Product {
        int id; int categoryId; String name; String nameEn; String details; String image;
        String vatState; double vatPercent; String added; int ordered; List<Double> ratings;
        List<Unit> units;
    }

    /** price is before discount; discount is a percent; stock goes down as orders are placed. */
    static class Unit { int id; String name; double value; double price; double discount; int stock; }

    static class Slider { int id; int itemId; String image; }

    static class Page { int id; String title; String content; }

    static class Customer { int id; String name; String phone; String password; String email; boolean epay; }

    static class Region { int id; String name; List<City> cities; }

    static class City { int id; String name; double fee; }

    /** type 0 = percent, 1 = amount (the app's Constants.PERCENT / AMOUNT). */
    static class Coupon { int id; String code; int type; double value; }

    static class Settings {
        String fee; String feeType; String minPurchase; String currency; String lat; String lon;
        String maxCharge; double kmPrice;
    }

    static class Payment { String merchantEmail; String secretKey; }

    // ---- request body of a new order (JSON names as the app's OrderDetails sends them) ----
    static class OrderRequest {
        String lat; String lon; String payment_type; String city_id; int coupon_id;
        List<OrderLineRequest> order_details;
    }

    static class OrderLineRequest { int item_id; int unit_id; String quantity; String item_notes; }

    // ---- state ----
    static class Order {
        int id; int orderNo; int clientId; String createdAt; int status; String paymentType;
        double total; double vat; double discount; double fee; double net;
        List<Line> lines = new ArrayList<>();
    }

    /** One ordered unit, with the unit price and VAT at the time of ordering. */
    static class Line {
        int itemId; int unitId; int quantity; String notes; double price; double vat;
    }

    private final Seed seed;
    private final String baseUrl;
    private final Map<String, Integer> tokens = new HashMap<>();              // token -> client id
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();    // client -> products
    private final Map<Integer, Map<Integer, Double>> ratings = new HashMap<>(); // product -> client -> rate
    private final List<Order> orders = new ArrayList<>();
    private final List<String> chatMessages = new ArrayList<>();

    Shop(String seedJson, String baseUrl) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        this.seed = gson.fromJson(seedJson, Seed.class);
        this.baseUrl = baseUrl;
    }

    // ---------------------------------------------------------------- account

    synchronized Map<String, Object> login(String phone, String password) {
        for (Customer c : seed.customers) {
            if (c.phone.equals(phone) && c.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, c.id);
                return obj("status", true, "message", "تم تسجيل الدخول بنجاح", "token", token,
                        "client_id", c.id, "client_name", c.name, "email", c.email, "phone", c.phone);
            }
        }
        return obj("status", false, "message", MSG_BAD_LOGIN);
    }

    // ---------------------------------------------------------------- home

    synchronized Map<String, Object> sliders() {
        List<Object> data = new ArrayList<>();
        for (Slider s : seed.sliders) data.add(obj("id", s.id, "item_id", s.itemId, "image", url(s.image)));
        return ok(data);
    }

    /** parentId 0 gives the top-level categories. */
    synchronized Map<String, Object> categories(int parentId) {
        List<Object> data = new ArrayList<>();
        for (Category c : seed.categories) {
            if (c.parentId == parentId) data.add(obj("id", c.id, "name", c.name, "image", url(c.image)));
        }
        return ok(data);
    }

    synchronized Map<String, Object> settings() {
        Settings s = seed.settings;
        return ok(obj("fee", s.fee, "fee_type", s.feeType, "min_purchase", s.minPurchase,
                "currency", s.currency, "lat", s.lat, "lon", s.lon, "max_charge", s.maxCharge));
    }

    // ---------------------------------------------------------------- products

    /** type is "offers", "mostOrdered" or "recentAdded"; the answer is one page of it. */
    synchronized Map<String, Object> productsByType(String type, String token, int page) {
        List<Product> list;
        if ("offers".equals(type)) {
            list = seed.products.stream().filter(p -> p.units.get(0).discount > 0).collect(Collectors.toList());
        } else if ("mostOrdered".equals(type)) {
            list = seed.products.stream().filter(p -> p.ordered > 0)
                    .sorted(Comparator.comparingInt((Product p) -> -p.ordered).thenComparingInt(p -> p.id))
                    .collect(Collectors.toList());
        } else if ("recentAdded".equals(type)) {
            list = newestFirst();
        } else {
            return obj("status", false, "message", "نوع المنتجات غير معروف");
        }
        int current = Math.max(page, 1);
        int lastPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min((current - 1) * PAGE_SIZE, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        return items(obj("data", productsJson(list.subList(from, to), token), "last_page", lastPage));
    }

    /** The newest products, one page size of them, for the home screen. */
    synchronized Map<String, Object> latest(String token) {
        List<Product> list = newestFirst();
        return items(productsJson(list.subList(0, Math.min(PAGE_SIZE, list.size())), token));
    }

    /** Products of a sub-category (or of all sub-categories of a category) in a price range. */
    synchronized Map<String, Object> products(int catId, String token, int priceFrom, int priceTo) {
        List<Product> list = new ArrayList<>();
        for (Product p : seed.products) {
            Category c = category(p.categoryId);
            boolean inCat = p.categoryId == catId || (c != null && c.parentId == catId);
            double price = newPrice(p.units.get(0));
            if (inCat && price >= priceFrom && price <= priceTo) list.add(p);
        }
        return items(productsJson(list, token));
    }

    synchronized Map<String, Object> search(String text, String token) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Product> list = new ArrayList<>();
        for (Product p : seed.products) {
            if (p.name.toLowerCase(Locale.ROOT).contains(t) || p.nameEn.toLowerCase(Locale.ROOT).contains(t)) {
                list.add(p);
            }
        }
        return items(productsJson(list, token));
    }

    synchronized Map<String, Object> productDetails(int id, String token) {
        Product p = product(id);
        if (p == null) return obj("status", false, "message", MSG_NO_PRODUCT);
        return obj("status", true, "message", "", "product", productJson(p, token));
    }

    /** A client's new rating replaces that client's earlier one for the product. */
    synchronized Map<String, Object> rate(int itemId, double rate, String token) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "message", MSG_LOGIN_NEEDED);
        if (product(itemId) == null) return obj("status", false, "message", MSG_NO_PRODUCT);
        ratings.computeIfAbsent(itemId, k -> new HashMap<>()).put(client, rate);
        return obj("status", true, "message", "شكرا لتقييمك");
    }

    // ---------------------------------------------------------------- favourites

    synchronized Map<String, Object> favourites(String token) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "message", MSG_LOGIN_NEEDED);
        List<Object> data = new ArrayList<>();
        for (int id : favourites.getOrDefault(client, new LinkedHashSet<>())) {
            Product p = product(id);
            data.add(obj("item_id", p.id, "item_name", p.name,
                    "price", money(newPrice(p.units.get(0))), "image", url(p.image)));
        }
        return ok(data);
    }

    synchronized Map<String, Object> addFavourite(int itemId, String token) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "message", MSG_LOGIN_NEEDED);
        if (product(itemId) == null) return obj("status", false, "message", MSG_NO_PRODUCT);
        favourites.computeIfAbsent(client, k -> new LinkedHashSet<>()).add(itemId);
        return obj("status", true, "message", "تمت الإضافة إلى المفضلة");
    }

    synchronized Map<String, Object> removeFavourite(int itemId, String token) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "message", MSG_LOGIN_NEEDED);
        Set<Integer> set = favourites.get(client);
        if (set == null || !set.remove(itemId)) {
            return obj("status", false, "message", "المنتج ليس في المفضلة");
        }
        return obj("status", true, "message", "تم الحذف من المفضلة");
    }

    // ---------------------------------------------------------------- coupon, regions, fees

    synchronized Map<String, Object> coupon(String code) {
        Coupon c = couponByCode(code);
        if (c == null) return obj("status", false, "message", "كود الخصم غير صحيح");
        return obj("status", true, "message", "تم قبول كود الخصم", "value", money(c.value),
                "type", c.type, "coupon_id", c.id);
    }

    synchronized Map<String, Object> regions() {
        List<Object> data = new ArrayList<>();
        for (Region r : seed.regions) data.add(obj("id", r.id, "name", r.name));
        return ok(data);
    }

    synchronized Map<String, Object> cities(int regionId) {
        for (Region r : seed.regions) {
            if (r.id == regionId) {
                List<Object> data = new ArrayList<>();
                for (City c : r.cities) data.add(obj("id", c.id, "name", c.name, "fee", money(c.fee)));
                return ok(data);
            }
        }
        return obj("status", false, "message", "المنطقة غير موجودة", "data", new ArrayList<>());
    }

    /** The settings' km_price for each kilometre. */
    synchronized Map<String, Object> distanceFee(double km) {
        return obj("status", true, "message", "", "distance_price", distancePrice(km));
    }

    private double distancePrice(double km) {
        return round(Math.max(km, 0) * seed.settings.kmPrice);
    }

    /**
     * An order's fee by the settings' fee type, as the app's screens price it: "0" a percentage of
     * the items with their VAT and "1" the flat fee, both waived when the items are above the max
     * charge; "2" the chosen city's fee; "3" the km price from the shop to the order's position.
     */
    private double fee(double items, double vat, OrderRequest req) {
        Settings s = seed.settings;
        switch (s.feeType) {
            case "0":
            case "1":
                if (items > parseNumber(s.maxCharge)) return 0;
                return "0".equals(s.feeType) ? round((items + vat) / 100 * parseNumber(s.fee)) : parseNumber(s.fee);
            case "2":
                for (Region r : seed.regions) {
                    for (City c : r.cities) if (String.valueOf(c.id).equals(req.city_id)) return c.fee;
                }
                return 0;
            default:
                return distancePrice(km(parseNumber(req.lat), parseNumber(req.lon),
                        parseNumber(s.lat), parseNumber(s.lon)));
        }
    }

    /** Great-circle distance in km between two positions given in degrees. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.pow(Math.sin(dLon / 2), 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- orders

    /**
     * Places an order (orderId 0) or replaces the lines of the client's editable order orderId.
     * Lines whose unit has less stock than asked make the answer status false, with their item ids.
     */
    synchronized Map<String, Object> newOrder(String token, int orderId, OrderRequest req) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "msg", MSG_LOGIN_NEEDED);
        if (req == null || req.order_details == null || req.order_details.isEmpty()) {
            return obj("status", false, "msg", "السلة فارغة");
        }
        Order old = null;
        if (orderId != 0) {
            old = order(orderId);
            if (old == null || old.clientId != client) return obj("status", false, "msg", "الطلب غير موجود");
            if (!isEditable(old.status)) return obj("status", false, "msg", "لا يمكن تعديل هذا الطلب");
        }
        // Units reserved by the order being edited count as available again.
        Map<Integer, Integer> available = new HashMap<>();
        for (Product p : seed.products) for (Unit u : p.units) available.put(u.id, u.stock);
        if (old != null) for (Line l : old.lines) available.merge(l.unitId, l.quantity, Integer::sum);

        List<String> shortItems = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        for (OrderLineRequest r : req.order_details) {
            Product p = product(r.item_id);
            Unit u = p == null ? null : unit(p, r.unit_id);
            int qty = (int) parseNumber(r.quantity);
            if (u == null || qty < 1 || available.get(u.id) < qty) {
                if (!shortItems.contains(String.valueOf(r.item_id))) shortItems.add(String.valueOf(r.item_id));
                continue;
            }
            available.put(u.id, available.get(u.id) - qty);
            Line line = new Line();
            line.itemId = p.id;
            line.unitId = u.id;
            line.quantity = qty;
            line.notes = r.item_notes;
            line.price = newPrice(u);
            line.vat = vat(p, u);
            lines.add(line);
        }
        if (!shortItems.isEmpty()) {
            return obj("status", false, "msg", "بعض المنتجات غير متوفرة بالكمية المطلوبة", "items", shortItems);
        }

        if (old != null) applyStock(old.lines, +1);
        applyStock(lines, -1);

        Order o = old != null ? old : new Order();
        if (old == null) {
            o.id = orders.size() + 1;
            o.orderNo = 1000 + o.id;
            o.clientId = client;
            o.createdAt = now();
            o.status = 1;
            o.paymentType = req.payment_type == null ? "0" : req.payment_type;
            orders.add(o);
        }
        o.lines = lines;
        o.total = 0;
        o.vat = 0;
        for (Line l : lines) {
            o.total += l.price * l.quantity;
            o.vat += l.vat * l.quantity;
        }
        o.total = round(o.total);
        o.vat = round(o.vat);
        Coupon c = couponById(req.coupon_id);
        o.discount = c == null ? 0 : round(c.type == 0 ? o.total * c.value / 100 : Math.min(c.value, o.total));
        o.fee = fee(o.total, o.vat, req);
        o.net = round(o.total + o.vat - o.discount + o.fee);
        String msg = old == null ? "تم إرسال طلبك بنجاح، رقم الطلب " + o.orderNo : "تم تعديل الطلب رقم " + o.orderNo;
        return obj("status", true, "msg", msg, "order_id_imge", o.id, "final_net", money(o.net));
    }

    synchronized Map<String, Object> myOrders(String token) {
        Integer client = tokens.get(token);
        if (client == null) return obj("status", false, "message", MSG_LOGIN_NEEDED);
        List<Object> data = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.clientId != client) continue;
            data.add(obj("id", o.id, "order_no", o.orderNo, "created_at", o.createdAt,
                    "status", o.status, "status_display", statusText(o.status), "net", money(o.net)));
        }
        return ok(data);
    }

    synchronized Map<String, Object> orderDetails(int orderId) {
        Order o = order(orderId);
        if (o == null) return obj("status", false, "message", "الطلب غير موجود");
        List<Object> adds = new ArrayList<>();
        List<Object> lines = new ArrayList<>();
        for (Line l : o.lines) {
            Product p = product(l.itemId);
            if (l.vat > 0) adds.add(obj("addition_value", money(l.vat * l.quantity)));
            lines.add(obj("item_id", p.id, "name", p.name, "unit_name", unit(p, l.unitId).name,
                    "quantity", String.valueOf(l.quantity), "price", money(l.price),
                    "total", money(l.price * l.quantity), "img", url(p.image)));
        }
        Map<String, Object> request = obj("id", o.id, "order_no", o.orderNo, "created_at", o.createdAt,
                "status", o.status, "status_display", statusText(o.status), "total", money(o.total),
                "discount", money(o.discount), "fee", money(o.fee), "net", money(o.net),
                "payment_type", o.paymentType);
        return obj("status", true, "request", request, "adds", adds, "order_products", lines);
    }

    /**
     * The order's items for the cart: one product per ordered product, its new_arr_units the
     * ordered units (ordered quantity in main_quantity; quantity is the stock open to this order).
     */
    synchronized Map<String, Object> editOrder(int orderId) {
        Order o = order(orderId);
        if (o == null) return obj("status", false, "message", "الطلب غير موجود", "data", new ArrayList<>());
        Map<Integer, List<Object>> unitsByProduct = new LinkedHashMap<>();
        for (Line l : o.lines) {
            Product p = product(l.itemId);
            Unit u = unit(p, l.unitId);
            unitsByProduct.computeIfAbsent(p.id, k -> new ArrayList<>()).add(obj(
                    "unit_id", u.id, "unit_name", u.name, "unit_value", u.value,
                    "price", money(l.price), "sale_price", money(l.price), "new_price", money(l.price),
                    "basic_price", money(l.price), "discount", "0.00",
                    "vat", money(l.vat), "vat_name", money(l.vat),
                    "quantity", u.stock + l.quantity, "main_quantity", String.valueOf(l.quantity)));
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : unitsByProduct.entrySet()) {
            Product p = product(e.getKey());
            data.add(obj("id", p.id, "itemName", p.name, "nameEn", p.nameEn, "img", url(p.image),
                    "vatState", p.vatState, "fav", false, "new_arr_units", e.getValue()));
        }
        return obj("status", true, "data", data);
    }

    // ---------------------------------------------------------------- payment

    synchronized Map<String, Object> clientPaymentData(String token) {
        Customer c = customer(tokens.get(token));
        return obj("epay", c != null && c.epay);
    }

    synchronized Map<String, Object> ePaymentData() {
        return obj("email", seed.payment.merchantEmail, "paytabs_secret", seed.payment.secretKey);
    }

    /** Saving the bill marks the order as paid online. */
    synchronized Map<String, Object> saveBill(int orderId) {
        Order o = order(orderId);
        if (o == null) return obj("status", false, "message", "الطلب غير موجود");
        o.paymentType = "1";
        return obj("status", true, "message", "تم حفظ الفاتورة");
    }

    // ---------------------------------------------------------------- pages and chat

    synchronized Map<String, Object> about() {
        return ok(obj("about", seed.about));
    }

    synchronized Map<String, Object> terms() {
        return ok(obj("shop_terms", seed.terms));
    }

    synchronized Map<String, Object> pages() {
        List<Object> data = new ArrayList<>();
        for (Page p : seed.pages) data.add(obj("id", p.id, "title", p.title));
        return ok(data);
    }

    synchronized Map<String, Object> page(int id) {
        for (Page p : seed.pages) {
            if (p.id == id) return ok(obj("id", p.id, "title", p.title, "content", p.content));
        }
        return obj("status", false, "message", "الصفحة غير موجودة");
    }

    synchronized void addChatMessage(String text) {
        if (text != null && !text.trim().isEmpty()) chatMessages.add(text.trim());
    }

    synchronized List<String> chatMessages() {
        return new ArrayList<>(chatMessages);
    }

    // ---------------------------------------------------------------- helpers

    private List<Product> newestFirst() {
        return seed.products.stream()
                .sorted(Comparator.comparing((Product p) -> p.added).thenComparingInt(p -> p.id).reversed())
                .collect(Collectors.toList());
    }

    private List<Object> productsJson(List<Product> list, String token) {
        List<Object> out = new ArrayList<>();
        for (Product p : list) out.add(productJson(p, token));
        return out;
    }

    /** A product as the app's ProductModel reads it; its headline prices are those of unit 0. */
    private Map<String, Object> productJson(Product p, String token) {
        Integer client = tokens.get(token);
        boolean fav = client != null && favourites.getOrDefault(client, new LinkedHashSet<>()).contains(p.id);
        Unit first = p.units.get(0);
        List<Object> units = new ArrayList<>();
        for (Unit u : p.units) {
            units.add(obj("unit_id", u.id, "unit_name", u.name, "unit_value", u.value,
                    "price", money(newPrice(u)), "sale_price", money(u.price), "new_price", money(newPrice(u)),
                    "basic_price", money(u.price), "discount", money(u.discount),
                    "vat", money(vat(p, u)), "vat_name", money(vat(p, u)), "quantity", u.stock));
        }
        return obj("id", p.id, "itemName", p.name, "nameEn", p.nameEn, "details", p.details,
                "img", url(p.image), "fav", fav, "rate", averageRate(p), "quantity", first.stock,
                "vatState", p.vatState, "salePrice", money(first.price), "newPrice", money(newPrice(first)),
                "basicPrice", money(first.price), "discount", money(first.discount),
                "selectedUnitId", first.id, "new_arr_units", units);
    }

    private double averageRate(Product p) {
        List<Double> all = new ArrayList<>(p.ratings == null ? new ArrayList<>() : p.ratings);
        all.addAll(ratings.getOrDefault(p.id, new HashMap<>()).values());
        if (all.isEmpty()) return 0;
        double sum = 0;
        for (double r : all) sum += r;
        return round(sum / all.size());
    }

    private void applyStock(List<Line> lines, int sign) {
        for (Line l : lines) {
            Product p = product(l.itemId);
            unit(p, l.unitId).stock += sign * l.quantity;
            p.ordered -= sign * l.quantity;
        }
    }

    private static boolean isEditable(int status) {
        return status == 1 || status == 4 || status == 6;
    }

    private String statusText(int status) {
        return seed.orderStatuses.getOrDefault(String.valueOf(status), String.valueOf(status));
    }

    private static double newPrice(Unit u) {
        return round(u.price * (1 - u.discount / 100));
    }

    private static double vat(Product p, Unit u) {
        return "1".equals(p.vatState) ? round(newPrice(u) * p.vatPercent / 100) : 0;
    }

    private Product product(int id) {
        for (Product p : seed.products) if (p.id == id) return p;
        return null;
    }

    private static Unit unit(Product p, int unitId) {
        for (Unit u : p.units) if (u.id == unitId) return u;
        return null;
    }

    private Category category(int id) {
        for (Category c : seed.categories) if (c.id == id) return c;
        return null;
    }

    private Customer customer(Integer id) {
        if (id == null) return null;
        for (Customer c : seed.customers) if (c.id == id) return c;
        return null;
    }

    private Coupon couponByCode(String code) {
        for (Coupon c : seed.coupons) if (c.code.equalsIgnoreCase(code == null ? "" : code.trim())) return c;
        return null;
    }

    private Coupon couponById(int id) {
        for (Coupon c : seed.coupons) if (c.id == id) return c;
        return null;
    }

    private Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    /** Seed image paths ("/img/p1.png") become absolute URLs on this server. */
    private String url(String path) {
        if (path == null || path.startsWith("http")) return path;
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** The first number in text ("15.00 ر.س" gives 15.0); 0 when there is none. */
    static double parseNumber(String text) {
        if (text == null) return 0;
        Matcher m = NUMBER.matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static Map<String, Object> ok(Object data) {
        return obj("status", true, "message", "", "data", data);
    }

    private static Map<String, Object> items(Object items) {
        return obj("status", true, "message", "", "items", items);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
