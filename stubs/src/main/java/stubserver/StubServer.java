/*
 * Stand-in for the app's server (outside the app): a small HTTP server on 127.0.0.1 that answers every
 * call of com.obtaria.api.BorrowApi, and serves what the app opens by URL: banner and logo PNGs, contract
 * PDFs made from the records, H5 pages (certification pages mark their item done, the share page) and the
 * pay link (fetching it credits the balance). State is in memory, seeded from stubs/data/seed.json (or the
 * file named by -Dstub.seed); every answer is computed from that state and the request.
 * JSON answers are {"code":..,"message":"..","data":..}, code 200 meaning success.
 * The "current user" is the last mobile number that logged in or that the home call named.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** IOU statuses, the same values as com.obtaria.global.BorrowStatus. */
    static final String PENDING = "0", EFFECTIVE = "1", REJECTED = "2", OVERDUE = "3", SETTLED = "4", ENDED = "5",
            DESTROYED = "6";
    /** List tabs by index: not yet effective, effective, no longer effective. */
    private static final List<List<String>> TABS = Arrays.asList(Collections.singletonList(PENDING),
            Arrays.asList(EFFECTIVE, OVERDUE), Arrays.asList(REJECTED, SETTLED, ENDED, DESTROYED));
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private String current = "";
    private int nextIouId = 1001;

    /** A failed call: answered as {"code":code,"message":message,"data":null}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = user(s(u.getAsJsonObject(), "mobilePhone"));
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject().entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        for (JsonElement iou : ious()) {
            nextIouId = Math.max(nextIouId, Integer.parseInt(s(iou.getAsJsonObject(), "id")) + 1);
        }
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            String path = System.getProperty("stub.seed", "stubs/data/seed.json");
            JsonObject seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8),
                    JsonObject.class);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StubServer stub = new StubServer(http, seed);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + stub.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex.getRequestURI().getPath().replaceFirst("^/+", ""), params(ex));
        } catch (Fail f) {
            reply = json(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            reply = json(500, "服务器错误：" + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(String path, Map<String, String> p) {
        switch (path) {
            case "user/login":
                return login(p.get("mobilePhone"));
            case "home/index":
                return home(p.get("mobilePhone"));
            case "authentication/info":
                return authenticationInfo();
            case "authentication/save":
                return saveAuthentication(p.get("type"), p.get("content"));
            case "authentication/apply":
                return apply();
            case "authentication/zhima":
                boolean zhima = isDone(me(), "zhima");
                return ok(zhima ? "" : certUrl("zhima", me()), zhima ? "芝麻分已获取" : "请完成芝麻授信");
            case "borrow/list":
                return iouList("borrower", p);
            case "lend/list":
                return iouList("lender", p);
            case "borrow/agree":
                return iouAction(p.get("id"), Collections.singletonList(PENDING), EFFECTIVE, "已同意借款，借条已生效");
            case "borrow/reject":
                return iouAction(p.get("id"), Collections.singletonList(PENDING), REJECTED, "已拒绝借款");
            case "borrow/destroy":
                return iouAction(p.get("id"), Arrays.asList(SETTLED, ENDED), DESTROYED, "借条已销毁");
            case "iou/submit":
                return submitIou(p);
            case "contract/list":
                return contractList();
            case "contract/renewals":
                return renewals(p.get("contractId"));
            case "contract/receipt":
                return receipt(p.get("contractId"), p.get("alipayAccount"), p.get("wechatAccount"));
            case "account/balance":
                return ok(obj("money", yuan(me().get("balance").getAsLong())), "");
            case "account/billing":
                List<JsonObject> rows = list(me().getAsJsonArray("billing"));
                Collections.reverse(rows);
                return ok(page(rows, p), "");
            case "account/rechargeAmounts":
                return ok(obj("item", seed.get("rechargeAmounts")), "");
            case "account/recharge":
                return recharge(p.get("type"), p.get("amount"));
            case "pay":
                return pay(p.get("order"));
            case "registerH5/share/detail":
                return share(p.get("id"));
            default:
                return files(path, p);
        }
    }

    /** Images, PDFs and certification pages, addressed by path. */
    private Reply files(String path, Map<String, String> p) {
        String[] parts = path.split("/");
        if (parts.length == 3 && path.startsWith("img/banner/")) {
            JsonArray banners = seed.getAsJsonArray("banners");
            int i = Integer.parseInt(parts[2].replace(".png", ""));
            if (i >= 0 && i < banners.size()) {
                return new Reply(200, "image/png", Docs.png(640, 280, Integer.parseInt(banners.get(i).getAsString().substring(1), 16)));
            }
        } else if (parts.length == 3 && path.startsWith("img/logo/")) {
            return new Reply(200, "image/png", Docs.png(96, 96, parts[2].hashCode() & 0x7f7f7f | 0x404040));
        } else if (parts.length == 3 && path.startsWith("pdf/")) {
            try {
                return new Reply(200, "application/pdf", Docs.pdf(document(parts[1], parts[2])));
            } catch (Fail f) {
                return page(f.code, f.getMessage());
            }
        } else if (parts.length == 3 && path.startsWith("h5/cert/")) {
            String mobile = p.containsKey("mobile") ? p.get("mobile") : current;
            JsonObject item = itemConfig(parts[2]);
            if (item != null && item.has("page") && users.containsKey(mobile)) {
                markDone(users.get(mobile), parts[2]);
                return page(200, s(item, "title"), "认证成功", "手机号 " + mobile + " 的" + s(item, "title") + "已完成，请返回。");
            }
        }
        return page(404, "页面不存在", path);
    }

    // ---------------------------------------------------------------- users and authentication

    private JsonObject user(String mobile) {
        JsonObject u = users.get(mobile);
        if (u == null) {
            u = GSON.fromJson("{realname:'',idCard:'',email:'',balance:0,applyStatus:'0',done:[],info:{},billing:[],contracts:[]}",
                    JsonObject.class);
            u.addProperty("mobilePhone", mobile);
            users.put(mobile, u);
        }
        return u;
    }

    /** The current user; calls that need one fail without. */
    private JsonObject me() {
        if (current.isEmpty()) {
            throw new Fail(401, "请先登录");
        }
        return user(current);
    }

    private Reply login(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
        boolean registered = users.containsKey(mobile);
        user(mobile);
        current = mobile;
        JsonObject data = obj("mobilePhone", mobile);
        data.addProperty("isNew", !registered);
        return ok(data, registered ? "登录成功" : "注册成功");
    }

    private Reply home(String mobile) {
        JsonObject item = obj("status", "0");
        item.addProperty("sex", "0");
        if (mobile != null && !mobile.isEmpty()) {
            current = mobile;
            JsonObject u = user(mobile);
            // "1": the user has contracts to look at.
            item.addProperty("status", u.getAsJsonArray("contracts").size() > 0 ? "1" : "0");
            // From the ID card: the 17th digit odd is "1" (male), even "2" (female); unknown "0".
            String id = s(u, "idCard");
            item.addProperty("sex", id.length() == 18 ? ((id.charAt(16) - '0') % 2 == 1 ? "1" : "2") : "0");
        }
        JsonArray images = new JsonArray();
        for (int i = 0; i < seed.getAsJsonArray("banners").size(); i++) {
            images.add(obj("url", baseUrl() + "img/banner/" + i + ".png"));
        }
        item.add("index_imagex", images);
        return ok(obj("item", item), "");
    }

    private Reply authenticationInfo() {
        JsonObject u = me();
        JsonArray must = items(u, "mustBe");
        int done = 0;
        for (JsonElement e : must) {
            done += e.getAsJsonObject().get("status").getAsInt();
        }
        JsonObject item = obj("email", s(u, "email"));
        item.addProperty("serviceQQ", s(seed, "serviceQQ"));
        item.addProperty("status", s(u, "applyStatus"));
        item.addProperty("mustBeCount", must.size() == 0 ? 100 : done * 100 / must.size());
        item.add("isMustBeList", must);
        item.add("noMustBeList", items(u, "noMustBe"));
        return ok(obj("item", item), "");
    }

    private JsonArray items(JsonObject u, String group) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(group)) {
            JsonObject c = e.getAsJsonObject();
            String type = s(c, "type");
            JsonObject item = obj("type", type);
            item.addProperty("title", s(c, "title"));
            item.addProperty("status", isDone(u, type) ? 1 : 0);
            item.addProperty("logo", baseUrl() + "img/logo/" + type + ".png");
            item.addProperty("url", c.has("page") ? certUrl(type, u) : "");
            out.add(item);
        }
        return out;
    }

    private JsonObject itemConfig(String type) {
        for (String group : new String[]{"mustBe", "noMustBe"}) {
            for (JsonElement e : seed.getAsJsonArray(group)) {
                if (type.equals(s(e.getAsJsonObject(), "type"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String certUrl(String type, JsonObject u) {
        return baseUrl() + "h5/cert/" + type + "?mobile=" + s(u, "mobilePhone");
    }

    private boolean isDone(JsonObject u, String type) {
        for (JsonElement e : u.getAsJsonArray("done")) {
            if (type.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private void markDone(JsonObject u, String type) {
        if (!isDone(u, type)) {
            u.getAsJsonArray("done").add(type);
        }
    }

    private Reply saveAuthentication(String type, String content) {
        JsonObject u = me();
        JsonObject item = type == null ? null : itemConfig(type);
        if (item == null || item.has("page")) {
            throw new Fail(400, "未知的认证类型");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "请填写" + s(item, "title"));
        }
        String[] parts = content.split(",");
        if ("personal".equals(type)) {
            if (parts.length != 2 || parts[1].trim().length() < 15) {
                throw new Fail(400, "请填写真实姓名和正确的身份证号");
            }
            u.addProperty("realname", parts[0].trim());
            u.addProperty("idCard", parts[1].trim());
        } else if ("email".equals(type)) {
            u.addProperty("email", content.trim());
        }
        u.getAsJsonObject("info").addProperty(type, content.trim());
        markDone(u, type);
        JsonObject data = obj("type", type);
        data.addProperty("status", 1);
        return ok(data, s(item, "title") + "保存成功");
    }

    private Reply apply() {
        JsonObject u = me();
        if ("1".equals(s(u, "applyStatus"))) {
            throw new Fail(400, "您已提交申请，请勿重复提交");
        }
        for (JsonElement e : seed.getAsJsonArray("mustBe")) {
            if (!isDone(u, s(e.getAsJsonObject(), "type"))) {
                throw new Fail(400, "请先完成" + s(e.getAsJsonObject(), "title") + "认证");
            }
        }
        u.addProperty("applyStatus", "1");
        return ok(obj("status", "1"), "申请已提交，请保持电话畅通");
    }

    // ---------------------------------------------------------------- IOUs

    private JsonArray ious() {
        return seed.getAsJsonArray("ious");
    }

    /** The stored status, with an effective IOU past its repayment date shown as overdue. */
    private static String status(JsonObject iou) {
        String status = s(iou, "status");
        return EFFECTIVE.equals(status) && s(iou, "loanEndTime").compareTo(LocalDate.now().toString()) < 0 ? OVERDUE : status;
    }

    private Reply iouList(String role, Map<String, String> p) {
        JsonObject u = me();
        String tab = p.get("status");
        if (tab != null && !tab.matches("[0-2]?")) {
            throw new Fail(400, "未知的借条状态");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject iou : list(ious())) {
            if (s(iou, role).equals(s(u, "mobilePhone"))
                    && (tab == null || tab.isEmpty() || TABS.get(Integer.parseInt(tab)).contains(status(iou)))) {
                rows.add(0, iouItem(iou, "borrower".equals(role) ? "lender" : "borrower"));
            }
        }
        return ok(page(rows, p), "");
    }

    /** The IOU as the app lists it: realname is the other party's. */
    private JsonObject iouItem(JsonObject iou, String otherRole) {
        JsonObject item = iou.deepCopy();
        JsonObject other = users.get(s(iou, otherRole));
        String name = other == null ? "" : s(other, "realname");
        item.addProperty("realname", name.isEmpty() ? s(iou, otherRole) : name);
        item.addProperty("status", status(iou));
        item.addProperty("jjxyPath", baseUrl() + "pdf/jjxy/" + s(iou, "id"));
        item.addProperty("jkhtPath", baseUrl() + "pdf/jkht/" + s(iou, "id"));
        return item;
    }

    private JsonObject findIou(String id) {
        for (JsonObject iou : list(ious())) {
            if (s(iou, "id").equals(id)) {
                return iou;
            }
        }
        throw new Fail(404, "借条不存在");
    }

    /** Agree, reject or destroy: only the lender, only from the given statuses. */
    private Reply iouAction(String id, List<String> from, String to, String message) {
        JsonObject u = me();
        JsonObject iou = findIou(id);
        if (!s(iou, "lender").equals(s(u, "mobilePhone"))) {
            throw new Fail(403, "只有出借人可以操作该借条");
        }
        if (!from.contains(status(iou))) {
            throw new Fail(400, "借条当前状态不能进行该操作");
        }
        iou.addProperty("status", to);
        return ok(iouItem(iou, "borrower"), message);
    }

    private Reply submitIou(Map<String, String> p) {
        JsonObject u = me();
        String lender = p.get("mobilePhone") == null ? "" : p.get("mobilePhone").trim();
        if (!lender.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的出借人手机号码");
        }
        if (lender.equals(s(u, "mobilePhone"))) {
            throw new Fail(400, "出借人不能是自己");
        }
        int money = positive(p.get("moneyAmount"), "借款金额");
        int term = positive(p.get("loanTerm"), "借款期限");
        String loanTime = p.get("loanTime") == null ? "" : p.get("loanTime").trim();
        if (!loanTime.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(400, "请选择借款时间");
        }
        long fee = seed.get("iouFee").getAsLong();
        long balance = u.get("balance").getAsLong();
        if (balance < fee) {
            throw new Fail(400, "余额不足，请先充值");
        }
        JsonObject iou = obj("id", String.valueOf(nextIouId++));
        iou.addProperty("borrower", s(u, "mobilePhone"));
        iou.addProperty("lender", lender);
        iou.addProperty("moneyAmount", String.valueOf(money));
        iou.addProperty("loanTerm", String.valueOf(term));
        iou.addProperty("rate", p.containsKey("rate") ? p.get("rate") : "");
        iou.addProperty("loanTime", loanTime);
        iou.addProperty("loanEndTime", LocalDate.parse(loanTime).plusDays(term).toString());
        iou.addProperty("reason", p.containsKey("reason") ? p.get("reason") : "");
        iou.addProperty("status", PENDING);
        ious().add(iou);
        u.addProperty("balance", balance - fee);
        bill(u, fee, "1", "借条服务费");
        return ok(iouItem(iou, "lender"), "借条已提交，等待出借人确认");
    }

    private static int positive(String value, String name) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0) {
                return n;
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(400, "请输入正确的" + name);
    }

    private Reply share(String id) {
        JsonObject iou;
        try {
            iou = findIou(id);
        } catch (Fail f) {
            return page(f.code, f.getMessage());
        }
        return page(200, "锦上添花借条", "借条编号：" + id, "借款金额：" + s(iou, "moneyAmount") + "元",
                "借款期限：" + s(iou, "loanTerm") + "天", "借款日期：" + s(iou, "loanTime"), "还款日期：" + s(iou, "loanEndTime"));
    }

    // ---------------------------------------------------------------- contracts

    private JsonObject findContract(JsonObject u, String id) {
        for (JsonObject c : list(u.getAsJsonArray("contracts"))) {
            if (s(c, "id").equals(id)) {
                return c;
            }
        }
        throw new Fail(404, "合同不存在");
    }

    private Reply contractList() {
        JsonObject u = me();
        JsonArray items = new JsonArray();
        for (JsonObject c : list(u.getAsJsonArray("contracts"))) {
            JsonObject item = c.deepCopy();
            item.remove("renewals");
            item.addProperty("realname", s(u, "realname"));
            item.addProperty("jkxyPath", baseUrl() + "pdf/jkxy/" + s(c, "id"));
            item.addProperty("jjhtPath", baseUrl() + "pdf/jjht/" + s(c, "id"));
            items.add(item);
        }
        return ok(obj("item", items), "");
    }

    private Reply renewals(String contractId) {
        JsonObject c = findContract(me(), contractId);
        JsonArray items = new JsonArray();
        List<JsonObject> renewals = c.has("renewals") ? list(c.getAsJsonArray("renewals")) : new ArrayList<JsonObject>();
        for (int i = 0; i < renewals.size(); i++) {
            JsonObject item = renewals.get(i).deepCopy();
            item.addProperty("dataPath", baseUrl() + "pdf/renewal/" + contractId + "-" + i);
            items.add(item);
        }
        return ok(obj("item", items), "");
    }

    /** Applies for the loan of a contract not yet applied for, paid to the one account given. */
    private Reply receipt(String contractId, String alipay, String wechat) {
        JsonObject c = findContract(me(), contractId);
        if (!"0".equals(s(c, "status"))) {
            throw new Fail(400, "该合同已申请");
        }
        boolean isAlipay = alipay != null && !alipay.trim().isEmpty();
        String account = isAlipay ? alipay.trim() : wechat == null ? "" : wechat.trim();
        if (account.isEmpty()) {
            throw new Fail(400, "请填写收款账号");
        }
        c.addProperty(isAlipay ? "taobaoAccount" : "wechatAccount", account);
        c.addProperty("accountType", isAlipay ? "1" : "2");
        c.addProperty("accountName", account);
        c.addProperty("lawDay", s(c, "loanEndTime"));
        c.addProperty("status", "1");
        return ok(obj("status", "1"), "申请成功，借款将打入您的" + (isAlipay ? "支付宝" : "微信") + "账户" + account);
    }

    /** The lines of a contract PDF: jjxy/jkht of an IOU, jkxy/jjht of a contract, renewal "contractId-index". */
    private List<String> document(String kind, String id) {
        List<String> lines = new ArrayList<>();
        if ("jjxy".equals(kind) || "jkht".equals(kind)) {
            JsonObject iou = findIou(id);
            lines.add("jjxy".equals(kind) ? "居间服务协议" : "借款合同");
            lines.add("借条编号：" + id);
            lines.add("借款人：" + party(s(iou, "borrower")));
            lines.add("出借人：" + party(s(iou, "lender")));
            lines.add("借款金额：" + s(iou, "moneyAmount") + "元");
            lines.add("借款期限：" + s(iou, "loanTerm") + "天，年利率 " + s(iou, "rate"));
            lines.add("借款日期：" + s(iou, "loanTime") + "，还款日期：" + s(iou, "loanEndTime"));
            lines.add("借款用途：" + s(iou, "reason"));
            return lines;
        }
        for (JsonObject u : users.values()) {
            for (JsonObject c : list(u.getAsJsonArray("contracts"))) {
                String cid = s(c, "id");
                if (("jkxy".equals(kind) || "jjht".equals(kind)) && cid.equals(id)) {
                    lines.add("jkxy".equals(kind) ? "借款协议" : "居间服务协议");
                    lines.add("合同编号：" + cid);
                    lines.add("借款人：" + party(s(u, "mobilePhone")));
                    lines.add("出借方：" + s(c, "company"));
                    lines.add("借款金额：" + yuan(c.get("moneyAmount").getAsLong()) + "元，期限 " + s(c, "loanTerm") + "天");
                    lines.add("签订日期：" + s(c, "createdAt") + "，到期日期：" + s(c, "loanEndTime"));
                    return lines;
                }
                List<JsonObject> renewals = c.has("renewals") ? list(c.getAsJsonArray("renewals")) : new ArrayList<JsonObject>();
                for (int i = 0; "renewal".equals(kind) && i < renewals.size(); i++) {
                    if ((cid + "-" + i).equals(id)) {
                        JsonObject r = renewals.get(i);
                        lines.add("续期协议");
                        lines.add("合同编号：" + cid + "，第" + (i + 1) + "次续期");
                        lines.add("借款人：" + party(s(u, "mobilePhone")));
                        lines.add("续期本金：" + s(r, "repaymentPrincipal") + "元，续期 " + s(r, "renewalDay") + "天");
                        lines.add("服务费：" + s(r, "sumFee") + "元");
                        lines.add("原还款日：" + s(r, "oldRepaymentTime") + "，新还款日：" + s(r, "repaymentTime"));
                        return lines;
                    }
                }
            }
        }
        throw new Fail(404, "合同不存在");
    }

    private String party(String mobile) {
        JsonObject u = users.get(mobile);
        String name = u == null ? "" : s(u, "realname");
        return name.isEmpty() ? mobile : name + "（" + mobile + "）";
    }

    // ---------------------------------------------------------------- account

    private Reply recharge(String type, String amount) {
        JsonObject u = me();
        if (type == null || type.isEmpty()) {
            throw new Fail(400, "请选择充值方式");
        }
        JsonObject order = obj("id", String.valueOf(orders.size() + 1));
        order.addProperty("mobilePhone", s(u, "mobilePhone"));
        order.addProperty("amount", positive(amount, "充值金额"));
        order.addProperty("paid", false);
        orders.add(order);
        return ok(obj("url", baseUrl() + "pay?order=" + s(order, "id")), "请完成支付");
    }

    /** The pay link: the first fetch credits the amount and adds a billing entry. */
    private Reply pay(String id) {
        int index;
        try {
            index = Integer.parseInt(id) - 1;
        } catch (RuntimeException e) {
            index = -1;
        }
        if (index < 0 || index >= orders.size()) {
            return page(404, "订单不存在", "未找到该充值订单");
        }
        JsonObject order = orders.get(index);
        long cents = order.get("amount").getAsLong() * 100;
        if (order.get("paid").getAsBoolean()) {
            return page(200, "订单已支付", "该订单已完成支付，请勿重复支付");
        }
        order.addProperty("paid", true);
        JsonObject u = user(s(order, "mobilePhone"));
        u.addProperty("balance", u.get("balance").getAsLong() + cents);
        bill(u, cents, "0", "充值");
        return page(200, "支付成功", "已充值" + yuan(cents) + "元，当前余额" + yuan(u.get("balance").getAsLong()) + "元");
    }

    private static void bill(JsonObject u, long cents, String paymentType, String remark) {
        JsonObject entry = obj("money", String.valueOf(cents));
        entry.addProperty("paymentType", paymentType);
        entry.addProperty("remark", remark);
        entry.addProperty("updatedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.getAsJsonArray("billing").add(entry);
    }

    // ---------------------------------------------------------------- helpers

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** {"pageTotal":..,"item":[..]} for the page and pageSize parameters (defaults 1 and 10). */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1);
        int size = Math.max(1, p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 10);
        JsonObject data = new JsonObject();
        data.addProperty("pageTotal", (rows.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            items.add(rows.get(i));
        }
        data.add("item", items);
        return data;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    private static Reply ok(Object data, String message) {
        return json(200, message, data);
    }

    private static Reply json(int code, String message, Object data) {
        JsonObject body = obj("code", code);
        body.addProperty("message", message);
        body.add("data", GSON.toJsonTree(data));
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(int status, String title, String... paragraphs) {
        return new Reply(status, "text/html; charset=utf-8", Docs.html(title, paragraphs));
    }

    /** Query parameters and, for a form POST, the body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        StringBuilder all = new StringBuilder(query == null ? "" : query);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            all.append('&').append(body.toString("UTF-8"));
        }
        for (String pair : all.toString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }
}
