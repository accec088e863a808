/*
 * Stand-in for the app's HTTP API, the server that ApiUrls.BASE_URL names: JDK only, everything
 * in memory. Each call is a POST form; each reply is {"status":1|0,"msg":…,"data":…}, 1 = done.
 * Signed-in calls carry the token of a sign-in or sign-up. Codes that a real server would text or
 * mail are printed, and the mailed ones kept in an outbox (mailedCode). The catalogue comes from
 * catalogue.properties beside this file, its images from img/.
 *
 * Alone: java -cp target/classes standin.ApiServer [port]   (port 8080 if none is given)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    private static final String[] DETAIL_FIELDS = {"name", "title", "sundry", "descriptions", "cases",
            "feature", "profit_name_01", "profit_value_01", "profit_name_02", "profit_value_02",
            "profit_name_03", "profit_value_03", "profit_description", "exclusion", "caution", "instruction"};
    private static final String[] PROFILE_FIELDS = {"name", "sex", "birth_date", "address"};
    private static final String[] BOOKING_FIELDS = {"name", "sex", "phone", "email", "birth_date", "address",
            "pid", "pname"};

    /** One user: the phone, the password and the profile fields. */
    private static final class Account {
        final int uid;
        String password;
        final Map<String, String> profile = new LinkedHashMap<String, String>();

        Account(int uid, String phone, String password) {
            this.uid = uid;
            this.password = password;
            for (String field : new String[] {"name", "sex", "phone", "email", "address", "birth_date"}) {
                profile.put(field, "");
            }
            profile.put("phone", phone);
        }
    }

    private final HttpServer server;
    private final Properties catalogue = new Properties();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
    private final Map<String, String> textedCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
    private final List<Map<String, Object>> bookings = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on a loopback port; 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in API at " + server.url());
    }

    /** The address to set as ApiUrls.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code mailed to the address, or null. */
    public String mailedCode(String email) {
        return outbox.get(email);
    }

    /** Each feedback stored, as "email: content". */
    public List<String> feedback() {
        return new ArrayList<String>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            sendImage(exchange, path.substring(4));
            return;
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        readForm(exchange.getRequestURI().getRawQuery(), form);
        try (InputStream in = exchange.getRequestBody()) {
            readForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
        }
        Map<String, Object> reply = reply(path.toLowerCase(), form);
        byte[] body = json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> reply(String path, Map<String, String> form) {
        switch (path) {
            case "apiv1_code/authcode":
                return sendPhoneCode(form);
            case "apiv1_code/ckauthcode":
                return codeMatches(form.get("phone"), form.get("code")) ? done("验证成功", null) : refused("验证码错误");
            case "apiv1_reg":
                return register(form);
            case "apiv1_login":
                Account account = accounts.get(value(form, "phone"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    return refused("手机号或密码错误");
                }
                return done("登录成功", session(account));
            case "apiv1_product/index":
                List<Object> products = new ArrayList<Object>();
                for (String id : catalogue.getProperty("products").split(",")) {
                    products.add(product(id, "name", "title"));
                }
                return done("", products);
            case "apiv1_product/detail":
                String id = value(form, "id");
                if (catalogue.getProperty(id + ".name") == null) {
                    return refused("产品不存在");
                }
                return done("", product(id, DETAIL_FIELDS));
            default:
                Account user = sessions.get(value(form, "token"));
                if (user == null) {
                    return isSignedInPath(path) ? refused("请先登录") : null;
                }
                return signedIn(path, user, form);
        }
    }

    private static boolean isSignedInPath(String path) {
        return path.startsWith("apiv1_user/") || path.startsWith("apiv1_appointment/")
                || path.equals("apiv1_editpwd") || path.equals("apiv1_feedback");
    }

    private Map<String, Object> signedIn(String path, Account user, Map<String, String> form) {
        switch (path) {
            case "apiv1_user/info":
                return done("", new LinkedHashMap<String, Object>(user.profile));
            case "apiv1_user/edit":
                for (String field : PROFILE_FIELDS) {
                    if (form.containsKey(field)) {
                        user.profile.put(field, form.get(field));
                    }
                }
                return done("修改成功", null);
            case "apiv1_user/sendemail":
                String email = value(form, "email");
                if (email.isEmpty()) {
                    return refused("请输入邮箱");
                }
                String code = newCode();
                outbox.put(email, code);
                System.out.println("stand-in: mailed code " + code + " to " + email);
                return done("验证码已发送到邮箱", null);
            case "apiv1_user/editemail":
                String mailed = outbox.get(value(form, "email"));
                if (mailed == null || !mailed.equals(form.get("code"))) {
                    return refused("验证码错误");
                }
                outbox.remove(form.get("email"));
                user.profile.put("email", form.get("email"));
                return done("邮箱修改成功", null);
            case "apiv1_appointment/add":
                return book(user, form);
            case "apiv1_appointment/index":
                List<Object> own = new ArrayList<Object>();
                synchronized (bookings) {
                    for (Map<String, Object> booking : bookings) {
                        if (booking.get("uid").equals(user.uid)) {
                            own.add(pick(booking, "id", "name", "pname", "address", "created", "status", "time_detail"));
                        }
                    }
                }
                return done("", own);
            case "apiv1_appointment/detail":
                return bookingDetail(user, value(form, "id"));
            case "apiv1_editpwd":
                String password = value(form, "password");
                if (password.length() < 6 || password.length() > 16) {
                    return refused("密码长度6-16位");
                }
                user.password = password;
                return done("密码修改成功", null);
            case "apiv1_feedback":
                if (value(form, "content").trim().isEmpty()) {
                    return refused("请输入反馈内容");
                }
                feedback.add(value(form, "email") + ": " + form.get("content"));
                return done("感谢您的反馈", null);
            default:
                return null;
        }
    }

    private Map<String, Object> sendPhoneCode(Map<String, String> form) {
        String phone = value(form, "phone");
        if (phone.isEmpty()) {
            return refused("请输入手机号");
        }
        // type 1: a code for sign-up
        if ("1".equals(form.get("type")) && accounts.containsKey(phone)) {
            return refused("该手机号已注册");
        }
        String code = newCode();
        textedCodes.put(phone, code);
        System.out.println("stand-in: texted code " + code + " to " + phone);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("code", code);
        return done("验证码已发送", data);
    }

    private Map<String, Object> register(Map<String, String> form) {
        String phone = value(form, "phone");
        String password = value(form, "password");
        if (!codeMatches(phone, form.get("code"))) {
            return refused("验证码错误");
        }
        if (accounts.containsKey(phone)) {
            return refused("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 16) {
            return refused("密码长度6-16位");
        }
        Account account = new Account(accounts.size() + 1, phone, password);
        accounts.put(phone, account);
        textedCodes.remove(phone);
        return done("注册成功", session(account));
    }

    private Map<String, Object> book(Account user, Map<String, String> form) {
        for (String field : BOOKING_FIELDS) {
            if (value(form, field).isEmpty()) {
                return refused("预约信息不完整");
            }
        }
        if (catalogue.getProperty(form.get("pid") + ".name") == null) {
            return refused("产品不存在");
        }
        Map<String, Object> booking = pick(form, BOOKING_FIELDS);
        booking.put("uid", user.uid);
        booking.put("created", System.currentTimeMillis() / 1000);
        booking.put("status", 0);
        booking.put("time_detail", "0");
        booking.put("address_detail", "");
        booking.put("advisor_detail", "");
        booking.put("prospectus", "");
        synchronized (bookings) {
            booking.put("id", String.valueOf(bookings.size() + 1));
            bookings.add(booking);
        }
        return done("预约成功", null);
    }

    private Map<String, Object> bookingDetail(Account user, String id) {
        synchronized (bookings) {
            for (Map<String, Object> booking : bookings) {
                if (booking.get("id").equals(id) && booking.get("uid").equals(user.uid)) {
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("appointment", pick(booking, "pid", "address", "status", "address_detail",
                            "advisor_detail", "time_detail", "created", "prospectus"));
                    Map<String, Object> product = product((String) booking.get("pid"), "name", "title");
                    product.put("status", Integer.valueOf(catalogue.getProperty(booking.get("pid") + ".status")));
                    data.put("product", product);
                    return done("", data);
                }
            }
        }
        return refused("预约不存在");
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && phone != null && code.equals(textedCodes.get(phone));
    }

    private Map<String, Object> session(Account account) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, account);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("token", token);
        data.put("uid", account.uid);
        data.put("ackout", 1);
        return data;
    }

    private Map<String, Object> product(String id, String... fields) {
        Map<String, Object> product = new LinkedHashMap<String, Object>();
        product.put("id", id);
        for (String field : fields) {
            product.put(field, catalogue.getProperty(id + "." + field, ""));
        }
        product.put("img", url() + "img/" + catalogue.getProperty(id + ".img"));
        return product;
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        byte[] image = null;
        if (name.matches("[\\w.-]+")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("img/" + name)) {
                image = in == null ? null : in.readAllBytes();
            }
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, Object> pick(Map<String, ?> from, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    private static void readForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> done(String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 1);
        reply.put("msg", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static Map<String, Object> refused(String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 0);
        reply.put("msg", message);
        return reply;
    }

    private static String json(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey().toString())).append(':')
                        .append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
