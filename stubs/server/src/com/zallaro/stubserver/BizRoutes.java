package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallaro.stubserver.StubServer.Handler;
import com.zallaro.stubserver.StubServer.Req;
import com.zallaro.stubserver.StubServer.State;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.zallaro.stubserver.ApiRoutes.copy;
import static com.zallaro.stubserver.ApiRoutes.now;
import static com.zallaro.stubserver.ApiRoutes.obj;
import static com.zallaro.stubserver.ApiRoutes.str;
import static com.zallaro.stubserver.StubServer.fail;
import static com.zallaro.stubserver.StubServer.ok;

/**
 * Stands in for the backend of the school app's courses, walk-in sales, student orders, institution wallet, renewal
 * reminders, referral codes and prize-wheel campaigns. State under "biz" in data.json; every route
 * needs a signed-in user (code 10 otherwise). Lists answer the page asked for (pageNo from 1).
 * <p>
 * A walk-in sale (order/facepay/create) checks the SMS code sent by sms/getcode with type 5 and
 * stays unpaid (status 1): payment happens at a payment provider this server does not stand in for.
 * Only a test marks it paid, through {@link #markPaid}.
 */
public class BizRoutes implements StubServer.Routes {
    static final String B = "biz";
    static final String SMS_TYPE = "5";
    private State st;

    interface UserHandler {
        Object handle(Req r, JsonObject user) throws Exception;
    }

    static Handler user(UserHandler h) {
        return r -> r.user() == null ? fail(10, "登录已过期，请重新登录") : h.handle(r, r.user());
    }

    @Override
    public void register(StubServer s) {
        st = s.state();
        for (JsonElement e : st.list(B, "referralUses")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("daysAgo")) u.addProperty("createTime", day(-u.remove("daysAgo").getAsInt()) + " 10:00:00");
        }

        // courses
        s.route("GET", "course/group/subject", user((r, u) -> ok(st.list(B, "subjects"))));
        s.route("GET", "course/list", user((r, u) -> {
            String subject = r.param("subjectId", "");
            return ok(page(subject.isEmpty() ? st.list(B, "courses") : st.filter(B, "courses", "subjectId", subject), r));
        }));
        s.route("GET", "course/detail", user((r, u) -> {
            JsonObject c = st.find(B, "courses", "id", r.param("id"));
            return c == null ? fail(1, "课程不存在") : ok(c);
        }));
        s.route("POST", "course/status/update", user((r, u) -> {
            JsonObject c = st.find(B, "courses", "id", r.param("id"));
            int status = r.intParam("status", 0);
            if (c == null) return fail(1, "课程不存在");
            if (status != 1 && status != 2) return fail(1, "状态不正确");
            c.addProperty("status", status);
            return ok(c);
        }));
        s.route("GET", "course/reserve/list", user((r, u) -> ok(page(st.list(B, "reservations"), r))));

        // walk-in sale
        s.route("POST", "order/facepay/create", user(this::createFacePay));
        s.route("GET", "order/facepay/info", user((r, u) -> {
            JsonObject o = st.find(B, "facePayOrders", "outTradeNo", r.param("outTradeNo"));
            return o == null ? fail(1, "订单不存在") : ok(obj("status", o.get("status"), "expire", 0));
        }));

