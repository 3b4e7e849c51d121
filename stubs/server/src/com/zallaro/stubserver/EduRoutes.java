package com.zallaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zallaro.stubserver.StubServer.Handler;
import com.zallaro.stubserver.StubServer.Req;
import com.zallaro.stubserver.StubServer.State;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zallaro.stubserver.StubServer.fail;
import static com.zallaro.stubserver.StubServer.ok;

/**
 * Stands in for the school-management screens' backend (students, labels, comments, classes, teachers, class times,
 * attendance, makeup lessons, the daily report), all for a signed-in user (code 10 without a token).
 * State under "edu": teachers, labels, students (labelIds, fav), classes (trainee and teacher ids, classNum
 * lessons), classTimes (classId, date, times, teacherId), signs (classTimeId, traineeId, status 1 normal /
 * 2 leave / 3 absent), replenishes (makeup lessons), comments, notices, renewals. Seed dates are written
 * relative to the day the server starts: "{d-7}" is seven days ago, "{MM}" this month.
 * Counts are computed from that state: a class's current lesson is its class times up to today; a class
 * time is taken (attended) once every trainee of its class has a sign.
 */
public class EduRoutes implements StubServer.Routes {
    static final String E = "edu";
    static final String[] STATUS = {"未考勤", "正常", "请假", "缺勤"};
    private State st;

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    private static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    /** Replaces the relative dates of the seed in place. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("\\{d([+-]\\d+)?\\}").matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))));
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString().replace("{MM}", fmt("MM", new Date())));
        }
        return e;
    }

    interface EduHandler {
        Object handle(Req r) throws Exception;
    }

    static Handler user(EduHandler h) {
        return r -> r.user() == null ? fail(10, "登录已过期，请重新登录") : h.handle(r);
    }

    // ---- state helpers ----
    JsonArray list(String key) {
        return st.list(E, key);
    }

    JsonObject byId(String key, Object id) {
        return st.find(E, key, "id", id);
    }

    static String s(JsonObject o, String f) {
        return State.str(o.get(f));
    }

    static int i(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0;
    }

    static List<Integer> ids(JsonObject o, String f) {
        List<Integer> out = new ArrayList<>();
        if (o.has(f)) for (JsonElement e : o.getAsJsonArray(f)) out.add(e.getAsInt());
        return out;
    }

    static List<Integer> csv(String s) {
        List<Integer> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
        return out;
    }

    List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> classTimesOf(int classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ct : all("classTimes")) if (i(ct, "classId") == classId) out.add(ct);
        return out;
    }

    static boolean held(JsonObject ct) {
        return s(ct, "date").compareTo(day(0)) <= 0;
    }

    int signOf(int classTimeId, int traineeId) {
        for (JsonObject sg : all("signs")) if (i(sg, "classTimeId") == classTimeId && i(sg, "traineeId") == traineeId) return i(sg, "status");
        return 0;
    }

    /** Status counts of a class time's roll: [not taken, normal, leave, absent]. */
    int[] counts(JsonObject ct) {
        int[] c = new int[4];
        for (int t : ids(byId("classes", i(ct, "classId")), "traineeIds")) c[signOf(i(ct, "id"), t)]++;
        return c;
    }

    boolean attended(JsonObject ct) {
        int[] c = counts(ct);
        return c[0] == 0 && c[1] + c[2] + c[3] > 0;
    }

    int classCur(JsonObject cls) {
        int n = 0;
        for (JsonObject ct : classTimesOf(i(cls, "id"))) if (held(ct)) n++;
        return n;
    }

    String teacherName(int id) {
        JsonObject t = byId("teachers", id);
        return t == null ? "" : s(t, "name");
    }

    // ---- the models the app parses ----
    JsonObject teacher(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("pic", s(t, "profileImg"));
        o.addProperty("age", age(s(t, "birthday")));
        return o;
    }

    JsonObject student(JsonObject st0) {
        JsonObject o = st0.deepCopy();
        o.addProperty("nickName", s(st0, "name"));
        o.addProperty("studentId", i(st0, "id"));
        List<String> names = new ArrayList<>();
        for (int id : ids(st0, "labelIds")) {
            JsonObject l = byId("labels", id);
            if (l != null) names.add(s(l, "name"));
        }
        o.addProperty("labels", String.join("、", names));
        o.addProperty("age", age(s(st0, "birthday")));
        return o;
    }

    static String age(String birthday) {
        if (birthday.length() < 4) return "";
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
    }

