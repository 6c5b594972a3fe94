/*
 * A stand-in for the app's server, which can't be had here. It answers the paths of
 * com.garrilia.kalyan.api.api from its own state: users, wallets and records live in memory, and
 * what the app shows but never sends (markets, results and charts, rates, contacts, notices,
 * limits, slider paths) comes from a data file, stubs/data.json by default. The slider image is
 * served from stubs/slider/, and a bid on a market whose result is already declared is settled at
 * once.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    private static final String[] DETAILS = {"gpay", "phonepay", "paytm", "bankname", "accountno", "ifsc"};
    private static final String[] BETS = {"", "Single Digit", "Jodi Digit", "Single Panna", "Double Panna",
            "Triple Panna", "Half Sangam", "Full Sangam", "Left Digit", "Right Digit", "Jodi"};
    // Each bet type's rate in the dashboard, by gtype; starline plays single digit and the pannas at its own.
    private static final String[] RATES = {"", "digit1", "digit2", "panna1", "panna2", "panna3", "sangam1", "sangam2",
            "digit3", "digit4", "digit5"};
    private static final String[] STAR_RATES = {"", "star1", "", "star2", "star3", "star4"};
    private static final String[] NUMBERS = {"openpanna", "opendigit", "closedigit", "closepanna"};

    /** What the server logged, in order: the reset codes it would have sent by SMS among them. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, User> users = new HashMap<>();
    private final Set<String> orders = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    static class User {
        String name, mobile, email, password, token, code;
        int wallet;
        Map<String, String> details = new LinkedHashMap<>();
        List<Record> records = new ArrayList<>();
    }

    /** One row of a history, as the app's PaymentResponseData reads it. */
    static class Record {
        String amount, remark, date, time, type, status, mode;
        transient String kind;
    }

    public StandInServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/data.json"));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String type = "application/json";
        String reply = null;
        if (path.startsWith("slider/")) {
            type = "image/png";
        } else if (path.equals("pay/index.php")) {
            type = "text/html";
            reply = pay(query(exchange.getRequestURI().getRawQuery()));
        } else {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject answer;
            switch (path) {
                case "resgiter.php": answer = register(body); break;
                case "login.php": answer = login(body); break;
                case "forgot.php": answer = forgot(body); break;
                case "dashboards.php": answer = reply(true, data.get("support").getAsString()); break;
                case "dashboard.php": answer = dashboard(body); break;
                case "game.php": answer = game(body); break;
                case "payment.php": answer = payment(body); break;
                case "transfer.php": answer = transfer(body); break;
                case "update-profile.php": answer = update(body); break;
                default: answer = reply(false, "Unknown path " + path);
            }
            reply = answer.toString();
        }
        byte[] bytes = reply == null ? Files.readAllBytes(Paths.get("stubs", path)) : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? type : type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject register(JsonObject body) {
        if (users.containsKey(text(body, "mobile"))) {
            return reply(false, "Mobile Number Already Registered");
        }
        User user = new User();
        user.name = text(body, "name");
        user.mobile = text(body, "mobile");
        user.email = text(body, "email");
        user.password = text(body, "password");
        user.token = UUID.randomUUID().toString();
        users.put(user.mobile, user);
        JsonObject answer = reply(true, "Registered Successfully");
        answer.addProperty("token", user.token);
        return answer;
    }

    private JsonObject login(JsonObject body) {
        User user = users.get(text(body, "mobile"));
        if (user == null || !user.password.equals(text(body, "password"))) {
            return reply(false, "Invalid Mobile Number Or Password");
        }
        JsonObject answer = reply(true, "Login Successfully");
        answer.addProperty("token", user.token);
        answer.addProperty("account", "active");
        user.details.forEach(answer::addProperty);
        return answer;
    }

    private JsonObject forgot(JsonObject body) {
        User user = users.get(text(body, "mobile"));
        if (user == null) {
            return reply(false, "Mobile Number Not Registered");
        }
        if (text(body, "code").isEmpty()) {
            // In place of the SMS the real server sends.
            user.code = String.format("%04d", random.nextInt(10000));
            log("forgot.php: code " + user.code + " for " + user.mobile);
            return reply(true, "Verification Code Sent");
        }
        if (!text(body, "code").equals(user.code)) {
            return reply(false, "Invalid Verification Code");
        }
        user.password = text(body, "password");
        user.code = null;
        return reply(true, "Password Changed Successfully");
    }

    private JsonObject dashboard(JsonObject body) {
        User user = byToken(text(body, "token"));
        if (user == null) {
            return reply(false, "Invalid Token");
        }
        JsonObject answer = data.getAsJsonObject("dashboard").deepCopy();
        answer.addProperty("status", true);
        answer.addProperty("message", "Success");
        answer.addProperty("wallet", String.valueOf(user.wallet));
        answer.addProperty("name", user.name);
        answer.addProperty("usercall", user.email);
        user.details.forEach(answer::addProperty);
        // The data file gives each slider's path; the link is on this server's own address.
        for (JsonElement slide : answer.getAsJsonArray("slider")) {
            slide.getAsJsonObject().addProperty("file", "http://127.0.0.1:" + port() + text(slide.getAsJsonObject(), "file"));
        }
        JsonElement games = data.getAsJsonObject("games").get(text(body, "mode"));
        answer.add("game", games == null ? new JsonArray() : games);
        return answer;
    }

    private JsonObject game(JsonObject body) {
        User user = byToken(text(body, "token"));
        String refused = refused(user, text(body, "amount"));
        if (refused != null) {
            return reply(false, refused);
        }
        int amount = Integer.parseInt(text(body, "amount"));
        int gtype = text(body, "gtype").matches("\\d+") ? Integer.parseInt(text(body, "gtype")) : 0;
        StringBuilder numbers = new StringBuilder();
        for (String key : NUMBERS) {
            if (!text(body, key).isEmpty()) {
                numbers.append(numbers.length() > 0 ? "-" : "").append(text(body, key));
            }
        }
        String session = text(body, "timetype").isEmpty() ? "" : " (" + text(body, "timetype") + ")";
        String remark = text(body, "game") + " " + (gtype < BETS.length ? BETS[gtype] : "") + session + " " + numbers;
        user.wallet -= amount;
        record(user, "bid", "bid", amount, remark, "success", "bid");
        if (numbers.length() > 0) {
            settle(user, body, gtype, amount, remark);
        }
        return reply(true, "Bid Placed Successfully");
    }

    // Where the bid's market has declared what the bid names and it matches, pays the win at once
    // at the dashboard's rate for its bet type: "10-95" pays 95 for 10.
    private void settle(User user, JsonObject bid, int gtype, int amount, String remark) {
        for (Map.Entry<String, JsonElement> list : data.getAsJsonObject("games").entrySet()) {
            String[] rates = list.getKey().endsWith("Starline") ? STAR_RATES : RATES;
            for (JsonElement market : list.getValue().getAsJsonArray()) {
                if (text(market.getAsJsonObject(), "game_name").equals(text(bid, "game"))) {
                    String rate = gtype < rates.length ? rates[gtype] : "";
                    if (!rate.isEmpty() && wins(bid, text(market.getAsJsonObject(), "result"))) {
                        JsonObject dashboard = data.getAsJsonObject("dashboard");
                        // The pay's key doubles the last figure of the rate's: digit1, digit11.
                        int pay = amount * Integer.parseInt(text(dashboard, rate + rate.substring(rate.length() - 1)))
                                / Integer.parseInt(text(dashboard, rate));
                        user.wallet += pay;
                        record(user, "winning", "received", pay, "Won " + remark, "success", "winning");
                    }
                    return;
                }
            }
        }
    }

    /**
     * Whether each number of the bid stands at its place in the result: "open panna-jodi-close
     * panna" ("128-1" declares the open side alone), or Gali's jodi alone ("45"), with '*' for what
     * isn't declared. A digit or panna played on the close session stands on the close side.
     */
    private static boolean wins(JsonObject bid, String result) {
        String[] parts = (result.contains("-") ? result : "-" + result).split("-", -1);
        // Padded, so that an undeclared figure stands as a blank that no digit matches.
        String jodi = parts[1] + "  ";
        Map<String, String> declared = Map.of("openpanna", parts[0], "opendigit", jodi.substring(0, 1),
                "closedigit", jodi.substring(1, 2), "closepanna", parts.length > 2 ? parts[2] : "");
        boolean close = text(bid, "timetype").equals("close");
        for (String key : NUMBERS) {
            String number = text(bid, key);
            if (!number.isEmpty() && !number.equals(declared.get(close ? key.replace("open", "close") : key))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject payment(JsonObject body) {
        User user = byToken(text(body, "token"));
        if (user == null) {
            return reply(false, "Invalid Token");
        }
        if (text(body, "type").equals("withdraw")) {
            String refused = refused(user, text(body, "amount"));
            if (refused != null) {
                return reply(false, refused);
            }
            int amount = Integer.parseInt(text(body, "amount"));
            user.wallet -= amount;
            record(user, "withdraw", "withdraw", amount, "Withdraw to " + text(body, "tid"), "pending", text(body, "tid"));
            return reply(true, "Withdraw Request Submitted");
        }
        // A mode lists that kind of record; none lists every transaction of the wallet.
        String mode = text(body, "mode");
        JsonArray rows = new JsonArray();
        for (int i = user.records.size() - 1; i >= 0; i--) {
            Record row = user.records.get(i);
            if (mode.isEmpty() || mode.equals(row.kind)) {
                rows.add(gson.toJsonTree(row));
            }
        }
        JsonObject answer = reply(true, "Success");
        answer.add("data", rows);
        return answer;
    }

    private JsonObject transfer(JsonObject body) {
        User user = byToken(text(body, "token"));
        User receiver = users.get(text(body, "tmobile"));
        if (user != null && receiver == null) {
            return reply(false, "Receiver Not Registered");
        }
        if (user != null && receiver == user) {
            return reply(false, "Can't Transfer To Your Own Number");
        }
        String refused = refused(user, text(body, "amount"));
        if (refused != null) {
            return reply(false, refused);
        }
        int amount = Integer.parseInt(text(body, "amount"));
        user.wallet -= amount;
        receiver.wallet += amount;
        record(user, "transfer", "transfer", amount, "Transferred to " + receiver.mobile, "success", "transfer");
        record(receiver, "transfer", "received", amount, "Received from " + user.mobile, "success", "transfer");
        return reply(true, "Points Transferred Successfully");
    }

    // The payment page: credits the wallet once per order, then hands the user back to the app.
    private String pay(Map<String, String> query) {
        User user = byToken(query.getOrDefault("token", ""));
        String amount = query.getOrDefault("amount", "");
        String order = query.getOrDefault("orderid", "");
        String message;
        if (user == null || !amount.matches("\\d{1,9}") || Integer.parseInt(amount) == 0 || order.isEmpty()) {
            message = "Payment Failed";
        } else if (orders.add(order)) {
            user.wallet += Integer.parseInt(amount);
            record(user, "add", "received", Integer.parseInt(amount), "Points Added, order " + order, "success", "add");
            message = "Payment Successful";
        } else {
            message = "Order Already Paid";
        }
        return "<html><body><p>" + message + "</p><script>Android.closeWebView();</script></body></html>";
    }

    private JsonObject update(JsonObject body) {
        User user = byToken(text(body, "token"));
        if (user == null) {
            return reply(false, "Invalid Token");
        }
        for (String key : DETAILS) {
            if (!text(body, key).isEmpty()) {
                user.details.put(key, text(body, key));
            }
        }
        user.name = text(body, "name").isEmpty() ? user.name : text(body, "name");
        user.email = text(body, "email").isEmpty() ? user.email : text(body, "email");
        user.password = text(body, "pass").isEmpty() ? user.password : text(body, "pass");
        return reply(true, "Updated Successfully");
    }

    // Why an amount taken from the user's wallet is refused, or null when it isn't.
    private static String refused(User user, String amount) {
        if (user == null) {
            return "Invalid Token";
        } else if (!amount.matches("\\d{1,9}") || Integer.parseInt(amount) == 0) {
            return "Invalid Amount";
        } else if (Integer.parseInt(amount) > user.wallet) {
            return "Insufficient Balance";
        }
        return null;
    }

    private User byToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    private static void record(User user, String kind, String type, int amount, String remark, String status, String mode) {
        LocalDateTime now = LocalDateTime.now();
        Record row = new Record();
        row.kind = kind;
        row.type = type;
        row.amount = String.valueOf(amount);
        row.remark = remark;
        row.date = now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        row.time = now.format(DateTimeFormatter.ofPattern("hh:mm a"));
        row.status = status;
        row.mode = mode;
        user.records.add(row);
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void log(String line) {
        log.add(line);
        System.out.println(line);
    }
}
