// Test/dev replacement of the app's server: one HTTP server on 127.0.0.1 answering every call the app makes,
// plain or, through a CONNECT tunnel, over TLS with the self-signed certificate in backend.p12 (password "backend").
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer implements HttpHandler {
    static final Charset UTF8 = StandardCharsets.UTF_8;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] GROUPS = {"", "耗材", "打印机", "市场资讯", "培训资料", "资源下载"};

    public static class User {
        public int id, status, voteTimes;
        public String username, uid, email, mobilenumber, password, companyname, salename, hpsaleemail, headimage, openid;
        public boolean emailVerified;
    }

    public static class Work {
        public int id, userid;
        public String img, desc, addtime;
    }

    static class Seed {
        int votes, collectionValue, voteValue;
        List<User> users;
        List<Work> works;
        List<JsonObject> printers, supplies, news, newsCategories, docs;
        int[][] relations;
        JsonArray authority;
        JsonObject home;
    }

    // State a test may read (and the phases it may switch: 1 not started, 2 open, 3 ended).
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Work> works = new ArrayList<>(); // oldest first
    public final Set<String> votes = new HashSet<>(); // "userid:workid"
    public final List<String> collections = new ArrayList<>(); // "userid:type:detailsid", oldest first
    public final Map<String, Integer> stats = new TreeMap<>(); // query.total, query.user.N, share.total, share.type.T, share.user.N
    public final List<String[]> feedback = new ArrayList<>(); // {phone, content, time}
    public final List<String> outbox = new ArrayList<>(); // every "sent" e-mail or SMS
    public volatile int collectionValue, voteValue;
    public long codeMillis = 10 * 60 * 1000; // how long a validation code stays valid

    final Map<String, String[]> codes = new HashMap<>(); // "userid:channel" -> {code, sent millis}
    final Map<String, String> lastCodes = new HashMap<>(); // e-mail or mobile -> last code sent there
    final Map<String, byte[]> files = new HashMap<>(); // uploaded path -> bytes
    final Map<Integer, JsonObject> printers = new LinkedHashMap<>(), supplies = new LinkedHashMap<>(), news = new LinkedHashMap<>();
    final Random random = new Random();
    Seed seed;
    int nextUser, nextWork, uploads;
    HttpServer http;
    HttpsServer https;
    ServerSocket tunnel;

    // The HTTPS proxy port is the next one after the HTTP port, or a free one when that is 0.
    public static BackendServer start(int port) {
        try {
            final BackendServer s = new BackendServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s);
            s.http.start();
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.https.createContext("/", s);
            s.https.start();
            s.tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
            daemon(s::accept);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on 127.0.0.1:" + s.getPort() + " (http proxy), 127.0.0.1:" + s.getHttpsPort() + " (https proxy)");
    }

    // Server and client side at once: the certificate's key, and trust in that certificate alone.
    public static SSLContext sslContext() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(BackendServer.class.getResourceAsStream("backend.p12"), "backend".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "backend".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getHttpsPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    // The HTTPS proxy: answers each CONNECT and joins the client to the TLS server, whatever host it names.
    void accept() {
        while (!tunnel.isClosed()) {
            try {
                final Socket client = tunnel.accept();
                daemon(() -> {
                    try (Socket c = client; Socket up = new Socket("127.0.0.1", https.getAddress().getPort())) {
                        InputStream in = c.getInputStream();
                        int last = 0;
                        while (last != 0x0d0a0d0a) { // the blank line that ends the CONNECT request
                            int b = in.read();
                            if (b < 0) return;
                            last = last << 8 | b;
                        }
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF8));
                        Thread back = daemon(() -> pipe(up, c));
                        pipe(c, up);
                        back.join();
                    } catch (Exception ignored) {
                    }
                });
            } catch (IOException ignored) {
            }
        }
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; out.flush()) out.write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    // The last validation code sent to this e-mail address or mobile number, or null.
    public synchronized String lastCode(String target) {
        return lastCodes.get(target);
    }

    BackendServer() {
        seed = GSON.fromJson(new InputStreamReader(getClass().getResourceAsStream("seed.json"), UTF8), Seed.class);
        for (User u : seed.users) {
            u.password = hash(u.password);
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id);
        }
        for (Work w : seed.works) {
            w.id = ++nextWork;
            works.add(w);
        }
        for (JsonObject o : seed.printers) printers.put(o.get("id").getAsInt(), o);
        for (JsonObject o : seed.supplies) supplies.put(o.get("id").getAsInt(), o);
        for (JsonObject o : seed.news) news.put(o.get("aid").getAsInt(), o);
        collectionValue = seed.collectionValue;
        voteValue = seed.voteValue;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT), type = "text/html; charset=utf-8";
        byte[] out = null;
        int code = 200;
        try {
            synchronized (this) {
                Req r = new Req(ex);
                if (low.startsWith("/api.php/home/index/")) {
                    type = "application/json; charset=utf-8";
                    out = GSON.toJson(api(low.substring(20).split("[/.]")[0], r)).getBytes(UTF8);
                } else if (low.startsWith("/uploads/")) {
                    out = files.get(path);
                    if (out == null) {
                        InputStream in = getClass().getResourceAsStream("/backend" + path);
                        out = in == null ? null : readAll(in);
                    }
                    type = "image/" + path.substring(path.lastIndexOf('.') + 1).replace("jpg", "jpeg");
                } else {
                    String html = Pages.page(this, low, r);
                    out = html == null ? null : html.getBytes(UTF8);
                }
            }
            if (out == null) {
                code = 404;
                type = "text/plain";
                out = "not found".getBytes(UTF8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    Object api(String a, Req r) {
        switch (a) {
            case "index": return ok("success", seed.home);
            case "printer2supplies": return searchPrinters(r);
            case "printerinfo": return printerInfo(r);
            case "supplies2printer": return searchSupplies(r);
            case "suppliesinfo": return supplyInfo(r);
            case "newslist": return newsList(r);
            case "newsinfo": return newsInfo(r);
            case "loginpost": return login(r);
            case "regpost": return register(r);
            case "findpassword": return findAccount(r);
            case "emailcode": return sendCode(r, "email");
            case "mobilecode": return sendCode(r, "mobile");
            case "emailfind": return reset(r, "email");
            case "mobilefind": return reset(r, "mobile");
            case "modifypassword": return modifyPassword(r);
            case "wszl": return perfectInfo(r);
            case "bindemaildone": return bind(r, true);
            case "bindmobiledone": return bind(r, false);
            case "usercenter": return userCenter(r);
            case "wxlogin": return wechatLogin(r);
            case "headimage": return avatar(r);
            case "submitfeedback": return feedback(r);
            case "collection": return collectList(r);
            case "collectionadd": return collect(r);
            case "recommend": return recommend();
            case "statisticquery": return count(r.i("userid"), -1);
            case "sharecount": return count(r.i("userid"), r.i("sharetype"));
            case "productionlist": return worksList(r);
            case "addproduction": return addWork(r);
            case "delproduction": return deleteWork(r);
            case "voteproduction": return vote(r);
        }
        return fail("接口不存在");
    }

    // catalogue and news

    Object searchPrinters(Req r) {
        String k = norm(r.s("keys"));
        if (k.isEmpty()) return fail("请输入搜索关键字");
        Map<String, List<Object>> hits = new LinkedHashMap<>();
        for (JsonObject p : printers.values()) {
            boolean hit = norm(str(p, "name") + "|" + str(p, "category") + "|" + str(p, "factory")).contains(k);
            for (int[] rel : seed.relations) {
                JsonObject s = supplies.get(rel[1]);
                hit |= rel[0] == id(p) && norm(str(s, "name") + "|" + str(s, "model")).contains(k);
            }
            if (hit) group(hits, str(p, "category")).add(without(p, "show_detail"));
        }
        return ok("success", map("keys", r.s("keys"), "category", groups(printers.values(), hits, "printerinfo")));
    }

    Object searchSupplies(Req r) {
        String k = norm(r.s("keys"));
        if (k.isEmpty()) return fail("请输入搜索关键字");
        Map<String, List<Object>> hits = new LinkedHashMap<>();
        for (JsonObject s : supplies.values()) {
            boolean hit = norm(str(s, "name") + "|" + str(s, "model") + "|" + str(s, "sn") + "|" + str(s, "marketingname") + "|" + str(s, "category")).contains(k);
            for (int[] rel : seed.relations) hit |= rel[1] == id(s) && norm(str(printers.get(rel[0]), "name")).contains(k);
            if (hit) group(hits, str(s, "category")).add(pick(s, "id", "name", "image", "amount", "price", "model"));
        }
        return ok("success", map("keys", r.s("keys"), "category", groups(supplies.values(), hits, "suppliesinfo")));
    }

    static List<Object> group(Map<String, List<Object>> hits, String series) {
        if (!hits.containsKey(series)) hits.put(series, new ArrayList<Object>());
        return hits.get(series);
    }

    // One group per series hit; a series keeps its id (its place among all series) across searches.
    static List<Object> groups(Collection<JsonObject> all, Map<String, List<Object>> hits, String key) {
        List<String> series = new ArrayList<>();
        for (JsonObject o : all) if (!series.contains(str(o, "category"))) series.add(str(o, "category"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : hits.entrySet())
            list.add(map("id", series.indexOf(e.getKey()) + 1, "title", e.getKey(), key, e.getValue()));
        return list;
    }

    Object printerInfo(Req r) {
        JsonObject p = printers.get(r.i("id"));
        if (p == null) return fail("打印机不存在");
        JsonObject info = p.deepCopy();
        info.addProperty("collection", collected(r.i("userid"), 2, id(p)) ? 2 : 1);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < seed.relations.length; i++) {
            int[] rel = seed.relations[i];
            JsonObject s = supplies.get(rel[1]);
            if (rel[0] == id(p)) list.add(map("id", i + 1, "suppliesid", rel[1], "printerid", rel[0], "name", str(s, "name"), "img", str(s, "image")));
        }
        return ok("success", map("printer_info", info, "supplieslist", list));
    }

    Object supplyInfo(Req r) {
        JsonObject s = supplies.get(r.i("id"));
        if (s == null) return fail("耗材不存在");
        JsonObject info = s.deepCopy();
        info.addProperty("collection", collected(r.i("userid"), 1, id(s)) ? 2 : 1);
        List<Object> printList = new ArrayList<>(), related = new ArrayList<>();
        Set<Integer> fit = new HashSet<>();
        for (int i = 0; i < seed.relations.length; i++) {
            int[] rel = seed.relations[i];
            if (rel[1] != id(s)) continue;
            JsonObject p = printers.get(rel[0]);
            fit.add(rel[0]);
            printList.add(map("printid", i + 1, "suppliesid", rel[1], "printerid", rel[0], "name", str(p, "name"), "printimg", str(p, "image")));
        }
        // related: other supplies that fit the same printers, or are of the same series
        for (JsonObject o : supplies.values()) {
            boolean hit = o != s && str(o, "category").equals(str(s, "category"));
            for (int[] rel : seed.relations) hit |= o != s && rel[1] == id(o) && fit.contains(rel[0]);
            if (hit) related.add(map("id", id(o), "suppliesids", id(o), "suppliesid", id(s), "name", str(o, "name"),
                    "marketingname", str(o, "marketingname"), "amount", str(o, "amount")));
        }
        return ok("success", map("supplies_info", info, "printlist", printList, "supplieslist", related));
    }

    Object newsList(Req r) {
        String k = norm(r.s("keys"));
        List<JsonObject> sorted = new ArrayList<>(news.values());
        sorted.sort((a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
        List<Object> list = new ArrayList<>();
        for (JsonObject c : seed.newsCategories) {
            List<Object> articles = new ArrayList<>();
            for (JsonObject a : sorted)
                if (a.get("sid").getAsInt() == id(c) && norm(str(a, "title") + "|" + str(a, "keywords") + "|" + str(a, "description")).contains(k))
                    articles.add(pick(a, "aid", "title"));
            if (k.isEmpty() || !articles.isEmpty()) list.add(map("id", id(c), "name", str(c, "name"), "articleinfo", articles));
        }
        return ok("success", map("category_info", list));
    }

    Object newsInfo(Req r) {
        JsonObject a = news.get(r.i("id"));
        if (a == null) return fail("资讯不存在");
        a.addProperty("n", a.get("n").getAsInt() + 1);
        JsonObject article = a.deepCopy();
        for (JsonObject c : seed.newsCategories)
            if (id(c) == a.get("sid").getAsInt()) article.addProperty("category", str(c, "name"));
        return ok("success", map("article", article));
    }

    // users

    Map<String, Object> user(User u, boolean wechat) {
        Map<String, Object> m = map("id", u.id, "username", n(u.username), "uid", n(u.uid), "email", n(u.email),
                "mobilenumber", n(u.mobilenumber), "status", u.status, "headimage", n(u.headimage),
                "loginType", wechat ? "wechat" : "normal", "voteTimes", u.voteTimes);
        m.put("accountValue", wechat && u.password != null ? (e(u.email) ? n(u.username) : u.email) : "");
        m.put("needPerfectInfo", u.password == null || e(u.mobilenumber) || e(u.email) && u.status != 5 ? 1 : 0);
        m.put("needCheckEmail", !e(u.email) && !u.emailVerified ? 1 : 0);
        m.put("authority", u.status == 2 || u.status == 7 ? seed.authority : new JsonArray());
        return m;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (!e(email) && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User byName(String name) {
        for (User u : users.values()) if (!e(name) && (name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.uid))) return u;
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (!e(mobile) && mobile.equals(u.mobilenumber)) return u;
        return null;
    }

    Object login(Req r) {
        int status = r.i("status");
        String key = r.s("email"), password = r.s("password");
        if (e(key) || e(password)) return fail("请输入账号和密码");
        if (status != 0 && status != 1 && status != 99) return fail("请选择登录方式");
        User u = status == 0 ? byMobile(key) : status == 1 ? byEmail(key) : byName(key);
        if (u == null) return fail("用户不存在");
        if (u.password == null) return fail("该账号未设置密码，请使用微信登录");
        if (!u.password.equals(hash(password))) return fail("密码错误");
        return ok("登录成功", user(u, false));
    }

    Object register(Req r) {
        int status = r.i("status");
        if (status != 0 && status != 1 && status != 2 && status != 6 && status != 7) return fail("请选择用户类型");
        boolean dealer = status == 2 || status == 7;
        List<String> keys = new ArrayList<>(Arrays.asList("username", "email", "password", "mobilenumber"));
        if (dealer) keys.addAll(Arrays.asList("uid", "companyname", "salename", "hpsaleemail"));
        for (String k : keys) if (e(r.s(k))) return fail("请填写完整信息");
        if (!isEmail(r.s("email")) || dealer && !isEmail(r.s("hpsaleemail"))) return fail("邮箱格式不正确");
        if (!isMobile(r.s("mobilenumber"))) return fail("手机号格式不正确");
        if (byEmail(r.s("email")) != null) return fail("该邮箱已注册");
        if (byName(r.s("username")) != null || dealer && byName(r.s("uid")) != null) return fail("该用户名已存在");
        if (byMobile(r.s("mobilenumber")) != null) return fail("该手机号已注册");
        User u = new User();
        u.id = ++nextUser;
        u.status = status;
        u.username = r.s("username");
        u.uid = dealer ? r.s("uid") : "";
        u.email = r.s("email");
        u.mobilenumber = r.s("mobilenumber");
        u.password = hash(r.s("password"));
        u.companyname = r.s("companyname");
        u.salename = r.s("salename");
        u.hpsaleemail = r.s("hpsaleemail");
        u.voteTimes = seed.votes;
        users.put(u.id, u);
        return ok("注册成功，请等待验证", user(u, false));
    }

    Object findAccount(Req r) {
        int status = r.i("status");
        String key = r.s("key");
        if (e(key)) return fail("请输入账号");
        User u = status == 1 ? byEmail(key) : status == 99 ? byName(key) : byMobile(key);
        return u == null ? fail("账号不存在") : ok("success", user(u, false));
    }

    Object sendCode(Req r, String channel) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("用户不存在");
        String to = "email".equals(channel) ? u.email : u.mobilenumber;
        if (e(to)) return fail("email".equals(channel) ? "未绑定邮箱" : "未绑定手机");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(u.id + ":" + channel, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(to, code);
        outbox.add(to + " 验证码：" + code);
        System.out.println("[backend] code " + code + " sent to " + to);
        return ok("验证码已发送", null);
    }

    // Checks the user's live code on that channel and uses it up; returns the refusal, or null.
    String useCode(User u, String channel, String code) {
        String[] c = codes.get(u.id + ":" + channel);
        if (e(code)) return "请输入验证码";
        if (c == null || !c[0].equals(code)) return "验证码错误";
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > codeMillis) return "验证码已过期";
        codes.remove(u.id + ":" + channel);
        return null;
    }

    Object reset(Req r, String channel) {
        boolean mail = "email".equals(channel);
        User u = mail ? byEmail(r.s("email")) : byMobile(r.s("mobilenumber"));
        if (u == null) return fail("用户不存在");
        if (e(r.s("password"))) return fail("请输入新密码");
        String refused = useCode(u, channel, r.s("svcode"));
        if (refused != null) return fail(refused);
        u.password = hash(r.s("password"));
        return ok("密码重置成功", null);
    }

    Object modifyPassword(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("用户不存在");
        if (e(r.s("opassword")) || e(r.s("npassword"))) return fail("请输入密码");
        if (u.password == null || !u.password.equals(hash(r.s("opassword")))) return fail("原密码错误");
        if (!r.s("npassword").equals(r.s("cpassword"))) return fail("两次输入的密码不一致");
        u.password = hash(r.s("npassword"));
        return ok("密码修改成功", null);
    }

    Object perfectInfo(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("用户不存在");
        String email = u.status == 5 ? n(u.email) : r.s("email"), mobile = r.s("mobilenumber");
        if (e(r.s("password"))) return fail("请输入密码");
        if (!isMobile(mobile)) return fail("手机号格式不正确");
        if (u.status != 5 && !isEmail(email)) return fail("邮箱格式不正确");
        User other = byEmail(email);
        if (other != null && other != u) return fail("该邮箱已被使用");
        other = byMobile(mobile);
        if (other != null && other != u) return fail("该手机号已被使用");
        u.password = hash(r.s("password"));
        u.mobilenumber = mobile;
        u.email = email;
        u.emailVerified = true;
        return ok("资料已完善", user(u, u.openid != null));
    }

    Object bind(Req r, boolean mail) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("用户不存在");
        String value = r.s(mail ? "newemail" : "newmobile"), channel = e(r.s("type")) ? "email" : r.s("type");
        if (mail ? !isEmail(value) : !isMobile(value)) return fail(mail ? "邮箱格式不正确" : "手机号格式不正确");
        User other = mail ? byEmail(value) : byMobile(value);
        if (other != null && other != u) return fail(mail ? "该邮箱已被绑定" : "该手机号已被绑定");
        String refused = useCode(u, channel, r.s("code"));
        if (refused != null) return fail(refused);
        if (mail) u.email = value;
        else u.mobilenumber = value;
        return ok("绑定成功", null);
    }

    Object userCenter(Req r) {
        User u = users.get(r.i("id"));
        if (u == null) return fail("用户不存在");
        return ok("success", map("userinfo", user(u, "wechat".equals(r.s("login_type")) && u.openid != null)));
    }

    Object wechatLogin(Req r) {
        String code = r.s("code");
        if (e(code)) return fail("微信授权失败");
        String openid = "wx-" + code;
        User u = null;
        for (User o : users.values()) if (openid.equals(o.openid)) u = o;
        if (u == null) {
            u = new User();
            u.id = ++nextUser;
            u.username = "微信用户" + u.id;
            u.openid = openid;
            u.voteTimes = seed.votes;
            users.put(u.id, u);
        }
        return ok("登录成功", map("userinfo", user(u, true)));
    }

    Object avatar(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("用户不存在");
        Object refused = checkImage(r.f.get("Headimage"));
        if (refused != null) return refused;
        u.headimage = store("avatar", u.id, r.f.get("Headimage"));
        return ok("头像上传成功", map("headimage", u.headimage));
    }

    Object feedback(Req r) {
        if (e(r.s("phone"))) return fail("请填写联系方式");
        if (e(r.s("content"))) return fail("请填写反馈内容");
        feedback.add(new String[]{r.s("phone"), r.s("content"), now()});
        return ok("感谢您的反馈", null);
    }

    // collections and statistics

    boolean collected(int userId, int type, int id) {
        return collections.contains(userId + ":" + type + ":" + id);
    }

    // The collectable item of that type (1 supply, 2 printer, 3 article, 4 training, 5 download), or null.
    JsonObject item(int type, int id) {
        if (type == 1) return supplies.get(id);
        if (type == 2) return printers.get(id);
        if (type == 3) return news.get(id);
        for (JsonObject d : seed.docs) if (id(d) == id && d.get("type").getAsInt() == type) return d;
        return null;
    }

    Map<String, Object> collectItem(int type, int id) {
        JsonObject o = item(type, id);
        return map("detailsid", id, "title", str(o, type < 3 ? "name" : "title"), "url", type > 3 ? str(o, "url") : "", "type", type);
    }

    Object collectList(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            List<Object> info = new ArrayList<>();
            for (int i = collections.size() - 1; i >= 0; i--) {
                String[] c = collections.get(i).split(":");
                if (Integer.parseInt(c[0]) == u.id && Integer.parseInt(c[1]) == type) info.add(collectItem(type, Integer.parseInt(c[2])));
            }
            if (!info.isEmpty()) list.add(map("id", type, "title", GROUPS[type], "type", type, "info", info));
        }
        return ok("success", map("category", list));
    }

    Object collect(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("请先登录");
        int type = r.i("type"), id = r.i("detailsid");
        if (type < 1 || type > 5) return fail("收藏类型错误");
        if (item(type, id) == null) return fail("收藏的内容不存在");
        boolean add = !collections.remove(u.id + ":" + type + ":" + id);
        if (add) collections.add(u.id + ":" + type + ":" + id);
        return ok(add ? "收藏成功" : "已取消收藏", map("type", add ? 2 : 1));
    }

    // Most collected supplies and printers, newest articles: three of each.
    Object recommend() {
        List<Object> list = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            List<JsonObject> all = new ArrayList<>((type == 1 ? supplies : type == 2 ? printers : news).values());
            final int t = type;
            if (type == 3) all.sort((a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
            else all.sort((a, b) -> times(t, id(b)) - times(t, id(a)));
            List<Object> info = new ArrayList<>();
            for (JsonObject o : all.subList(0, Math.min(3, all.size()))) info.add(collectItem(type, id(o)));
            list.add(map("id", type, "title", type == 3 ? "最新资讯" : "热门" + GROUPS[type], "type", type, "info", info));
        }
        return ok("success", map("category", list));
    }

    int times(int type, int id) {
        int n = 0;
        for (String c : collections) if (c.endsWith(":" + type + ":" + id)) n++;
        return n;
    }

    Object count(int userId, int shareType) {
        String[] keys = shareType < 0 ? new String[]{"query.total", "query.user." + userId}
                : new String[]{"share.total", "share.user." + userId, "share.type." + shareType};
        for (String k : keys) stats.put(k, stats.containsKey(k) ? stats.get(k) + 1 : 1);
        return ok("success", null);
    }

    // election

    Object worksList(Req r) {
        int page = Math.max(1, r.i("pageindex")), size = r.i("pagesize") > 0 ? r.i("pagesize") : 10, total = works.size();
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            Work w = works.get(total - 1 - i);
            list.add(map("id", String.valueOf(w.id), "productionid", String.valueOf(w.id), "userid", w.userid, "img", w.img, "desc", w.desc, "addtime", w.addtime));
        }
        boolean more = page * size < total;
        return ok("success", map("collectionValue", collectionValue, "voteValue", voteValue, "more", more ? 1 : 0,
                "pageindex", more ? page + 1 : page, "total", total, "productions", list));
    }

    Work work(String id) {
        for (Work w : works) if (String.valueOf(w.id).equals(id)) return w;
        return null;
    }

    Object addWork(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("请先登录");
        if (collectionValue != 2) return fail(collectionValue == 1 ? "作品征集未开始" : collectionValue == 3 ? "作品征集已结束" : "当前不能上传作品");
        String desc = e(r.s("desp")) ? r.s("desc") : r.s("desp");
        if (e(desc)) return fail("请填写作品描述");
        Object refused = checkImage(r.f.get("productionImage"));
        if (refused != null) return refused;
        Work w = new Work();
        w.id = ++nextWork;
        w.userid = u.id;
        w.desc = desc;
        w.addtime = now();
        w.img = store("production", w.id, r.f.get("productionImage"));
        works.add(w);
        return ok("作品上传成功", map());
    }

    Object deleteWork(Req r) {
        User u = users.get(r.i("userid"));
        if (u == null) return fail("请先登录");
        Work w = work(r.s("productionid"));
        if (w == null) return fail("作品不存在");
        if (w.userid != u.id) return fail("无权删除他人作品");
        works.remove(w);
        votes.removeIf(v -> v.endsWith(":" + w.id));
        return ok("删除成功", map());
    }

    Object vote(Req r) {
        if (voteValue != 2) return fail(voteValue == 1 ? "投票未开始" : voteValue == 3 ? "投票已结束" : "当前不能投票");
        User u = users.get(r.i("userid"));
        if (u == null) return fail(r.i("userid") == 0 ? "请先登录" : "用户不存在");
        Work w = work(r.s("productionid"));
        if (w == null) return fail("作品不存在");
        if (w.userid == u.id) return fail("不能给自己的作品投票");
        if (u.voteTimes <= 0) return fail("您的票数已用完");
        if (!votes.add(u.id + ":" + w.id)) return fail("您已为该作品投过票");
        u.voteTimes--;
        return ok("投票成功", map("votetimes", u.voteTimes));
    }

    // uploads

    Object checkImage(byte[] b) {
        if (b == null || b.length == 0) return fail("请选择图片");
        return imageType(b) == null ? fail("图片格式不正确") : null;
    }

    static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    // Keeps the file under a new path on every upload (the app caches images by URL).
    String store(String dir, int id, byte[] b) {
        String path = "/Uploads/" + dir + "/" + id + "_" + System.currentTimeMillis() + "_" + (++uploads) + "." + imageType(b);
        files.put(path, b);
        return path;
    }

    // helpers

    static Map<String, Object> ok(String msg, Object data) {
        return map("flag", 1, "msg", msg, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return map("flag", 0, "msg", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.add(k, o.get(k));
        return c;
    }

    static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    static int id(JsonObject o) {
        return o.get(o.has("id") ? "id" : "aid").getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[\\s-]", "");
    }

    static boolean e(String s) {
        return s == null || s.isEmpty();
    }

    static String n(String s) {
        return s == null ? "" : s;
    }

    static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String hash(String password) {
        if (password == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(UTF8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    // Parameters from the query string and a form, multipart or JSON body; files from a multipart body.
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> f = new HashMap<>();

        Req(HttpExchange ex) {
            try {
                form(ex.getRequestURI().getRawQuery());
                byte[] body = readAll(ex.getRequestBody());
                String ct = n(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct);
                if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/") && m.find()) multipart(body, ("--" + m.group(1)).getBytes(UTF8));
                else if (ct.toLowerCase(Locale.ROOT).contains("json") && body.length > 0)
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, UTF8)).getAsJsonObject().entrySet())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                else form(new String(body, UTF8));
            } catch (IOException ex1) {
                throw new UncheckedIOException(ex1);
            }
        }

        void form(String s) throws IOException {
            if (e(s)) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(byte[] b, byte[] delimiter) {
            int at = indexOf(b, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2, next = indexOf(b, delimiter, start);
                int head = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
                if (next < 0 || head < 0 || head > next) break;
                String h = new String(b, start, head - start, UTF8);
                Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(h);
                if (name.find()) {
                    byte[] v = Arrays.copyOfRange(b, head + 4, next - 2);
                    if (h.toLowerCase(Locale.ROOT).contains("filename=")) f.put(name.group(1), v);
                    else p.put(name.group(1), new String(v, UTF8));
                }
                at = next;
            }
        }

        static int indexOf(byte[] b, byte[] x, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - x.length; i++) {
                for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
                return i;
            }
            return -1;
        }

        String s(String key) {
            String v = n(p.get(key)).trim();
            return "null".equals(v) ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }
}
