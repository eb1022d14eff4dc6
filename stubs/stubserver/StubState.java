package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stub server's in-memory state (accounts, SMS codes, consultants, orders, uploads), seeded
 * from stubs/data/server-data.json, and the work of each ApiService route on it. The SMS gateway
 * and the payment providers are stand-ins: a code is written to the log and read by a test with
 * smsCode, and an order becomes paid only through a test's own call to pay.
 */
public class StubState {
    static final String IMAGES = "https://api.consult.example/common/images/";
    static final String FILES = "https://file.example/files/";
    static final String RTM_APP_ID = "stub-rtm-app";
    private static final String DAY = "yyyy.MM.dd";

    /** A route's answer: Code, Data (a String or an object written as JSON) and Message. */
    public static class Reply {
        final int code;
        final Object data;
        final String message;

        Reply(int code, Object data, String message) {
            this.code = code;
            this.data = data;
            this.message = message;
        }
    }

    static class Account {
        int uid;
        String device = "";
        String mobile = "";
        String password = "";
        String nickname = "";
        String headImg = "";
        final Set<Integer> fans = new HashSet<>();
        final Set<Integer> refused = new HashSet<>();
        final List<String> chat = new ArrayList<>();
    }

    static class Order {
        int id;
        int owner;
        int conId;
        int type;
        int minutes;
        String tags;
        Date startAt;
        Date createdAt = new Date();
        Date payedAt;
        String payType = "";
        long callStartedAt;
        long usedSeconds;
        boolean ended;
    }

    private final JsonObject seed;
    private final Map<Integer, JsonObject> consultants = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private int nextOrder = 1;

