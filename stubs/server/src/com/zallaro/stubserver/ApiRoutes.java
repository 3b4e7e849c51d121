/*
 * Serves imitation answers for the app's REST endpoints, for SMS and picture-captcha sign-in, for
 * a Qiniu-style form upload host and for H5 pages, keeping all data in the shared State under the
 * "api" key. register binds each path to a lambda. The user and group wrappers run the token
 * check, and for institution routes the institution check, before the handler body runs.
 * qiniu/upload/token stores each issued token with its allowed keys and a deadline in Unix
 * seconds. upload accepts a file only under one of those keys before that deadline, and keeps the
 * bytes in the in-memory uploads map, where files/{key} later reads them.
 */
package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zallaro.stubserver.StubServer.Handler;
import com.zallaro.stubserver.StubServer.Part;
import com.zallaro.stubserver.StubServer.Reply;
import com.zallaro.stubserver.StubServer.Req;
import com.zallaro.stubserver.StubServer.State;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.zallaro.stubserver.StubServer.fail;
import static com.zallaro.stubserver.StubServer.ok;

/**
 * Stands in for the app's REST API (group/api/ApiService, answers in the RequestInfo envelope), the SMS gateway and
 * picture captcha, the upload host the Qiniu UploadManager posts to, and the H5 pages the web views open.
 * State under "api" in data.json. Seeded accounts: 13800000001 (has institutions 1 and 2) and 13800000002 (none),
 * password "abc123" for both (stored as the app sends it: upper-case SHA-1 hex).
 * <p>
 * Rules: a token (header x-auth-token) comes with each login; endpoints of a signed-in user answer code 10 without
 * a valid one. sms/getcode checks sign = MD5(time + "android") (time in the field named ""), sends a 6-digit code
 * valid 10 minutes (printed to the log); the first code for a phone is free, each further one needs the text of a
 * picture captcha (verifycode/getcode) in imgToken/imgText, else code 18. Code types: 1 login (an unknown phone
 * signs up), 3 password reset (known phones only). Endpoints of an institution answer code 16 when the user has
 * none selected and 17 when it is not certified.
 */
public class ApiRoutes implements StubServer.Routes {
    static final String A = "api";
    static final long CODE_TTL = 10 * 60 * 1000L, TOKEN_TTL = 3600 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Part> uploads = new LinkedHashMap<>();
    private State st;

    interface UserHandler {
        Object handle(Req r, JsonObject user) throws Exception;
    }

    /** A route for a signed-in user: code 10 without a valid token. */
    static Handler user(UserHandler h) {
        return r -> r.user() == null ? fail(10, "登录已过期，请重新登录") : h.handle(r, r.user());
    }

    /** A route for a user's current institution: code 16 without one, 17 when it is not certified. */
    Handler group(UserHandler h) {
        return user((r, u) -> {
            JsonObject g = st.find(A, "groups", "id", u.get("groupId").getAsInt());
            if (g == null) return fail(16, "您还没有加入商圈，请先加入或申请商圈");
            if (!g.get("certified").getAsBoolean()) return fail(17, "您的商圈尚未通过认证");
            return h.handle(r, u);
        });
    }