    JsonObject classTime(JsonObject ct) {
        JsonObject cls = byId("classes", i(ct, "classId"));
        int[] c = counts(ct);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(ct, "id"));
        o.addProperty("classNo", i(ct, "classNo"));
        o.addProperty("mainTeacher", teacherName(i(ct, "teacherId")));
        o.addProperty("classDate", s(ct, "date"));
        o.addProperty("startTime", s(ct, "startTime"));
        o.addProperty("endTime", s(ct, "endTime"));
        o.addProperty("traineeNum", c[0] + c[1] + c[2] + c[3]);
        o.addProperty("normalAttend", c[1]);
        o.addProperty("leaveAttend", c[2]);
        o.addProperty("absentAttend", c[3]);
        o.addProperty("className", s(cls, "className"));
        o.addProperty("courseName", s(cls, "courseName"));
        return o;
    }

    JsonObject classModel(JsonObject cls) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "className", "courseName", "classNum", "status", "deductType", "openTime", "classNotice"}) {
            o.add(f, cls.get(f));
        }
        o.addProperty("classCur", classCur(cls));
        JsonArray trainees = new JsonArray();
        for (int id : ids(cls, "traineeIds")) {
            JsonObject stu = byId("students", id);
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("name", s(stu, "name"));
            trainees.add(t);
        }
        o.add("trainees", trainees);
        o.addProperty("traineeNum", trainees.size());
        for (String f : new String[]{"mainTeachers", "assistTeachers"}) {
            JsonArray ts = new JsonArray();
            for (int id : ids(cls, f.replace("Teachers", "TeacherIds"))) ts.add(teacher(byId("teachers", id)));
            o.add(f, ts);
        }
        for (JsonObject ct : classTimesOf(i(cls, "id"))) {
            if (s(ct, "date").compareTo(day(0)) >= 0) {
                o.add("classTime", classTime(ct));
                break;
            }
        }
        return o;
    }

    /** A class time as the attendance tabs list it. */
    JsonObject attendance(JsonObject ct) {
        JsonObject cls = byId("classes", i(ct, "classId"));
        int[] c = counts(ct);
        JsonObject o = new JsonObject();
        o.addProperty("classTimeId", i(ct, "id"));
        o.addProperty("classId", i(cls, "id"));
        o.addProperty("startTime", s(ct, "startTime"));
        o.addProperty("endTime", s(ct, "endTime"));
        o.addProperty("courseName", s(cls, "courseName"));
        o.addProperty("className", s(cls, "className"));
        o.addProperty("teacherName", teacherName(i(ct, "teacherId")));
        o.addProperty("status", attended(ct) ? 1 : 0);
        o.addProperty("traineeNum", c[0] + c[1] + c[2] + c[3]);
        o.addProperty("normalNum", c[1]);
        o.addProperty("leaveNum", c[2]);
        o.addProperty("absenceNum", c[3]);
        o.addProperty("deductType", i(cls, "deductType"));
        return o;
    }

    /** The marks of a month (yyyy-MM): 2 when someone was absent that day, 1 when every class time was taken. */
    JsonArray calendar(String month) {
        Map<String, Integer> marks = new TreeMap<>();
        for (JsonObject ct : all("classTimes")) {
            String date = s(ct, "date");
            if (!date.startsWith(month)) continue;
            int mark = counts(ct)[3] > 0 ? 2 : attended(ct) ? 1 : 0;
            Integer old = marks.get(date);
            marks.put(date, old == null ? mark : old == 2 || mark == 2 ? 2 : Math.min(old, mark));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> m : marks.entrySet()) {
            if (m.getValue() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("status", m.getValue());
            o.addProperty("time", m.getKey());
            out.add(o);
        }
        return out;
    }

    /** The trainees with each class time (classTimeIds) as course headings and their signs. */
    JsonArray traineeGroups(List<JsonObject> cts) {
        JsonArray out = new JsonArray();
        for (JsonObject ct : cts) {
            JsonObject cls = byId("classes", i(ct, "classId"));
            JsonObject g = new JsonObject();
            g.addProperty("courseName", s(cls, "courseName") + "（" + s(ct, "date") + " " + s(ct, "startTime") + "）");
            g.addProperty("classDate", s(ct, "date"));
            g.addProperty("deductType", i(cls, "deductType"));
            JsonArray attends = new JsonArray();
            for (int t : ids(cls, "traineeIds")) {
                JsonObject a = new JsonObject();
                a.addProperty("traineeName", s(byId("students", t), "name"));
                a.addProperty("attendStatus", signOf(i(ct, "id"), t));
                a.addProperty("deductType", i(cls, "deductType"));
                attends.add(a);
            }
            g.add("attends", attends);
            out.add(g);
        }
        return out;
    }

    /** The class times a teacher taught in a month, up to today. */
    List<JsonObject> taught(int teacherId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ct : all("classTimes")) {
            if (i(ct, "teacherId") == teacherId && s(ct, "date").startsWith(month) && held(ct)) out.add(ct);
        }
        return out;
    }

    /** Students grouped under the initial of their name's pinyin, the letters of the index bar ("#" last). */
    JsonArray byInitial(List<JsonObject> students, java.util.function.Function<JsonObject, JsonObject> item, String key) {
        Map<String, JsonArray> groups = new TreeMap<>((a, b) -> a.equals(b) ? 0 : a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
        for (JsonObject stu : students) {
            String name = s(stu, "name");
            String[] pinyin = name.isEmpty() ? null : net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            char c = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.isEmpty() ? '#' : name.charAt(0));
            String first = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            groups.computeIfAbsent(first, k -> new JsonArray()).add(item.apply(stu));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(key.equals("trainees") ? "firstChar" : "symbol", g.getKey());
            o.add(key, g.getValue());
            out.add(o);
        }
        return out;
    }

    String checkStudent(Req r, String exceptId) {
        String name = r.param("nickName", "").trim(), mobile = r.param("mobile", "");
        if (name.isEmpty()) return "请输入姓名";
        if (!mobile.matches("1\\d{10}")) return "请输入正确的手机号码";
        String emer = r.param("emerMobile", "");
        if (!emer.isEmpty() && !emer.matches("1\\d{10}")) return "请输入正确的紧急联系人电话";
        JsonObject same = st.find(E, "students", "mobile", mobile);
        if (same != null && !s(same, "id").equals(exceptId)) return "该手机号已是学员";
        return null;
    }

    void fillStudent(JsonObject stu, Req r) {
        stu.addProperty("name", r.param("nickName").trim());
        stu.addProperty("mobile", r.param("mobile"));
        for (String f : new String[]{"birthday", "enrollmentTime", "emerMobile", "address"}) stu.addProperty(f, r.param(f, ""));
        if (r.param("sex") != null) stu.addProperty("sex", Integer.parseInt(r.param("sex")));
        JsonArray labels = new JsonArray();
        for (int id : csv(r.param("labels"))) labels.add(id);
        stu.add("labelIds", labels);
    }

    @Override
    public void register(StubServer s) {
        st = s.state();
        resolve(st.area(E));
        // ---- daily report and lesson consumption ----
        s.route("GET", "daily/list", user(r -> {
            List<String> dates = new ArrayList<>();
            for (JsonObject ct : all("classTimes")) if (held(ct) && !dates.contains(s(ct, "date"))) dates.add(s(ct, "date"));
            Collections.sort(dates, Collections.reverseOrder());
            return ok(dates);
        }));
        s.route("GET", "daily/detail", user(r -> {
            String date = r.param("date", day(0));
            JsonObject o = new JsonObject();
            int[] total = new int[4];
            int classCount = 0;
            for (JsonObject ct : all("classTimes")) {
                if (!s(ct, "date").equals(date)) continue;
                classCount++;
                int[] c = counts(ct);
                for (int k = 0; k < 4; k++) total[k] += c[k];
            }
            int renew = 0, success = 0;
            for (JsonObject rn : all("renewals")) {
                if (!s(rn, "date").equals(date)) continue;
                if (rn.get("success").getAsBoolean()) success++; else renew++;
            }
            o.addProperty("classCount", classCount);
            o.addProperty("initCount", total[0]);
            o.addProperty("normalCount", total[1]);
            o.addProperty("leaveCount", total[2]);
            o.addProperty("absentCount", total[3]);
            o.addProperty("traineeCount", total[0] + total[1] + total[2] + total[3]);
            o.addProperty("renewCount", renew);
            o.addProperty("successRenewCount", success);
            return ok(o);
        }));
        s.route("GET", "attend/month", user(r -> {
            String month = String.format("%s-%02d", r.param("year"), Integer.parseInt(r.param("month")));
            JsonArray out = new JsonArray();
            for (JsonObject t : all("teachers")) {
                int times = 0, normal = 0;
                for (JsonObject ct : taught(i(t, "id"), month)) {
                    times++;
                    normal += counts(ct)[1];
                }
                if (times == 0) continue;
                JsonObject o = new JsonObject(), teacher = new JsonObject();
                teacher.addProperty("id", i(t, "id"));
                teacher.addProperty("name", s(t, "name"));
                o.add("teacher", teacher);
                o.addProperty("classTimeCount", times);
                o.addProperty("normalCount", normal);
                out.add(o);
            }
            return ok(out);
        }));
        s.route("GET", "attend/teacher/daily", user(r -> {
            String month = String.format("%s-%02d", r.param("year"), Integer.parseInt(r.param("month")));
            Map<String, JsonObject> days = new TreeMap<>();
            for (JsonObject ct : taught(r.intParam("teacherId", 0), month)) {
                JsonObject d = days.computeIfAbsent(s(ct, "date"), k -> new JsonObject());
                int[] c = counts(ct);
                d.addProperty("date", s(ct, "date"));
                d.addProperty("classTimeIds", (d.has("classTimeIds") ? s(d, "classTimeIds") + "," : "") + i(ct, "id"));
                d.addProperty("classTimeCount", i(d, "classTimeCount") + 1);
                d.addProperty("normalCount", i(d, "normalCount") + c[1]);
                d.addProperty("traineeCount", i(d, "traineeCount") + c[1] + c[2] + c[3]);
            }
            return ok(new ArrayList<>(days.values()));
        }));
        s.route("GET", "attend/trainee/list", user(r -> {
            List<JsonObject> cts = new ArrayList<>();
            for (int id : csv(r.param("classTimeIds"))) if (byId("classTimes", id) != null) cts.add(byId("classTimes", id));
            return ok(traineeGroups(cts));
        }));
        // ---- attendance ----
        s.route("GET", "attendance/calendar", user(r -> {
            String date = r.param("date", day(0));
            JsonObject o = new JsonObject();
            o.add("calendar", calendar(date.substring(0, 7)));
            JsonArray unattend = new JsonArray(), attended = new JsonArray();
            for (JsonObject ct : all("classTimes")) {
                if (s(ct, "date").equals(date)) (attended(ct) ? attended : unattend).add(attendance(ct));
            }
            o.add("unattend", unattend);
            o.add("attended", attended);
            return ok(o);
        }));
        s.route("GET", "attendance/month", user(r -> ok(calendar(r.param("month", day(0).substring(0, 7))))));
        s.route("GET", "attendance/trainees", user(r -> {
            JsonObject ct = byId("classTimes", r.param("classTimeId"));
            if (ct == null) return fail(1, "课程不存在");
            JsonArray out = new JsonArray();
            for (int t : ids(byId("classes", i(ct, "classId")), "traineeIds")) {
                JsonObject o = new JsonObject();
                o.addProperty("traineeId", t);
                o.addProperty("traineeName", s(byId("students", t), "name"));
                o.addProperty("status", signOf(i(ct, "id"), t));
                out.add(o);
            }
            return ok(out);
        }));
        s.route("POST", "attendance/sign", user(r -> {
            JsonObject ct = byId("classTimes", r.param("classTimeId"));
            int status = r.intParam("status", 0);
            List<Integer> trainees = csv(r.param("traineeIds"));
            if (ct == null) return fail(1, "课程不存在");
            if (status < 1 || status > 3) return fail(1, "考勤状态不正确");
            if (trainees.isEmpty()) return fail(1, "请选择学员");
            List<Integer> roll = ids(byId("classes", i(ct, "classId")), "traineeIds");
            for (int t : trainees) if (!roll.contains(t)) return fail(1, "学员不在该班级");
            for (int t : trainees) {
                JsonObject sign = null;
                for (JsonObject sg : all("signs")) if (i(sg, "classTimeId") == i(ct, "id") && i(sg, "traineeId") == t) sign = sg;
                if (sign == null) {
                    sign = new JsonObject();
                    sign.addProperty("classTimeId", i(ct, "id"));
                    sign.addProperty("traineeId", t);
                    list("signs").add(sign);
                }
                sign.addProperty("status", status);
            }
            return ok(null);
        }));
        s.route("GET", "attendance/day", user(r -> {
            String date = r.param("time", day(0));
            Map<Integer, Integer> state = new LinkedHashMap<>();
            for (JsonObject ct : all("classTimes")) {
                if (!s(ct, "date").equals(date)) continue;
                for (int t : ids(byId("classes", i(ct, "classId")), "traineeIds")) {
                    int sign = signOf(i(ct, "id"), t);
                    Integer old = state.get(t);
                    // 0 while a class time is not taken, 1 when all normal, 2 when a leave or absence
                    int mark = sign == 0 ? 0 : sign == 1 ? 1 : 2;
                    state.put(t, old == null ? mark : old == 0 || mark == 0 ? 0 : Math.max(old, mark));
                }
            }
            List<JsonObject> students = new ArrayList<>();
            for (int t : state.keySet()) students.add(byId("students", t));
            return ok(byInitial(students, stu -> {
                JsonObject o = new JsonObject();
                o.addProperty("traineeId", i(stu, "id"));
                o.addProperty("traineeName", s(stu, "name"));
                o.addProperty("traineeMobile", s(stu, "mobile"));
                o.addProperty("status", state.get(i(stu, "id")));
                return o;
            }, "data"));
        }));
        s.route("GET", "attendance/student", user(r -> {
            JsonObject stu = byId("students", r.param("traineeId"));
            if (stu == null) return fail(1, "学员不存在");
            JsonObject o = student(stu);
            JsonArray times = new JsonArray();
            for (JsonObject ct : all("classTimes")) {
                JsonObject cls = byId("classes", i(ct, "classId"));
                boolean wanted = r.param("classTimeId") != null ? s(ct, "id").equals(r.param("classTimeId"))
                        : s(ct, "date").equals(r.param("time", day(0)));
                if (!wanted || !ids(cls, "traineeIds").contains(i(stu, "id"))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("classTimeId", i(ct, "id"));
                t.addProperty("courseName", s(cls, "courseName"));
                t.addProperty("className", s(cls, "className"));
                t.addProperty("status", signOf(i(ct, "id"), i(stu, "id")));
                t.addProperty("deductType", i(cls, "deductType"));
                times.add(t);
            }
            o.add("classTime", times);
            return ok(o);
        }));
        // ---- makeup lessons ----
        s.route("GET", "replenish/class/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cls : all("classes")) {
                if (cls.has("replenishRemoved")) continue;
                int leaves = 0, recoup = 0;
                List<Integer> leavers = new ArrayList<>();
                for (JsonObject ct : classTimesOf(i(cls, "id"))) {
                    for (int t : ids(cls, "traineeIds")) {
                        if (signOf(i(ct, "id"), t) != 2) continue;
                        leaves++;
                        if (!leavers.contains(t)) leavers.add(t);
                    }
                }
                for (JsonObject rp : all("replenishes")) if (i(rp, "classId") == i(cls, "id")) recoup += ids(rp, "traineeIds").size();
                if (leaves == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("classId", i(cls, "id"));
                o.addProperty("teacherName", teacherName(ids(cls, "mainTeacherIds").isEmpty() ? 0 : ids(cls, "mainTeacherIds").get(0)));
                o.addProperty("classsNum", i(cls, "classNum"));
                o.addProperty("classFinish", classCur(cls));
                o.addProperty("className", s(cls, "className"));
                o.addProperty("courseName", s(cls, "courseName"));
                o.addProperty("traineeLeaveNum", leavers.size());
                o.addProperty("leaveCount", leaves);
                o.addProperty("recoupCount", recoup);
                o.addProperty("deductType", i(cls, "deductType"));
                o.addProperty("traineeNum", ids(cls, "traineeIds").size());
                out.add(o);
            }
            return ok(State.page(out, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
        }));
        s.route("POST", "replenish/class/remove", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            if (cls == null) return fail(1, "班级不存在");
            if (classCur(cls) < i(cls, "classNum")) return fail(1, "删除失败，班级尚未结束");
            cls.addProperty("replenishRemoved", true);
            return ok(null);
        }));
        s.route("GET", "replenish/class/students", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            if (cls == null) return fail(1, "班级不存在");
            JsonArray out = new JsonArray();
            for (int t : ids(cls, "traineeIds")) {
                int leaves = 0, recoup = 0;
                for (JsonObject ct : classTimesOf(i(cls, "id"))) if (signOf(i(ct, "id"), t) == 2) leaves++;
                for (JsonObject rp : all("replenishes")) if (i(rp, "classId") == i(cls, "id") && ids(rp, "traineeIds").contains(t)) recoup++;
                if (leaves == 0) continue;
                JsonObject stu = byId("students", t), o = new JsonObject();
                o.addProperty("traineeId", t);
                o.addProperty("traineeName", s(stu, "name"));
                o.addProperty("traineeMobile", s(stu, "mobile"));
                o.addProperty("classTotal", i(cls, "classNum"));
                o.addProperty("classSurplus", i(cls, "classNum") - classCur(cls));
                o.addProperty("leaveCount", leaves);
                o.addProperty("recoupCount", recoup);
                out.add(o);
            }
            return ok(out);
        }));
        s.route("POST", "replenish/arrange", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            List<Integer> trainees = csv(r.param("traineeIds"));
            if (cls == null) return fail(1, "班级不存在");
            if (trainees.isEmpty()) return fail(1, "请选择补课学员");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date start, end;
            try {
                start = f.parse(r.param("startTime", ""));
            } catch (ParseException e) {
                return fail(1, "请选择开始时间");
            }
            try {
                end = f.parse(r.param("endTime", ""));
            } catch (ParseException e) {
                return fail(1, "请选择结束时间");
            }
            if (!end.after(start)) return fail(1, "结束时间必须晚于开始时间");
            JsonObject rp = new JsonObject();
            rp.addProperty("classId", i(cls, "id"));
            JsonArray ids = new JsonArray();
            for (int t : trainees) ids.add(t);
            rp.add("traineeIds", ids);
            rp.addProperty("startTime", f.format(start));
            rp.addProperty("endTime", f.format(end));
            rp.addProperty("remark", r.param("remark", ""));
            rp.addProperty("createTime", fmt("yyyy-MM-dd HH:mm", new Date()));
            st.add(E, "replenishes", rp, true);
            return ok(null);
        }));
        s.route("GET", "replenish/record/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject rp : all("replenishes")) {
                if (!s(rp, "classId").equals(r.param("classId"))) continue;
                for (int t : ids(rp, "traineeIds")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("traineeName", s(byId("students", t), "name"));
                    for (String f : new String[]{"startTime", "endTime", "remark", "createTime"}) o.add(f, rp.get(f));
                    out.add(o);
                }
            }
            return ok(out);
        }));
        // ---- birthdays ----
        s.route("GET", "birthday/month", user(r -> {
            String mm = fmt("MM", new Date());
            JsonObject o = new JsonObject();
            JsonArray teachers = new JsonArray(), trainees = new JsonArray();
            for (JsonObject t : all("teachers")) if (s(t, "birthday").length() > 7 && s(t, "birthday").substring(5, 7).equals(mm)) teachers.add(teacher(t));
            for (JsonObject stu : all("students")) if (s(stu, "birthday").length() > 7 && s(stu, "birthday").substring(5, 7).equals(mm)) trainees.add(student(stu));
            o.addProperty("month", String.valueOf(Integer.parseInt(mm)));
            o.add("teachers", teachers);
            o.add("trainees", trainees);
            return ok(o);
        }));
        // ---- classes and teachers ----
        s.route("GET", "class/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cls : all("classes")) out.add(classModel(cls));
            return ok(out);
        }));
        s.route("GET", "class/info", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            return cls == null ? fail(1, "班级不存在") : ok(classModel(cls));
        }));
        s.route("POST", "class/student/remove", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            if (cls == null || !ids(cls, "traineeIds").contains(r.intParam("studentId", 0))) return fail(1, "该学员不在班级中");
            int t = r.intParam("studentId", 0);
            JsonArray left = new JsonArray();
            for (int id : ids(cls, "traineeIds")) if (id != t) left.add(id);
            cls.add("traineeIds", left);
            List<Integer> cts = new ArrayList<>();
            for (JsonObject ct : classTimesOf(i(cls, "id"))) cts.add(i(ct, "id"));
            JsonArray signs = new JsonArray();
            for (JsonObject sg : all("signs")) if (!(i(sg, "traineeId") == t && cts.contains(i(sg, "classTimeId")))) signs.add(sg);
            st.area(E).add("signs", signs);
            return ok(null);
        }));
        s.route("GET", "class/classtime/list", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            if (cls == null) return fail(1, "班级不存在");
            JsonObject o = new JsonObject();
            o.addProperty("className", s(cls, "className"));
            o.addProperty("courseName", s(cls, "courseName"));
            o.addProperty("classNum", i(cls, "classNum"));
            o.addProperty("classCur", classCur(cls));
            JsonArray times = new JsonArray();
            for (JsonObject ct : classTimesOf(i(cls, "id"))) if (held(ct)) times.add(classTime(ct));
            o.add("classTimes", times);
            return ok(o);
        }));
        s.route("POST", "class/notice/publish", user(r -> {
            JsonObject cls = byId("classes", r.param("classId"));
            String title = r.param("title", "").trim(), content = r.param("content", "").trim();
            if (cls == null) return fail(1, "班级不存在");
            if (title.isEmpty()) return fail(1, "请填写通知标题");
            if (content.isEmpty()) return fail(1, "请填写通知内容");
            if (content.length() > 200) return fail(1, "通知内容不能超过200字");
            JsonObject n = new JsonObject();
            n.addProperty("classId", i(cls, "id"));
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("createTime", fmt("yyyy-MM-dd HH:mm", new Date()));
            st.add(E, "notices", n);
            cls.addProperty("classNotice", title);
            return ok(null);
        }));
        s.route("GET", "teacher/info", user(r -> {
            JsonObject t = byId("teachers", r.param("teacherId"));
            return t == null ? fail(1, "老师不存在") : ok(teacher(t));
        }));
        s.route("GET", "teacher/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : all("teachers")) {
                JsonObject o = new JsonObject();
                o.addProperty("teacherId", i(t, "id"));
                o.addProperty("teacherName", s(t, "name"));
                o.addProperty("mobile", s(t, "mobile"));
                o.addProperty("pic", s(t, "profileImg"));
                out.add(o);
            }
            return ok(out);
        }));
        s.route("GET", "teacher/month/info", user(r -> {
            JsonObject t = byId("teachers", r.param("teacherId"));
            if (t == null) return fail(1, "老师不存在");
            JsonObject o = new JsonObject();
            o.addProperty("teacherName", s(t, "name"));
            o.addProperty("mobile", s(t, "mobile"));
            o.addProperty("pic", s(t, "profileImg"));
            o.addProperty("fullTime", i(t, "fullTime"));
            return ok(o);
        }));
        s.route("GET", "teacher/expend/detail", user(r -> {
            int teacherId = r.intParam("teacherId", 0);
            Map<Integer, JsonObject> classes = new LinkedHashMap<>();
            int times = 0, trainees = 0;
            for (JsonObject ct : taught(teacherId, r.param("statDate", ""))) {
                JsonObject e = classes.computeIfAbsent(i(ct, "classId"), k -> new JsonObject());
                int normal = counts(ct)[1];
                e.addProperty("classId", i(ct, "classId"));
                e.addProperty("className", s(byId("classes", i(ct, "classId")), "className"));
                e.addProperty("teacherId", teacherId);
                e.addProperty("classTimeNum", i(e, "classTimeNum") + 1);
                e.addProperty("traineeNum", i(e, "traineeNum") + normal);
                times++;
                trainees += normal;
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalClassTimeNum", times);
            o.addProperty("totalTraineeNum", trainees);
            o.add("expends", StubServer.toJson(new ArrayList<>(classes.values())));
            return ok(o);
        }));
        s.route("GET", "teacher/expend/class", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject ct : taught(r.intParam("teacherId", 0), r.param("statDate", ""))) {
                if (!s(ct, "classId").equals(r.param("classId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("classId", i(ct, "classId"));
                o.addProperty("classDate", s(ct, "date"));
                o.addProperty("traineeNum", String.valueOf(counts(ct)[1]));
                out.add(o);
            }
            return ok(out);
        }));
        s.route("GET", "teacher/expend/trainees", user(r -> {
            List<JsonObject> cts = new ArrayList<>();
            for (JsonObject ct : classTimesOf(r.intParam("classId", 0))) {
                if (held(ct) && s(ct, "date").startsWith(r.param("statDate", ""))) cts.add(ct);
            }
            return ok(traineeGroups(cts));
        }));
        // ---- students, labels, comments ----
        s.route("GET", "student/list", user(r -> {
            List<JsonObject> students = new ArrayList<>();
            JsonObject cls = r.param("classId") == null ? null : byId("classes", r.param("classId"));
            for (JsonObject stu : all("students")) {
                if (cls != null && !ids(cls, "traineeIds").contains(i(stu, "id"))) continue;
                if (r.param("labelId") != null && !ids(stu, "labelIds").contains(r.intParam("labelId", 0))) continue;
                students.add(stu);
            }
            return ok(byInitial(students, this::student, "trainees"));
        }));
        s.route("GET", "student/info", user(r -> {
            JsonObject stu = byId("students", r.param("id"));
            return stu == null ? fail(1, "学员不存在") : ok(student(stu));
        }));
        s.route("GET", "student/class/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cls : all("classes")) if (ids(cls, "traineeIds").contains(r.intParam("id", 0))) out.add(classModel(cls));
            return ok(out);
        }));
        s.route("GET", "student/class/attend", user(r -> {
            JsonObject cls = byId("classes", r.param("classId")), stu = byId("students", r.param("studentId"));
            if (cls == null || stu == null) return fail(1, "学员不在该班级");
            JsonObject o = new JsonObject();
            JsonArray attends = new JsonArray();
            int finished = 0;
            for (JsonObject ct : classTimesOf(i(cls, "id"))) {
                if (!held(ct)) continue;
                JsonObject a = new JsonObject();
                int sign = signOf(i(ct, "id"), i(stu, "id"));
                a.addProperty("classNo", i(ct, "classNo"));
                a.addProperty("classDate", s(ct, "date"));
                a.addProperty("startTime", s(ct, "startTime"));
                a.addProperty("endTime", s(ct, "endTime"));
                a.addProperty("status", sign);
                if (sign == 1) finished++;
                attends.add(a);
            }
            o.add("attends", attends);
            o.addProperty("className", s(cls, "className"));
            o.addProperty("courseName", s(cls, "courseName"));
            o.addProperty("traineeName", s(stu, "name"));
            o.addProperty("classNum", i(cls, "classNum"));
            o.addProperty("classTotal", i(cls, "classNum"));
            o.addProperty("classCur", classCur(cls));
            o.addProperty("classFinish", finished);
            o.addProperty("count", attends.size());
            return ok(o);
        }));
        s.route("GET", "student/edit/info", user(r -> {
            JsonObject stu = byId("students", r.param("id"));
            if (stu == null) return fail(1, "学员不存在");
            JsonObject o = student(stu);
            JsonArray labels = new JsonArray();
            for (JsonObject l : all("labels")) {
                JsonObject c = l.deepCopy();
                c.addProperty("status", ids(stu, "labelIds").contains(i(l, "id")) ? 1 : 0);
                labels.add(c);
            }
            o.add("labels", labels);
            return ok(o);
        }));
        s.route("POST", "student/add", user(r -> {
            String error = checkStudent(r, null);
            if (error != null) return fail(1, error);
            JsonObject stu = new JsonObject();
            fillStudent(stu, r);
            stu.addProperty("createTime", day(0));
            st.add(E, "students", stu);
            JsonElement infos = r.param("classInfos") == null ? null : com.google.gson.JsonParser.parseString(r.param("classInfos"));
            if (infos != null && infos.isJsonArray()) {
                for (JsonElement info : infos.getAsJsonArray()) {
                    JsonObject cls = byId("classes", s(info.getAsJsonObject(), "classId"));
                    if (cls != null) cls.getAsJsonArray("traineeIds").add(i(stu, "id"));
                }
            }
            return ok(null);
        }));
        s.route("POST", "student/update", user(r -> {
            JsonObject stu = byId("students", r.param("id"));
            if (stu == null) return fail(1, "学员不存在");
            String error = checkStudent(r, s(stu, "id"));
            if (error != null) return fail(1, error);
            fillStudent(stu, r);
            return ok(null);
        }));
        s.route("GET", "student/fav/list", user(r -> {
            JsonArray favs = new JsonArray();
            for (JsonObject stu : all("students")) if (stu.has("fav") && stu.get("fav").getAsBoolean()) favs.add(student(stu));
            return ok(State.page(favs, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
        }));
        s.route("GET", "student/label/list", user(r -> ok(list("labels"))));
        s.route("POST", "student/label/add", user(r -> {
            String name = r.param("name", "").trim();
            if (name.isEmpty()) return fail(1, "请输入标签名称");
            if (st.find(E, "labels", "name", name) != null) return fail(1, "该标签已经存在");
            JsonObject l = new JsonObject();
            l.addProperty("name", name);
            return ok(st.add(E, "labels", l));
        }));
        s.route("POST", "student/label/delete", user(r -> {
            JsonObject l = st.find(E, "labels", "name", r.param("name", ""));
            if (l == null) return fail(1, "标签不存在");
            list("labels").remove(l);
            for (JsonObject stu : all("students")) {
                JsonArray left = new JsonArray();
                for (int id : ids(stu, "labelIds")) if (id != i(l, "id")) left.add(id);
                stu.add("labelIds", left);
            }
            return ok(null);
        }));
        s.route("GET", "comment/score", user(r -> {
            JsonObject o = new JsonObject();
            String[] fields = {"courseScore", "envScore", "profScore", "serviceScore"};
            double[] sums = new double[4];
            int count = 0, replied = 0;
            for (JsonObject c : all("comments")) {
                count++;
                if (i(c, "status") == 2) replied++;
                for (int k = 0; k < 4; k++) sums[k] += c.get(fields[k]).getAsDouble();
            }
            double avg = 0;
            for (int k = 0; k < 4; k++) {
                o.addProperty(fields[k], String.format(Locale.US, "%.1f", count == 0 ? 0 : sums[k] / count));
                avg += count == 0 ? 0 : sums[k] / count / 4;
            }
            o.addProperty("avgScore", String.format(Locale.US, "%.1f", avg));
            o.addProperty("count", count);
            o.addProperty("replyCount", replied);
            return ok(o);
        }));
        s.route("GET", "comment/list", user(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : all("comments")) {
                if (r.param("courseId") != null && !s(c, "courseId").equals(r.param("courseId"))) continue;
                if (r.param("isReply") != null && !s(c, "status").equals(r.param("isReply"))) continue;
                JsonObject o = c.deepCopy();
                o.add("student", student(byId("students", i(c, "studentId"))));
                o.add("imgs", new JsonArray());
                out.add(o);
            }
            return ok(State.page(out, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
        }));
        s.route("POST", "comment/reply", user(r -> {
            JsonObject c = byId("comments", r.param("commentId"));
            String reply = r.param("reply", "").trim();
            if (c == null) return fail(1, "点评不存在");
            if (reply.length() < 3) return fail(1, "回复内容至少3个字");
            JsonObject rp = new JsonObject();
            rp.addProperty("content", reply);
            rp.addProperty("createTime", fmt("yyyy-MM-dd HH:mm", new Date()));
            c.add("reply", rp);
            c.addProperty("status", 2);
            return ok(null);
        }));
    }
}
