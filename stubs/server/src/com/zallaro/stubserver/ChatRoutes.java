package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCloud;

import java.util.List;

/**
 * Stands in for the chat API (old request layer): a student's chat user (/im/friend), the institution's chat contacts
 * (/im/friends), the users its chat account blocked (/im/blocks), chat users by id (/im/users/info), and the
 * payment of a student's order (/order/pay), prepared from the order as the shop slots' prepay is; the order stays unpaid.
 * Seed "chat": "accounts" are the chat accounts the backend registered with the IM service (institution "grp" + id,
 * students "stu" + id), registered with the IM SDK's stand-in service at start; "users" are the students' chat users
 * by institution (groupId); a student without a chat account has no token. The institution's chat account blocks on
 * the IM service, which this backend reads for its lists.
 */
public class ChatRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        for (JsonElement e : server.state().list("chat", "accounts")) {
            JsonObject a = e.getAsJsonObject();
            EMCloud.register(a.get("username").getAsString(), a.get("password").getAsString());
        }

        server.route("*", "im/friend", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.needUser(req);
            JsonObject friend = student(server, user, req.param("stuId"));
            if (friend == null) return StubServer.fail(1, "用户不存在");
            JsonObject body = new JsonObject();
            body.add("user", friend);
            return StubServer.ok(body);
        });

        server.route("*", "im/friends", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.needUser(req);
            List<String> blocked = EMCloud.blacklist("grp" + StubServer.State.str(user.get("groupId")));
            JsonArray out = new JsonArray();
            for (JsonElement e : server.state().filter("chat", "users", "groupId", user.get("groupId"))) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("token") && !blocked.contains(u.get("hxid").getAsString())) out.add(u);
            }
            return StubServer.ok(out);
        });

        server.route("*", "im/blocks", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.needUser(req);
            JsonArray out = new JsonArray();
            for (String hxid : EMCloud.blacklist("grp" + StubServer.State.str(user.get("groupId")))) {
                JsonObject u = server.state().find("chat", "users", "hxid", hxid);
                if (u != null) out.add(u);
            }
            return StubServer.ok(out);
        });

        server.route("*", "im/users/info", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.needUser(req);
            JsonArray out = new JsonArray();
            for (String id : req.param("ids", "").split(",")) {
                JsonObject u = student(server, user, id.trim().replace("stu", ""));
                if (u != null) out.add(u);
            }
            return StubServer.ok(out);
        });

        server.route("*", "order/pay", req -> {
            if (req.user() == null) return StubServer.needUser(req);
            JsonObject order = server.state().find("biz", "orders", "id", req.param("orderId", ""));
            if (order == null) return StubServer.fail(1, "订单不存在");
            String amount = StubServer.State.str(order.get("transPrice")), tradeNo = "P" + System.currentTimeMillis();
            // The order stays unpaid: no payment channel answers here.
            server.state().log("order " + StubServer.State.str(order.get("orderNo")) + " to pay " + amount + " as " + tradeNo + " (unpaid)");
            JsonObject pay = new JsonObject();
            if ("2".equals(req.param("payType"))) {
                for (String[] f : new String[][]{{"appid", "wx-stub"}, {"noncestr", Long.toHexString(System.nanoTime())}, {"package", "Sign=WXPay"},
                        {"partnerid", "stub"}, {"prepayid", tradeNo}, {"timestamp", String.valueOf(System.currentTimeMillis() / 1000)}, {"sign", "unsigned"}}) {
                    pay.addProperty(f[0], f[1]);
                }
            } else {
                pay.addProperty("mobileContent", "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject="
                        + StubServer.State.str(order.getAsJsonObject("course").get("name")));
            }
            JsonObject body = new JsonObject();
            body.addProperty("freeOrder", false);
            body.add("payParams", pay);
            return StubServer.ok(body);
        });
    }

    /** The institution's student with that id, as a chat user. */
    private static JsonObject student(StubServer server, JsonObject user, String stuId) {
        JsonObject u = server.state().find("chat", "users", "uid", stuId);
        return u != null && StubServer.State.str(u.get("groupId")).equals(StubServer.State.str(user.get("groupId"))) ? u : null;
    }
}