    @Override
    public void register(StubServer s) {
        st = s.state();
        OldRoutes.first(s); // the old client's requests on paths other areas answer too, handed on to OldRoutes
        // sign-in
        s.route("POST", "sms/getcode", this::sendCode);
        s.route("GET", "verifycode/getcode", r -> captcha());
        s.route("POST", "user/login", r -> {
            JsonObject u = st.find(A, "users", "mobile", r.param("account", ""));
            if (u == null) return fail(1, "账号不存在");
            if (!str(u, "password").equalsIgnoreCase(r.param("password", "")) || str(u, "password").isEmpty()) return fail(1, "密码错误");
            return signIn(r, u);
        });
        s.route("POST", "user/login/withcode", r -> {
            String mobile = r.param("account", "");
            if (!useCode(mobile, "1", r.param("code"))) return fail(1, "验证码错误或已过期");
            JsonObject u = st.find(A, "users", "mobile", mobile);
            if (u == null) {
                u = obj("mobile", mobile, "password", "", "nickName", "", "avatar", "", "lastLogin", "", "groupId", 0);
                st.add(A, "users", u);
                st.log("new user " + mobile + " signed up");
            }
            return signIn(r, u);
        });
        s.route("POST", "user/password/find", r -> {
            JsonObject u = st.find(A, "users", "mobile", r.param("account", ""));
            if (u == null) return fail(1, "该手机号未注册");
            if (!useCode(str(u, "mobile"), "3", r.param("code"))) return fail(1, "验证码错误或已过期");
            if (r.param("password", "").isEmpty()) return fail(1, "请输入密码");
            u.addProperty("password", r.param("password"));
            return ok(null);
        });
        s.route("POST", "user/logout", r -> {
            st.dropToken(r.requestHeader("x-auth-token"));
            return ok(null);
        });
        s.route("GET", "user/auth/getcode", user((r, u) -> {
            String code = hex(16);
            st.add(A, "authCodes", obj("code", code, "userId", id(u), "expireAt", System.currentTimeMillis() + CODE_TTL));
            return ok(obj("code", code));
        }));

        // the user
        s.route("GET", "user/info", user((r, u) -> ok(userView(u))));
        s.route("POST", "user/info/update", user((r, u) -> {
            String nick = r.param("nickName"), avatar = r.param("avatar");
            if (nick != null) {
                nick = nick.trim();
                if (nick.isEmpty() || nick.length() > 16) return fail(1, "昵称为1-16个字");
                u.addProperty("nickName", nick);
            }
            if (avatar != null && !avatar.isEmpty()) u.addProperty("avatar", imageUrl(avatar));
            return ok(null);
        }));
        Handler tips = user((r, u) -> {
            boolean unread = false;
            for (JsonElement m : st.filter(A, "messages", "userId", id(u))) unread |= !m.getAsJsonObject().get("read").getAsBoolean();
            JsonObject g = st.find(A, "groups", "id", u.get("groupId").getAsInt());
            return ok(obj("hasNewMessage", unread, "liveEnabled", g != null && g.get("liveEnabled").getAsBoolean()));
        });
        // a guest (no token at all) has no tips; a token that is no longer valid is an expired session
        s.route("GET", "mine/tips", r -> r.requestHeader("x-auth-token") == null ? ok(obj("hasNewMessage", false, "liveEnabled", false)) : tips.handle(r));
        s.route("GET", "appinfo/upgrade/get", this::upgrade);
        s.route("GET", "mine/order/list", user((r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.filter(A, "orders", "userId", id(u))) {
                JsonObject o = copy(e, "userId");
                o.addProperty("url", StubServer.BASE + "h5/order/" + str(o, "orderId") + ".html");
                out.add(o);
            }
            return ok(body(reverse(out), r, 10));
        }));
        s.route("GET", "message/list", user((r, u) -> ok(reverse(views(st.filter(A, "messages", "userId", id(u)), "userId")))));
        s.route("POST", "message/read", user((r, u) -> {
            JsonObject m = st.find(A, "messages", "id", r.param("messageId", ""));
            if (m == null || m.get("userId").getAsLong() != id(u)) return fail(1, "消息不存在");
            m.addProperty("read", true);
            return ok(null);
        }));
        s.route("GET", "richtext/get", r -> {
            JsonObject t = st.find(A, "richTexts", "key", r.param("contentKey", ""));
            return t == null ? fail(1, "内容不存在") : ok(obj("content", str(t, "content")));
        });

