/*
 * Answers the school app's requests from JSON kept in the State area "school", changing those
 * objects in place. The account wrapper gives code 10 without a signed-in school account; organ
 * also needs the organId set on the account by organ/main or organ/chains and a membership still
 * held, and shop needs the chainId set by chain/switch, both failing with code 1 otherwise.
 * Password recovery expects account/verifycode, then account/verifycode/check (which leaves the
 * captcha in place), then account/sms/code (a six-digit code, single use, ten minutes), then
 * account/password/find. That last step removes the captcha whatever the outcome, and when it
 * matched uses up the code and sets a random password that is only logged. A shop belongs to an
 * organ through organId; chain/remove sets it to 0, which lists the shop in chain/unjoined for
 * chain/claim within the organ's quota. Statistics are summed per day from the shop's visits and
 * orders, with rates against the day before.
 */
package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallaro.stubserver.StubServer.Handler;
import com.zallaro.stubserver.StubServer.Req;
import com.zallaro.stubserver.StubServer.State;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static com.zallaro.stubserver.ApiRoutes.copy;
import static com.zallaro.stubserver.ApiRoutes.obj;
import static com.zallaro.stubserver.ApiRoutes.str;
import static com.zallaro.stubserver.StubServer.fail;
import static com.zallaro.stubserver.StubServer.ok;

/**
 * Stands in for the school app's backend (group/net/ApiClient, RequestInfo envelope): account sign-in (token in
 * x-auth-token), password recovery with a picture captcha and an SMS code, feedback, the workbench (organs an account
 * belongs to, branch shops, competences), shop management, shop slots (prepay only: nothing is ever paid here),
 * finances and statistics computed from the seeded visits and orders. State under "school" in data.json.
 * <p>
 * Seeded accounts (password "abc123"): 13900000001 (main group 1 as manager, role 1, and organ 2, role 2),
 * 13900000002 (organ 2 only), 13900000003 (no organ). An account's current organ is the one it last opened
 * (organ/main or organ/chains); its current shop the one it last switched to (chain/switch).
 */
public class SchoolRoutes implements StubServer.Routes {
    static final String S = "school";
    static final long CODE_TTL = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private State st;

    interface AccountHandler {
        Object handle(Req r, JsonObject account) throws Exception;
    }

    /** A route for a signed-in school account: code 10 without a valid token. */
    static Handler account(AccountHandler h) {
        return r -> r.user() == null || !r.user().has("account") ? fail(10, "登录已过期，请重新登录") : h.handle(r, r.user());
    }

