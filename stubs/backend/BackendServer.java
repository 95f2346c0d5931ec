// Stand-in for the app's backend server, which is not in this repo: a small in-memory server that
// answers the HTTP calls the app makes (sign-up and login, rhyme keys for the word database, saved
// words, likes, lyrics, messages, feedback, goods and orders). Nothing is persisted, no SMS is sent
// (codes are printed on the output) and no payment ever completes.
//
// Run: java -cp target/classes:<fastjson jar>:<pinyin4j jar> backend.BackendServer
//          [--port 8765] [--password P] [--free 3]
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class BackendServer {
    public static final String PASSWORD_PHONE = "13900000000";
    private static final Pattern PHONE = Pattern.compile(
            "^(13[0-9]|14[5-9]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$");
    private static final int PAGE_SIZE = 20;
    /** Paths that act for a user and need a known "token" header. */
    private static final Set<String> AUTH = new HashSet<>(Arrays.asList(
            "/receipt/alipay", "/user/info", "/yayun/watchJi", "/yayun/localYa", "/yayun/save",
            "/yayun/saveList", "/yayun/zan", "/item/list", "/item/add", "/item/update", "/item/delete",
            "/user/help", "/user/msgList", "/user/msgRead", "/user/msgDelete", "/user/msgHome"));

    // In-memory state. Handlers change it while holding this object's lock.
    /** phone -> user object as sent to the app. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** phone -> token. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> free searches left. */
    public final Map<String, Integer> freeLeft = new HashMap<>();
    /** phone -> SMS code not yet used. */
    public final Map<String, String> codes = new HashMap<>();
    /** {id, phone, content, type, time}, oldest first. */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** {out_trade_no, phone, goods, amount, state}, oldest first. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** {id, phone, word, save_word}, newest first. */
    public final List<JSONObject> savedWords = new ArrayList<>();
    /** word -> number of likes, and of reports. */
    public final Map<String, Integer> likes = new HashMap<>();
    public final Map<String, Integer> reports = new HashMap<>();
    /** item_id -> {item_id, phone, title, content, create_time}, in creation order. */
    public final Map<String, JSONObject> lyrics = new LinkedHashMap<>();
    /** {id, phone, state, create_date, message:{title, content}}, newest first. */
    public final List<JSONObject> messages = new ArrayList<>();

    private final Map<String, String> tokenOwner = new HashMap<>();
    private final Random random = new Random();
    private final int port;
    private final String password;
    private final int freeCount;
    private HttpServer server;
    private int nextId = 1;

    public BackendServer(int port, String password, int freeCount) {
        this.port = port;
        this.password = password;
        this.freeCount = freeCount;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The bound port; useful when started with port 0. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        int free = 3;
        String password = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--password")) {
                password = args[i + 1];
            } else if (args[i].equals("--free")) {
                free = Integer.parseInt(args[i + 1]);
            } else {
                throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackendServer backend = new BackendServer(port, password, free);
        backend.start();
        System.out.println("listening on http://127.0.0.1:" + backend.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                body = route(ex.getRequestURI().getPath(), p, ex.getRequestHeaders().getFirst("token"));
            }
            if (body == null) {
                status = 404;
                body = result(0, "接口不存在", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = result(0, "服务器错误", null);
        }
        byte[] out = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Returns the answer for a path, or null for an unknown path. */
    private JSONObject route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/user/checkVerUpdate":
                return ok(obj("version", "2.2.1", "need_update", 0, "no_vip_count", freeCount,
                        "show_good_alert", 0, "no_vip_page", 0, "no_vip_page_count", 0, "no_vip_ad_count", 0, "id", 1));
            case "/product/list":
                return ok(goods());
            case "/user/code":
                return sendCode(get(p, "username"));
            case "/user/codeCheck":
                return codeCheck(get(p, "username"), get(p, "code"));
            case "/user/regist":
                return regist(get(p, "username"), get(p, "code"), get(p, "nickname").trim());
            case "/user/login":
                return login(get(p, "username"), get(p, "pwd"));
        }
        if (!AUTH.contains(path)) {
            return null;
        }
        String phone = token == null ? null : tokenOwner.get(token);
        if (phone == null) {
            return result(400, "请重新登录", null);
        }
        switch (path) {
            case "/receipt/alipay":
                return alipay(phone, get(p, "pkid"));
            case "/user/info":
                return ok(users.get(phone));
            case "/yayun/watchJi":
                freeLeft.put(phone, freeLeft.get(phone) + freeCount);
                return ok(obj("count", freeLeft.get(phone)));
            case "/yayun/localYa":
                return localYa(phone, get(p, "word"), num(p, "type", 1), num(p, "page", 1), num(p, "diao", 0));
            case "/yayun/save":
                return save(phone, get(p, "word"), get(p, "saveWord"));
            case "/yayun/saveList":
                return saveList(phone, Math.max(1, num(p, "page", 1)));
            case "/yayun/zan":
                return zan(get(p, "word"), get(p, "type"));
            case "/item/list":
                return itemList(phone, get(p, "keyword"), Math.max(1, num(p, "page_num", 1)), num(p, "page_size", PAGE_SIZE));
            case "/item/add":
                return itemAdd(phone, get(p, "item_id"), get(p, "title"), get(p, "content"));
            case "/item/update":
                return itemUpdate(phone, get(p, "item_id"), get(p, "title"), get(p, "content"));
            case "/item/delete":
                return itemDelete(phone, get(p, "item_id"));
            case "/user/help":
                return help(phone, get(p, "content"), get(p, "type"));
            case "/user/msgList":
                return msgList(phone, Math.max(1, num(p, "page", 1)));
            case "/user/msgRead":
            case "/user/msgDelete":
                return msgChange(phone, get(p, "id"), path.endsWith("Delete"));
            case "/user/msgHome":
                return msgHome(phone);
            default:
                return null;
        }
    }

    // ---- account ----

    private JSONObject sendCode(String phone) {
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号格式错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return result(1, "验证码已发送", null);
    }

    private boolean codeValid(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private JSONObject codeCheck(String phone, String code) {
        if (!codeValid(phone, code)) {
            return fail("验证码错误");
        }
        if (!users.containsKey(phone)) {
            return ok(new JSONObject()); // the code stays valid for regist
        }
        codes.remove(phone);
        return ok(session(phone));
    }

    private JSONObject regist(String phone, String code, String nickname) {
        if (!codeValid(phone, code)) {
            return fail("验证码错误");
        }
        if (nickname.isEmpty()) {
            return fail("请输入昵称");
        }
        if (users.containsKey(phone)) {
            return fail("用户已存在");
        }
        codes.remove(phone);
        addUser(phone, nickname);
        JSONObject msg = obj("id", String.valueOf(nextId++), "phone", phone, "state", "0", "create_date", now(),
                "message", obj("title", "欢迎来到韵律", "content", "欢迎加入韵律！输入一个词，就能找到和它押韵的词。"));
        messages.add(0, msg);
        return ok(session(phone));
    }

    private JSONObject login(String phone, String pwd) {
        if (password == null || !PASSWORD_PHONE.equals(phone) || !password.equals(pwd)) {
            return fail("密码错误");
        }
        if (!users.containsKey(phone)) {
            addUser(phone, "体验账号");
        }
        return ok(session(phone));
    }

    private void addUser(String phone, String nickname) {
        users.put(phone, obj("username", phone, "nickname", nickname, "create_date", now(),
                "is_vip", "0", "vip_type", "", "vip_timestamp", 0));
        freeLeft.put(phone, freeCount);
    }

    /** {"user":..., "token":...}, making the user's token on first use. */
    private JSONObject session(String phone) {
        String token = tokens.get(phone);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(phone, token);
            tokenOwner.put(token, phone);
        }
        return obj("user", users.get(phone), "token", token);
    }

    // ---- goods and orders ----

    private static JSONArray goods() {
        JSONArray list = new JSONArray();
        list.add(obj("id", "month", "title", "月度会员", "price", "18", "oprice", "30", "msg", "一个月内不限次数查韵"));
        list.add(obj("id", "year", "title", "年度会员", "price", "98", "oprice", "216", "msg", "一年内不限次数查韵"));
        list.add(obj("id", "alltime", "title", "永久会员", "price", "198", "oprice", "398", "msg", "一次购买，永久不限次数"));
        return list;
    }

    private JSONObject alipay(String phone, String pkid) {
        for (Object o : goods()) {
            JSONObject g = (JSONObject) o;
            if (g.getString("id").equals(pkid)) {
                String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextId++);
                orders.add(obj("out_trade_no", no, "phone", phone, "goods", pkid, "amount", g.getString("price"),
                        "state", "WAIT_BUYER_PAY"));
                String order = "out_trade_no=" + no + "&total_amount=" + g.getString("price") + "&subject=" + g.getString("title");
                return ok(obj("out_trade_no", no, "order", order));
            }
        }
        return fail("商品不存在");
    }

    // ---- rhymes ----

    private JSONObject localYa(String phone, String word, int type, int page, int diao) {
        if (!Rhymes.isChinese(word)) {
            return fail("请输入中文");
        }
        if (!"1".equals(users.get(phone).getString("is_vip")) && page == 1) {
            int left = freeLeft.get(phone);
            if (left <= 0) {
                return fail("非韵律Plus");
            }
            freeLeft.put(phone, left - 1);
        }
        int n = word.length();
        type = Math.max(1, Math.min(n, type));
        diao = Math.max(0, Math.min(n, diao));
        String diaoStr = diao == 0 ? "" : Rhymes.tones(word.substring(n - diao));
        return ok(obj("yunArray", Collections.singletonList(Rhymes.finals(word.substring(n - type))), "diaoStr", diaoStr));
    }

    private JSONObject save(String phone, String word, String saveWord) {
        if (word.isEmpty()) {
            return fail("参数错误");
        }
        int id = nextId++;
        savedWords.add(0, obj("id", id, "phone", phone, "word", word, "save_word", saveWord));
        return ok(obj("id", id));
    }

    private JSONObject saveList(String phone, int page) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject s : savedWords) {
            if (s.getString("phone").equals(phone)) {
                mine.add(obj("word", s.getString("word"), "save_word", s.getString("save_word")));
            }
        }
        return ok(page(mine, page, PAGE_SIZE)); // a JSON array, not a page object
    }

    private JSONObject zan(String word, String type) {
        Map<String, Integer> counts = "0".equals(type) ? likes : "1".equals(type) ? reports : null;
        if (counts == null || word.isEmpty()) {
            return fail("参数错误");
        }
        return ok(obj("count", counts.merge(word, 1, Integer::sum)));
    }

    // ---- lyrics ----

    private JSONObject itemList(String phone, String keyword, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : lyrics.values()) {
            if (l.getString("phone").equals(phone) && (keyword.isEmpty()
                    || l.getString("title").contains(keyword) || l.getString("content").contains(keyword))) {
                mine.add(0, obj("item_id", l.get("item_id"), "title", l.get("title"), "content", l.get("content"),
                        "create_time", l.get("create_time")));
            }
        }
        int total = mine.size();
        return ok(obj("records", page(mine, pageNum, pageSize), "total", total, "current", pageNum,
                "pages", (total + pageSize - 1) / pageSize));
    }

    private JSONObject itemAdd(String phone, String id, String title, String content) {
        if (id.isEmpty() || lyrics.containsKey(id)) {
            return fail("歌词编号无效");
        }
        lyrics.put(id, obj("item_id", id, "phone", phone, "title", title, "content", content, "create_time", now()));
        return ok(obj("item_id", id));
    }

    private JSONObject itemUpdate(String phone, String id, String title, String content) {
        JSONObject l = lyrics.get(id);
        if (l == null || !l.getString("phone").equals(phone)) {
            return fail("歌词不存在");
        }
        l.put("title", title);
        l.put("content", content);
        return ok(obj("item_id", id));
    }

    private JSONObject itemDelete(String phone, String id) {
        JSONObject l = lyrics.get(id);
        if (l == null || !l.getString("phone").equals(phone)) {
            return fail("歌词不存在");
        }
        lyrics.remove(id);
        return ok(obj("item_id", id));
    }

    // ---- feedback and messages ----

    private JSONObject help(String phone, String content, String type) {
        if (content.trim().isEmpty()) {
            return fail("请输入内容");
        }
        int id = nextId++;
        feedback.add(obj("id", id, "phone", phone, "content", content, "type", type, "time", now()));
        return ok(obj("id", id));
    }

    private JSONObject msgList(String phone, int page) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.getString("phone").equals(phone)) {
                mine.add(obj("id", m.get("id"), "state", m.get("state"), "create_date", m.get("create_date"),
                        "message", m.get("message")));
            }
        }
        return ok(obj("records", page(mine, page, PAGE_SIZE), "total", mine.size()));
    }

    private JSONObject msgChange(String phone, String id, boolean delete) {
        for (Iterator<JSONObject> it = messages.iterator(); it.hasNext(); ) {
            JSONObject m = it.next();
            if (m.getString("id").equals(id) && m.getString("phone").equals(phone)) {
                if (delete) {
                    it.remove();
                } else {
                    m.put("state", "1");
                }
                return ok(obj("id", id));
            }
        }
        return fail("消息不存在");
    }

    private JSONObject msgHome(String phone) {
        int count = 0;
        String content = null;
        for (JSONObject m : messages) {
            if (m.getString("phone").equals(phone) && "0".equals(m.getString("state"))) {
                if (count++ == 0) {
                    content = m.getJSONObject("message").getString("content");
                }
            }
        }
        return ok(obj("count", count, "content", content));
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000+0800").format(new Date());
    }

    /** Ordered JSON object from key, value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject result(int success, String msg, Object data) {
        return obj("success", success, "msg", msg, "data", data);
    }

    private static JSONObject ok(Object data) {
        return result(1, "成功", data);
    }

    private static JSONObject fail(String msg) {
        return result(0, msg, null);
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(get(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Adds the URL-decoded (UTF-8) pairs of a query string or form body; "a" alone means a="". */
    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
