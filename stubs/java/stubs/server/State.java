package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StandInServer.contains;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.ok;

/**
 * Part of the stand-in server (stands in for the maker's user, order and statistics database):
 * what it keeps in memory while it runs — sign-in codes, users, collections, downloads, play
 * counts, orders and device use — and the replies built from it. Callers hold the server object's lock.
 */
final class State {

    private final Catalogue cat;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> usersByAccount = new HashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    private final List<JsonObject> collections = new ArrayList<>();
    private final List<JsonObject> downloads = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> playNum = new HashMap<>();
    private int nextUser = 10001;
    private int nextOrder = 1;
    private int nextColl = 1;

    State(Catalogue cat) {
        this.cat = cat;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ------------------------------------------------------------------ users

    String codeFor(String account) {
        return codes.get(account);
    }

    JsonObject sendCode(String account, boolean mail) {
        if (account.isEmpty()) {
            return fail(1, mail ? "请输入邮箱" : "请输入手机号");
        }
        if (mail ? !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !account.matches("1\\d{10}")) {
            return fail(1, mail ? "邮箱格式不正确" : "手机号格式不正确");
        }
        String code = String.format("%06d", StandInServer.RANDOM.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[stand-in server] sign-in code for " + account + ": " + code);
        return ok();
    }

    JsonObject login(String account, String code) {
        if (account.isEmpty()) {
            return fail(1, "请输入账号");
        }
        if (code.isEmpty()) {
            return fail(1, "请输入验证码");
        }
        String sent = codes.get(account);
        if (sent == null) {
            return fail(1, "请先获取验证码");
        }
        if (!sent.equals(code)) {
            return fail(1, "验证码错误");
        }
        codes.remove(account);
        JsonObject u = usersByAccount.get(account);
        if (u == null) {
            String id = String.valueOf(nextUser++);
            boolean mail = account.contains("@");
            u = obj("userId", id, "username", account, "name", mail ? account.substring(0, account.indexOf('@'))
                    : "用户" + account.substring(account.length() - 4),
                    "mem", "", "mobile", mail ? "" : account, "email", mail ? account : "", "img", "",
                    "attNum", "0", "isSet", "0", "cardType", "", "interest", "", "createTime", StandInServer.now());
            usersByAccount.put(account, u);
            usersById.put(id, u);
        }
        return ok("data", u);
    }

    JsonObject userInfo(String userId) {
        JsonObject u = usersById.get(userId);
        return u == null ? fail(1, "用户不存在") : ok("data", u);
    }

    JsonObject updPerson(StandInServer.Req r) {
        JsonObject u = usersById.get(r.user());
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (r.p.containsKey("name")) {
            if (r.s("name").isEmpty()) {
                return fail(1, "昵称不能为空");
            }
            u.addProperty("name", r.s("name"));
        }
        if (r.p.containsKey("mem")) {
            u.addProperty("mem", r.s("mem"));
        }
        return ok("msg", "更新成功");
    }

    JsonObject updateHobby(StandInServer.Req r) {
        JsonObject u = usersById.get(r.user());
        if (u == null) {
            return fail(1, "用户不存在");
        }
        u.addProperty("cardType", r.s("cardType"));
        u.addProperty("interest", r.s("interest"));
        u.addProperty("isSet", "1");
        return ok();
    }

    // ------------------------------------------------------------------ device use

    JsonObject deviceUse(StandInServer.Req r) {
        String mac = r.s("eqMac");
        JsonObject d = devices.get(mac);
        if (d == null) {
            d = obj("eqMac", mac, "eqTime", StandInServer.now(),
                    "expitTime", StandInServer.day(cat.device.get("validDays").getAsInt()));
            devices.put(mac, d);
        }
        d.addProperty("eqKey", r.s("eqKey"));
        d.addProperty("userId", r.user());
        d.addProperty("versionCode", r.s("versionCode"));
        d.addProperty("lastUse", StandInServer.now());
        boolean expired = str(d, "expitTime").compareTo(StandInServer.day(0)) < 0;
        JsonObject data = obj("eqKey", r.s("eqKey"), "eqMac", mac, "eqType", r.s("type_lx"), "eqTypeName", "",
                "eqTime", str(d, "eqTime"), "status", "1", "coopName", str(cat.device, "coopName"),
                "expitTime", str(d, "expitTime"), "nowDate", System.currentTimeMillis(),
                "isExp", expired ? "1" : "0", "isPayShow", str(cat.device, "isPayShow"));
        if (!str(cat.device, "coopId").isEmpty()) {
            data.addProperty("coopId", str(cat.device, "coopId"));
        }
        JsonObject reply = obj("code", 200, "msg", "成功");
        reply.add("data", data);
        return reply;
    }

    /** Ends a device's term: its expiry date becomes yesterday. */
    void expire(String mac) {
        JsonObject d = devices.computeIfAbsent(mac, m -> obj("eqMac", m, "eqTime", StandInServer.now()));
        d.addProperty("expitTime", StandInServer.day(-1));
    }

    // ------------------------------------------------------------------ catalogue views

    private boolean bought(String userId, String proType, String proId) {
        for (JsonObject o : orders) {
            if (o.get("paid").getAsBoolean() && str(o, "userId").equals(userId)
                    && str(o, "proType").equals(proType) && str(o, "proId").equals(proId)) {
                return true;
            }
        }
        return false;
    }

    private int count(List<JsonObject> list, String typeKey, String type, String idKey, String id) {
        int n = 0;
        for (JsonObject o : list) {
            if (str(o, typeKey).equals(type) && str(o, idKey).equals(id)) {
                n++;
            }
        }
        return n;
    }

    private boolean collected(String user, String type, String id) {
        for (JsonObject c : collections) {
            if (str(c, "collUser").equals(user) && str(c, "collType").equals(type) && str(c, "collTypeId").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A dynamic-score item as the user sees it (DynamicOnlineModel). */
    private JsonObject dynView(JsonObject item, String user) {
        JsonObject d = item.deepCopy();
        String id = str(d, "specId");
        boolean paid = d.remove("paid").getAsBoolean();
        d.addProperty("isPay", paid && !bought(user, "spec", id) ? "1" : "0");
        d.addProperty("collectNum", String.valueOf(count(collections, "collType", "2", "collTypeId", id)));
        d.addProperty("downloadNum", String.valueOf(count(downloads, "dType", "2", "dId", id)));
        d.addProperty("commNum", "0");
        d.addProperty("giveNum", "0");
        d.addProperty("isColl", collected(user, "2", id) ? 1 : 0);
        return d;
    }

    /** A course as the user sees it (StudyOnlineModel). */
    private JsonObject courseView(JsonObject course, String user) {
        JsonObject c = course.deepCopy();
        String id = str(c, "eduId");
        c.remove("lessons");
        boolean paid = c.remove("paid").getAsBoolean();
        boolean toPay = paid && !bought(user, "edu", id);
        c.addProperty("isPay", toPay ? "1" : "0");
        c.addProperty("isToOrderPay", toPay);
        c.addProperty("isSet", paid ? "1" : "0");
        c.addProperty("collectNum", count(collections, "collType", "3", "collTypeId", id));
        Integer plays = playNum.get(id);
        c.addProperty("playNum", plays == null ? 0 : plays);
        c.addProperty("unpayNum", 0);
        c.addProperty("userId", user);
        c.addProperty("isColl", collected(user, "3", id) ? 1 : 0);
        return c;
    }

    List<JsonObject> dynList(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : cat.dyn) {
            if (!contains(str(d, "specName"), r.s("specNames"))
                    || (!r.s("specMusical").isEmpty() && !r.s("specMusical").equals(str(d, "specMusical")))
                    || (!r.s("specTune").isEmpty() && !r.s("specTune").equals(str(d, "specTune")))
                    || (r.s("chargeType").equals("1") && !d.get("paid").getAsBoolean())
                    || (r.s("isTrack").equals("Y") && d.getAsJsonArray("trackList").size() < 2)
                    || (!r.s("onlyCoopId").isEmpty() && !r.s("onlyCoopId").equals(str(d, "coopId")))) {
                continue;
            }
            out.add(dynView(d, r.user()));
        }
        if (!r.s("sort").isEmpty()) {
            sortDesc(out, "uploaderTime");
        }
        return out;
    }

    List<JsonObject> courseList(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cat.courses) {
            if (!contains(str(c, "eduTitle"), r.s("eduTitles"))
                    || (!r.s("eduType").isEmpty() && !r.s("eduType").equals(str(c, "eduType")))
                    || (r.s("chargeType").equals("1") && !c.get("paid").getAsBoolean())) {
                continue;
            }
            out.add(courseView(c, r.user()));
        }
        if (!r.s("sort").isEmpty()) {
            sortDesc(out, "createTime");
        }
        return out;
    }

    private static void sortDesc(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, key).compareTo(str(a, key));
            }
        });
    }

    /** queryDetails: type 2 = dynamic score, 3 = course (0 = accompaniment: none in this catalogue). */
    JsonObject details(StandInServer.Req r) {
        String type = r.s("type");
        String id = r.s("id");
        if (type.equals("2")) {
            JsonObject d = cat.dynById(id);
            return d == null ? fail(1, "作品不存在") : ok("data", dynView(d, r.user()));
        }
        if (type.equals("3")) {
            JsonObject c = cat.courseById(id);
            return c == null ? fail(1, "课程不存在") : ok("data", courseView(c, r.user()));
        }
        return fail(1, "作品不存在");
    }

    JsonObject playCourse(String eduId) {
        if (cat.courseById(eduId) == null) {
            return fail(1, "课程不存在");
        }
        Integer n = playNum.get(eduId);
        playNum.put(eduId, n == null ? 1 : n + 1);
        return ok();
    }

    // ------------------------------------------------------------------ collections, downloads

    JsonObject saveCollect(StandInServer.Req r) {
        String user = r.s("collUser").equals("null") ? "" : r.s("collUser");
        String type = r.s("collType");
        String id = r.s("collTypeId");
        if (user.isEmpty()) {
            return fail(1, "请先登录");
        }
        if (!(type.equals("2") && cat.dynById(id) != null) && !(type.equals("3") && cat.courseById(id) != null)) {
            return fail(1, "作品不存在");
        }
        for (JsonObject c : collections) {
            if (str(c, "collUser").equals(user) && str(c, "collType").equals(type) && str(c, "collTypeId").equals(id)) {
                collections.remove(c);
                return ok("msg", "已取消收藏");
            }
        }
        collections.add(obj("collId", String.valueOf(nextColl++), "collType", type, "collTypeId", id,
                "collUser", user, "collTime", StandInServer.now()));
        return ok("msg", "收藏成功");
    }

    /** The user's collection, newest first, each row with the collected item's fields. */
    List<JsonObject> collections(StandInServer.Req r) {
        String user = r.s("collUser").equals("null") ? "" : r.s("collUser");
        List<JsonObject> out = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) {
            JsonObject c = collections.get(i);
            if (!str(c, "collUser").equals(user)
                    || (!r.s("collType").isEmpty() && !r.s("collType").equals(str(c, "collType")))) {
                continue;
            }
            JsonObject row;
            String name;
            if (str(c, "collType").equals("2")) {
                row = dynView(cat.dynById(str(c, "collTypeId")), user);
                name = str(row, "specName");
                row.addProperty("collImg", Catalogue.url("dyn/" + str(c, "collTypeId") + ".png"));
            } else {
                row = courseView(cat.courseById(str(c, "collTypeId")), user);
                name = str(row, "eduTitle");
                row.addProperty("collImg", str(row, "eduImg"));
            }
            if (!contains(name, r.s("collName").equals("null") ? "" : r.s("collName"))) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            row.addProperty("collName", name);
            out.add(row);
        }
        return out;
    }

    JsonObject saveDownload(StandInServer.Req r) {
        if (r.user().isEmpty()) {
            return fail(1, "请先登录");
        }
        if (!(r.s("dType").equals("2") && cat.dynById(r.s("dId")) != null)) {
            return fail(1, "作品不存在");
        }
        downloads.add(obj("dType", r.s("dType"), "dId", r.s("dId"), "userId", r.user(), "dTime", StandInServer.now()));
        return ok();
    }

    // ------------------------------------------------------------------ orders

    private JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (str(o, "subOrderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    JsonObject addOrder(StandInServer.Req r) {
        String user = r.user();
        if (user.isEmpty()) {
            return fail(1, "请先登录");
        }
        JsonObject o = obj("userId", user, "eqMac", r.s("eqMac"), "businessType", r.s("businessType"),
                "createTime", StandInServer.now(), "paid", false, "payType", "", "payStatus", 0);
        if (r.s("businessType").equals("member")) {
            JsonObject m = cat.memberType(r.s("bType"));
            if (m == null) {
                return fail(1, "会员类型不存在");
            }
            o.addProperty("orderType", "member");
            o.addProperty("proType", "member");
            o.addProperty("proId", str(m, "key"));
            o.addProperty("proName", str(m, "name"));
            o.addProperty("memberType", str(m, "name"));
            o.addProperty("payMoney", str(m, "value"));
            o.addProperty("months", m.get("months").getAsInt());
        } else {
            String type = r.s("proType").isEmpty() ? r.s("orderType") : r.s("proType");
            String id = r.s("proId");
            JsonObject item = type.equals("spec") ? cat.dynById(id) : type.equals("edu") ? cat.courseById(id) : null;
            if (item == null || !item.get("paid").getAsBoolean()) {
                return fail(1, "商品不存在或无需购买");
            }
            if (bought(user, type, id)) {
                return fail(1, "已购买，无需重复下单");
            }
            o.addProperty("orderType", type);
            o.addProperty("proType", type);
            o.addProperty("proId", id);
            o.addProperty("proName", str(item, type.equals("spec") ? "specName" : "eduTitle"));
            o.addProperty("cId", str(item, "coopId"));
            o.addProperty("memberType", "");
            o.addProperty("payMoney", str(item, "price"));
        }
        String id = String.format("SO%s%04d", StandInServer.now().replaceAll("\\D", ""), nextOrder++);
        o.addProperty("subOrderId", id);
        o.addProperty("orderId", id);
        orders.add(o);
        return ok("data", id);
    }

    JsonObject paymentLoad(String orderId) {
        JsonObject o = order(orderId);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (o.get("paid").getAsBoolean()) {
            return fail(1, "订单已支付");
        }
        return ok("codeUrl", "weixin://wxpay/bizpayurl?pr=" + orderId, "soId", orderId, "payMoney", str(o, "payMoney"));
    }

    JsonObject isPaid(String soId) {
        JsonObject o = order(soId);
        return o == null ? fail(1, "订单不存在") : ok("payStatus", o.get("paid").getAsBoolean() ? 1 : 0);
    }

    boolean setPaid(String orderId) {
        JsonObject o = order(orderId);
        if (o == null) {
            return false;
        }
        if (!o.get("paid").getAsBoolean()) {
            o.addProperty("paid", true);
            o.addProperty("payStatus", 1);
            o.addProperty("payType", "微信");
            o.addProperty("payTime", StandInServer.now());
            JsonObject d = devices.get(str(o, "eqMac"));
            if (o.has("months") && d != null) {
                // a paid membership extends the device's term from today or its current end
                String end = str(d, "expitTime");
                String today = StandInServer.day(0);
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(end.compareTo(today) < 0 ? today : end));
                } catch (ParseException e) {
                    // keep today
                }
                c.add(Calendar.MONTH, o.get("months").getAsInt());
                d.addProperty("expitTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            }
        }
        return true;
    }

    /** The user's paid orders, newest first (businessType and proName filter when sent). */
    List<JsonObject> orders(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String name = r.s("proName").equals("null") ? "" : r.s("proName");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (o.get("paid").getAsBoolean() && str(o, "userId").equals(r.user()) && contains(str(o, "proName"), name)
                    && (r.s("businessType").isEmpty() || r.s("businessType").equals(str(o, "businessType")))) {
                JsonObject v = o.deepCopy();
                v.remove("paid");
                v.remove("eqMac");
                out.add(v);
            }
        }
        return out;
    }
}