        // a student's orders
        s.route("GET", "order/list", user((r, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.list(B, "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("deleted") && str(o.getAsJsonObject("student"), "id").equals(r.param("studentId"))) mine.add(o);
            }
            return ok(page(mine, r));
        }));
        s.route("GET", "order/detail", user((r, u) -> {
            JsonObject o = order(r);
            return o == null ? fail(1, "订单不存在") : ok(o);
        }));
        s.route("POST", "order/modifyprice", user((r, u) -> {
            JsonObject o = order(r);
            BigDecimal price = money(r.param("price"));
            if (o == null) return fail(1, "订单不存在");
            if (o.get("status").getAsInt() != 1) return fail(1, "订单已支付，不能修改价格");
            if (price == null || price.signum() < 0) return fail(1, "价格不正确");
            for (String f : new String[]{"amountPrice", "cashPrice", "transPrice"}) o.addProperty(f, fmt(price));
            return ok(o);
        }));
        s.route("POST", "order/refund/handle", user((r, u) -> {
            JsonObject o = order(r);
            if (o == null) return fail(1, "订单不存在");
            if (o.get("status").getAsInt() != 3) return fail(1, "订单没有退课申请");
            boolean pass = Boolean.parseBoolean(r.param("pass", "false"));
            if (!pass && r.param("failCause", "").trim().length() < 4) return fail(1, "请填写拒绝原因");
            o.getAsJsonObject("refund").addProperty("failCause", pass ? null : r.param("failCause"));
            o.addProperty("status", pass ? 4 : 2);
            o.addProperty("remark", pass ? "已退课" : "待上课");
            return ok(null);
        }));
        s.route("POST", "order/remark/update", user((r, u) -> {
            JsonObject o = order(r);
            if (o == null) return fail(1, "订单不存在");
            o.addProperty("grpRemark", r.param("remark", ""));
            return ok(null);
        }));
        s.route("POST", "order/delete", user((r, u) -> {
            JsonObject o = order(r);
            if (o == null) return fail(1, "订单不存在");
            o.addProperty("deleted", true);
            o.addProperty("remark", "已删除");
            return ok(null);
        }));
        s.route("POST", "order/classtime/update", user((r, u) -> {
            JsonObject o = order(r);
            String time = r.param("classtime", "").trim();
            if (o == null) return fail(1, "订单不存在");
            if (o.get("status").getAsInt() != 2 && o.get("status").getAsInt() != 10) return fail(1, "该订单不能填写上课时间");
            if (time.length() < 4) return fail(1, "上课时间至少4个字");
            o.addProperty("classtime", time);
            return ok(null);
        }));
        s.route("GET", "im/friend", user((r, u) -> {
            JsonObject stu = st.find(B, "students", "id", r.param("stuId"));
            return stu == null ? fail(1, "学员不存在") : ok(obj("uid", str(stu, "id"), "hxid", "stu" + str(stu, "id"),
                    "nickName", str(stu, "nickName"), "name", str(stu, "name"), "pic", str(stu, "profileImg")));
        }));

        // institution wallet
        s.route("GET", "set/balance/info", user((r, u) -> ok(st.area(B).getAsJsonObject("account"))));
        s.route("GET", "set/balance/translist", user((r, u) -> ok(page(st.list(B, "accountTrans"), r))));
        s.route("GET", "set/exp/info", user((r, u) -> ok(page(st.list(B, "incomeTrans"), r))));
        s.route("GET", "set/balance/withdraw/desc", user((r, u) -> ok(st.area(B).get("withdrawDesc"))));
        s.route("POST", "set/balance/withdraw", user((r, u) -> {
            JsonObject a = st.area(B).getAsJsonObject("account");
            BigDecimal balance = money(str(a, "balance"));
            if (str(a, "bankAccount").isEmpty()) return fail(1, "请先绑定银行卡");
            if (balance.signum() <= 0) return fail(1, "账户余额不足");
            a.addProperty("balance", "0.00");
            st.add(B, "accountTrans", obj("transTypeDesc", "提现", "amount", "-" + fmt(balance),
                    "remark", "提现到" + str(a, "bankName"), "createTime", now()), true);
            return ok(null);
        }));

