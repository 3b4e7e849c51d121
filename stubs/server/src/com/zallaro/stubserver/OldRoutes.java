package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallaro.stubserver.StubServer.Handler;
import com.zallaro.stubserver.StubServer.Reply;
import com.zallaro.stubserver.StubServer.Req;
import com.zallaro.stubserver.StubServer.State;

import java.security.SecureRandom;

import static com.zallaro.stubserver.ApiRoutes.copy;
import static com.zallaro.stubserver.ApiRoutes.obj;
import static com.zallaro.stubserver.ApiRoutes.str;
import static com.zallaro.stubserver.StubServer.fail;
import static com.zallaro.stubserver.StubServer.ok;

/**
 * Stands in for the old app's backend (group/net/ApiRequest, RequestInfo envelope): sign-in with the
 * password or an SMS code (type 9), password reset with a code, the dashboard of the current institution, its
 * notices, the institutions to switch to, order counts, a subject's courses and a course's students. State under
 * "old" in data.json; orders, courses and students are the institution's ones under "biz".
 * <p>
 * The old client sends its token as the param "token" (the other clients use the header) and the institution it
 * switched to as "groupId"; an account may open its own institutions ("groupIds"). The current one is kept on the
 * account ("groupId", and "chainId" for the statistics of SchoolRoutes, which with /password and /feedback answer the
 * old client too; ChatRoutes answer its chat paths). Seeded accounts (password "abc123"): 13700000001 (institutions 1
 * and 2, every competence), 13700000002 (institution 2, some competences).
 * <p>
 * Paths that other areas answer too in another way ({@link #first}, registered by ApiRoutes before the others) are
 * answered here for the old client: order/list by status and dates (a page as {"list"}), set/balance/withdraw/desc as {"desc"}, im/friend as {"user"} (the chat account), student/list
 * as a page of students found by keyword.
 */
public class OldRoutes implements StubServer.Routes {
    static final String O = "old";
    static final long CODE_TTL = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private State st;

    interface AccountHandler {
        Object handle(Req r, JsonObject account) throws Exception;
    }

    /** A route for a signed-in old account: code 10 without a valid token. */
    static Handler account(AccountHandler h) {
        return r -> r.user() == null || !r.user().has("groupIds") ? fail(10, "登录已过期，请重新登录") : h.handle(r, r.user());
    }

    /** A request of the old client: its token comes as a param. */
    static boolean old(Req r) {
        return r.param("token") != null;
    }

    /**
     * Routes of paths other areas answer too, registered first (by ApiRoutes): the old client's requests are answered
     * here, the others go on to the next route of the path.
     */
    static void first(StubServer s) {
        State st = s.state();
        shared(s, "GET", "order/list", r -> {
            String status = r.param("status", "0"), from = r.param("beginTime", ""), to = r.param("endTime", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("biz", "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("deleted")) continue;
                if (r.param("studentId") != null && !str(o.getAsJsonObject("student"), "id").equals(r.param("studentId"))) continue;
                if (!status.equals("0") && !status.equals(str(o, "status"))) continue;
                if (!from.isEmpty() && !to.isEmpty() && !within(str(o, "createTime"), from, to)) continue;
                out.add(o);
            }
            return ok(obj("list", page(out, r)));
        });
        shared(s, "GET", "im/friend", r -> {
            JsonObject u = st.find("chat", "users", "uid", r.param("stuId", ""));
            return u == null || !str(u, "groupId").equals(str(r.user(), "groupId")) ? fail(1, "用户不存在") : ok(obj("user", u));
        });
        shared(s, "GET", "set/balance/withdraw/desc", r -> ok(obj("desc", st.area("biz").get("withdrawDesc"))));
        shared(s, "GET", "student/list", r -> {
            String keyword = r.param("keyword", "").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("edu", "students")) {
                JsonObject stu = e.getAsJsonObject();
                if (!keyword.isEmpty() && !str(stu, "name").contains(keyword) && !str(stu, "mobile").contains(keyword)) continue;
                out.add(obj("id", stu.get("id"), "name", str(stu, "name"), "nickName", str(stu, "name"),
                        "mobile", str(stu, "mobile"), "profileImg", str(stu, "avatar"), "status", 0));
            }
            return ok(page(out, r));
        });
    }

    /** A route answering the old client's requests (with a valid token) and handing the others on. */
    private static void shared(StubServer s, String method, String path, Handler old) {
        Handler[] self = new Handler[1];
        self[0] = r -> !old(r) ? s.next(r, self[0]) : r.user() == null ? fail(10, "登录已过期，请重新登录") : old.handle(r);
        s.route(method, path, self[0]);
    }