    @Override
    public void register(StubServer s) {
        st = s.state();
        // sign-in and password
        s.route("POST", "account/login", r -> {
            JsonObject a = st.find(S, "accounts", "account", r.param("account", "").trim());
            if (a == null || !str(a, "password").equals(r.param("password"))) return fail(1, "账号或密码错误");
            r.header("x-auth-token", st.newToken(a));
            st.log("school account " + str(a, "account") + " signed in");
            return ok(obj("accountId", a.get("id").getAsInt(), "organs", organs(a)));
        });
        s.route("GET", "account/verifycode", r -> {
            String text = String.format("%04d", random.nextInt(10000)), token = Long.toHexString(random.nextLong());
            st.add(S, "captchas", obj("token", token, "text", text));
            st.log("school captcha " + token + ": " + text);
            return ok(obj("token", token, "exist", true, "img", "data:image/png;base64," + Base64.getEncoder().encodeToString(captcha(text))));
        });
        s.route("POST", "account/verifycode/check", r -> {
            if (st.find(S, "accounts", "account", r.param("account", "")) == null) return fail(1, "账号不存在");
            if (!captchaMatches(r.param("token", ""), r.param("code", ""), false)) return fail(1, "验证码错误");
            return ok(null);
        });
        s.route("POST", "account/sms/code", r -> {
            String mobile = r.param("mobile", "");
            if (st.find(S, "accounts", "account", mobile) == null) return fail(1, "账号不存在");
            String code = String.format("%06d", random.nextInt(1000000));
            st.add(S, "smsCodes", obj("mobile", mobile, "code", code, "expireAt", System.currentTimeMillis() + CODE_TTL, "used", false));
            st.log("school SMS code for " + mobile + ": " + code);
            return ok(obj("expire", 60));
        });
        s.route("POST", "account/password/find", r -> {
            JsonObject a = st.find(S, "accounts", "account", r.param("account", ""));
            if (a == null) return fail(1, "账号不存在");
            if (!captchaMatches(r.param("token", ""), r.param("codeImg", ""), true)) return fail(1, "图片验证码已失效，请重新获取");
            if (!useCode(str(a, "account"), r.param("code", ""))) return fail(1, "校验码错误或已过期");
            String pass = "zx" + String.format("%06d", random.nextInt(1000000));
            a.addProperty("password", pass);
            st.log("school new password for " + str(a, "account") + ": " + pass);
            return ok(null);
        });
        s.route("POST", "password", account((r, a) -> {
            if (!str(a, "password").equals(r.param("password"))) return fail(1, "当前密码不正确");
            a.addProperty("password", r.param("newpassword", ""));
            return ok(null);
        }));
        s.route("POST", "feedback", account((r, a) -> {
            String text = r.param("feedback", "").trim();
            if (text.isEmpty()) return fail(1, "请填写反馈内容");
            st.add(S, "feedbacks", obj("accountId", a.get("id").getAsInt(), "content", text, "createTime", ApiRoutes.now()));
            return ok(null);
        }));
        s.route("GET", "feedback/list", r -> ok(page(st.list(S, "featuredFeedback"), r, 10)));

        // workbench
        s.route("GET", "account/organs", account((r, a) -> ok(organs(a))));
        s.route("GET", "organ/main", account((r, a) -> {
            JsonObject m = member(a, r.param("organId", ""));
            if (m == null || m.get("role").getAsInt() != 1) return fail(1, "您不是该机构的管理员");
            a.addProperty("organId", m.get("organId").getAsInt());
            JsonObject o = st.find(S, "organs", "id", m.get("organId").getAsInt());
            JsonArray chains = chains(o);
            double balance = 0, expect = 0;
            for (JsonElement c : chains) {
                balance += Double.parseDouble(str(c.getAsJsonObject(), "balance"));
                expect += Double.parseDouble(str(c.getAsJsonObject(), "expBalance"));
            }
            return ok(obj("chains", branches(chains),
                    "cert", obj("quota", o.get("quota").getAsInt(), "opened", chains.size(), "contractUrl", str(o, "contractUrl"), "versionUrl", str(o, "versionUrl")),
                    "fina", obj("balance", String.format("%.2f", balance), "expect", String.format("%.2f", expect))));
        }));
        s.route("GET", "organ/chains", account((r, a) -> {
            JsonObject m = member(a, r.param("organId", ""));
            if (m == null) return fail(1, "您不是该机构的成员");
            a.addProperty("organId", m.get("organId").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonElement c : chains(st.find(S, "organs", "id", m.get("organId").getAsInt()))) {
                if (!c.getAsJsonObject().get("hidden").getAsBoolean()) out.add(c);
            }
            return ok(branches(out));
        }));
        s.route("POST", "chain/switch", account((r, a) -> {
            JsonObject c = st.find(S, "chains", "id", r.param("groupId", ""));
            if (c == null || member(a, str(c, "organId")) == null) return fail(11, "您没有该网店的权限");
            a.addProperty("chainId", c.get("id").getAsInt());
            return ok(st.list(S, "competences"));
        }));

        // shops of the current organ
        s.route("GET", "chain/list", organ((r, a, o) -> {
            String keyword = r.param("keyword", "").trim();
            JsonArray all = chains(o), out = new JsonArray();
            for (JsonElement c : all) if (str(c.getAsJsonObject(), "name").contains(keyword)) out.add(chainView(c.getAsJsonObject()));
            return ok(obj("chainCount", all.size(), "chains", out));
        }));
        s.route("POST", "chain/remove", organ((r, a, o) -> {
            JsonObject c = ownChain(o, r.param("groupId", ""));
            if (c == null) return fail(1, "网店不存在");
            c.addProperty("organId", 0);
            return ok(null);
        }));
        s.route("POST", "chain/hidden", organ((r, a, o) -> {
            JsonObject c = ownChain(o, r.param("groupId", ""));
            if (c == null) return fail(1, "网店不存在");
            c.addProperty("hidden", "1".equals(r.param("hidden")) || "true".equals(r.param("hidden")));
            return ok(null);
        }));
        s.route("GET", "chain/unjoined", organ((r, a, o) -> {
            String keyword = r.param("keyword", "").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.filter(S, "chains", "organId", 0)) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "name").contains(keyword)) out.add(obj("groupId", str(c, "id"), "groupName", str(c, "name"), "isCheck", false));
            }
            return ok(State.page(out, Math.max(1, r.intParam("pageNo", 1)), Math.max(1, r.intParam("pageSize", 10))));
        }));
        s.route("POST", "chain/claim", organ((r, a, o) -> {
            JsonObject c = st.find(S, "chains", "id", r.param("groupId", ""));
            if (c == null || c.get("organId").getAsInt() != 0) return fail(1, "该网店已被认领");
            if (chains(o).size() >= o.get("quota").getAsInt()) return fail(1, "网店名额不足，请先增加名额");
            c.addProperty("organId", o.get("id").getAsInt());
            return ok(null);
        }));
        s.route("GET", "chain/info", organ((r, a, o) -> {
            JsonObject c = ownChain(o, r.param("id", ""));
            return c == null ? fail(1, "网店不存在") : ok(chainView(c));
        }));
        s.route("GET", "chain/name/check", r -> {
            JsonObject c = st.find(S, "chains", "name", r.param("name", "").trim());
            return ok(obj("hasGroupName", c != null && !str(c, "id").equals(r.param("id", ""))));
        });
        s.route("POST", "chain/add", organ((r, a, o) -> {
            if (chains(o).size() >= o.get("quota").getAsInt()) return fail(1, "网店名额不足，请先增加名额");
            if (st.find(S, "chains", "name", r.param("groupName", "").trim()) != null) return fail(1, "网店名称已存在");
            JsonObject c = obj("id", (int) st.nextId(st.list(S, "chains")), "organId", o.get("id").getAsInt(), "hidden", false,
                    "auditStatus", 0, "expireTime", "", "brandName", str(o, "name"), "balance", "0.00", "expBalance", "0.00");
            fill(c, r);
            st.add(S, "chains", c);
            return ok(null);
        }));
        s.route("POST", "chain/edit", organ((r, a, o) -> {
            JsonObject c = ownChain(o, r.param("id", ""));
            if (c == null) return fail(1, "网店不存在");
            JsonObject same = st.find(S, "chains", "name", r.param("groupName", "").trim());
            if (same != null && same != c) return fail(1, "网店名称已存在");
            fill(c, r);
            return ok(null);
        }));
        s.route("GET", "area/list", r -> ok(st.list(S, "areas")));

        // shop slots
        s.route("GET", "organ/auth/info", organ((r, a, o) -> {
            JsonObject v = copy(o.get("auth"));
            v.addProperty("organId", str(o, "id"));
            return ok(v);
        }));
        s.route("GET", "organ/chain/fee", organ((r, a, o) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : chains(o)) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("groupId", str(c, "id"), "groupName", str(c, "name"), "registerFee", String.format("%.2f", o.get("registerFee").getAsDouble()),
                        "serviceFee", String.format("%.2f", o.get("serviceFee").getAsDouble()), "marginAmount", "0.00", "paidMargin", "0.00",
                        "serviceEndTime", str(c, "expireTime"), "openTrade", c.get("auditStatus").getAsInt() == 2));
            }
            return ok(out);
        }));
        s.route("GET", "organ/chain/price", organ((r, a, o) -> ok(obj("chainCount", o.get("quota").getAsInt(), "createdChainCount", chains(o).size(),
                "registerFee", o.get("registerFee").getAsDouble(), "serviceFee", o.get("serviceFee").getAsDouble(),
                "originServiceFee", o.get("originServiceFee").getAsDouble()))));
        s.route("POST", "organ/chain/prepay", organ((r, a, o) -> {
            int count = r.intParam("chainCount", 0);
            if (count < 1) return fail(1, "请选择购买数量");
            String type = r.param("thirdPayType", "1");
            double amount = count * (o.get("registerFee").getAsDouble() + o.get("serviceFee").getAsDouble());
            String orderId = "F" + System.currentTimeMillis();
            // The order stays unpaid: no payment channel answers here, so the slots never change.
            st.add(S, "feeOrders", obj("feeOrderId", orderId, "organId", o.get("id").getAsInt(), "chainCount", count, "amount", amount,
                    "thirdPayType", type, "salemanNo", r.param("salemanNo", ""), "paid", false));
            st.log("school fee order " + orderId + ": " + count + " slots, " + amount + " (unpaid)");
            JsonObject pay = "2".equals(type)
                    ? obj("appid", "wx-stub", "noncestr", Long.toHexString(random.nextLong()), "package", "Sign=WXPay", "partnerid", "stub",
                    "prepayid", orderId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned")
                    : obj("mobileContent", "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject=网店名额");
            return ok(obj("feeOrderId", orderId, "payParams", pay));
        }));

        // finances
        s.route("GET", "wallet/group/list", organ((r, a, o) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : chains(o)) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("groupId", str(c, "id"), "groupName", str(c, "name"), "balance", str(c, "balance"), "expBalance", str(c, "expBalance")));
            }
            return ok(out);
        }));
        s.route("GET", "wallet/group/translist", organ((r, a, o) -> transactions(r, o, "trans")));
        s.route("GET", "wallet/group/explist", organ((r, a, o) -> transactions(r, o, "exp")));

        // statistics of the current shop
        s.route("GET", "stats/visit/summary", shop((r, a, c) -> {
            JsonArray days = stats(c, "visits");
            if (days.size() == 0) return ok(null);
            String date = r.param("statDate", str(days.get(days.size() - 1).getAsJsonObject(), "date"));
            JsonObject today = visitDay(c, date), before = visitDay(c, shift(date, -1));
            JsonObject v = copy(today);
            v.addProperty("visitorNumRate", rate(today, before, "visitorNum"));
            v.addProperty("pageViewRate", rate(today, before, "pageView"));
            v.addProperty("pageViewAvgRate", rate(today, before, "pageViewAvg"));
            v.addProperty("leaveOutRate", rate(today, before, "leaveOut"));
            return ok(v);
        }));
        s.route("GET", "stats/visit/trend", shop((r, a, c) -> {
            JsonArray out = new JsonArray();
            for (String d = r.param("startDate", ""); d.compareTo(r.param("endDate", "")) <= 0; d = shift(d, 1)) out.add(visitDay(c, d));
            return ok(out);
        }));
        s.route("GET", "stats/order/summary", shop((r, a, c) -> {
            JsonArray days = stats(c, "visits");
            if (days.size() == 0) return ok(null);
            String date = r.param("statDate", str(days.get(days.size() - 1).getAsJsonObject(), "date"));
            JsonObject today = orderDay(c, date), before = orderDay(c, shift(date, -1));
            JsonObject v = copy(today);
            for (String f : new String[]{"prepayStudentNum", "prepayAmountPrice", "payStudentNum", "payAmountPrice", "payAmountAvg"}) {
                v.addProperty(f + "Rate", rate(today, before, f));
            }
            return ok(v);
        }));
        s.route("GET", "stats/order/trend", shop((r, a, c) -> {
            JsonArray out = new JsonArray();
            for (String d = r.param("startDate", ""); d.compareTo(r.param("endDate", "")) <= 0; d = shift(d, 1)) out.add(orderDay(c, d));
            return ok(out);
        }));
    }

    // ---- session scopes ----

    interface OrganHandler {
        Object handle(Req r, JsonObject account, JsonObject organ) throws Exception;
    }

    /** A route of the account's current organ (the one it last opened). */
    Handler organ(OrganHandler h) {
        return account((r, a) -> {
            JsonObject o = a.has("organId") && member(a, str(a, "organId")) != null ? st.find(S, "organs", "id", a.get("organId").getAsInt()) : null;
            return o == null ? fail(1, "请先选择机构") : h.handle(r, a, o);
        });
    }

    /** A route of the account's current shop (the one it last switched to). */
    Handler shop(OrganHandler h) {
        return account((r, a) -> {
            JsonObject c = a.has("chainId") ? st.find(S, "chains", "id", a.get("chainId").getAsInt()) : null;
            return c == null ? fail(1, "请先选择网店") : h.handle(r, a, c);
        });
    }

    // ---- views ----

    private JsonArray organs(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.filter(S, "members", "accountId", a.get("id").getAsInt())) {
            JsonObject m = e.getAsJsonObject(), o = st.find(S, "organs", "id", m.get("organId").getAsInt());
            out.add(obj("id", o.get("id").getAsInt(), "name", str(o, "name"), "joinTime", str(m, "joinTime"), "role", m.get("role").getAsInt()));
        }
        return out;
    }

    private JsonObject member(JsonObject a, String organId) {
        for (JsonElement e : st.filter(S, "members", "accountId", a.get("id").getAsInt())) {
            if (str(e.getAsJsonObject(), "organId").equals(organId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray chains(JsonObject organ) {
        return st.filter(S, "chains", "organId", organ.get("id").getAsInt());
    }

    private JsonObject ownChain(JsonObject organ, String id) {
        JsonObject c = st.find(S, "chains", "id", id);
        return c != null && c.get("organId").getAsInt() == organ.get("id").getAsInt() ? c : null;
    }

    private static JsonArray branches(JsonArray chains) {
        JsonArray out = new JsonArray();
        for (JsonElement e : chains) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("id", c.get("id").getAsInt(), "name", str(c, "name"), "hidden", c.get("hidden").getAsBoolean(),
                    "expireTime", str(c, "expireTime"), "auditStatus", c.get("auditStatus").getAsInt(), "operateType", 0));
        }
        return out;
    }

    private static JsonObject chainView(JsonObject c) {
        JsonObject v = copy(c, "organId", "name", "balance", "expBalance");
        v.addProperty("id", str(c, "id"));
        v.addProperty("groupName", str(c, "name"));
        // pictures are kept by their file name and answered as the upload host's URL
        for (String f : new String[]{"logo", "coverImg"}) {
            if (!str(c, f).isEmpty()) v.addProperty(f, StubServer.BASE + "files/" + str(c, f));
        }
        return v;
    }

    private static void fill(JsonObject c, Req r) {
        c.addProperty("name", r.param("groupName", "").trim());
        for (String f : new String[]{"introduction", "tag", "telephone", "address", "regionId", "coverImg", "logo", "contactMail"}) {
            c.addProperty(f, r.param(f, ""));
        }
        // a picture is sent as its URL (a new upload) or as its file name (kept from the form): the name is kept
        for (String f : new String[]{"logo", "coverImg"}) {
            c.addProperty(f, str(c, f).substring(str(c, f).lastIndexOf('/') + 1));
        }
    }

    private Object transactions(Req r, JsonObject organ, String kind) {
        JsonObject c = ownChain(organ, r.param("groupId", ""));
        if (c == null) return fail(1, "网店不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.filter(S, "transactions", "chainId", c.get("id").getAsInt())) {
            if (str(e.getAsJsonObject(), "kind").equals(kind)) out.add(copy(e, "chainId", "kind"));
        }
        return ok(page(out, r, 20));
    }

    private static JsonArray page(JsonArray list, Req r, int def) {
        return State.page(list, Math.max(1, r.intParam("pageNo", 1)), Math.max(1, r.intParam("pageSize", def)));
    }

    // ---- statistics ----

    private JsonArray stats(JsonObject chain, String key) {
        return st.filter(S, key, "chainId", chain.get("id").getAsInt());
    }

    private JsonObject visitDay(JsonObject chain, String date) {
        int visitors = 0, views = 0, bounces = 0;
        for (JsonElement e : stats(chain, "visits")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "date").equals(date)) continue;
            visitors += v.get("visitors").getAsInt();
            views += v.get("pageViews").getAsInt();
            bounces += v.get("bounces").getAsInt();
        }
        return obj("statDate", date, "visitorNum", visitors, "pageView", views, "pageViewAvg", visitors == 0 ? 0 : views / visitors,
                "leaveOut", visitors == 0 ? 0.0 : round(bounces * 100.0 / visitors));
    }

    private JsonObject orderDay(JsonObject chain, String date) {
        java.util.Set<String> ordering = new java.util.HashSet<>(), paying = new java.util.HashSet<>();
        double ordered = 0, paid = 0;
        for (JsonElement e : stats(chain, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "date").equals(date)) continue;
            ordering.add(str(o, "studentId"));
            ordered += o.get("amount").getAsDouble();
            if (o.get("paid").getAsBoolean()) {
                paying.add(str(o, "studentId"));
                paid += o.get("amount").getAsDouble();
            }
        }
        return obj("statDate", date, "prepayStudentNum", ordering.size(), "prepayAmountPrice", ordered, "payStudentNum", paying.size(),
                "payAmountPrice", paid, "payAmountAvg", paying.isEmpty() ? 0.0 : round(paid / paying.size()));
    }

    /** Change against the day before, in percent (0 when the day before is 0). */
    private static double rate(JsonObject today, JsonObject before, String field) {
        double b = before.get(field).getAsDouble();
        return b == 0 ? 0 : round((today.get(field).getAsDouble() - b) * 100 / b);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String shift(String date, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(f.parse(date));
            cal.add(Calendar.DATE, days);
            return f.format(cal.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad date " + date);
        }
    }

    // ---- codes ----

    private boolean captchaMatches(String token, String text, boolean useUp) {
        JsonObject c = st.find(S, "captchas", "token", token);
        if (useUp) st.remove(S, "captchas", "token", token);
        return c != null && str(c, "text").equalsIgnoreCase(text.trim());
    }

    private boolean useCode(String mobile, String code) {
        for (JsonElement e : st.filter(S, "smsCodes", "mobile", mobile)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equals(code) && !c.get("used").getAsBoolean() && c.get("expireAt").getAsLong() > System.currentTimeMillis()) {
                c.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A 100x40 PNG of the digits, drawn from a 3x5 pixel font (no system fonts needed). */
    private static byte[] captcha(String text) throws java.io.IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, 0xEEF5EE);
        for (int i = 0; i < text.length(); i++) {
            String d = DIGITS[text.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (d.charAt(k) != '1') continue;
                for (int dx = 0; dx < 5; dx++) for (int dy = 0; dy < 5; dy++) img.setRGB(8 + i * 22 + (k % 3) * 5 + dx, 8 + (k / 3) * 5 + dy, 0x2E7D32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The text of the last picture captcha made (for tests). */
    public static String lastCaptcha(StubServer s) {
        JsonArray list = s.state().list(S, "captchas");
        return list.size() == 0 ? null : str(list.get(list.size() - 1).getAsJsonObject(), "text");
    }

    /** The last SMS code sent to mobile (for tests). */
    public static String lastCode(StubServer s, String mobile) {
        JsonArray list = s.state().filter(S, "smsCodes", "mobile", mobile);
        return list.size() == 0 ? null : str(list.get(list.size() - 1).getAsJsonObject(), "code");
    }
}