        // wallet
        s.route("GET", "wallet/info", user((r, u) -> ok(copy(wallet(u), "userId"))));
        s.route("GET", "wallet/trans", user((r, u) -> {
            String from = r.param("startTime", ""), to = r.param("endTime", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.filter(A, "walletTrans", "userId", id(u))) {
                String day = str(e.getAsJsonObject(), "createTime").substring(0, 10);
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) out.add(copy(e, "userId"));
            }
            return ok(body(reverse(out), r, 30));
        }));
        s.route("POST", "wallet/withdraw", user((r, u) -> {
            JsonObject w = wallet(u);
            BigDecimal balance = new BigDecimal(str(w, "balance"));
            if (w.get("bank").isJsonNull()) return fail(1, "请先绑定银行卡");
            if (balance.signum() <= 0) return fail(1, "余额不足");
            long n = st.nextId(st.list(A, "walletTrans"), "transId");
            st.list(A, "walletTrans").add(obj("transId", n, "userId", id(u), "transNo", "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n),
                    "amount", "-" + balance.toPlainString(), "balance", "0.00", "transTypeDesc", "提现", "remark", "提现至" + str(w.getAsJsonObject("bank"), "name"), "createTime", now()));
            w.addProperty("balance", "0.00");
            st.log("withdraw " + balance + " for user " + id(u));
            return ok(null);
        }));

        // home: index, articles, community
        s.route("GET", "mobile/index", r -> {
            JsonArray heads = new JsonArray();
            for (JsonElement a : st.list(A, "articles")) if (a.getAsJsonObject().get("headline").getAsBoolean()) heads.add(article(a));
            return ok(obj("banners", st.list(A, "banners"), "articleTypes", st.list(A, "articleTypes"), "headlines", heads));
        });
        s.route("GET", "article/list", r -> {
            int type = r.intParam("typeId", 0);
            JsonArray out = new JsonArray();
            for (JsonElement a : st.list(A, "articles")) if (type <= 0 || a.getAsJsonObject().get("typeId").getAsInt() == type) out.add(article(a));
            return ok(body(out, r, 10));
        });
        s.route("GET", "comm/type", r -> ok(st.list(A, "commTypes")));
        s.route("GET", "comm/list", r -> {
            int type = r.intParam("typeId", 0);
            JsonArray out = new JsonArray();
            for (JsonElement p : st.list(A, "posts")) if (type <= 0 || p.getAsJsonObject().get("typeId").getAsInt() == type) out.add(post(p.getAsJsonObject()));
            return ok(body(out, r, 10));
        });
        s.route("GET", "comm/reply/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : st.filter(A, "replies", "commId", r.param("commId", ""))) out.add(post(p.getAsJsonObject()));
            return ok(body(out, r, 10));
        });
        s.route("POST", "comm/publish", user((r, u) -> {
            if (st.find(A, "commTypes", "id", r.param("typeId", "")) == null) return fail(1, "请选择帖子类型");
            if (r.param("content", "").trim().isEmpty()) return fail(1, "请输入内容");
            st.add(A, "posts", obj("typeId", r.intParam("typeId", 0), "userId", id(u), "content", r.param("content").trim(),
                    "images", images(r.param("images", "")), "createTime", now(), "replyNum", 0), true);
            return ok(null);
        }));
        s.route("POST", "comm/reply", user((r, u) -> {
            JsonObject p = st.find(A, "posts", "id", r.param("commId", ""));
            if (p == null) return fail(1, "帖子不存在");
            if (r.param("content", "").trim().isEmpty()) return fail(1, "请输入内容");
            st.add(A, "replies", obj("commId", p.get("id").getAsLong(), "userId", id(u), "content", r.param("content").trim(),
                    "images", images(r.param("images", "")), "createTime", now()));
            p.addProperty("replyNum", p.get("replyNum").getAsInt() + 1);
            return ok(null);
        }));

        // business
        s.route("GET", "business/type", r -> ok(st.list(A, "businessTypes")));
        s.route("GET", "business/list", r -> {
            int type = r.intParam("typeId", 0);
            JsonArray out = new JsonArray();
            for (JsonElement b : st.list(A, "businesses")) if (type <= 0 || b.getAsJsonObject().get("typeId").getAsInt() == type) out.add(business(b, null));
            return ok(body(out, r, 10));
        });
        s.route("GET", "business/cooperate/list", group((r, u) -> {
            int status = r.intParam("status", 0);
            JsonArray out = new JsonArray();
            for (JsonElement c : st.filter(A, "cooperations", "groupId", u.get("groupId").getAsInt())) {
                JsonObject co = c.getAsJsonObject();
                if (status > 0 && co.get("status").getAsInt() != status) continue;
                JsonObject b = st.find(A, "businesses", "id", co.get("businessId").getAsLong());
                if (b != null) out.add(business(b, co.get("status").getAsInt()));
            }
            return ok(body(out, r, 10));
        }));

        // institutions
        s.route("GET", "user/group/list", user((r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement m : st.filter(A, "members", "userId", id(u))) {
                JsonObject g = st.find(A, "groups", "id", m.getAsJsonObject().get("groupId").getAsLong());
                if (g != null) out.add(groupView(g, m.getAsJsonObject().get("role").getAsInt()));
            }
            return ok(out);
        }));
        s.route("POST", "user/group/switch", user((r, u) -> {
            JsonObject g = st.find(A, "groups", "id", r.param("groupId", ""));
            if (g == null || role(u, g) < 0) return fail(1, "您不是该商圈的成员");
            if (g.get("auditStatus").getAsInt() != 2) return fail(1, "该商圈尚未通过审核");
            u.addProperty("groupId", g.get("id").getAsLong());
            return ok(null);
        }));
        s.route("GET", "group/info", user((r, u) -> {
            String gid = r.param("groupId", u.get("groupId").getAsString());
            JsonObject g = st.find(A, "groups", "id", gid);
            if (g == null) return r.param("groupId") == null ? ok(null) : fail(1, "商圈不存在");
            if (role(u, g) < 0) return fail(1, "您不是该商圈的成员");
            return ok(copy(g, "certifyTime", "liveEnabled", "liveBuyUrl"));
        }));
        s.route("POST", "group/apply", user((r, u) -> {
            for (String f : new String[]{"groupName", "legalPerson", "bizLicense", "legalCardFront", "legalCardRev"}) {
                if (r.param(f, "").trim().isEmpty()) return fail(1, "请完善认证资料");
            }
            JsonObject g;
            if (r.param("groupId") != null) {
                g = st.find(A, "groups", "id", r.param("groupId"));
                if (g == null || role(u, g) != 1) return fail(1, "您不是该商圈的管理员");
            } else {
                g = st.add(A, "groups", obj("mobile", str(u, "mobile"), "certified", false, "logo", null, "certifyTime", "",
                        "liveEnabled", false, "liveBuyUrl", StubServer.BASE + "h5/live/buy.html"));
                st.add(A, "members", obj("userId", id(u), "groupId", g.get("id").getAsLong(), "role", 1));
                // a first application is the user's institution from then on
                if (u.get("groupId").getAsLong() <= 0) u.addProperty("groupId", g.get("id").getAsLong());
            }
            g.addProperty("name", r.param("groupName").trim());
            g.addProperty("legalPerson", r.param("legalPerson").trim());
            for (String f : new String[]{"logo", "bizLicense", "legalCardFront", "legalCardRev"}) {
                if (!r.param(f, "").isEmpty()) g.add(f, image(r.param(f)));
            }
            g.addProperty("auditStatus", 1);
            g.addProperty("auditRemark", "");
            st.log("institution " + g.get("id") + " submitted for review");
            return ok(null);
        }));
        s.route("POST", "group/update", user((r, u) -> {
            JsonObject g = st.find(A, "groups", "id", r.param("groupId", u.get("groupId").getAsString()));
            if (g == null || role(u, g) != 1) return fail(1, "您不是该商圈的管理员");
            if (!r.param("logo", "").isEmpty()) g.add("logo", image(r.param("logo")));
            if (!r.param("groupName", "").isEmpty()) g.addProperty("name", r.param("groupName"));
            if (!r.param("mobile", "").isEmpty()) g.addProperty("mobile", r.param("mobile"));
            return ok(null);
        }));

        // live
        s.route("GET", "live/mobile/list", group((r, u) -> {
            JsonObject g = st.find(A, "groups", "id", u.get("groupId").getAsInt());
            JsonArray out = new JsonArray();
            if (g.get("liveEnabled").getAsBoolean()) {
                for (JsonElement l : st.filter(A, "lives", "groupId", g.get("id").getAsLong())) out.add(live(l.getAsJsonObject(), false));
            }
            return ok(obj("liveBuyUrl", str(g, "liveBuyUrl"), "liveList", out));
        }));
        s.route("GET", "live/publishurl", group((r, u) -> {
            JsonObject l = st.find(A, "lives", "liveId", r.param("liveId", ""));
            if (l == null || !l.get("groupId").getAsString().equals(u.get("groupId").getAsString())) return fail(1, "直播不存在");
            return ok(live(l, true));
        }));

        // uploads: token, the upload host (Qiniu form upload posts multipart token/key/file to the host's root), files
        s.route("GET", "qiniu/upload/token", user((r, u) -> {
            int count = Math.max(1, Math.min(9, r.intParam("count", 1)));
            long deadline = System.currentTimeMillis() / 1000 + TOKEN_TTL / 1000;
            String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"stub-bucket\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
            // Real Qiniu upload tokens are AccessKey:sign:policy, where sign is a URL-safe Base64
            // HMAC-SHA1 of the encoded policy under a secret key. Here the middle part is only
            // random hex. upload never checks it against the policy; it only looks up the whole
            // token string among the stored ones.
            String token = "stubak:" + hex(10) + ":" + policy;
            JsonArray keys = new JsonArray();
            // Keys are fixed when the token is issued, and upload rejects any other key with "key
            // doesn't match with scope". A real token scoped to a bucket alone accepts any key.
            // Here a client that picks its own key must use one of the returned keys.
            for (int i = 0; i < count; i++) keys.add("u" + id(u) + "_t" + r.intParam("type", 0) + "_" + st.next("upload") + ".jpg");
            st.add(A, "uploadTokens", obj("token", token, "keys", keys, "deadline", deadline));
            return ok(obj("uploadToken", token, "accessUrl", StubServer.BASE + "files", "keys", keys));
        }));
        s.route("POST", "", this::upload);
        s.route("POST", "upload", this::upload);
        s.route("GET", "files/{key}", r -> {
            Part p = uploads.get(r.param("key"));
            return p == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, p.contentType == null ? "image/jpeg" : p.contentType, p.data);
        });
        s.route("GET", "img/{name}", r -> new Reply(200, "image/png", png(placeholder(r.param("name")))));

        // H5 pages
        s.route("GET", "h5/article/{file}", r -> {
            JsonObject a = st.find(A, "articles", "id", r.param("file").replace(".html", ""));
            return a == null ? null : page(str(a, "title"), str(a, "content"));
        });
        s.route("GET", "h5/business/{file}", r -> {
            JsonObject b = st.find(A, "businesses", "id", r.param("file").replace(".html", ""));
            return b == null ? null : page(str(b, "title"), "合作详情：" + str(b, "title"));
        });
        s.route("GET", "h5/order/{file}", r -> {
            JsonObject o = st.find(A, "orders", "orderId", r.param("file").replace(".html", ""));
            return o == null ? null : page("订单详情", str(o, "subject") + " ￥" + str(o, "amount") + " " + str(o, "remark"));
        });
        for (JsonElement p : st.list(A, "pages")) {
            final String path = str(p.getAsJsonObject(), "path");
            s.route("GET", path, r -> {
                JsonObject pg = st.find(A, "pages", "path", path);
                return page(str(pg, "title"), str(pg, "body"));
            });
        }
    }

    // ---- sign-in ----

    private Object sendCode(Req r) {
        String mobile = r.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号码");
        String time = r.param("");
        if (time == null || !md5(time + "android").equalsIgnoreCase(r.param("sign", ""))) return fail(1, "签名错误");
        String type = r.param("type", "1");
        if (type.equals("3") && st.find(A, "users", "mobile", mobile) == null) return fail(1, "该手机号未注册");
        if (!st.filter(A, "smsCodes", "mobile", mobile).isEmpty()) {
            String token = r.param("imgToken", ""), text = r.param("imgText", "");
            if (token.isEmpty()) return fail(18, "请输入图片验证码");
            JsonObject c = st.find(A, "captchas", "token", token);
            st.remove(A, "captchas", "token", token);
            if (c == null || !str(c, "text").equalsIgnoreCase(text.trim())) return fail(18, "图片验证码错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sent = obj("mobile", mobile, "type", type, "code", code, "expireAt", System.currentTimeMillis() + CODE_TTL, "used", false);
        st.add(A, "smsCodes", sent);
        st.log(("2".equals(r.param("smsType")) ? "voice" : "SMS") + " code for " + mobile + " (type " + type + "): " + code);
        return ok(obj("expire", 60));
    }

    /** True when code is an unused, unexpired code sent to mobile for type; it is used up then. */
    private boolean useCode(String mobile, String type, String code) {
        for (JsonElement e : st.filter(A, "smsCodes", "mobile", mobile)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(type) && str(c, "code").equals(code) && !c.get("used").getAsBoolean()
                    && c.get("expireAt").getAsLong() > System.currentTimeMillis()) {
                c.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private Object captcha() throws Exception {
        String text = String.format("%04d", random.nextInt(10000)), token = hex(8);
        st.add(A, "captchas", obj("token", token, "text", text));
        st.log("captcha " + token + ": " + text);
        return ok(obj("img", Base64.getEncoder().encodeToString(png(captchaImage(text))), "token", token));
    }

    /** Answers the user (lastLogin = the previous sign-in, "" the first time) and a new token in x-auth-token. */
    private Object signIn(Req r, JsonObject u) {
        JsonObject view = userView(u);
        u.addProperty("lastLogin", now());
        r.header("x-auth-token", st.newToken(u));
        st.log("user " + str(u, "mobile") + " signed in");
        return ok(view);
    }

    private Object upgrade(Req r) {
        JsonObject latest = null;
        for (JsonElement e : st.filter(A, "releases", "appType", r.param("appType", "3"))) {
            if (latest == null || e.getAsJsonObject().get("version").getAsInt() > latest.get("version").getAsInt()) latest = e.getAsJsonObject();
        }
        Matcher m = Pattern.compile("[?&]v=([0-9.]+)").matcher(String.valueOf(r.requestHeader("UA")));
        if (latest == null || !m.find() || compareVersions(str(latest, "verName"), m.group(1)) <= 0) return ok(null);
        return ok(copy(latest, "appType"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private Object upload(Req r) {
        JsonObject t = st.find(A, "uploadTokens", "token", r.param("token", ""));
        String key = r.param("key", "");
        Part file = null;
        for (Part p : r.files()) if (p.name.equals("file")) file = p;
        String error = t == null || t.get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? "expired token"
                : !t.getAsJsonArray("keys").contains(new com.google.gson.JsonPrimitive(key)) ? "key doesn't match with scope"
                : file == null ? "file is empty" : null;
        r.header("X-Reqid", hex(8));
        if (error != null) return new Reply(error.startsWith("file") ? 400 : 401, "application/json", ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8));
        // Uploaded bytes are held only in this map, outside State, so they do not outlive the
        // process. A real bucket keeps stored objects. A second upload under the same key replaces
        // the earlier file.
        uploads.put(key, file);
        st.log("uploaded " + key + " (" + file.data.length + " bytes)");
        // Qiniu answers with its etag as the hash, a URL-safe Base64 string built from SHA-1
        // digests. This stub returns the upper-case hex SHA-1 of the whole file instead, so it
        // will not equal an etag the client computes locally.
        return obj("key", key, "hash", sha1(file.data));
    }

    // ---- views ----

    private JsonObject userView(JsonObject u) {
        JsonObject v = copy(u, "password", "groupId");
        JsonObject g = st.find(A, "groups", "id", u.get("groupId").getAsInt());
        v.add("group", g == null ? JsonNull.INSTANCE : groupView(g, role(u, g)));
        return v;
    }

    private JsonObject groupView(JsonObject g, int role) {
        JsonObject logo = g.get("logo").isJsonObject() ? g.getAsJsonObject("logo") : null;
        return obj("id", g.get("id").getAsLong(), "name", str(g, "name"), "certified", g.get("certified").getAsBoolean(),
                "lightUrl", logo == null ? "" : str(logo, "url"), "role", role, "certifyTime", str(g, "certifyTime"),
                "auditStatus", g.get("auditStatus").getAsInt());
    }

    private int role(JsonObject u, JsonObject g) {
        for (JsonElement m : st.filter(A, "members", "userId", id(u))) {
            if (m.getAsJsonObject().get("groupId").getAsLong() == g.get("id").getAsLong()) return m.getAsJsonObject().get("role").getAsInt();
        }
        return -1;
    }

    private JsonObject post(JsonObject p) {
        JsonObject v = copy(p, "userId", "typeId", "commId");
        JsonObject u = st.find(A, "users", "id", p.get("userId").getAsLong());
        if (u != null) {
            JsonObject g = st.find(A, "groups", "id", u.get("groupId").getAsInt());
            v.add("user", obj("id", id(u), "nickName", str(u, "nickName").isEmpty() ? mask(str(u, "mobile")) : str(u, "nickName"),
                    "avatar", str(u, "avatar"), "group", g == null ? null : groupView(g, role(u, g))));
        }
        if (!v.has("replyNum")) v.addProperty("replyNum", 0);
        return v;
    }

    private static JsonObject article(JsonElement a) {
        JsonObject v = copy(a, "content", "headline");
        v.addProperty("url", StubServer.BASE + "h5/article/" + str(v, "id") + ".html");
        return v;
    }

    private static JsonObject business(JsonElement b, Integer status) {
        JsonObject v = copy(b);
        v.addProperty("url", StubServer.BASE + "h5/business/" + str(v, "id") + ".html");
        if (status != null) v.addProperty("status", status);
        return v;
    }

    /** A live session; its status from the clock: 1 not begun, 3 open for pushing (from 30 min before), 4 ended. */
    private JsonObject live(JsonObject l, boolean withUrl) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        int status = now > f.parse(str(l, "endTime")).getTime() ? 4 : now >= f.parse(str(l, "startTime")).getTime() - 30 * 60000L ? 3 : 1;
        JsonObject v = copy(l, "groupId");
        v.addProperty("status", status);
        v.addProperty("publishUrl", withUrl && status == 3 ? "rtmp://127.0.0.1/live/" + str(l, "liveId") + "?key=" + hex(6) : "");
        return v;
    }

    private JsonObject wallet(JsonObject u) {
        JsonObject w = st.find(A, "wallets", "userId", id(u));
        if (w == null) {
            w = obj("userId", id(u), "balance", "0.00", "bank", null);
            st.list(A, "wallets").add(w);
        }
        return w;
    }

    /** An uploaded key or a URL as {key, url}. */
    private JsonObject image(String keyOrUrl) {
        return obj("key", keyOrUrl, "url", imageUrl(keyOrUrl));
    }

    private String imageUrl(String keyOrUrl) {
        return keyOrUrl.startsWith("http") ? keyOrUrl : StubServer.BASE + "files/" + keyOrUrl;
    }

    private JsonArray images(String keys) {
        JsonArray out = new JsonArray();
        for (String k : keys.split(",")) if (!k.trim().isEmpty()) out.add(imageUrl(k.trim()));
        return out;
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
    }

    // ---- helpers ----

    /** BodyInfo: one page of list (pageNo from 1, pageSize from the request, else def). */
    static JsonObject body(JsonArray list, Req r, int def) {
        int size = Math.max(1, r.intParam("pageSize", def)), no = Math.max(1, r.intParam("pageNo", 1));
        return obj("dataTotal", list.size(), "pageSize", size, "pageTotal", (list.size() + size - 1) / size, "pageNo", no,
                "data", State.page(list, no, size));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : StubServer.toJson(kv[i + 1]));
        return o;
    }

    /** A copy of an object without the given fields. */
    static JsonObject copy(JsonElement e, String... without) {
        JsonObject c = e.getAsJsonObject().deepCopy();
        for (String w : without) c.remove(w);
        return c;
    }

    static JsonArray views(JsonArray list, String... without) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(copy(e, without));
        return out;
    }

    static JsonArray reverse(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    static String str(JsonObject o, String f) {
        return State.str(o.get(f));
    }

    static long id(JsonObject u) {
        return u.get("id").getAsLong();
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        return digest("MD5", s.getBytes(StandardCharsets.UTF_8));
    }

    static String sha1(byte[] b) {
        return digest("SHA-1", b);
    }

    private static String digest(String alg, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- images ----

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private BufferedImage captchaImage(String text) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, 0xF0F0E0);
        for (int i = 0; i < text.length(); i++) {
            String d = DIGITS[text.charAt(i) - '0'];
            int ox = 8 + i * 22, oy = 5 + random.nextInt(8), color = 0x203080 + random.nextInt(0x40) * 0x10000;
            for (int k = 0; k < 15; k++) {
                if (d.charAt(k) != '1') continue;
                for (int dx = 0; dx < 5; dx++) for (int dy = 0; dy < 5; dy++) img.setRGB(ox + (k % 3) * 5 + dx, oy + (k / 3) * 5 + dy, color);
            }
        }
        for (int i = 0; i < 120; i++) img.setRGB(random.nextInt(100), random.nextInt(40), random.nextInt(0xFFFFFF));
        return img;
    }

    private static BufferedImage placeholder(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = (name.hashCode() & 0x7F7F7F) | 0x404040;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color);
        return img;
    }

    private static byte[] png(BufferedImage img) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- for tests: what the SMS gateway and the captcha printed ----

    /** The last code sent to mobile, or null. */
    public static String lastCode(StubServer s, String mobile) {
        synchronized (s.state()) {
            JsonArray sent = s.state().filter(A, "smsCodes", "mobile", mobile);
            return sent.isEmpty() ? null : str(sent.get(sent.size() - 1).getAsJsonObject(), "code");
        }
    }

    /** The text of the captcha last made, or null. */
    public static String lastCaptcha(StubServer s) {
        synchronized (s.state()) {
            JsonArray c = s.state().list(A, "captchas");
            return c.isEmpty() ? null : str(c.get(c.size() - 1).getAsJsonObject(), "text");
        }
    }
}