    @Override
    public void register(StubServer s) {
        st = s.state();
        // sign-in
        s.route("POST", "login", r -> {
            JsonObject a = st.find(O, "accounts", "account", r.param("account", "").trim());
            if (a == null || !str(a, "password").equals(r.param("password"))) return fail(1, "账号或密码错误");
            return signIn(r, a);
        });
        s.route("GET", "sms/getcode", r -> {
            String mobile = r.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号码");
            if (st.find(O, "accounts", "account", mobile) == null) return fail(1, "账号不存在");
            String code = String.format("%06d", random.nextInt(1000000));
            st.add(O, "smsCodes", obj("mobile", mobile, "code", code, "expireAt", System.currentTimeMillis() + CODE_TTL, "used", false));
            st.log(("2".equals(r.param("smsType")) ? "old voice" : "old SMS") + " code for " + mobile + ": " + code);
            return ok(obj("expire", 60));
        });
        s.route("POST", "loginWithCode", r -> {
            String mobile = r.param("mobile", "");
            JsonObject a = st.find(O, "accounts", "account", mobile);
            if (a == null) return fail(1, "账号不存在");
            if (!useCode(mobile, r.param("code", ""))) return fail(1, "验证码错误或已过期");
            return signIn(r, a);
        });
        s.route("POST", "password/withcode", r -> {
            String mobile = r.param("mobile", "");
            JsonObject a = st.find(O, "accounts", "account", mobile);
            if (a == null) return fail(1, "账号不存在");
            if (!useCode(mobile, r.param("code", ""))) return fail(1, "验证码错误或已过期");
            a.addProperty("password", r.param("newpassword", ""));
            return ok(null);
        });
        s.route("GET", "join/index.html", r -> Reply.html("<html><head><meta charset=\"utf-8\"><title>机构入驻</title></head><body>"
                + "<h1>机构入驻</h1><p>请致电 4000-123-456，我们将为您开通机构账号。</p></body></html>"));

        // the current institution
        s.route("GET", "home/app/basic", account((r, a) -> ok(home(current(r, a)))));
        s.route("GET", "home/grpinfo/basic", account((r, a) -> ok(home(current(r, a)))));
        s.route("GET", "home/chainlist", account((r, a) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list(O, "groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.has("parentId") || !mayOpen(a, g)) continue;
                JsonArray chains = new JsonArray();
                for (JsonElement c : st.filter(O, "groups", "parentId", g.get("id"))) {
                    if (mayOpen(a, c.getAsJsonObject())) chains.add(shopGroup(c.getAsJsonObject(), null));
                }
                out.add(shopGroup(g, chains));
            }
            return ok(out);
        }));
        s.route("GET", "notice/list", account((r, a) -> ok(page(st.list(O, "notices"), r))));
        s.route("GET", "notice/info", account((r, a) -> {
            JsonObject n = st.find(O, "notices", "id", r.param("id", ""));
            return n == null ? fail(1, "公告不存在") : ok(n);
        }));

        // orders, courses and students of the institution
        s.route("GET", "order/counts", account((r, a) -> {
            String from = r.param("beginTime", ""), to = r.param("endTime", "");
            int[] counts = new int[4];
            for (JsonElement e : st.list("biz", "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("deleted") || !from.isEmpty() && !to.isEmpty() && !within(str(o, "createTime"), from, to)) continue;
                counts[0]++;
                int status = o.get("status").getAsInt();
                if (status >= 1 && status <= 3) counts[status]++;
            }
            JsonArray out = new JsonArray();
            for (int c : counts) out.add(String.valueOf(c));
            return ok(out);
        }));
        s.route("GET", "course/selectlist", account((r, a) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.filter("biz", "courses", "subjectId", r.param("subjectId", ""))) {
                out.add(obj("id", e.getAsJsonObject().get("id"), "name", str(e.getAsJsonObject(), "name")));
            }
            return ok(out);
        }));
        s.route("GET", "course/stu/list", account((r, a) -> {
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : st.list("biz", "orders")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject student = o.getAsJsonObject("student");
                if (!o.has("deleted") && str(o.getAsJsonObject("course"), "id").equals(r.param("courseId", ""))
                        && seen.add(str(student, "id"))) {
                    out.add(student);
                }
            }
            return ok(out);
        }));
    }

    private Object signIn(Req r, JsonObject a) {
        r.header("x-auth-token", st.newToken(a));
        st.log("old account " + str(a, "account") + " signed in");
        JsonObject g = st.find(O, "groups", "id", a.get("groupId"));
        return ok(obj("groupId", a.get("groupId"), "name", str(g, "groupName"), "privs", a.get("privs")));
    }

    /** An unused, unexpired code sent to mobile; it is used up. */
    private boolean useCode(String mobile, String code) {
        for (JsonElement e : st.filter(O, "smsCodes", "mobile", mobile)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equals(code) && !c.get("used").getAsBoolean() && c.get("expireAt").getAsLong() > System.currentTimeMillis()) {
                c.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private static boolean mayOpen(JsonObject a, JsonObject g) {
        return a.getAsJsonArray("groupIds").contains(g.get("id"));
    }

    /** The institution the request names (groupId) when the account may open it, else its current one. */
    private JsonObject current(Req r, JsonObject a) {
        JsonObject g = st.find(O, "groups", "id", r.param("groupId", str(a, "groupId")));
        if (g == null || !mayOpen(a, g)) g = st.find(O, "groups", "id", a.get("groupId"));
        a.add("groupId", g.get("id"));
        a.add("chainId", g.get("chainId"));
        return g;
    }

    private static JsonObject home(JsonObject g) {
        JsonObject h = copy(g, "parentId", "chainId");
        h.addProperty("id", str(g, "id"));
        return h;
    }

    private static JsonObject shopGroup(JsonObject g, JsonArray chains) {
        return obj("id", str(g, "id"), "groupName", str(g, "groupName"), "address", str(g, "address"), "chains", chains);
    }

    static JsonArray page(JsonArray list, Req r) {
        return State.page(list, Math.max(1, r.intParam("pageNo", 1)), Math.max(1, r.intParam("pageSize", 10)));
    }

    static boolean within(String time, String from, String to) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }
}
