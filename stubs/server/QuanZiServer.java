// Stand-in for the app's server, written for this project: a small program of its own (JDK HttpServer + Gson)
// on 127.0.0.1 that answers each endpoint the app's requests name, computed from what it has stored.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers {"data": ...} or {"error": {"code", "message"}}. The path is the request's api_method,
 * the token comes as a query parameter, the body is JSON.
 */
public class QuanZiServer {
    static final int TOURIST = 1;

    private final HttpServer http;
    public final Map<String, JsonObject> usersByToken = new HashMap<>();
    public final Map<String, JsonObject> usersByMobile = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        QuanZiServer server = new QuanZiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("QuanZiServer listening on " + server.getUrl());
    }

    public QuanZiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        addBackgrounds();
        addDiscovery();
    }

    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            if (path.startsWith("images/")) {
                serveImage(exchange, path);
                return;
            }
            String text = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // Lenient: some requests send single-quoted, unquoted-key JSON.
            JsonObject body = type != null && type.startsWith("multipart/form-data") ? multipart(text, type)
                    : text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(utf8(text)).getAsJsonObject();
            synchronized (this) {
                answer = answer(path, query, body);
            }
        } catch (RuntimeException e) {
            answer = error(500, "服务器错误");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    JsonObject answer(String path, Map<String, String> query, JsonObject body) {
        if (path.equals("login")) {
            return login(body.has("mobile") && !body.get("mobile").isJsonNull() ? body.get("mobile").getAsString() : "");
        }
        if (path.equals("login/tourist")) {
            return data(newUser("游客", null, TOURIST));
        }
        if (path.equals("event/report")) {
            reports.add(body);
            return data(new JsonObject());
        }
        JsonObject user = usersByToken.get(query.get("token"));
        if (user == null) {
            return error(401, "请先登录");
        }
        JsonObject membersAnswer = members(path, user, body);
        if (membersAnswer != null) {
            return membersAnswer;
        }
        JsonObject expensesAnswer = expenses(path, user, body);
        if (expensesAnswer != null) {
            return expensesAnswer;
        }
        if (path.startsWith("group/")) {
            return group(path.substring("group/".length()), user, body);
        }
        if (path.equals("personalexpensebook/sync/templates")) {
            return syncTemplates(user, body);
        }
        if (path.startsWith("period/")) {
            return period(path.substring("period/".length()), user, body);
        }
        JsonObject profileAnswer = answerProfileWebPush(path, body, user);
        if (profileAnswer != null) {
            return profileAnswer;
        }
        return error(404, "未知的接口：" + path);
    }

    public JsonObject login(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return error(10001, "手机号格式不正确");
        }
        JsonObject user = usersByMobile.get(mobile);
        if (user == null) {
            user = newUser("用户" + mobile.substring(7), mobile, 0);
            usersByMobile.put(mobile, user);
        }
        return data(user);
    }

    // ---- Group books: create, detail, update, quit, order, currencies ----

    /** Groups a user who is not VIP may create; past it group/create answers 30001. */
    public int freeGroupLimit = 5;
    public final Map<String, JsonObject> groups = new HashMap<>();
    /** Each user's group order, as last sent by group/sequence. */
    public final Map<String, JsonArray> sequences = new HashMap<>();
    private static final String[][] CURRENCIES = {
            {"CNY", "人民币"}, {"USD", "美元"}, {"EUR", "欧元"}, {"JPY", "日元"}, {"HKD", "港币"}};

    private JsonObject group(String path, JsonObject user, JsonObject body) {
        if (path.equals("currencies")) {
            JsonArray list = new JsonArray();
            for (String[] currency : CURRENCIES) {
                list.add(currency(currency[0]));
            }
            return data(list);
        }
        if (path.equals("sequence")) {
            sequences.put(user.get("id").getAsString(), body.getAsJsonArray("sequence"));
            return data(new JsonObject());
        }
        if (path.equals("create")) {
            return createGroup(user, body);
        }
        String[] parts = path.split("/");
        JsonObject group = groups.get(parts[0]);
        JsonObject me = group == null ? null : member(group, user);
        if (me == null || parts.length != 2) {
            return error(20001, "圈子不存在");
        }
        switch (parts[1]) {
            case "detail":
                return data(detail(group, me));
            case "update":
                group.addProperty("name", string(body, "name"));
                group.addProperty("type", body.get("type").getAsInt());
                return data(detail(group, me));
            case "quit":
                if (me.get("balance").getAsFloat() != 0) {
                    return error(20002, "账没有消掉，暂时不能退出");
                }
                group.getAsJsonArray("members").remove(me);
                if (group.getAsJsonArray("members").size() == 0) {
                    groups.remove(group.get("id").getAsString());
                }
                return data(new JsonObject());
            default:
                return error(404, "未知的接口：group/" + path);
        }
    }

    public JsonObject createGroup(JsonObject user, JsonObject body) {
        int count = 0;
        for (JsonObject group : groups.values()) {
            count += member(group, user) != null ? 1 : 0;
        }
        if (count >= freeGroupLimit && user.getAsJsonObject("vipInfo").get("state").getAsInt() != 1) {
            return error(30001, "免费账本数已达上限");
        }
        String name = string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return error(20003, "请输入账本名称");
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", "g" + nextId++);
        group.addProperty("name", name);
        group.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 1);
        String code = string(body, "baseCurrencyCode");
        group.add("baseCurrency", currency(code != null ? code : "CNY"));
        JsonObject me = new JsonObject();
        me.addProperty("id", "m" + nextId++);
        me.add("userid", user.get("id"));
        me.add("name", user.get("name"));
        me.add("mobile", user.get("mobile"));
        me.addProperty("balance", 0f);
        me.addProperty("rank", 1);
        JsonArray members = new JsonArray();
        members.add(me);
        group.add("members", members);
        groups.put(group.get("id").getAsString(), group);
        return data(detail(group, me));
    }

    /** The group as its member sees it: with their balance and rank. */
    private static JsonObject detail(JsonObject group, JsonObject me) {
        JsonObject detail = group.deepCopy();
        detail.addProperty("membersNumber", group.getAsJsonArray("members").size());
        detail.add("balance", me.get("balance"));
        detail.add("rank", me.get("rank"));
        return detail;
    }

    private static JsonObject member(JsonObject group, JsonObject user) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (user.get("id").equals(member.getAsJsonObject().get("userid"))) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject currency(String code) {
        for (String[] currency : CURRENCIES) {
            if (currency[0].equals(code)) {
                JsonObject json = new JsonObject();
                json.addProperty("code", currency[0]);
                json.addProperty("name", currency[1]);
                return json;
            }
        }
        throw new IllegalArgumentException("unknown currency " + code);
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private JsonObject newUser(String name, String mobile, int scope) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + nextId++);
        user.addProperty("name", name);
        user.addProperty("mobile", mobile);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("scope", scope);
        JsonObject vipInfo = new JsonObject();
        vipInfo.addProperty("state", 0);
        user.add("vipInfo", vipInfo);
        usersByToken.put(user.get("token").getAsString(), user);
        return user;
    }

    // ---- Group page and members: persons, profiles, avatars, WeChat invitations and
    // the expense lists. Each member keeps its balance in the group; expenses are kept per group as
    // {id, cost, remark, categoryId, expenseType, recorderName, recordTime, message, isdel,
    // delremark, payers: [{personId, cost}], members: [{personId, cost}]}.

    public final Map<String, List<JsonObject>> expenses = new HashMap<>();
    /** Avatar categories; those named VIP_CATEGORY are for VIP users only. */
    public final JsonArray avatarCategories = new JsonArray();
    static final String VIP_CATEGORY = "会员专属";

    private void addAvatars() {
        String[] categories = {"萌宠", "卡通", VIP_CATEGORY};
        int[][] colours = {{0xFFF5B041, 0xFFDC7633}, {0xFF5DADE2, 0xFF48C9B0}, {0xFFAF7AC5, 0xFFEC7063}};
        for (int c = 0; c < categories.length; c++) {
            JsonArray avatars = new JsonArray();
            for (int a = 0; a < colours[c].length; a++) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(colours[c][a], true));
                g.fillOval(0, 0, 64, 64);
                JsonObject avatar = new JsonObject();
                avatar.addProperty("id", "a" + c + a);
                avatar.addProperty("name", categories[c] + (a + 1));
                avatar.addProperty("url", putImage("avatar" + c + a + ".png", image));
                avatar.addProperty("url230", avatar.get("url").getAsString());
                avatars.add(avatar);
            }
            JsonObject category = new JsonObject();
            category.addProperty("category", categories[c]);
            category.add("avatars", avatars);
            avatarCategories.add(category);
        }
    }

    private JsonObject members(String path, JsonObject user, JsonObject body) {
        String[] parts = path.split("/");
        if (path.equals("avatar/categories")) {
            if (avatarCategories.size() == 0) {
                addAvatars();
            }
            return data(avatarCategories);
        }
        if (path.equals("profile/update")) {
            return updateProfile(user, body);
        }
        if (path.equals("person/create")) {
            JsonObject group = groups.get(string(body, "groupId"));
            if (group == null || member(group, user) == null) {
                return error(20001, "圈子不存在");
            }
            return createPersons(group, body.getAsJsonArray("persons"));
        }
        if (parts[0].equals("person") && parts.length >= 2) {
            JsonObject group = null;
            JsonObject person = null;
            for (JsonObject g : groups.values()) {
                for (JsonElement m : g.getAsJsonArray("members")) {
                    if (m.getAsJsonObject().get("id").getAsString().equals(parts[1]) && member(g, user) != null) {
                        group = g;
                        person = m.getAsJsonObject();
                    }
                }
            }
            if (person == null) {
                return error(40404, "成员不存在");
            }
            return person(group, person, parts.length == 3 ? parts[2] : "", body);
        }
        if (parts.length == 4 && parts[0].equals("group") && parts[2].equals("delete")) {
            JsonObject group = groups.get(parts[1]);
            JsonObject person = group == null || member(group, user) == null ? null : byId(group, parts[3]);
            if (person == null) {
                return error(40404, "成员不存在");
            }
            if (person.get("balance").getAsFloat() != 0) {
                return error(20002, "账没有消掉，暂时不能删除");
            }
            if (person.has("userid") && !person.get("userid").isJsonNull()) {
                return error(20006, "不支持删除已注册成员");
            }
            group.getAsJsonArray("members").remove(person);
            return data(new JsonObject());
        }
        if (parts.length == 3 && parts[0].equals("share") && parts[1].equals("wx")) {
            JsonObject group = groups.get(parts[2]);
            if (group == null || member(group, user) == null) {
                return error(20001, "圈子不存在");
            }
            String invite = getUrl() + "invite/" + group.get("id").getAsString();
            JsonObject share = new JsonObject();
            share.addProperty("inviteurl", invite);
            share.addProperty("qrcodeurl", putImage("qr-" + group.get("id").getAsString() + ".png", qrCode(invite)));
            return data(share);
        }
        if (parts[0].equals("expense") && (parts.length == 3 && parts[1].equals("mine") || parts.length == 4 && parts[1].equals("relatives"))) {
            JsonObject group = groups.get(parts[parts.length - 1]);
            JsonObject me = group == null ? null : member(group, user);
            if (me == null) {
                return error(20001, "圈子不存在");
            }
            JsonObject other = parts.length == 4 ? byId(group, parts[2]) : me;
            if (other == null) {
                return error(40404, "成员不存在");
            }
            return data(myExpenses(group.get("id").getAsString(), me, other));
        }
        return null;
    }

    /** Adds the persons to the group; a person's mobile that belongs to a user binds that user. */
    private JsonObject createPersons(JsonObject group, JsonArray persons) {
        JsonArray created = new JsonArray();
        for (JsonElement element : persons) {
            JsonObject person = element.getAsJsonObject();
            String name = string(person, "name");
            String mobile = string(person, "mobile");
            if (name == null || name.trim().isEmpty()) {
                return error(20004, "请输入成员名称");
            }
            if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
                return error(10001, "手机号格式不正确");
            }
            for (JsonElement m : group.getAsJsonArray("members")) {
                if (mobile != null && !mobile.isEmpty() && m.getAsJsonObject().has("mobile")
                        && mobile.equals(string(m.getAsJsonObject(), "mobile"))) {
                    return error(20005, "该手机号已在圈子中");
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("id", "m" + nextId++);
            JsonObject owner = mobile == null ? null : usersByMobile.get(mobile);
            if (owner != null) {
                member.add("userid", owner.get("id"));
                member.add("avatar", owner.get("avatar"));
            }
            member.addProperty("name", name);
            member.addProperty("mobile", mobile);
            member.addProperty("balance", 0f);
            member.addProperty("rank", group.getAsJsonArray("members").size() + 1);
            created.add(member);
        }
        for (JsonElement member : created) {
            group.getAsJsonArray("members").add(member);
        }
        return data(created);
    }

    /** A member's card, alias or mobile. */
    private JsonObject person(JsonObject group, JsonObject person, String action, JsonObject body) {
        if (action.equals("alias")) {
            String alias = string(body, "alias");
            if (alias == null || alias.trim().isEmpty()) {
                return error(20004, "请输入成员名称");
            }
            person.addProperty("name", alias);
            return data(new JsonObject());
        }
        if (action.equals("mobile")) {
            String mobile = string(body, "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return error(10001, "手机号格式不正确");
            }
            person.addProperty("mobile", mobile);
            return data(new JsonObject());
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", string(person, "userid") != null ? string(person, "userid") : "");
        card.add("name", person.get("name"));
        card.add("avatar", person.get("avatar"));
        card.add("mobile", person.get("mobile"));
        return data(card);
    }

    private JsonObject updateProfile(JsonObject user, JsonObject body) {
        if (avatarCategories.size() == 0) {
            addAvatars();
        }
        for (JsonElement category : avatarCategories) {
            for (JsonElement avatar : category.getAsJsonObject().getAsJsonArray("avatars")) {
                if (!avatar.getAsJsonObject().get("id").getAsString().equals(string(body, "avatarId"))) {
                    continue;
                }
                if (VIP_CATEGORY.equals(string(category.getAsJsonObject(), "category"))
                        && user.getAsJsonObject("vipInfo").get("state").getAsInt() != 1) {
                    return error(30002, "会员专属头像，开通会员后可用");
                }
                user.addProperty("name", string(body, "name"));
                user.add("avatar", avatar.getAsJsonObject().get("url"));
                user.add("avatar230", avatar.getAsJsonObject().get("url230"));
                for (JsonObject group : groups.values()) {
                    JsonObject me = member(group, user);
                    if (me != null) {
                        me.add("avatar", user.get("avatar"));
                    }
                }
                return data(user);
            }
        }
        return error(40405, "头像不存在");
    }

    /** The group's live expenses that both members take part in, newest first, with me's part. */
    private JsonArray myExpenses(String groupId, JsonObject me, JsonObject other) {
        List<JsonObject> list = new ArrayList<>(expenses.getOrDefault(groupId, new ArrayList<JsonObject>()));
        list.sort((a, b) -> Long.compare(b.get("recordTime").getAsLong(), a.get("recordTime").getAsLong()));
        JsonArray mine = new JsonArray();
        for (JsonObject expense : list) {
            if (share(expense, me) == null || share(expense, other) == null) {
                continue;
            }
            JsonObject row = expense.deepCopy();
            row.remove("payers");
            row.remove("members");
            row.addProperty("fee", share(expense, me));
            row.add("balance", me.get("balance"));
            mine.add(row);
        }
        return mine;
    }

    /** What the member paid less what they consumed, or null when they take no part. */
    private static Float share(JsonObject expense, JsonObject member) {
        Float fee = null;
        for (String side : new String[] {"payers", "members"}) {
            for (JsonElement part : expense.getAsJsonArray(side)) {
                if (part.getAsJsonObject().get("personId").equals(member.get("id"))) {
                    float cost = part.getAsJsonObject().get("cost").getAsFloat();
                    fee = (fee == null ? 0 : fee) + (side.equals("payers") ? cost : -cost);
                }
            }
        }
        return fee;
    }

    private static JsonObject byId(JsonObject group, String id) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("id").getAsString().equals(id)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static BufferedImage qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return image;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Group expenses and settling up: record, detail, revoke, clear all. Each member's
    // balance follows the live expenses: what they paid less what they consumed.

    private JsonObject expenses(String path, JsonObject user, JsonObject body) {
        String[] parts = path.split("/");
        if (path.equals("expense/create") || path.equals("expense/squareall")) {
            JsonObject group = groups.get(string(body, "groupId"));
            if (group == null || member(group, user) == null) {
                return error(20001, "圈子不存在");
            }
            JsonObject expense = path.equals("expense/create") ? body.deepCopy() : clearAll(group);
            String problem = check(group, expense);
            if (problem != null) {
                return error(20007, problem);
            }
            expense.addProperty("id", "e" + nextId++);
            expense.add("recorderId", user.get("id"));
            expense.add("recorderName", user.get("name"));
            expense.addProperty("recordTime", System.currentTimeMillis());
            expense.addProperty("isdel", false);
            expenses.computeIfAbsent(group.get("id").getAsString(), k -> new ArrayList<>()).add(expense);
            apply(group, expense, 1);
            JsonObject created = new JsonObject();
            created.add("data", expense.get("id"));
            return data(created);
        }
        if (parts.length != 3 || !parts[0].equals("expense") || !parts[2].matches("detail|delete")) {
            return null;
        }
        for (JsonObject group : groups.values()) {
            for (JsonObject expense : member(group, user) == null ? new ArrayList<JsonObject>()
                    : expenses.getOrDefault(group.get("id").getAsString(), new ArrayList<JsonObject>())) {
                if (!expense.get("id").getAsString().equals(parts[1])) {
                    continue;
                }
                boolean deleted = expense.has("isdel") && expense.get("isdel").getAsBoolean();
                if (parts[2].equals("detail")) {
                    return data(expenseDetail(group, expense, deleted));
                }
                if (deleted) {
                    return error(20008, "这笔账已撤销");
                }
                if (string(body, "remark") == null || string(body, "remark").trim().isEmpty()) {
                    return error(20009, "必须输入撤销原因");
                }
                expense.addProperty("isdel", true);
                expense.add("delremark", body.get("remark"));
                apply(group, expense, -1);
                return data(new JsonObject());
            }
        }
        return error(40406, "账单不存在");
    }

    /** The settle-up that brings every balance to zero: who owes pays, who is owed consumes. */
    private static JsonObject clearAll(JsonObject group) {
        JsonObject expense = new JsonObject();
        JsonArray payers = new JsonArray();
        JsonArray members = new JsonArray();
        float cost = 0;
        for (JsonElement element : group.getAsJsonArray("members")) {
            JsonObject part = new JsonObject();
            float balance = element.getAsJsonObject().get("balance").getAsFloat();
            part.add("personId", element.getAsJsonObject().get("id"));
            part.addProperty("cost", Math.abs(balance));
            if (balance != 0) {
                (balance < 0 ? payers : members).add(part);
            }
            cost += Math.max(balance, 0);
        }
        expense.addProperty("cost", cost);
        expense.addProperty("categoryId", 0);
        expense.addProperty("expenseType", 2);
        expense.add("payers", payers);
        expense.add("members", members);
        return expense;
    }

    /** Why the expense can't be kept, or null: a positive cost that payers and consumers each make up. */
    private static String check(JsonObject group, JsonObject expense) {
        float cost = expense.get("cost").getAsFloat();
        if (cost <= 0) {
            return "金额要大于零";
        }
        for (String side : new String[] {"payers", "members"}) {
            float sum = 0;
            for (JsonElement part : expense.getAsJsonArray(side)) {
                if (byId(group, part.getAsJsonObject().get("personId").getAsString()) == null) {
                    return "成员不存在";
                }
                sum += part.getAsJsonObject().get("cost").getAsFloat();
            }
            if (Math.abs(sum - cost) > 0.05f) {
                return "付款与消费金额要等于总花费";
            }
        }
        return null;
    }

    /**
     * Adds each member's part of the expense to their balance (sign 1), or takes it back (-1); a
     * plain expense (type 0) also to what they paid (totalPay) and consumed (totalCost).
     */
    private static void apply(JsonObject group, JsonObject expense, int sign) {
        for (JsonElement element : group.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            Float fee = share(expense, member);
            if (fee != null) {
                add(member, "balance", sign * fee);
            }
            if (expense.get("expenseType").getAsInt() != 0) {
                continue;
            }
            for (String side : new String[] {"payers", "members"}) {
                for (JsonElement part : expense.getAsJsonArray(side)) {
                    if (part.getAsJsonObject().get("personId").equals(member.get("id"))) {
                        add(member, side.equals("payers") ? "totalPay" : "totalCost", sign * part.getAsJsonObject().get("cost").getAsFloat());
                    }
                }
            }
        }
    }

    private static void add(JsonObject member, String key, float amount) {
        float old = member.has(key) ? member.get(key).getAsFloat() : 0;
        member.addProperty(key, Math.round((old + amount) * 100) / 100f);
    }

    private static JsonObject expenseDetail(JsonObject group, JsonObject expense, boolean deleted) {
        JsonObject detail = expense.deepCopy();
        detail.add("groupName", group.get("name"));
        detail.add("currency", group.get("baseCurrency"));
        int type = expense.get("expenseType").getAsInt();
        detail.addProperty("deleteable", !deleted && (type == 0 || type == 3));
        for (String side : new String[] {"payers", "members"}) {
            for (JsonElement part : detail.getAsJsonArray(side)) {
                JsonObject member = byId(group, part.getAsJsonObject().get("personId").getAsString());
                if (member != null) {
                    part.getAsJsonObject().add("name", member.get("name"));
                    part.getAsJsonObject().add("avatar", member.get("avatar"));
                }
            }
        }
        return detail;
    }

    // ---- Discovery, profile, web and push: push binding, profile backgrounds, uploaded
    // images, encouragements, a user's homepage, the Discovery tab. The homepage endpoints answer
    // their object itself.

    public final Map<String, JsonObject> pushBindings = new HashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    public final List<String> backgrounds = new ArrayList<>();
    public final Map<String, List<String>> uploads = new HashMap<>();
    public final Map<String, JsonArray> encouragements = new HashMap<>();

    /** The stock profile backgrounds, as stored images of one colour each. */
    private void addBackgrounds() {
        int[] colours = {0xFF7FB3D5, 0xFFF5B041, 0xFF82E0AA};
        for (int i = 0; i < colours.length; i++) {
            backgrounds.add(putImage("bg" + i + ".png", solid(colours[i], 90, 160)));
        }
    }

    private static BufferedImage solid(int colour, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour, true));
        g.fillRect(0, 0, width, height);
        return image;
    }

    // The Discovery tab's content: banners and menu rows {key, name, landUrl, icon}, each row's
    // message {content, highlight} by its key, and each user's score.
    public final JsonArray discoveryBanners = new JsonArray();
    public final JsonArray discoveryMenus = new JsonArray();
    public final JsonObject discoveryMessages = new JsonObject();
    public final Map<String, Integer> scores = new HashMap<>();

    private void addDiscovery() {
        int[] colours = {0xFFEC7063, 0xFF5DADE2};
        for (int i = 0; i < colours.length; i++) {
            JsonObject banner = new JsonObject();
            banner.addProperty("imgUrl", putImage("banner" + i + ".png", solid(colours[i], 150, 76)));
            banner.addProperty("landUrl", "https://app.example/news/" + (i + 1));
            discoveryBanners.add(banner);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("key", "credit");
        menu.addProperty("name", "信用卡");
        menu.addProperty("landUrl", "https://app.example/credit");
        menu.addProperty("icon", putImage("menu_credit.png", solid(0xFF48C9B0, 48, 48)));
        discoveryMenus.add(menu);
        JsonObject message = new JsonObject();
        message.addProperty("content", "本月新卡优惠");
        message.addProperty("highlight", 1);
        discoveryMessages.add("credit", message);
    }

    /** Stores the image as a PNG under images/name and answers its URL. */
    private String putImage(String name, BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        images.put(name, png.toByteArray());
        return getUrl() + "images/" + name;
    }

    private JsonObject answerProfileWebPush(String path, JsonObject body, JsonObject user) {
        String userId = user.get("id").getAsString();
        if (path.equals("push/bind")) {
            if (!body.has("cid") || body.get("cid").getAsString().isEmpty()) {
                return error(10002, "缺少推送标识");
            }
            pushBindings.put(userId, body);
            return data(new JsonObject());
        }
        if (path.equals("discovery")) {
            JsonObject discovery = new JsonObject();
            discovery.add("banners", discoveryBanners);
            discovery.add("menus", discoveryMenus);
            discovery.add("messages", discoveryMessages);
            discovery.addProperty("score", scores.getOrDefault(userId, 0));
            return data(discovery);
        }
        if (path.equals("homepage/background/list")) {
            JsonObject list = new JsonObject();
            list.add("images", new Gson().toJsonTree(backgrounds));
            return list;
        }
        if (path.equals("image/upload")) {
            if (!body.has("file") || !body.has("uuid")) {
                return error(10003, "没有图片");
            }
            String name = body.get("uuid").getAsString() + ".jpg";
            images.put(name, body.get("file").getAsString().getBytes(StandardCharsets.ISO_8859_1));
            uploads.computeIfAbsent(userId, k -> new ArrayList<>()).add(getUrl() + "images/" + name);
            JsonObject url = new JsonObject();
            url.addProperty("url", getUrl() + "images/" + name);
            return data(url);
        }
        if (path.equals("homepage/setbackground")) {
            String url = body.has("backgroundUrl") ? body.get("backgroundUrl").getAsString() : "";
            if (!backgrounds.contains(url) && !uploads.getOrDefault(userId, new ArrayList<>()).contains(url)) {
                return error(40002, "背景图不存在");
            }
            user.addProperty("backgroundUrl", url);
            return data(new JsonObject());
        }
        if (path.equals("community/user/encouragements")) {
            JsonObject list = new JsonObject();
            list.add("list", encouragements.getOrDefault(userId, new JsonArray()));
            return list;
        }
        if (path.startsWith("homepage/user/")) {
            for (JsonObject other : usersByToken.values()) {
                if (other.get("id").getAsString().equals(path.substring("homepage/user/".length()))) {
                    JsonObject page = new JsonObject();
                    for (String key : new String[] {"id", "name", "avatar", "backgroundUrl"}) {
                        page.add(key, other.get(key));
                    }
                    return page;
                }
            }
            return error(40401, "用户不存在");
        }
        return null;
    }

    // ---- Personal books' templates: a user's per book, with a revision counting the changes ----

    public final Map<String, Map<String, JsonObject>> templates = new HashMap<>();
    public final Map<String, Integer> templateRevisions = new HashMap<>();

    /** Takes each book's changed templates (dataStatus 1: deleted) and answers its templates and revision. */
    private JsonObject syncTemplates(JsonObject user, JsonObject body) {
        JsonArray answers = new JsonArray();
        for (JsonElement element : body.has("templateSyncs") && body.get("templateSyncs").isJsonArray()
                ? body.getAsJsonArray("templateSyncs") : new JsonArray()) {
            JsonObject sync = element.getAsJsonObject();
            String key = user.get("id").getAsString() + "/" + sync.get("bookUuid").getAsString();
            Map<String, JsonObject> book = templates.computeIfAbsent(key, k -> new LinkedHashMap<>());
            JsonArray changed = sync.has("templates") ? sync.getAsJsonArray("templates") : new JsonArray();
            for (JsonElement changedTemplate : changed) {
                JsonObject template = changedTemplate.getAsJsonObject();
                book.remove(template.get("uuid").getAsString());
                if (template.get("dataStatus").getAsInt() == 0) {
                    template.addProperty("syncState", 1);
                    book.put(template.get("uuid").getAsString(), template);
                }
            }
            if (changed.size() > 0) {
                templateRevisions.merge(key, 1, Integer::sum);
            }
            JsonObject answer = new JsonObject();
            answer.add("bookUuid", sync.get("bookUuid"));
            answer.addProperty("revision", String.valueOf(templateRevisions.getOrDefault(key, 0)));
            answer.add("templates", new Gson().toJsonTree(book.values()));
            answers.add(answer);
        }
        JsonObject data = new JsonObject();
        data.add("templateSyncs", answers);
        return data(data);
    }

    // ---- Personal books' recurring tasks: a user's per book, numbered by the server ----

    public final Map<String, Map<Integer, JsonObject>> periods = new HashMap<>();
    private int nextPeriodId = 1;

    /** {book}/list, {book}/create, {book}/{id}/update, {book}/{id}/delete; the body is the task. */
    private JsonObject period(String path, JsonObject user, JsonObject body) {
        String[] parts = path.split("/");
        Map<Integer, JsonObject> book = periods.computeIfAbsent(user.get("id").getAsString() + "/" + parts[0],
                k -> new LinkedHashMap<>());
        if (parts.length == 2 && parts[1].equals("list")) {
            return data(new Gson().toJsonTree(book.values()));
        }
        int id = parts.length == 2 && parts[1].equals("create") ? nextPeriodId++
                : parts.length == 3 && book.containsKey(Integer.valueOf(parts[1])) ? Integer.parseInt(parts[1]) : 0;
        if (id == 0) {
            return error(50001, "周期记账不存在");
        }
        if (parts.length == 3 && parts[2].equals("delete")) {
            book.remove(id);
            return data(new JsonObject());
        }
        body.addProperty("id", id);
        body.addProperty("bookUuid", parts[0]);
        book.put(id, body);
        return data(body);
    }

    /** Text fields of a multipart/form-data body; a file's bytes stay in its field as ISO-8859-1. */
    private static JsonObject multipart(String text, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        JsonObject fields = new JsonObject();
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                String value = part.substring(head + 4, part.length() - 2);
                fields.addProperty(name.group(1), part.substring(0, head).contains("filename=") ? value : utf8(value));
            }
        }
        return fields;
    }

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        byte[] image = images.get(path.substring("images/".length()));
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        if (image != null) {
            exchange.getResponseBody().write(image);
        }
        exchange.close();
    }

    private static String utf8(String isoText) {
        return new String(isoText.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("ISO-8859-1");
    }
}
