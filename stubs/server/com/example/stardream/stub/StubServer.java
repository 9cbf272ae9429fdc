// Stand-in for the app's backend server (the real one can't be had): JDK HttpsServer + Gson, in-memory store.
package com.example.stardream.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's https:// requests, sent to it as an HTTPS proxy (CONNECT tunnels), over TLS by the
 * URI's path (the host is ignored), with the certificate that the build makes for the app's hosts
 * (target/stub-tls.p12, which tests trust). Plain http:// is not served.
 * Replies are {"status":"1","message":...,"result":...}; a refused request has status "0" and a message.
 */
public class StubServer {

    // ---------- store (typed, so seed ints stay ints) ----------

    static class User {
        int userId;
        String mobile = "", password = "", nickName = "", headUrl = "", backPict = "", labelContent = "";
        String realname = "0", realnameUname = "", realnameNativePlace = "", idcard = "", nation = "";
        List<Integer> follows = new ArrayList<>();
        List<MineRoutes.FilmWork> films = new ArrayList<>();
        transient String token;
    }

    static class Comment {
        transient int id, dynId;
        int uid;
        String comPerName, comPerUrl, content = "", time;
        List<Integer> likes = new ArrayList<>();
    }

    static class Dynamic {
        transient int id;
        int uid;
        String content = "", time;
        List<String> imgs = new ArrayList<>();
        List<Integer> likes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class News {
        String title = "", time = "", coverLogoUrl = "", content = "";
        transient String newsUrl;
    }

    static class Protocol {
        String title = "", text = "";
    }

    /** Shape of stubs/seed.json; later sections (projects, gifts, pay tiers...) are added here. */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Dynamic> dynamics = new ArrayList<>();
        List<News> news = new ArrayList<>();
        Map<String, Protocol> protocols = new LinkedHashMap<>();
        List<VoteRoutes.Project> projects = new ArrayList<>();
        List<VoteRoutes.Election> elections = new ArrayList<>();
        List<VoteRoutes.Gift> gifts = new ArrayList<>();
        List<VoteRoutes.PayTier> payTiers = new ArrayList<>();
        Map<Integer, Integer> starMoney = new HashMap<>();
    }

