// Stand-in for the wallet backend the app talks to (not to be had): a small working replacement,
// written from NetUtils and the app's callbacks. State lives in memory, loaded from stubs/seed.json;
// it answers https on 127.0.0.1:443 and http on 127.0.0.1:80 under the app's own host names
// (stubs/hosts maps them), with a certificate keytool makes for those names.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class WalletServer {

    public static final File LOG = new File("target/standin.log");
    private static final String MEDIA = "http://wallet.shop.example/media/";
    private static final String[] HOSTS = {"wallet-business.example", "wallet.shop.example", "api.example",
            "wallet-business.service.example"};
    private static WalletServer running;

    private final HttpsServer https;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();

    private JSONObject version;
    private final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<String> suggestions = new ArrayList<>();
    private int nextId = 100;

    /** Starts the stand-in with the seed data, or resets the running one to it. */
    public static synchronized WalletServer start() {
        try {
            if (running == null) {
                running = new WalletServer();
            }
            running.load();
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    /** Takes the stand-in down, as a lost network would. */
    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.http.stop(0);
            running = null;
        }
    }

    private WalletServer() throws Exception {
        SSLContext ssl = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    /** A key for the four host names, made by keytool once, and trusted by this JVM. */
    private static SSLContext tls() throws Exception {
        File store = new File("target/standin.p12");
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", keys.getCertificate("standin"));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    private synchronized void load() throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()),
                StandardCharsets.UTF_8));
        version = seed.getJSONObject("version");
        merchants.clear();
        tokens.clear();
        pictureCodes.clear();
        smsCodes.clear();
        media.clear();
        suggestions.clear();
        JSONArray list = seed.getJSONArray("merchants");
        for (int i = 0; i < list.length(); i++) {
            JSONObject merchant = list.getJSONObject(i);
            merchant.put("bills", bills(merchant.optJSONArray("bills")));
            for (String key : new String[] {"messages", "withdrawals", "shopimages"}) {
                if (!merchant.has(key)) {
                    merchant.put(key, new JSONArray());
                }
            }
            JSONArray withdrawals = merchant.getJSONArray("withdrawals");
            for (int w = 0; w < withdrawals.length(); w++) {
                withdrawals.getJSONObject(w).put("withdraw_id", String.valueOf(nextId++));
            }
            merchants.put(merchant.getString("phone"), merchant);
        }
    }

    /** Seed bills name a month back from now and a count; each becomes a bill an hour apart on the 1st. */
    private static JSONArray bills(JSONArray seeds) throws JSONException {
        JSONArray bills = new JSONArray();
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            for (int n = 0; n < seed.getInt("count"); n++) {
                Calendar date = Calendar.getInstance();
                date.add(Calendar.MONTH, -seed.getInt("monthsAgo"));
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.set(Calendar.HOUR_OF_DAY, 0);
                date.set(Calendar.MINUTE, 30);
                date.add(Calendar.MINUTE, 50 * (bills.length() % 28));
                JSONObject bill = new JSONObject(seed.toString());
                bill.remove("monthsAgo");
                bill.remove("count");
                bill.put("date", date.getTimeInMillis() / 1000);
                bill.put("aid", String.valueOf(bills.length() + 1));
                bills.put(bill);
            }
        }
        return bills;
    }

    // ------------------------------------------------------------------ what a test or run may read or set

    /** Appends to the stand-in's log, the file a run or test reads an SMS from. */
    private static synchronized void log(String line) {
        System.out.println("[stand-in] " + line);
        try (FileWriter out = new FileWriter(LOG, StandardCharsets.UTF_8, true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The merchant's stored record (the server's own view of it). */
    public synchronized JSONObject merchant(String phone) {
        return merchants.get(phone);
    }

    /** Publishes a new app version, as the operator would. */
    public synchronized void publishVersion(int versionCode, boolean force) throws JSONException {
        version.put("androidtraderversion", String.valueOf(versionCode));
        version.put("forceupdate", force ? "1" : "0");
    }

    public synchronized List<String> suggestions() {
        return suggestions;
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/media/")) {
                byte[] picture = picture(path.substring("/media/".length()));
                send(exchange, 200, "image/png", picture);
            } else if (path.equals("/wallet/requestimgchecknum/code/")) {
                send(exchange, 200, "image/png", pictureOf(newPictureCode(exchange)));
            } else if (path.startsWith("/wallet/")) {
                String name = path.substring("/wallet/".length());
                Object reply = answer(name, exchange, body);
                if (reply == null) {
                    send(exchange, 401, "application/json", "{\"detail\":\"token invalid\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A new picture code for a new session, whose cookie goes out with the reply. */
    private synchronized String newPictureCode(HttpExchange exchange) {
        String session = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pictureCodes.put(session, code);
        exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/");
        return code;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("state", 1);
    }

    private static JSONObject refused(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg);
    }

    /** The reply to one call, or null for an unknown token. */
    private synchronized Object answer(String name, HttpExchange exchange, byte[] body) throws Exception {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject in = body.length > 0 && !contentType.startsWith("multipart/")
                ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
        switch (name) {
            case "requestimgchecknum": {
                newPictureCode(exchange);
                return ok().put("data", new JSONObject().put("url", "http://" + HOSTS[3] + "/wallet/requestimgchecknum/code/"));
            }
            case "requestchecknum":
            case "requestfindpwdchecknum": {
                String session = cookie(exchange, "sessionid");
                String expected = session == null ? null : pictureCodes.get(session);
                if (expected == null || !expected.equals(in.optString("imgchecknum"))) {
                    if (session != null) {
                        pictureCodes.remove(session);
                    }
                    return refused("图片验证码错误");
                }
                String phone = in.optString("phone");
                boolean register = name.equals("requestchecknum");
                if (register && merchants.containsKey(phone)) {
                    return refused("该手机号已注册");
                }
                if (!register && !merchants.containsKey(phone)) {
                    return refused("该手机号未注册");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                log("SMS to " + phone + ": 【小借】您的验证码是" + code + "，用于" + (register ? "注册" : "找回密码") + "。");
                return ok();
            }
            case "traderregister": {
                String phone = in.optString("username");
                if (!in.optString("checknum").equals(smsCodes.get(phone))) {
                    return refused("短信验证码错误");
                }
                if (merchants.containsKey(phone)) {
                    return refused("该手机号已注册");
                }
                smsCodes.remove(phone);
                JSONObject merchant = new JSONObject().put("phone", phone).put("password", in.optString("password"))
                        .put("certificated", "0").put("traderstatus", "1").put("shopname", "").put("sellername", "")
                        .put("selleridcardnum", "").put("phonenum", "").put("balance", 0).put("withdrawtype", "0")
                        .put("bills", new JSONArray()).put("messages", new JSONArray())
                        .put("withdrawals", new JSONArray()).put("shopimages", new JSONArray());
                merchants.put(phone, merchant);
                return ok();
            }
            case "traderlogin": {
                JSONObject merchant = merchants.get(in.optString("username"));
                if (merchant == null || !merchant.getString("password").equals(in.optString("password"))) {
                    return refused("用户名或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, merchant.getString("phone"));
                return ok().put("data", new JSONObject().put("username", merchant.getString("phone")).put("token", token));
            }
            case "findpassword": {
                String phone = in.optString("phonenum");
                if (!merchants.containsKey(phone)) {
                    return refused("该手机号未注册");
                }
                if (!in.optString("checknum").equals(smsCodes.get(phone))) {
                    return refused("短信验证码错误");
                }
                smsCodes.remove(phone);
                merchants.get(phone).put("password", in.optString("password"));
                return ok();
            }
            case "checkverion":
                return ok().put("androidtraderversion", version.getString("androidtraderversion"))
                        .put("forceupdate", version.getString("forceupdate"));
            default:
                break;
        }
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String phone = auth.startsWith("Token ") ? tokens.get(auth.substring(6)) : null;
        if (phone == null) {
            return null;
        }
        if (name.equals("loginout")) {
            tokens.remove(auth.substring(6));
            return ok();
        }
        return authorised(name, merchants.get(phone), in, exchange, body);
    }

    private Object authorised(String name, JSONObject m, JSONObject in, HttpExchange exchange, byte[] body) throws Exception {
        switch (name) {
            case "resetloginpassword":
                if (!m.getString("password").equals(in.optString("loginpassword"))) {
                    return refused("原密码错误");
                }
                m.put("password", in.optString("newloginpassword"));
                return ok();
            case "getsellerinfo":
                return ok().put("data", sellerInfo(m));
            case "uploadshopname":
            case "uploadsellername":
            case "uploadselleridcardnum":
            case "uploadphonenum": {
                String key = name.substring("upload".length());
                String value = in.optString(key).trim();
                if (value.isEmpty()) {
                    return refused("内容不能为空");
                }
                m.put(key, value);
                return ok();
            }
            case "uploadshoplocation":
                m.put("location", new JSONObject().put("shopaddress", in.optString("address"))
                        .put("addressdetail", in.optString("shopaddressdetail"))
                        .put("latitude", Double.parseDouble(in.optString("latitude", "0")))
                        .put("longtitude", Double.parseDouble(in.optString("longtitude", "0"))));
                return ok();
            case "uploadcardownername":
                m.put("bankcard", new JSONObject().put("cardownername", in.optString("cardownername"))
                        .put("cardnumber", in.optString("cardnumber")));
                return ok();
            case "updatetraderavatar":
            case "sendlicenseimage":
            case "uploadshopimage": {
                byte[] file = multipartFile(exchange, body);
                if (file == null || file.length == 0) {
                    return refused("没有收到图片");
                }
                String picture = name.substring(0, 6) + "-" + (nextId++) + ".png";
                media.put(picture, file);
                if (name.equals("updatetraderavatar")) {
                    m.put("avatar", picture);
                } else if (name.equals("sendlicenseimage")) {
                    m.put("license", picture);
                } else {
                    m.getJSONArray("shopimages").put(picture);
                }
                return ok().put("data", MEDIA + picture);
            }
            case "deleteshopimage": {
                JSONArray images = m.getJSONArray("shopimages");
                for (int i = 0; i < images.length(); i++) {
                    if (images.getString(i).equals(in.optString("imagename"))) {
                        images.remove(i);
                        return ok();
                    }
                }
                return refused("图片不存在");
            }
            case "sendtraderverifyinfo": {
                JSONObject location = m.optJSONObject("location");
                JSONObject card = m.optJSONObject("bankcard");
                if (m.optString("shopname").isEmpty() || location == null || location.optString("shopaddress").isEmpty()
                        || m.optString("sellername").isEmpty() || m.optString("selleridcardnum").isEmpty()
                        || card == null || card.optString("cardnumber").isEmpty() || m.optString("phonenum").isEmpty()) {
                    return refused("店铺信息不完整");
                }
                m.put("certificated", "2");
                addMessage(m, "您的店铺资料已提交审核，请耐心等待");
                return ok();
            }
            case "uploadactivity":
                if (in.optString("activitytitle").isEmpty() || in.optString("activitycontent").isEmpty()) {
                    return refused("活动标题和内容不能为空");
                }
                m.put("activity", new JSONObject().put("activityid", String.valueOf(nextId++))
                        .put("activitytitle", in.optString("activitytitle"))
                        .put("activitycontent", in.optString("activitycontent")).put("activitytype", "1"));
                return ok();
            case "deleteshopactivity": {
                JSONObject activity = m.optJSONObject("activity");
                if (activity != null && activity.optString("activityid").equals(in.optString("activityid"))) {
                    m.remove("activity");
                }
                return ok();
            }
            case "requestqrcode": {
                double money = amount(in.optString("money"));
                if (!(money > 0)) {
                    return refused("金额不正确");
                }
                return ok().put("data", new JSONObject().put("pay", in.optString("money"))
                        .put("trader", m.getString("phone")).put("shopname", m.optString("shopname"))
                        .put("orderid", String.valueOf(nextId++)));
            }
            case "getsellerbillinfo":
                return ok().put("data", billPage(m, in.optInt("year"), in.optInt("month"), in.optInt("page")));
            case "getinfonum": {
                int unread = 0;
                JSONArray messages = m.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    unread += messages.getJSONObject(i).getBoolean("infoisread") ? 0 : 1;
                }
                return ok().put("data", new JSONObject().put("num", unread));
            }
            case "getinfonumlist": {
                JSONArray newestFirst = new JSONArray();
                JSONArray messages = m.getJSONArray("messages");
                for (int i = messages.length() - 1; i >= 0; i--) {
                    newestFirst.put(messages.get(i));
                }
                return ok().put("data", newestFirst);
            }
            case "updatereadinfo":
            case "updateallinfo": {
                JSONArray messages = m.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (name.equals("updateallinfo") || message.getString("infoid").equals(in.optString("info"))) {
                        message.put("infoisread", true);
                    }
                }
                return ok();
            }
            case "getwithdrawcashinfo": {
                JSONObject card = m.optJSONObject("bankcard");
                return ok().put("data", new JSONObject().put("withdrawmoney", m.getDouble("balance"))
                        .put("banknum", card == null ? "" : card.optString("cardnumber"))
                        .put("withdrawtype", m.getString("withdrawtype")));
            }
            case "getwithdrawcashlist": {
                JSONArray newestFirst = new JSONArray();
                JSONArray withdrawals = m.getJSONArray("withdrawals");
                for (int i = withdrawals.length() - 1; i >= 0; i--) {
                    newestFirst.put(withdrawals.get(i));
                }
                return ok().put("data", newestFirst);
            }
            case "requestwithdrawcash": {
                double money = amount(in.optString("money"));
                if (!(money > 0)) {
                    return refused("提现金额不正确");
                }
                if (!m.getString("withdrawtype").equals("1")) {
                    return refused("本日不可提现");
                }
                if (money > m.getDouble("balance")) {
                    return refused("提现金额超过可提现余额");
                }
                m.put("balance", Math.round((m.getDouble("balance") - money) * 100) / 100.0);
                m.getJSONArray("withdrawals").put(new JSONObject().put("add_date", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("withdraw_id", String.valueOf(nextId++)).put("money", String.format(Locale.ROOT, "%.2f", money))
                        .put("withdrawcashstate", "applying"));
                return ok();
            }
            case "usersuggesttion":
                if (in.optString("content").isEmpty()) {
                    return refused("反馈内容不能为空");
                }
                suggestions.add(m.getString("phone") + ": " + in.optString("content"));
                return ok();
            default:
                return refused("未知接口 " + name);
        }
    }

    private JSONObject sellerInfo(JSONObject m) throws JSONException {
        JSONArray shopimage = new JSONArray();
        JSONArray images = m.getJSONArray("shopimages");
        for (int i = 0; i < images.length(); i++) {
            shopimage.put(MEDIA + images.getString(i));
        }
        JSONObject data = new JSONObject();
        for (String key : new String[] {"certificated", "traderstatus", "shopname", "sellername", "selleridcardnum", "phonenum"}) {
            data.put(key, m.optString(key));
        }
        data.put("selleravatar", m.has("avatar") ? MEDIA + m.getString("avatar") : "");
        data.put("licenseimage", m.has("license") ? MEDIA + m.getString("license") : "");
        data.put("shopimage", shopimage);
        data.put("location", m.has("location") ? m.getJSONObject("location")
                : new JSONObject().put("latitude", 0).put("longtitude", 0).put("shopaddress", "").put("addressdetail", ""));
        data.put("bankcard", m.has("bankcard") ? m.getJSONObject("bankcard")
                : new JSONObject().put("cardnumber", "").put("cardownername", ""));
        data.put("activityinfo", m.has("activity") ? m.getJSONObject("activity")
                : new JSONObject().put("activityid", "").put("activitytitle", "").put("activitycontent", "").put("activitytype", ""));
        return data;
    }

    /** The month's takings and one page of ten of its bills, newest first. */
    private static JSONObject billPage(JSONObject m, int year, int month, int page) throws JSONException {
        List<JSONObject> inMonth = new ArrayList<>();
        double takings = 0;
        JSONArray bills = m.getJSONArray("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(bill.getLong("date") * 1000);
            if (date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) + 1 == month) {
                inMonth.add(bill);
                takings += bill.getString("billtype").equals("+") ? bill.getDouble("spending") : 0;
            }
        }
        inMonth.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        JSONArray details = new JSONArray();
        for (int i = page * 10; i < Math.min(inMonth.size(), page * 10 + 10); i++) {
            details.put(inMonth.get(i));
        }
        return new JSONObject().put("amount", String.format(Locale.ROOT, "%.2f", takings)).put("billdetails", details);
    }

    private void addMessage(JSONObject m, String content) throws JSONException {
        m.getJSONArray("messages").put(new JSONObject().put("infoid", String.valueOf(nextId++)).put("infocontent", content)
                .put("infodate", System.currentTimeMillis() / 1000).put("infoisread", false));
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String pair : header.split(";\\s*")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    /** The bytes of the first file part of a multipart body. */
    private static byte[] multipartFile(HttpExchange exchange, byte[] body) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + "boundary=".length());
        int part = text.indexOf("filename=");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private byte[] picture(String name) throws IOException {
        synchronized (this) {
            if (media.containsKey(name)) {
                return media.get(name);
            }
        }
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        return png(image);
    }

    // ------------------------------------------------------------------ the picture code

    /** Segments a to g of a seven-segment digit, as x, y, width, height in a 24 x 32 cell. */
    public static final int[][] SEGMENTS = {
        {4, 0, 16, 4}, {20, 4, 4, 10}, {20, 18, 4, 10}, {4, 28, 16, 4}, {0, 18, 4, 10}, {0, 4, 4, 10}, {4, 14, 16, 4}};
    /** Which segments each digit lights, a to g. */
    public static final String[] DIGITS = {
        "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
    /** Cell i starts at x = CELL_X + i * CELL_STEP, y = CELL_Y; the picture is drawn at SCALE. */
    public static final int CELL_X = 8, CELL_STEP = 28, CELL_Y = 4, SCALE = 2;

    /** The code as four seven-segment digits, dark on light, the way a pair of eyes reads it. */
    private static byte[] pictureOf(String code) throws IOException {
        BufferedImage image = new BufferedImage(120 * SCALE, 40 * SCALE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1A237E));
        for (int i = 0; i < code.length(); i++) {
            String lit = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < SEGMENTS.length; s++) {
                if (lit.indexOf('a' + s) >= 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect((CELL_X + i * CELL_STEP + r[0]) * SCALE, (CELL_Y + r[1]) * SCALE, r[2] * SCALE, r[3] * SCALE);
                }
            }
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
