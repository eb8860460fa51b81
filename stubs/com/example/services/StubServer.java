/*
 * Stand-in for the web service behind https://services.example, which cannot be had here. It is not
 * part of the app: it answers, under /App/IBD/WebServices/, only the endpoints the app calls, from
 * the seed data in seed.json beside it, and keeps sessions, carts, stock and payments in memory.
 * Start it with: mvn -q test-compile exec:java -Dexec.args=PORT
 */
package com.example.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    private static final String PATH = "/App/IBD/WebServices/";
    private final HttpServer mServer;
    private final JsonObject mMembers, mStates, mFranchisees, mCarts;
    /** Session id to login name. */
    private final Map<String, String> mSessions = new HashMap<>();
    private final JsonArray mPayments = new JsonArray();

    public StubServer(int port) throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mMembers = seed.getAsJsonObject("members");
        mStates = seed.getAsJsonObject("states");
        mFranchisees = seed.getAsJsonObject("franchisees");
        mCarts = seed.getAsJsonObject("carts");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext(PATH, this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The payments recorded so far. */
    public synchronized JsonArray getPayments() {
        return mPayments.deepCopy();
    }

    /** Starts a session for a member whose password matches, or returns null. */
    public synchronized String signIn(String loginName, String password) {
        JsonObject member = mMembers.getAsJsonObject(loginName);
        if (member == null || !member.get("Password").getAsString().equals(password)) {
            return null;
        }
        String sessionId = UUID.randomUUID().toString();
        mSessions.put(sessionId, loginName);
        return sessionId;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String endpoint = exchange.getRequestURI().getPath().substring(PATH.length()).replace(".php", "");
        String loginName = text(request, "LoginName");
        JsonObject reply;
        if (endpoint.equals("Login")) {
            reply = login(loginName, text(request, "Password"));
        } else if (loginName.isEmpty() || !loginName.equals(mSessions.get(text(request, "SesId")))) {
            reply = reply("SessionOut", "Your session is out, please sign in again");
        } else {
            switch (endpoint) {
                case "AllCode": reply = codes(loginName); break;
                case "FranStateShow": reply = states(); break;
                case "FranDistrictShow": reply = districts(text(request, "state")); break;
                case "FranNameShow": reply = franchisees(text(request, "District")); break;
                case "ProductShow": reply = products(loginName + "/" + text(request, "codeNo"), text(request, "FranId")); break;
                case "ProductCheckout": reply = checkout(loginName + "/" + text(request, "CodeNo"), text(request, "FranId"), text(request, "jsonArray")); break;
                case "PaymentPurchase": reply = payment(loginName, loginName + "/" + text(request, "codeNo"), text(request, "FranId")); break;
                case "PaymentPurchaseMade": reply = paymentMade(loginName + "/" + text(request, "CodeNo"), text(request, "FranId"), request); break;
                default: reply = null;
            }
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(String loginName, String password) {
        String sessionId = signIn(loginName, password);
        if (sessionId == null) {
            return reply("Failed", "Invalid login name or password");
        }
        JsonObject reply = reply("Success", "Welcome " + mMembers.getAsJsonObject(loginName).get("IBDName").getAsString());
        reply.addProperty("SesId", sessionId);
        reply.addProperty("CodeNo", mMembers.getAsJsonObject(loginName).getAsJsonArray("Codes").get(0).getAsString());
        return reply;
    }

    private JsonObject codes(String loginName) {
        return list("Codes", "CodeNo", mMembers.getAsJsonObject(loginName).getAsJsonArray("Codes"));
    }

    private JsonObject states() {
        JsonArray names = new JsonArray();
        mStates.keySet().forEach(names::add);
        return list("States", "State_Name", names);
    }

    private JsonObject districts(String state) {
        JsonObject districts = mStates.getAsJsonObject(state);
        if (districts == null) {
            return reply("Failed", "No districts for " + state);
        }
        JsonArray names = new JsonArray();
        districts.keySet().forEach(names::add);
        return list("Districts", "Dist_Name", names);
    }

    private JsonObject franchisees(String district) {
        JsonArray list = new JsonArray();
        for (String state : mStates.keySet()) {
            JsonArray ids = mStates.getAsJsonObject(state).getAsJsonArray(district);
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JsonObject franchisee = new JsonObject();
                franchisee.addProperty("FranchiseeName", mFranchisees.getAsJsonObject(ids.get(i).getAsString()).get("FranchiseeName").getAsString());
                franchisee.addProperty("FranchiseeId", ids.get(i).getAsString());
                list.add(franchisee);
            }
        }
        JsonObject reply = reply("Success", "");
        reply.add("Franchisees", list);
        return reply;
    }

    private JsonObject products(String memberCode, String franId) {
        JsonArray products = products(franId);
        if (products == null) {
            return reply("Failed", "No such franchisee");
        }
        JsonObject cart = cart(memberCode, franId);
        JsonArray list = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            JsonElement quantity = cart.get(product.get("Product_Id").getAsString());
            product.addProperty("Prod_Ordered_Qty", quantity == null ? 0 : quantity.getAsInt());
            list.add(product);
        }
        JsonObject reply = reply("Success", "");
        reply.add("ProductDetails", list);
        return reply;
    }

    /** Saves the cart when every line is a product of the franchisee within its stock. */
    private JsonObject checkout(String memberCode, String franId, String jsonArray) {
        if (products(franId) == null) {
            return reply("Failed", "No such franchisee");
        }
        JsonArray lines = jsonArray.isEmpty() ? new JsonArray() : JsonParser.parseString(jsonArray).getAsJsonArray();
        JsonObject cart = new JsonObject();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(franId, text(line, "prodId"));
            int count = line.get("prodCount").getAsInt();
            if (product == null) {
                return reply("Failed", "No such product: " + text(line, "prodId"));
            }
            if (count > product.get("Prod_Stock").getAsInt()) {
                return reply("Failed", "Only " + product.get("Prod_Stock").getAsInt() + " " + text(product, "Product_Name") + " in stock");
            }
            if (count > 0) {
                cart.addProperty(text(line, "prodId"), count);
            }
        }
        if (cart.size() == 0) {
            return reply("Failed", "Your cart is empty");
        }
        mCarts.add(memberCode + "/" + franId, cart);
        return reply("Success", "Cart saved");
    }

    private JsonObject payment(String loginName, String memberCode, String franId) {
        JsonObject cart = cart(memberCode, franId);
        if (cart.size() == 0) {
            return reply("Failed", "Your cart is empty");
        }
        JsonObject reply = reply("Success", "");
        reply.addProperty("Amount", amount(franId, cart));
        reply.addProperty("IBDName", mMembers.getAsJsonObject(loginName).get("IBDName").getAsString());
        reply.add("States", states().get("States"));
        return reply;
    }

    /** Records the payment of the saved cart, takes it from stock and empties the cart. */
    private JsonObject paymentMade(String memberCode, String franId, JsonObject request) {
        JsonObject cart = cart(memberCode, franId);
        if (cart.size() == 0) {
            return reply("Failed", "Your cart is empty");
        }
        String amount = amount(franId, cart);
        for (String prodId : cart.keySet()) {
            JsonObject product = product(franId, prodId);
            product.addProperty("Prod_Stock", product.get("Prod_Stock").getAsInt() - cart.get(prodId).getAsInt());
        }
        JsonObject payment = request.deepCopy();
        payment.remove("SesId");
        payment.addProperty("Amount", amount);
        payment.add("Items", cart);
        mPayments.add(payment);
        mCarts.remove(memberCode + "/" + franId);
        return reply("Success", "Payment of Rs. " + amount + " recorded");
    }

    private String amount(String franId, JsonObject cart) {
        double amount = 0;
        for (String prodId : cart.keySet()) {
            amount += product(franId, prodId).get("Sales_Cost").getAsDouble() * cart.get(prodId).getAsInt();
        }
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private JsonObject cart(String memberCode, String franId) {
        JsonObject cart = mCarts.getAsJsonObject(memberCode + "/" + franId);
        return cart == null ? new JsonObject() : cart;
    }

    private JsonArray products(String franId) {
        JsonObject franchisee = mFranchisees.getAsJsonObject(franId);
        return franchisee == null ? null : franchisee.getAsJsonArray("Products");
    }

    private JsonObject product(String franId, String prodId) {
        for (JsonElement element : products(franId)) {
            if (text(element.getAsJsonObject(), "Product_Id").equals(prodId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject list(String key, String field, JsonArray values) {
        JsonArray list = new JsonArray();
        for (JsonElement value : values) {
            JsonObject item = new JsonObject();
            item.add(field, value);
            list.add(item);
        }
        JsonObject reply = reply("Success", "");
        reply.add(key, list);
        return reply;
    }

    private static JsonObject reply(String status, String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Reason", reason);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
