package com.lorlerix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stands in for the database of the app's backend (which can't be had): records of each kind,
 * kept as fastjson objects in memory, each with a numeric "id", a "createTime" in milliseconds and,
 * where it has one, the owner's "userId" (all ids are kept as strings). What the app never creates
 * itself comes from seed.json beside this class; reset() goes back to it.
 *
 * Kinds: user, supply, purchase, crowd, participate, sample, ask, plastic, dsupply, dpurchase,
 * comment, like, collect, follow, share, watch, show, expert, push, message, news, carousel,
 * province, city, area, version, technology, enterprise, product, address, order.
 * Relations (like, collect, share, watch) are records {userId, type, targetId}; follow is
 * {userId, followId}; message is {userId (to), fromUserId, type, relationId, content,
 * relationContent, push ("1" for a push notice), read ("0"/"1")}; order is {userId, orderNo, expertId, …},
 * paid once the balance paid it or a test has marked its orderNo paid.
 */
public class Store {

    private final Map<String, LinkedHashMap<String, JSONObject>> data = new HashMap<>();
    private long nextId;
    /** Verification codes sent, by phone number. */
    final Map<String, String> codes = new HashMap<>();
    /** Order numbers paid from the balance or marked paid by a test; every other order is unpaid. */
    final Set<String> paid = new HashSet<>();

    /** The server's own address, put where the seed says {host}. */
    private final String base;

    Store(String base) {
        this.base = base;
        reset();
    }

    /** Whether that order was paid from the balance or a test has marked it paid (Backend.markPaid). */
    public synchronized boolean isPaid(String orderNo) {
        return orderNo != null && paid.contains(orderNo);
    }

    /** Counts an order paid (a balance payment that went through). */
    synchronized void paid(String orderNo) {
        paid.add(orderNo);
    }

    /** Drops all that the app stored and loads the seed again. */
    public synchronized void reset() {
        data.clear();
        codes.clear();
        paid.clear();
        nextId = 1000;
        JSONObject seed = JSON.parseObject(readSeed().replace("{host}", base));
        for (String kind : seed.keySet()) {
            for (Object o : seed.getJSONArray(kind)) {
                JSONObject rec = (JSONObject) o;
                rec.put("id", rec.getString("id"));
                if (!rec.containsKey("createTime")) rec.put("createTime", System.currentTimeMillis());
                table(kind).put(rec.getString("id"), rec);
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private LinkedHashMap<String, JSONObject> table(String kind) {
        return data.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** Stores a new record under a fresh id, stamped with the time; returns it. */
    public synchronized JSONObject add(String kind, JSONObject rec) {
        String id = String.valueOf(nextId++);
        rec.put("id", id);
        rec.put("createTime", System.currentTimeMillis());
        rec.put("updateTime", rec.get("createTime"));
        table(kind).put(id, rec);
        return rec;
    }

    /** The record of that kind and id, or null. */
    public synchronized JSONObject get(String kind, Object id) {
        return id == null ? null : table(kind).get(String.valueOf(id));
    }

    public synchronized boolean remove(String kind, Object id) {
        return id != null && table(kind).remove(String.valueOf(id)) != null;
    }

    /** Records of a kind that pass the test, newest first. */
    public synchronized List<JSONObject> find(String kind, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : table(kind).values()) if (test.test(rec)) out.add(0, rec);
        return out;
    }

    public synchronized JSONObject first(String kind, Predicate<JSONObject> test) {
        List<JSONObject> all = find(kind, test);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public List<JSONObject> all(String kind) {
        return find(kind, r -> true);
    }

    /** The relation record of a user to a target (like, collect, share, watch), or null. */
    public JSONObject relation(String kind, String userId, String type, Object targetId) {
        String t = String.valueOf(targetId);
        return first(kind, r -> userId.equals(r.getString("userId")) && type.equals(r.getString("type"))
                && t.equals(r.getString("targetId")));
    }

    /** How many relations of that kind point at the target. */
    public int count(String kind, String type, Object targetId) {
        String t = String.valueOf(targetId);
        return find(kind, r -> type.equals(r.getString("type")) && t.equals(r.getString("targetId"))).size();
    }

    /** Adds the relation if the user has none, removes it otherwise; true when it now exists. */
    public synchronized boolean toggle(String kind, String userId, String type, Object targetId) {
        JSONObject old = relation(kind, userId, type, targetId);
        if (old != null) {
            remove(kind, old.getString("id"));
            return false;
        }
        add(kind, new JSONObject().fluentPut("userId", userId).fluentPut("type", type)
                .fluentPut("targetId", String.valueOf(targetId)));
        return true;
    }

    public boolean follows(String userId, String followId) {
        return userId != null && first("follow", r -> userId.equals(r.getString("userId"))
                && String.valueOf(followId).equals(r.getString("followId"))) != null;
    }

    public int followers(String userId) {
        return find("follow", r -> String.valueOf(userId).equals(r.getString("followId"))).size();
    }

    public int following(String userId) {
        return find("follow", r -> String.valueOf(userId).equals(r.getString("userId"))).size();
    }

    /** Leaves a message for a user (not for one's own doings). */
    public void notify(String to, String from, String type, String relationId, String content, String relationContent, boolean push) {
        if (to == null || to.equals(from)) return;
        add("message", new JSONObject().fluentPut("userId", to).fluentPut("fromUserId", from)
                .fluentPut("type", type).fluentPut("relationId", relationId).fluentPut("content", content)
                .fluentPut("relationContent", relationContent).fluentPut("push", push ? "1" : "0").fluentPut("read", "0"));
    }

    /** A stored time (milliseconds) as the backend writes it: "yyyy-MM-dd HH:mm:ss". */
    public static String time(Object millis) {
        long ms = millis instanceof Number ? ((Number) millis).longValue() : Long.parseLong(String.valueOf(millis));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A stored time as shown in lists: "yyyy-MM-dd HH:mm". */
    public static String shortTime(Object millis) {
        return time(millis).substring(0, 16);
    }

    /** A comma-separated string as a list, without empty parts. */
    public static JSONArray split(String s) {
        JSONArray out = new JSONArray();
        if (s != null) for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }
}