        // renewal reminders
        s.route("GET", "renewal/class/list", user((r, u) -> {
            JsonArray due = new JsonArray();
            for (JsonElement e : st.list(B, "renewalClasses")) {
                JsonObject c = copy(e);
                c.addProperty("renewalNum", dueStudents(str(c, "classId")).size());
                if (c.get("renewalNum").getAsInt() > 0) due.add(c);
            }
            return ok(page(due, r));
        }));
        s.route("GET", "renewal/student/list", user((r, u) -> ok(page(dueStudents(r.param("classId", "")), r))));
        s.route("POST", "renewal/notice/send", user((r, u) -> {
            JsonObject c = st.find(B, "renewalClasses", "classId", r.param("classId"));
            if (c == null) return fail(1, "班级不存在");
            String time = now();
            for (String id : r.param("traineeIds", "").split(",")) {
                JsonObject stu = student(r.param("classId"), id.trim());
                if (stu == null) return fail(1, "学员不存在");
                stu.addProperty("lastTime", time);
                st.add(B, "renewalNotices", obj("noticeDate", time.substring(0, 10), "traineeName", str(stu, "traineeName"),
                        "courseName", str(c, "courseName"), "noticeTime", time, "hasRead", false), true);
            }
            return ok(obj("lastTime", time));
        }));
        s.route("POST", "renewal/mark", user((r, u) -> {
            JsonObject stu = student(r.param("classId"), r.param("traineeId"));
            int status = r.intParam("status", 0);
            if (stu == null) return fail(1, "学员不存在");
            if (status != 1 && status != 2) return fail(1, "状态不正确");
            stu.addProperty("renewalStatus", status);
            st.add(B, "renewalRecords", obj("classId", str(stu, "classId"), "traineeName", str(stu, "traineeName"),
                    "surplusClassTime", stu.get("surplusClassTime"), "renewalStatus", status, "createTime", now()), true);
            return ok(obj("status", status));
        }));
        s.route("GET", "renewal/notice/list", user((r, u) -> {
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonElement e : st.list(B, "renewalNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (day == null || !str(day, "noticeDate").equals(str(n, "noticeDate"))) {
                    day = obj("noticeDate", str(n, "noticeDate"), "records", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("records").add(n);
            }
            return ok(page(days, r));
        }));
        s.route("GET", "renewal/record/list", user((r, u) -> ok(page(st.filter(B, "renewalRecords", "classId", r.param("classId", "")), r))));

        // referral codes
        s.route("GET", "referral/list", user((r, u) -> ok(page(st.list(B, "referralCodes"), r))));
        s.route("POST", "referral/delete", user((r, u) -> st.remove(B, "referralCodes", "id", r.param("id")) ? ok(null) : fail(1, "推荐码不存在")));
        s.route("POST", "referral/add", user((r, u) -> {
            String error = checkStaff(r, true);
            if (error != null) return fail(1, error);
            JsonObject c = obj("code", "T" + (1000 + st.nextId(st.list(B, "referralCodes"))),
                    "staffName", r.param("staffName").trim(), "mobile", r.param("mobile"), "referralNum", 0, "rewardPrice", "0.00",
                    "weekPrice", "0.00", "perItemPrice", st.area(B).get("rewardPerUse").getAsString(), "newcomerPrice", "0.00");
            setStaff(c, r);
            st.add(B, "referralCodes", c, true);
            return ok(c);
        }));
        s.route("POST", "referral/edit", user((r, u) -> {
            JsonObject c = st.find(B, "referralCodes", "id", r.param("id"));
            if (c == null) return fail(1, "推荐码不存在");
            String error = checkStaff(r, false);
            if (error != null) return fail(1, error);
            setStaff(c, r);
            return ok(c);
        }));
        s.route("POST", "referral/upload", user((r, u) -> {
            if (r.files().isEmpty()) return fail(1, "请选择图片");
            String key = "ref_" + st.next("referralUpload") + ".jpg";
            st.log("uploaded " + key + " (" + r.files().get(0).data.length + " bytes)");
            return ok(obj("key", key, "url", StubServer.BASE + "img/" + key));
        }));
        s.route("GET", "referral/info", user((r, u) -> {
            JsonObject c = st.find(B, "referralCodes", "id", r.param("id"));
            if (c == null) return fail(1, "推荐码不存在");
            JsonObject v = copy(c);
            if (!r.param("type", "0").equals("0")) withReward(v, uses(str(c, "id"), r).size());
            return ok(v);
        }));
        s.route("GET", "referral/detail", user((r, u) -> ok(page(uses(r.param("id", ""), r), r))));
        s.route("GET", "referral/reward/curweek", user((r, u) -> ok(page(rewards(monday(), day(6 - daysSinceMonday())), r))));
        s.route("GET", "referral/reward/past", user((r, u) -> ok(page(rewards(r.param("beginTime", ""), r.param("endTime", "")), r))));
        s.route("GET", "referral/rank", user((r, u) -> {
            List<JsonObject> codes = new ArrayList<>();
            for (JsonElement e : st.list(B, "referralCodes")) codes.add(e.getAsJsonObject());
            codes.sort(Comparator.comparingInt((JsonObject c) -> c.get("referralNum").getAsInt()).reversed());
            JsonArray rank = new JsonArray();
            for (JsonObject c : codes) {
                rank.add(obj("ranking", rank.size() + 1, "code", str(c, "code"), "referralNum", c.get("referralNum"), "rewardPrice", str(c, "rewardPrice")));
            }
            return ok(obj("title", "推荐排行榜（累计推荐单数）", "rank", rank));
        }));
        s.route("GET", "referral/rule", user((r, u) -> ok(obj("content", st.area(B).get("referralRule")))));

        // prize-wheel campaigns
        s.route("GET", "lucky/list", user((r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.filter(B, "campaigns", "luckyType", r.param("luckyType", "1"))) {
                if (str(e.getAsJsonObject(), "status").equals(r.param("status", "1"))) list.add(e);
            }
            return ok(page(list, r));
        }));
        s.route("POST", "lucky/start", user((r, u) -> moveCampaign(r.param("luckyId"), 1, 2)));
        s.route("POST", "lucky/stop", user((r, u) -> moveCampaign(r.param("luckyId"), 2, 3)));
        s.route("GET", "lucky/detail", user((r, u) -> {
            JsonObject c = st.find(B, "campaigns", "id", r.param("id"));
            return c == null ? fail(1, "活动不存在") : ok(c);
        }));
        s.route("GET", "lucky/awards", user((r, u) -> {
            JsonArray levels = st.filter(B, "winners", "luckyDrawId", r.param("luckyDrawId", ""));
            String mobile = r.param("userId", "");
            if (mobile.isEmpty()) return ok(levels);
            JsonArray mine = new JsonArray();
            for (JsonElement e : levels) {
                JsonObject level = copy(e);
                JsonArray awarders = new JsonArray();
                for (JsonElement a : level.getAsJsonArray("awarders")) if (str(a.getAsJsonObject(), "mobile").equals(mobile)) awarders.add(a);
                level.add("awarders", awarders);
                if (awarders.size() > 0) mine.add(level);
            }
            return ok(page(mine, r));
        }));
    }

    // ---- walk-in sale ----

    private Object createFacePay(Req r, JsonObject user) {
        String mobile = r.param("studentMobile", "");
        JsonObject course = st.find(B, "courses", "id", r.param("courseId"));
        if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
        if (course == null || course.get("status").getAsInt() != 1) return fail(1, "课程已下架");
        if (!useCode(mobile, r.param("code", ""))) return fail(1, "验证码错误或已过期");
        BigDecimal list = money(str(course, "discountPrice")), price = list;
        if (!r.param("modifyPrice", "").isEmpty()) {
            price = money(r.param("modifyPrice"));
            if (price == null || price.signum() < 0) return fail(1, "价格不正确");
        }
        BigDecimal subsidy = BigDecimal.ZERO;
        JsonObject code = null;
        if (!r.param("referalCode", "").isEmpty()) {
            code = st.find(B, "referralCodes", "code", r.param("referalCode").toUpperCase());
            if (code == null) return fail(1, "推荐码不存在");
            if (price.compareTo(money(str(course, "minReferalOrderPrice"))) >= 0) {
                subsidy = money(st.area(B).get("referralSubsidy").getAsString()).min(price);
            }
        }
        BigDecimal cash = price.subtract(subsidy);
        String outTradeNo = "FP" + System.currentTimeMillis() % 100000000 + st.next("facePay");
        JsonObject stu = st.find(B, "students", "mobile", mobile);
        if (stu == null) {
            stu = st.add(B, "students", obj("mobile", mobile, "nickName", mobile.substring(7), "name", r.param("studentName", ""), "profileImg", ""));
        }
        st.add(B, "orders", obj("orderNo", outTradeNo, "status", cash.signum() == 0 ? 2 : 1, "remark", cash.signum() == 0 ? "待上课" : "待付款",
                "disccountPrice", fmt(list), "amountPrice", fmt(price), "cashPrice", fmt(cash), "referalPrice", fmt(subsidy),
                "transPrice", fmt(cash), "createTime", now(), "classtime", "", "confirmReminder", "",
                "course", obj("id", course.get("id"), "name", str(course, "name")), "student", copy(stu), "submited", false), true);
        course.addProperty("orderNum", course.get("orderNum").getAsInt() + 1);
        if (code != null) {
            code.addProperty("referralNum", code.get("referralNum").getAsInt() + 1);
            st.add(B, "referralUses", obj("codeId", code.get("id"), "studentMobile", mobile, "nickName", str(stu, "nickName"),
                    "name", str(stu, "name"), "courseName", str(course, "name"), "orderPrice", fmt(price), "orderNo", outTradeNo,
                    "createTime", now()), true);
        }
        JsonObject sale = obj("outTradeNo", outTradeNo, "amountPrice", fmt(price), "disccountPrice", fmt(list),
                "referalPrice", fmt(subsidy), "modifiedPrice", fmt(list.subtract(price).max(BigDecimal.ZERO)),
                "freeOrder", cash.signum() == 0, "qrCodeUrl", StubServer.BASE + "img/pay-" + outTradeNo + ".png", "cashPrice", fmt(cash));
        st.add(B, "facePayOrders", obj("outTradeNo", outTradeNo, "status", cash.signum() == 0 ? 2 : 1), false);
        st.log("walk-in sale " + outTradeNo + ": " + fmt(cash) + " to pay by " + ("1".equals(r.param("thirdPayType")) ? "Alipay" : "WeChat"));
        return ok(sale);
    }

    /** True when code is an unused, unexpired SMS code of type 5 sent to mobile; it is used up then. */
    private boolean useCode(String mobile, String code) {
        for (JsonElement e : st.filter(ApiRoutes.A, "smsCodes", "mobile", mobile)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(SMS_TYPE) && str(c, "code").equals(code) && !c.get("used").getAsBoolean()
                    && c.get("expireAt").getAsLong() > System.currentTimeMillis()) {
                c.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    /** For tests only: the payment provider reports the walk-in sale paid. */
    public static void markPaid(StubServer s, String outTradeNo) {
        synchronized (s.state()) {
            s.state().find(B, "facePayOrders", "outTradeNo", outTradeNo).addProperty("status", 2);
            JsonObject o = s.state().find(B, "orders", "orderNo", outTradeNo);
            o.addProperty("status", 2);
            o.addProperty("remark", "待上课");
        }
    }

    // ---- helpers ----

    private JsonObject order(Req r) {
        return st.find(B, "orders", "id", r.param("orderId", ""));
    }

    private JsonArray dueStudents(String classId) {
        JsonArray due = new JsonArray();
        for (JsonElement e : st.filter(B, "renewalStudents", "classId", classId)) {
            if (e.getAsJsonObject().get("renewalStatus").getAsInt() == 0) due.add(e);
        }
        return due;
    }

    private JsonObject student(String classId, String traineeId) {
        for (JsonElement e : st.filter(B, "renewalStudents", "classId", classId)) {
            if (str(e.getAsJsonObject(), "traineeId").equals(traineeId)) return e.getAsJsonObject();
        }
        return null;
    }

    private String checkStaff(Req r, boolean add) {
        if (add && r.param("staffName", "").trim().isEmpty()) return "请输入姓名";
        if (add && !r.param("mobile", "").matches("1\\d{10}")) return "请输入合法的手机号码";
        if (add && st.find(B, "referralCodes", "mobile", r.param("mobile")) != null) return "该手机号已有推荐码";
        if (!r.param("idcardNo", "").matches("\\d{15}|\\d{17}[\\dXx]")) return "身份证号码必须是15或者18位";
        if (r.param("idcardFront", "").isEmpty() || r.param("idcardRev", "").isEmpty()) return "需要上传身份证正反面";
        return null;
    }

    private static void setStaff(JsonObject c, Req r) {
        c.addProperty("email", r.param("email", ""));
        c.addProperty("idcardNo", r.param("idcardNo"));
        c.addProperty("idcardFront", imageUrl(r.param("idcardFront")));
        c.addProperty("idcardRev", imageUrl(r.param("idcardRev")));
    }

    /** Pictures are sent as their URL, or as the bare file name of an uploaded one. */
    private static String imageUrl(String keyOrUrl) {
        return keyOrUrl.startsWith("http") ? keyOrUrl : StubServer.BASE + "img/" + keyOrUrl;
    }

    /** The uses of a code: all (type 0), this week's (type 1) or those from beginTime to endTime (type 2). */
    private JsonArray uses(String codeId, Req r) {
        String type = r.param("type", "0");
        String from = type.equals("1") ? monday() : type.equals("2") ? r.param("beginTime", "") : "";
        String to = type.equals("1") ? day(6 - daysSinceMonday()) : type.equals("2") ? r.param("endTime", "") : "9999";
        JsonArray out = new JsonArray();
        for (JsonElement e : st.filter(B, "referralUses", "codeId", codeId)) {
            if (within(str(e.getAsJsonObject(), "createTime"), from, to)) out.add(e);
        }
        return out;
    }

    /** The codes used from one day to another, each with its number of uses and reward for them. */
    private JsonArray rewards(String from, String to) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(B, "referralCodes")) {
            int n = 0;
            for (JsonElement use : st.filter(B, "referralUses", "codeId", str(e.getAsJsonObject(), "id"))) {
                if (within(str(use.getAsJsonObject(), "createTime"), from, to)) n++;
            }
            if (n > 0) out.add(withReward(copy(e), n));
        }
        return out;
    }

    private JsonObject withReward(JsonObject code, int uses) {
        code.addProperty("referralNum", uses);
        code.addProperty("weekPrice", fmt(money(str(code, "perItemPrice")).multiply(BigDecimal.valueOf(uses))));
        return code;
    }

    private Object moveCampaign(String id, int from, int to) {
        JsonObject c = st.find(B, "campaigns", "id", id);
        if (c == null) return fail(1, "活动不存在");
        if (c.get("status").getAsInt() != from) return fail(1, from == 1 ? "活动已开始" : "活动未开始或已结束");
        c.addProperty("status", to);
        return ok(null);
    }

    private static JsonArray page(JsonArray list, Req r) {
        return State.page(list, Math.max(1, r.intParam("pageNo", 1)), Math.max(1, r.intParam("pageSize", 10)));
    }

    private static boolean within(String time, String from, String to) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return day.compareTo(from.length() >= 10 ? from.substring(0, 10) : from) >= 0
                && day.compareTo(to.length() >= 10 ? to.substring(0, 10) : to) <= 0;
    }

    private static int daysSinceMonday() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String monday() {
        return day(-daysSinceMonday());
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