    /** A refused request: becomes status "0" with this message. */
    static class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refuse(String message) { super(message); }
    }

    interface Handler {
        Map<String, Object> handle(Map<String, String> p);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> routes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new HashMap<>();
    /** likers of every likeable item (dynamics, comments, ...), by its id from the shared counter. */
    final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** viewer id -> ids of the users whose dynamics the viewer has shielded. */
    private final Map<Integer, Set<Integer>> shields = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final Map<String, Protocol> protocols = new LinkedHashMap<>();
    /** Files served under /upload/..., keyed by their full path ("/upload/dyn1.png"). */
    final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 1;
    int nextId = 1; // shared by dynamics and comments (and later likeable items)
    private HttpsServer https;
    private ServerSocket tunnels;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());
    final VoteRoutes vote = new VoteRoutes(this);

    // ---------- life cycle ----------

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/seed.json"), StandardCharsets.UTF_8)) {
            s.load(GSON.fromJson(r, Seed.class));
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.tunnels = new ServerSocket();
            s.tunnels.setReuseAddress(true);
            s.tunnels.bind(new InetSocketAddress("127.0.0.1", port));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        s.routes();
        s.https.createContext("/", s::serve);
        s.https.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.https.start();
        daemon(s::tunnel);
        System.out.println("Stand-in server listening on 127.0.0.1:" + s.port());
        return s;
    }

    public void stop() {
        https.stop(0);
        try {
            tunnels.close();
            synchronized (open) {
                for (Socket socket : open) socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target/stub-tls.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Accepts CONNECT requests and pipes each tunnel to the HTTPS server, which ends the TLS. */
    private void tunnel() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                open.add(client);
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                if (!tunnels.isClosed()) e.printStackTrace();
            }
        }
    }

    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            // The CONNECT line and its headers are read and dropped without looking at the target,
            // so every tunnel ends at this local HTTPS server, whatever host and port the app
            // asked for.
            for (int end = 0, c; end < 4; end = c == "\r\n\r\n".charAt(end) ? end + 1 : 0) // skips the CONNECT head
                if ((c = in.read()) < 0) throw new IOException("tunnel closed");
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Socket server = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort());
            open.add(server);
            daemon(() -> pipe(in, server));
            pipe(server, client);
        } catch (IOException e) {
            pipe(InputStream.nullInputStream(), client);
        }
    }

    private void pipe(InputStream from, Socket to) {
        try (Socket out = to) {
            from.transferTo(out.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            open.remove(to);
        }
    }

    private void pipe(Socket from, Socket to) {
        try {
            pipe(from.getInputStream(), to);
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable run) {
        Thread t = new Thread(run, "stub-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** The port actually bound (useful after start(0)). */
    public int port() {
        return tunnels.getLocalPort();
    }

    /** The last SMS code generated for this mobile (no SMS gateway exists), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Copies of the reports kept so far: type, id, repUid, repContent, time. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
    }

    private void load(Seed seed) {
        for (User u : seed.users) {
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
            placeholder(u.headUrl);
            placeholder(u.backPict);
        }
        for (Dynamic d : seed.dynamics) {
            d.id = nextId++;
            dynamics.put(d.id, d);
            likes.put(d.id, new HashSet<>(d.likes));
            for (String img : d.imgs) placeholder(img);
            for (Comment c : d.comments) {
                c.id = nextId++;
                c.dynId = d.id;
                User u = users.get(c.uid);
                if (c.comPerName == null) c.comPerName = u == null ? "" : u.nickName;
                if (c.comPerUrl == null) c.comPerUrl = u == null ? "" : u.headUrl;
                comments.put(c.id, c);
                likes.put(c.id, new HashSet<>(c.likes));
            }
        }
        for (News n : seed.news) {
            n.newsUrl = "/upload/news/" + (news.size() + 1) + ".html";
            news.add(n);
            placeholder(n.coverLogoUrl);
            files.put(n.newsUrl, html(n.title, "<p>" + esc(n.time) + "</p><img src=\"/upload" + n.coverLogoUrl
                    + "\" style=\"width:100%\"><p>" + esc(n.content).replace("\n", "</p><p>") + "</p>"));
        }
        protocols.putAll(seed.protocols);
        for (Map.Entry<String, Protocol> e : protocols.entrySet())
            files.put("/upload/protocol/" + e.getKey() + ".html",
                    html(e.getValue().title, "<p>" + esc(e.getValue().text).replace("\n", "</p><p>") + "</p>"));
        vote.load(seed);
    }

    // ---------- routes ----------

    void route(String path, Handler h) {
        routes.put("/appMan/" + path, h);
    }

    private void routes() {
        route("appRegister/sendCode", this::sendCode);
        route("appRegister/register", this::register);
        route("appRegister/login", this::login);
        route("appRegister/forgetPassword", this::forgetPassword);
        route("appUser/getProtocols", this::getProtocols);
        route("appUser/getNews", this::getNews);
        route("Comment/getAll", this::getAll);
        route("Comment/like", this::like);
        route("Comment/shieldUserDynamic", this::shield);
        route("Comment/getByIdComment", this::getByIdComment);
        route("Comment/saveComment", this::saveComment);
        route("Comment/OutDynamic", this::outDynamic);
        route("Comment/reportUser", p -> report("user", p));
        route("Comment/reportDynamic", p -> report("dynamic", p));
        route("Comment/reportDyanComment", p -> report("comment", p));
        route("Comment/reportElectVideo", p -> report("electVideo", p));
        route("Comment/reportElectComment", p -> report("electComment", p));
        vote.routes();
        new MineRoutes(this).routes();
        new HomeRoutes(this).routes();
        new ProjectRoutes(this).routes();
    }

    // ---------- accounts ----------

    private Map<String, Object> sendCode(Map<String, String> p) {
        String mobile = mobile(p);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        // The code is printed on standard output instead of being sent by SMS, and lastCode hands
        // it to tests.
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = mobile(p);
        checkCodeAndPasswords(mobile, p);
        if (byMobile(mobile) != null) throw new Refuse("该手机号已注册");
        User u = new User();
        u.userId = nextUserId++;
        u.mobile = mobile;
        u.password = p.get("password");
        u.nickName = mobile;
        users.put(u.userId, u);
        codes.remove(mobile);
        return ok("注册成功", null);
    }

    private Map<String, Object> forgetPassword(Map<String, String> p) {
        String mobile = mobile(p);
        User u = byMobile(mobile);
        if (u == null) throw new Refuse("该手机号未注册");
        checkCodeAndPasswords(mobile, p);
        u.password = p.get("password");
        u.token = null;
        codes.remove(mobile);
        return ok("密码修改成功", null);
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byMobile(str(p, "userName"));
        if (u == null) throw new Refuse("账号不存在");
        if (!u.password.equals(str(p, "password"))) throw new Refuse("密码错误");
        // Handlers find the user from the id in the params. This token is issued here and cleared
        // by forgetPassword, but no route reads it.
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.token = token.toString();
        Map<String, Object> r = obj("accessToken", u.token, "userId", u.userId + "", "nickName", u.nickName,
                "fansNum", fans(u.userId), "followNum", u.follows.size(), "headUrl", u.headUrl,
                "labelContent", u.labelContent, "realname", u.realname, "realnameUname", u.realnameUname,
                "realnameNativePlace", u.realnameNativePlace, "idcard", u.idcard, "nation", u.nation);
        return ok("登录成功", r);
    }

    private void checkCodeAndPasswords(String mobile, Map<String, String> p) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(str(p, "code"))) throw new Refuse("验证码错误");
        String pass = str(p, "password");
        if (pass.isEmpty()) throw new Refuse("密码不能为空");
        if (!pass.equals(str(p, "confirmPass"))) throw new Refuse("两次密码不一致");
    }

    private String mobile(Map<String, String> p) {
        String m = str(p, "mobile");
        if (!m.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
        return m;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    int fans(int userId) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(userId)) n++;
        return n;
    }

    // ---------- pages ----------

    private Map<String, Object> getProtocols(Map<String, String> p) {
        String type = str(p, "type");
        if (!protocols.containsKey(type)) throw new Refuse("协议不存在");
        return ok("查询成功", "/upload/protocol/" + type + ".html");
    }

    private Map<String, Object> getNews(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (News n : page(news, p)) list.add(obj("title", n.title, "newsUrl", n.newsUrl, "time", n.time,
                "coverLogoUrl", n.coverLogoUrl));
        return ok("查询成功", list);
    }

    // ---------- dynamics, comments, likes, shields ----------

    private Map<String, Object> getAll(Map<String, String> p) {
        User viewer = user(str(p, "uId"));
        Set<Integer> shielded = viewer == null ? new HashSet<Integer>() : shieldsOf(viewer.userId);
        List<Dynamic> all = new ArrayList<>();
        for (Dynamic d : dynamics.values()) if (!shielded.contains(d.uid)) all.add(d);
        all.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        List<Object> list = new ArrayList<>();
        for (Dynamic d : page(all, p)) list.add(dynJson(d, viewer));
        return ok("查询成功", list);
    }

    private Map<String, Object> getByIdComment(Map<String, String> p) {
        Dynamic d = dynamics.get(intOr(str(p, "did"), -1));
        if (d == null) throw new Refuse("动态不存在");
        return ok("查询成功", detail(d, user(str(p, "uid"))));
    }

    private Map<String, Object> saveComment(Map<String, String> p) {
        User u = user(str(p, "comUid"));
        if (u == null) throw new Refuse("请先登录");
        String content = str(p, "comContent").trim();
        if (content.isEmpty()) throw new Refuse("评论的内容不能为空");
        Dynamic d = dynamics.get(intOr(str(p, "dynId"), -1));
        if (d == null) throw new Refuse("动态不存在");
        Comment c = new Comment();
        c.id = nextId++;
        c.dynId = d.id;
        c.uid = u.userId;
        c.comPerName = str(p, "comPerName").isEmpty() ? u.nickName : str(p, "comPerName");
        c.comPerUrl = str(p, "comPerUrl").isEmpty() ? u.headUrl : str(p, "comPerUrl");
        c.content = content;
        c.time = now();
        d.comments.add(c);
        comments.put(c.id, c);
        likes.put(c.id, new HashSet<Integer>());
        return ok("评论成功", detail(d, u));
    }

    /** A new dynamic of the user: text and/or the photos uploaded as "file" parts (kept, joined by ','). */
    private Map<String, Object> outDynamic(Map<String, String> p) {
        User u = user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        Dynamic d = new Dynamic();
        d.content = str(p, "dynContent");
        if (!str(p, "file").isEmpty()) d.imgs.addAll(Arrays.asList(str(p, "file").split(",")));
        if (d.content.isEmpty() && d.imgs.isEmpty()) throw new Refuse("请输入动态内容或选择照片");
        d.id = nextId++;
        d.uid = u.userId;
        d.time = now();
        dynamics.put(d.id, d);
        likes.put(d.id, new HashSet<Integer>());
        return ok("发布成功", dynJson(d, u));
    }

    private Map<String, Object> like(Map<String, String> p) {
        User u = user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        Set<Integer> likers = likes.get(intOr(str(p, "id"), -1));
        if (likers == null) throw new Refuse("该内容不存在");
        String label = str(p, "label");
        if (label.equals("1")) {
            if (!likers.add(u.userId)) throw new Refuse("您已经点过赞了");
        } else if (label.equals("0")) {
            if (!likers.remove(u.userId)) throw new Refuse("您还没有点赞");
        } else throw new Refuse("参数错误");
        return ok(label.equals("1") ? "点赞成功" : "取消点赞成功",
                obj("id", str(p, "id"), "likeCount", likers.size(), "likeState", likers.contains(u.userId) ? 1 : 0));
    }

    private Map<String, Object> shield(Map<String, String> p) {
        User viewer = user(str(p, "shieldUid"));
        if (viewer == null) throw new Refuse("请先登录");
        User target = user(str(p, "byShieldUid"));
        if (target == null) throw new Refuse("该用户不存在");
        if (target == viewer) throw new Refuse("不能屏蔽自己");
        if (!shieldsOf(viewer.userId).add(target.userId)) throw new Refuse("您已屏蔽该用户");
        return ok("屏蔽成功", null);
    }

    private Map<String, Object> report(String type, Map<String, String> p) {
        String id = str(p, "id"), content = str(p, "repContent").trim();
        if (content.isEmpty()) throw new Refuse("请填写举报理由");
        if (id.isEmpty()) throw new Refuse("举报对象不存在");
        int n = intOr(id, -1);
        if (type.equals("user") && !users.containsKey(n) || type.equals("dynamic") && !dynamics.containsKey(n)
                || type.equals("comment") && !comments.containsKey(n)
                || type.equals("electVideo") && !vote.elections.containsKey(n)
                || type.equals("electComment") && !vote.comments.containsKey(n)) throw new Refuse("举报对象不存在");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("id", id);
        r.put("repUid", str(p, "repUid"));
        r.put("repContent", content);
        r.put("time", now());
        reports.add(r);
        return ok("举报成功，我们会尽快处理", null);
    }

    private Set<Integer> shieldsOf(int userId) {
        Set<Integer> s = shields.get(userId);
        if (s == null) shields.put(userId, s = new HashSet<>());
        return s;
    }

    Map<String, Object> dynJson(Dynamic d, User viewer) {
        User a = users.get(d.uid);
        Set<Integer> likers = likes.get(d.id);
        return obj("dynId", d.id + "", "dynUid", d.uid + "", "nickName", a == null ? "" : a.nickName,
                "headUrl", a == null ? "" : a.headUrl, "dynContent", d.content, "dynCreateTime", d.time,
                "commentCount", d.comments.size(), "likeCount", likers.size(),
                "likeState", viewer != null && likers.contains(viewer.userId) ? 1 : 0, "dynImgUrls", d.imgs);
    }

    private Map<String, Object> detail(Dynamic d, User viewer) {
        List<Object> data = new ArrayList<>();
        for (int i = d.comments.size() - 1; i >= 0; i--) { // newest first
            Comment c = d.comments.get(i);
            Set<Integer> likers = likes.get(c.id);
            data.add(obj("comId", c.id + "", "comUid", c.uid + "", "comPerName", c.comPerName,
                    "comPerUrl", c.comPerUrl, "comTime", c.time, "comContent", c.content, "likeCount", likers.size(),
                    "likeState", viewer != null && likers.contains(viewer.userId) ? 1 : 0));
        }
        return obj("dynData", dynJson(d, viewer), "data", data);
    }

    // ---------- HTTP ----------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h != null) {
                Map<String, String> p = params(ex);
                Map<String, Object> reply;
                try {
                    synchronized (this) {
                        reply = h.handle(p);
                    }
                } catch (Refuse r) {
                    reply = obj("status", "0", "message", r.getMessage());
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/") && ex.getRequestMethod().equals("GET") && file(path) != null) {
                send(ex, 200, contentType(path), file(path));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    GSON.toJson(obj("status", "0", "message", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query string merged with a JSON body (post json) or a multipart/form-data body. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet())
                if (!e.getValue().isJsonNull())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else if (body.length > 0 && type.startsWith("multipart/form-data")) {
            // each part is a text field, or a file: kept (see keep) and passed on as its path;
            // parts sharing a name (several files under "file") give their values joined by ','
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) p.merge(name.group(1), file.find() ? keep(file.group(1), data) : new String(data, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps an uploaded file, served under /upload/file/..., and gives its path below /upload (as the app stores paths). */
    private synchronized String keep(String name, byte[] data) {
        String path = "/file/" + files.size() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put("/upload" + path, data);
        return path;
    }

    private synchronized byte[] file(String path) {
        return files.get(path);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".html")) return "text/html;charset=UTF-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ---------- helpers ----------

    static Map<String, Object> ok(String message, Object result) {
        Map<String, Object> r = obj("status", "1", "message", message);
        if (result != null) r.put("result", result);
        return r;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    User user(String id) {
        return users.get(intOr(id, -1));
    }

    /** One page of a list by the "pageNo" (from 1) and "pageSize" params. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int no = Math.max(1, intOr(str(p, "pageNo"), 1)), size = Math.max(1, intOr(str(p, "pageSize"), 10));
        long from = (long) (no - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] html(String title, String bodyHtml) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + bodyHtml
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain solid-colour PNG for a seed image path (there are no real pictures), served under /upload. */
    void placeholder(String path) {
        if (path == null || path.isEmpty() || files.containsKey("/upload" + path)) return;
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040, w = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < w; y++) z.write(row);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        files.put("/upload" + path, png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (int s = 24; s >= 0; s -= 8) out.write(data.length >> s);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        for (int s = 24; s >= 0; s -= 8) out.write((int) (crc.getValue() >> s));
    }
}