    StubState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement each : seed.getAsJsonArray("consultants")) {
            JsonObject consultant = each.getAsJsonObject();
            for (String key : new String[]{"HeadImg", "PersonalImgs", "Certificate", "OtherCert", "Education"}) {
                List<String> urls = new ArrayList<>();
                for (String name : consultant.get(key).getAsString().split(",")) {
                    if (!name.isEmpty()) urls.add(IMAGES + name);
                }
                consultant.addProperty(key, String.join(",", urls));
            }
            consultants.put(consultant.get("Id").getAsInt(), consultant);
        }
    }

    /** The last SMS code sent to a phone for an SmsType, as the SMS gateway would deliver it. */
    public synchronized String smsCode(String mobile, int smsType) {
        return smsCodes.get(smsType + ":" + mobile);
    }

    /** What a payment provider's confirmation does: marks the order paid. Only tests call it. */
    public synchronized void pay(int orderId, String payType) {
        Order order = orders.get(orderId);
        order.payedAt = new Date();
        order.payType = payType;
    }

    /** Sets a consultant's online state (0 online, 1 please wait, 2 in a call, 3 offline). */
    public synchronized void setConsultantStatus(int conId, int status) {
        consultants.get(conId).addProperty("Status", status);
    }

    /** Publishes a version as the latest (system/version compares the app's against it); gives the one before. */
    public synchronized String publishVersion(String versionCode) {
        JsonObject version = seed.getAsJsonObject("version");
        String before = version.get("VersionCode").getAsString();
        version.addProperty("VersionCode", versionCode);
        return before;
    }

    synchronized Reply route(String route, String token, String device, JsonObject in) throws ParseException {
        switch (route) {
            case "accounts/init": return init(device);
            case "accounts/sms": return sms(in);
            case "accounts/login": return login(in, device);
            case "accounts/register": return register(in, account(token, device), device);
            case "accounts/checkMobile": return ok(map("Exist", byMobile(str(in, "Mobile")) != null));
            case "consultants/list": return consultantList(in);
            case "consultants/tags": return ok(seed.get("tags"));
            case "consultants/days": return days(in);
            case "consultants/time": return bookedTimes(num(in, "Id"), str(in, "Day"));
            case "consultants/getConsulByIds": return consultantsByIds(in);
            case "system/version": return version(in);
            case "system/banners": return ok(map("TotalCount", seed.getAsJsonArray("banners").size(), "List", seed.get("banners")));
            case "system/article": return article(in);
            case "notice/latest": return ok(map("TotalCount", seed.getAsJsonArray("latest").size(), "List", seed.get("latest")));
            default:
        }
        Account account = account(token, device);
        if (route.equals("consultants/detail")) return detail(in, account);
        if (account == null) return new Reply(99, null, "登录已失效，请重新登录");
        switch (route) {
            case "accounts/info": return info(account);
            case "accounts/notice": return notices(in);
            case "accounts/updatePwd": return updatePassword(account, in);
            case "accounts/updateMobile": return updateMobile(account, in);
            case "accounts/updateNickname": return updateNickname(account, in);
            case "accounts/updateHeadimg": account.headImg = str(in, "Headimg"); return ok(null);
            case "accounts/addFans": account.fans.add(num(in, "ConId")); return ok(null);
            case "accounts/cancelFans": account.fans.remove(num(in, "ConId")); return ok(null);
            case "accounts/destroy": return destroy(account, in);
            case "orders/create": return createOrder(account, in);
            case "orders/list": return orderList(account, in);
            case "orders/detail": return withOrder(account, in, order -> ok(orderRow(order)));
            case "orders/del": return withOrder(account, in, order -> { orders.remove(order.id); return ok(null); });
            case "orders/changeConsul": return withOrder(account, in, this::changeConsultant);
            case "pay/ali": return withOrder(account, in, this::alipay);
            case "pay/wx": return withOrder(account, in, this::wechatPay);
            case "call/token": return withOrder(account, in, this::callToken);
            case "call/start": return withOrder(account, in, this::callStart);
            case "call/end": return withOrder(account, in, order -> callStop(order, true));
            case "call/offline": return withOrder(account, in, order -> callStop(order, false));
            case "chat/sendChat": account.chat.add(num(in, "ConId") + ":" + str(in, "Message")); return ok(null);
            case "chat/cancelMessageSuccess": account.chat.remove(num(in, "ConId") + ":" + str(in, "Message")); return ok(null);
            case "chat/refuseMsg": account.refused.add(num(in, "ConId")); return ok(null);
            case "chat/cancelRefuseMsg": account.refused.remove(num(in, "ConId")); return ok(null);
            default: return new Reply(404, null, "no route " + route);
        }
    }

    // ---- accounts

    private Account account(String token, String device) {
        if (token != null && !token.isEmpty()) return tokens.get(token);
        return device == null ? null : devices.get(device);
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (!mobile.isEmpty() && mobile.equals(account.mobile)) return account;
        }
        return null;
    }

    private Reply init(String device) {
        Account account = devices.get(device);
        if (account == null) {
            account = new Account();
            account.uid = nextUid++;
            account.device = device;
            accounts.add(account);
            devices.put(device, account);
        }
        return ok(map("RtmToken", rtmToken(account), "Anonymous", account.mobile.isEmpty(), "DeviceCode", device));
    }

    private Map<String, Object> rtmToken(Account account) {
        // The token is a random UUID that nothing checks, because the stub RtmClient accepts any
        // non-empty token. A real RTM token is signed with the project's app certificate.
        return map("AppId", RTM_APP_ID, "Token", UUID.randomUUID().toString(), "Uid", String.valueOf(account.uid));
    }

    private Reply signedIn(Account account, String device) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        if (device != null) devices.put(device, account);
        return ok(map("Token", token, "RtmToken", rtmToken(account)));
    }

    private Reply sms(JsonObject in) {
        String mobile = str(in, "Mobile");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(num(in, "SmsType") + ":" + mobile, code);
        System.out.println("stub server: SMS to " + mobile + " (SmsType " + num(in, "SmsType") + "): " + code);
        return ok(null);
    }

    private boolean codeMatches(int smsType, String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(smsType + ":" + mobile));
    }

    private Reply login(JsonObject in, String device) {
        String mobile = str(in, "Mobile");
        Account account = byMobile(mobile);
        if (num(in, "LoginType") == 0) {
            if (account == null || account.password.isEmpty() || !account.password.equals(str(in, "Password"))) {
                return fail("手机号或密码错误");
            }
        } else {
            if (!codeMatches(1, mobile, str(in, "Code"))) return fail("验证码错误");
            if (account == null) return fail("该手机号未注册");
        }
        return signedIn(account, device);
    }

    /** RegType 1 links the device to the number's account; otherwise the number gets a fresh account. */
    private Reply register(JsonObject in, Account current, String device) {
        String mobile = str(in, "Mobile");
        if (!codeMatches(0, mobile, str(in, "Code"))) return fail("验证码错误");
        Account existing = byMobile(mobile);
        if (in.has("RegType") && num(in, "RegType") == 1) {
            if (existing == null) return fail("该手机号未注册");
            return signedIn(existing, device);
        }
        if (existing != null && !in.has("RegType")) return fail("该手机号已注册");
        if (existing != null) existing.mobile = "";
        Account account = current != null && current.mobile.isEmpty() ? current : new Account();
        if (account.uid == 0) {
            account.uid = nextUid++;
            accounts.add(account);
        }
        account.mobile = mobile;
        account.password = str(in, "Password");
        return signedIn(account, device);
    }

    private Reply info(Account account) {
        int waitPay = 0, waitCall = 0, complete = 0;
        for (Order order : orders.values()) {
            if (order.owner != account.uid) continue;
            int tab = tab(order);
            if (tab == 0) waitPay++;
            else if (tab == 1) waitCall++;
            else complete++;
        }
        return ok(map("WaitPay", waitPay, "WaitCall", waitCall, "Complete", complete, "Mobile", account.mobile,
                "Nickname", account.nickname, "HeadImg", account.headImg, "SetPwd", !account.password.isEmpty()));
    }

    private Reply notices(JsonObject in) {
        JsonArray all = seed.getAsJsonArray("notices");
        JsonArray some = new JsonArray();
        for (int i = 0; i < Math.min(num(in, "Size"), all.size()); i++) some.add(all.get(i));
        return ok(some);
    }

    private Reply updatePassword(Account account, JsonObject in) {
        if (!account.password.isEmpty() && !account.password.equals(str(in, "OldPwd"))) return fail("原密码错误");
        if (str(in, "NewPwd").isEmpty()) return fail("请输入新密码");
        account.password = str(in, "NewPwd");
        return ok(null);
    }

    /** Step one checks the code sent to the old number; step two also the new number's, and changes it. */
    private Reply updateMobile(Account account, JsonObject in) {
        if (!codeMatches(2, account.mobile, str(in, "CodeOld"))) return fail("原手机号验证码错误");
        String mobile = str(in, "Mobile");
        if (mobile.isEmpty()) return ok(null);
        if (byMobile(mobile) != null) return fail("该手机号已注册");
        if (!codeMatches(3, mobile, str(in, "CodeNew"))) return fail("新手机号验证码错误");
        account.mobile = mobile;
        return ok(null);
    }

    private Reply updateNickname(Account account, JsonObject in) {
        if (str(in, "Nickname").trim().isEmpty()) return fail("昵称不能为空");
        account.nickname = str(in, "Nickname").trim();
        return ok(null);
    }

    private Reply destroy(Account account, JsonObject in) {
        if (!account.password.isEmpty() && !account.password.equals(str(in, "Password"))) return fail("密码错误");
        accounts.remove(account);
        tokens.values().removeIf(each -> each == account);
        devices.values().removeIf(each -> each == account);
        orders.values().removeIf(order -> order.owner == account.uid);
        return ok(null);
    }

    // ---- consultants

    private Reply consultantList(JsonObject in) {
        String gender = str(in, "Gender");
        Set<String> tagNames = tagNames(str(in, "Tags"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject consultant : consultants.values()) {
            if (!gender.isEmpty() && !gender.equals(consultant.get("Gender").getAsString())) continue;
            if (!tagNames.isEmpty() && Collections.disjoint(tagNames, tagsOf(consultant))) continue;
            found.add(listRow(consultant));
        }
        return ok(map("TotalCount", found.size(), "List", page(found, num(in, "Page"), num(in, "PageSize"))));
    }

    private JsonObject listRow(JsonObject consultant) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"Id", "Name", "Gender", "Grade", "HeadImg", "Tags", "HelpPeople",
                "HelpHours", "HelpMinutes", "Status", "Price", "Unit"}) {
            row.add(key, consultant.get(key));
        }
        return row;
    }

    private Reply detail(JsonObject in, Account account) {
        JsonObject consultant = consultants.get(num(in, "Id"));
        if (consultant == null) return fail("咨询师不存在");
        JsonObject detail = consultant.deepCopy();
        detail.remove("WorkDays");
        int fans = 0;
        for (Account each : accounts) {
            if (each.fans.contains(num(in, "Id"))) fans++;
        }
        detail.addProperty("FansCount", fans);
        detail.addProperty("IsFans", account != null && account.fans.contains(num(in, "Id")));
        return ok(detail);
    }

    private Reply consultantsByIds(JsonObject in) {
        List<Object> found = new ArrayList<>();
        for (String id : str(in, "Ids").split(",")) {
            JsonObject consultant = id.trim().matches("\\d+") ? consultants.get(Integer.parseInt(id.trim())) : null;
            if (consultant != null) {
                found.add(map("Id", consultant.get("Id"), "Name", consultant.get("Name"),
                        "HeadImg", consultant.get("HeadImg"), "Status", consultant.get("Status")));
            }
        }
        return ok(map("TotalCount", found.size(), "List", found));
    }

    /** The consultant's work days from today to three months ahead. */
    private Reply days(JsonObject in) {
        JsonObject consultant = consultants.get(num(in, "Id"));
        if (consultant == null) return fail("咨询师不存在");
        Set<Integer> workDays = new HashSet<>();
        for (JsonElement day : consultant.getAsJsonArray("WorkDays")) workDays.add(day.getAsInt());
        List<String> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, 3);
        for (; !day.after(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            if (workDays.contains(weekday)) days.add(format(DAY, day.getTime()));
        }
        return ok(days);
    }

    /** The slots already booked with a consultant on a day, from the orders. */
    private Reply bookedTimes(int conId, String day) {
        List<Object> times = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.conId == conId && order.startAt != null && format(DAY, order.startAt).equals(day)) {
                times.add(map("StartAt", format("HH:mm", order.startAt), "EndAt", format("HH:mm", end(order))));
            }
        }
        return ok(times);
    }

    private Set<String> tagNames(String ids) {
        Set<String> names = new HashSet<>();
        for (String id : ids.split(",")) {
            for (JsonElement tag : seed.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("Id").getAsString().equals(id.trim())) {
                    names.add(tag.getAsJsonObject().get("Name").getAsString());
                }
            }
        }
        return names;
    }

    private static Set<String> tagsOf(JsonObject consultant) {
        return new HashSet<>(List.of(consultant.get("Tags").getAsString().split(",")));
    }

    // ---- system

    private Reply version(JsonObject in) {
        JsonObject current = seed.getAsJsonObject("version").deepCopy();
        String[] mine = str(in, "VersionCode").split("\\.");
        String[] latest = current.get("VersionCode").getAsString().split("\\.");
        int compare = 0;
        for (int i = 0; i < Math.max(mine.length, latest.length) && compare == 0; i++) {
            compare = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0,
                    i < mine.length && !mine[i].isEmpty() ? Integer.parseInt(mine[i]) : 0);
        }
        current.addProperty("Status", compare > 0);
        return ok(current);
    }

    private Reply article(JsonObject in) {
        JsonElement article = seed.getAsJsonObject("articles").get(str(in, "Key"));
        return article == null ? fail("文章不存在") : ok(article);
    }

    // ---- orders

    private interface OrderWork {
        Reply on(Order order);
    }

    private Reply withOrder(Account account, JsonObject in, OrderWork work) {
        Order order = orders.get(num(in, "Id"));
        if (order == null || order.owner != account.uid) return fail("订单不存在");
        return work.on(order);
    }

    private static int tab(Order order) {
        return order.payedAt == null ? 0 : order.ended ? 2 : 1;
    }

    private static Date end(Order order) {
        return new Date((order.startAt != null ? order.startAt : order.payedAt != null ? order.payedAt
                : order.createdAt).getTime() + order.minutes * 60_000L);
    }

    private Reply createOrder(Account account, JsonObject in) throws ParseException {
        int conId = num(in, "ConId");
        Set<String> tagNames = tagNames(str(in, "Tags"));
        if (conId == 0) {
            for (JsonObject consultant : consultants.values()) {
                if (consultant.get("Status").getAsInt() == 0 && !Collections.disjoint(tagNames, tagsOf(consultant))) {
                    conId = consultant.get("Id").getAsInt();
                    break;
                }
            }
            if (conId == 0) return fail("暂无在线的咨询师，请稍后再试");
        }
        if (!consultants.containsKey(conId)) return fail("咨询师不存在");
        Order order = new Order();
        order.type = num(in, "Type");
        if (order.type == 0) {
            order.startAt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ROOT).parse(str(in, "StartAt"));
            JsonObject days = new JsonObject();
            days.addProperty("Id", conId);
            if (!((List<?>) days(days).data).contains(format(DAY, order.startAt))) return fail("该日期不可预约");
            for (Order other : orders.values()) {
                if (other.conId == conId && order.startAt.equals(other.startAt)) return fail("该时段已被预约");
            }
        }
        order.id = nextOrder++;
        order.owner = account.uid;
        order.conId = conId;
        order.minutes = num(in, "Minutes");
        order.tags = tagNames.isEmpty() ? consultants.get(conId).get("Tags").getAsString() : String.join(",", tagNames);
        orders.put(order.id, order);
        return ok(map("Id", order.id));
    }

    private Reply orderList(Account account, JsonObject in) {
        List<Object> rows = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.owner == account.uid && tab(order) == num(in, "Status")) rows.add(orderRow(order));
        }
        Collections.reverse(rows);
        return ok(map("TotalCount", rows.size(), "List", page(rows, num(in, "Page"), num(in, "PageSize"))));
    }

    private JsonObject orderRow(Order order) {
        JsonObject consultant = consultants.get(order.conId);
        JsonObject row = listRow(consultant);
        String amount = String.format(Locale.ROOT, "%.2f", consultant.get("Price").getAsDouble() * order.minutes / 60);
        boolean due = order.type == 1 || order.startAt.getTime() <= System.currentTimeMillis();
        row.addProperty("Id", order.id);
        row.addProperty("ConId", order.conId);
        row.addProperty("ConStatus", consultant.get("Status").getAsInt());
        row.addProperty("GradeId", 1);
        row.addProperty("Tags", order.tags);
        row.addProperty("No", "JK" + format("yyyyMMdd", order.createdAt) + String.format(Locale.ROOT, "%06d", order.id));
        row.addProperty("Type", order.type);
        row.addProperty("Minutes", order.minutes);
        row.addProperty("Amount", amount);
        row.addProperty("Discount", "0.00");
        row.addProperty("RealAmount", amount);
        row.addProperty("CreatedAt", format("yyyy.MM.dd HH:mm", order.createdAt));
        row.addProperty("StartAt", order.startAt == null ? "--" : format("yyyy.MM.dd HH:mm", order.startAt));
        row.addProperty("EndAt", order.startAt == null && order.payedAt == null ? "--" : format("yyyy.MM.dd HH:mm", end(order)));
        row.addProperty("PayNo", order.payedAt == null ? "" : "PAY" + order.id);
        row.addProperty("PayType", order.payType.isEmpty() ? 0 : Integer.parseInt(order.payType));
        row.addProperty("PayedAt", order.payedAt == null ? "" : format("yyyy.MM.dd HH:mm", order.payedAt));
        row.addProperty("Status", order.ended ? 2 : 0);
        row.addProperty("Valid", !order.ended);
        row.addProperty("ShowCallButton", tab(order) == 1 && due);
        return row;
    }

    /** Hands an unpaid order to another online consultant who shares a topic with it. */
    private Reply changeConsultant(Order order) {
        if (order.payedAt != null) return fail("订单已支付");
        for (JsonObject consultant : consultants.values()) {
            int id = consultant.get("Id").getAsInt();
            if (id != order.conId && consultant.get("Status").getAsInt() == 0
                    && !Collections.disjoint(tagsOf(consultant), List.of(order.tags.split(",")))) {
                order.conId = id;
                return ok(orderRow(order));
            }
        }
        return fail("暂无可更换的咨询师");
    }

    private Reply alipay(Order order) {
        if (order.payedAt != null) return fail("订单已支付");
        JsonObject row = orderRow(order);
        // The sign field holds a fixed word and no sign_type is sent. A real alipay.trade.app.pay
        // string carries an RSA signature over its parameters.
        return ok("app_id=" + RTM_APP_ID + "&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + row.get("No").getAsString() + "\",\"total_amount\":\""
                + row.get("RealAmount").getAsString() + "\",\"subject\":\"心理咨询\"}&sign=stub");
    }

    private Reply wechatPay(Order order) {
        if (order.payedAt != null) return fail("订单已支付");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // paySign is a fixed word rather than the signature WeChat Pay computes over these fields.
        // The prepay id is made up here, where a real one comes from WeChat Pay's unified order.
        return ok(map("PayData", map("appid", "stub-wx-app", "partnerid", "1900000109",
                "prepayid", "wx" + stamp + order.id, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", stamp, "package", "Sign=WXPay", "paySign", "stub")));
    }

    // ---- calls

    private long remainSeconds(Order order) {
        long used = order.usedSeconds + (order.callStartedAt == 0 ? 0
                : (System.currentTimeMillis() - order.callStartedAt) / 1000);
        return Math.max(0, order.minutes * 60L - used);
    }

    private Reply callToken(Order order) {
        if (tab(order) != 1) return fail(order.payedAt == null ? "订单未支付" : "咨询已结束");
        // Like the RTM token, this RTC token is random, and the stub RtcEngine only stores it. A
        // real token is signed with the app certificate for the channel and uid.
        return ok(map("AppId", "stub-rtc-app", "Uid", order.owner, "ChannelName", "order" + order.id,
                "Token", UUID.randomUUID().toString(), "RemainSeconds", remainSeconds(order)));
    }

    private Reply callStart(Order order) {
        if (tab(order) != 1) return fail("咨询已结束");
        if (order.callStartedAt == 0) order.callStartedAt = System.currentTimeMillis();
        return ok(null);
    }

    /** Stops the clock; "end" closes the consultation, "offline" keeps the remaining time for later. */
    private Reply callStop(Order order, boolean end) {
        if (order.callStartedAt != 0) {
            order.usedSeconds += (System.currentTimeMillis() - order.callStartedAt) / 1000;
            order.callStartedAt = 0;
        }
        if (end) order.ended = true;
        return ok(map("RemainSeconds", remainSeconds(order)));
    }

    // ---- files

    /** Stores a multipart upload's file part and answers its URL, as plain Data. */
    synchronized Reply upload(String token, String device, String contentType, byte[] body) {
        if (account(token, device) == null) return new Reply(99, null, "登录已失效，请重新登录");
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=")) continue;
            String head = part.substring(0, headEnd);
            String original = head.replaceAll("(?s).*filename=\"?([^\"\\r\\n]*)\"?.*", "$1").replaceAll("[^A-Za-z0-9._-]", "");
            String name = UUID.randomUUID().toString().substring(0, 8) + "_" + (original.isEmpty() ? "file" : original);
            String content = part.substring(headEnd + 4, part.length() - 2);
            uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return ok(FILES + name);
        }
        return fail("没有文件");
    }

    /**
     * A GET: an upload, an agreement PDF, the version's apk from stubs/data, or an image from
     * stubs/data/images by its last path segment.
     */
    byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/") && uploads.containsKey(name)) return uploads.get(name);
        Path file = path.endsWith(".pdf") ? StubServer.DIR.resolve("data/agreement.pdf")
                : path.endsWith(".apk") ? StubServer.DIR.resolve("data").resolve(name)
                : StubServer.DIR.resolve("data/images").resolve(name);
        return name.isEmpty() || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
    }

    // ---- helpers

    private static Reply ok(Object data) {
        return new Reply(200, data, "success");
    }

    private static Reply fail(String message) {
        return new Reply(400, null, message);
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static int num(JsonObject in, String key) {
        String value = str(in, key).trim();
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return size <= 0 ? all : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }
}
