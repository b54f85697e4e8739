package com.lorlerix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Req;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.list;
import static com.lorlerix.backend.Backend.ok;
import static com.lorlerix.backend.Market.str;
import static com.lorlerix.backend.Market.views;

/**
 * Stands in for the community side of homePage/* in the app's backend (which can't be had):
 * headlines (news, from the seed), questions ("ask"), plastic life posts ("plastic"), custom
 * supplies and purchases ("dsupply", "dpurchase"): lists with their filters, details (each read
 * counts), likes, collects, shares, comments with replies and their likes, who looked at a
 * question, the expert's answer and accepting an answer.
 */
public class Community {

    static void register(Map<String, Handler> routes) {
        routes.put("homePage/news_list", r -> list("news_list", views(r.db.all("news"), x -> news(r.db, x, "")), r));
        routes.put("homePage/headLine", r -> {
            List<JSONObject> hot = r.db.find("news", x -> "1".equals(x.getString("isHot")));
            return ok(new JSONObject().fluentPut("news_list", Market.first(5, views(hot.isEmpty() ? r.db.all("news") : hot, x -> news(r.db, x, "")))));
        });
        routes.put("homePage/news_detail", r -> detail(r, "news"));
        routes.put("homePage/plastic_life_list", r -> list("plastic_life_list", views(r.db.find("plastic",
                x -> Market.matches(x, r.s("key"), "content")), x -> post(r.db, "plastic", x, r.viewer())), r));
        routes.put("homePage/plastic_life_detail", r -> detail(r, "plastic"));
        routes.put("homePage/defined_supply_list", r -> list("defined_supply_list", views(r.db.find("dsupply",
                x -> Market.matches(x, r.s("key"), "content")), x -> post(r.db, "dsupply", x, r.viewer())), r));
        routes.put("homePage/defined_purchase_list", r -> list("defined_purchase_list", views(r.db.find("dpurchase",
                x -> Market.matches(x, r.s("key"), "content")), x -> post(r.db, "dpurchase", x, r.viewer())), r));
        routes.put("homePage/defined_supply_detail", r -> detail(r, "dsupply"));
        routes.put("homePage/defined_purchase_detail", r -> detail(r, "dpurchase"));
        routes.put("homePage/ask_list", Community::askList);
        routes.put("homePage/ask_detail", r -> detail(r, "ask"));
        routes.put("homePage/ask_watch", r -> {
            List<JSONObject> watchers = r.db.find("watch", x -> "ask".equals(x.getString("type")) && r.s("id").equals(x.getString("targetId")));
            JSONArray out = new JSONArray();
            for (JSONObject w : watchers) {
                JSONObject a = Accounts.author(r.db, new JSONObject(true), w.getString("userId"));
                out.add(a.fluentPut("avator", a.getString("avatar")));
            }
            return ok(new JSONObject(true).fluentPut("total", watchers.size()).fluentPut("ask_watch_list", out));
        });
        routes.put("homePage/expert_answer", r -> {
            JSONObject answer = expertAnswer(r.db, r.s("askId"));
            if (answer == null) return fail(1, "暂无专家回答");
            JSONObject e = Market.expertOf(r.db, answer.getString("userId"));
            return ok(Accounts.author(r.db, new JSONObject(true), answer.getString("userId"))
                    .fluentPut("name", str(e, "name")).fluentPut("typeName", str(e, "typeName"))
                    .fluentPut("content", str(answer, "content")).fluentPut("time", Store.shortTime(answer.get("createTime"))));
        });
        routes.put("homePage/ask_accept", Community::accept);
        routes.put("homePage/share", r -> {
            String[] kinds = {"dsupply", "dpurchase", "ask", "plastic"};
            int type = r.i("type", -1);
            if (type < 0 || type >= kinds.length || r.db.get(kinds[type], r.s("id")) == null) return fail(1, "信息不存在");
            r.db.add("share", new JSONObject().fluentPut("userId", "").fluentPut("type", kinds[type]).fluentPut("targetId", r.s("id")));
            return ok(null);
        });
        String[][] families = {{"news", "newsId", "save_news_like", "news_comment", "send_news_comment", "save_news_comment_like"},
                {"ask", "askId", "save_ask_like", "ask_comment_list", "send_ask_comment", "save_ask_comment_like"},
                {"plastic", "plasticId", "save_plastic_like", "plastic_comment_list", "send_plastic_comment", "save_plastic_comment_like"},
                {"dsupply", "definedId", "save_defined_supply_like", "defined_supply_comment_list", "send_defined_supply_comment", "save_defined_supply_comment_like"},
                {"dpurchase", "definedId", "save_defined_purchase_like", "defined_purchase_comment_list", "send_defined_purchase_comment", "save_defined_purchase_comment_like"}};
        for (String[] f : families) {
            String kind = f[0], idKey = f[1];
            routes.put("homePage/" + f[2], r -> like(r, kind, r.s(idKey)));
            routes.put("homePage/" + f[3], r -> comments(r, kind));
            routes.put("homePage/" + f[4], r -> send(r, kind, idKey));
            routes.put("homePage/" + f[5], r -> like(r, "comment", r.s("commentId")));
        }
        routes.put("homePage/ask_collect", r -> collect(r, "ask", "askId"));
        routes.put("homePage/plastic_life_collect", r -> collect(r, "plastic", "plasticId"));
    }

    private static JSONObject detail(Req r, String kind) {
        JSONObject x = r.db.get(kind, r.s("id"));
        if (x == null) return fail(1, "信息不存在");
        x.put("browser", x.getIntValue("browser") + 1);
        String viewer = r.viewer();
        if (kind.equals("ask") && !viewer.isEmpty() && r.db.relation("watch", viewer, "ask", x.getString("id")) == null)
            r.db.add("watch", new JSONObject().fluentPut("userId", viewer).fluentPut("type", "ask").fluentPut("targetId", x.getString("id")));
        return ok(kind.equals("news") ? news(r.db, x, viewer) : post(r.db, kind, x, viewer));
    }

    private static JSONObject askList(Req r) {
        String askType = r.has("ask_type") ? r.s("ask_type") : "0";
        List<JSONObject> asks = r.db.find("ask", x -> askType.equals(x.containsKey("askType") ? x.getString("askType") : "0")
                && (!r.has("type") || r.s("type").equals(x.getString("type")))
                && (!r.has("status") || r.i("status", 0) == x.getIntValue("status"))
                && Market.matches(x, r.s("key"), "content", "typeName"));
        int order = r.i("order", 0);
        Comparator<JSONObject> hot = Comparator.comparingInt((JSONObject x) -> x.getIntValue("browser")).reversed();
        if (order == 2 && askType.equals("0") || order == 3) asks.sort(hot);
        else if (order == 2) asks.sort(Comparator.comparingDouble((JSONObject x) -> x.getDoubleValue("reward")).reversed());
        return list("ask_list", views(asks, x -> post(r.db, "ask", x, r.viewer())), r);
    }

    /** The first answer to a question given by an approved expert (the one it was put to, if any), or null. */
    private static JSONObject expertAnswer(Store db, String askId) {
        JSONObject ask = db.get("ask", askId);
        String asked = ask == null ? "" : str(ask, "expertId");
        return db.first("comment", c -> {
            JSONObject e = Market.expertOf(db, c.getString("userId"));
            return "ask".equals(c.getString("type")) && askId.equals(c.getString("targetId")) && e != null
                    && Market.approved(e) && (asked.isEmpty() || asked.equals(e.getString("id")));
        });
    }

    /** The asker takes one answer; its writer gets the question's reward. */
    private static JSONObject accept(Req r) {
        JSONObject ask = r.db.get("ask", r.s("askId"));
        JSONObject c = r.db.get("comment", r.s("commentId"));
        if (ask == null || c == null || !"ask".equals(c.getString("type")) || !ask.getString("id").equals(c.getString("targetId")))
            return fail(1, "信息不存在");
        if (ask.getIntValue("status") == 1) return fail(1, "该问题已采纳过回答");
        if (c.getString("userId").equals(ask.getString("userId"))) return fail(1, "不能采纳自己的回答");
        ask.put("status", 1);
        ask.put("acceptId", c.getString("userId"));
        c.put("status", "1");
        JSONObject winner = r.db.get("user", c.getString("userId"));
        double reward = ask.getDoubleValue("reward");
        if (winner != null && reward > 0) winner.put("balance", Market.num(winner.getDoubleValue("balance") + reward));
        r.db.notify(c.getString("userId"), ask.getString("userId"), String.valueOf(NOTICE.indexOf("ask")), ask.getString("id"), "你的回答被采纳了", str(ask, "content"), false);
        return ok(null);
    }

    private static JSONObject like(Req r, String kind, String id) throws Backend.Relogin {
        JSONObject me = r.me();
        JSONObject target = r.db.get(kind, id);
        if (target == null) return fail(1, "信息不存在");
        boolean on = r.db.toggle("like", me.getString("id"), kind, id);
        return ok(new JSONObject(true).fluentPut("id", id).fluentPut("isLike", on ? "1" : "0")
                .fluentPut("like", r.db.count("like", kind, id)));
    }

    private static JSONObject collect(Req r, String kind, String idKey) throws Backend.Relogin {
        JSONObject me = r.me();
        if (r.db.get(kind, r.s(idKey)) == null) return fail(1, "信息不存在");
        boolean on = r.db.toggle("collect", me.getString("id"), kind, r.s(idKey));
        return ok(new JSONObject().fluentPut("id", r.s(idKey)).fluentPut("isCollect", on ? "1" : "0"));
    }

    private static JSONObject comments(Req r, String kind) {
        String target = r.s("id"), viewer = r.viewer();
        List<JSONObject> top = r.db.find("comment", c -> kind.equals(c.getString("type")) && target.equals(c.getString("targetId"))
                && c.getString("parentId") == null);
        return ok(new JSONObject(true).fluentPut("total", top.size())
                .fluentPut("comment_list", r.page(views(top, c -> comment(r.db, c, viewer)))));
    }

    /** The notice codes of the app's notification list (MyPushInfoActivity): a comment on news, a question, a post, a custom supply, a custom purchase. */
    private static final List<String> NOTICE = Arrays.asList("news", "ask", "plastic", "dsupply", "dpurchase");

    private static JSONObject send(Req r, String kind, String idKey) throws Backend.Relogin {
        JSONObject me = r.me();
        JSONObject target = r.db.get(kind, r.s(idKey));
        if (target == null) return fail(1, "信息不存在");
        if (r.s("content").isEmpty()) return fail(1, "请输入评论内容");
        JSONObject c = new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("type", kind)
                .fluentPut("targetId", target.getString("id")).fluentPut("content", r.s("content")).fluentPut("status", "0");
        String to = target.getString("userId");
        if (r.has("parentId") && !r.s("parentId").equals("0")) {
            JSONObject parent = r.db.get("comment", r.s("parentId"));
            if (parent == null || parent.getString("parentId") != null || !target.getString("id").equals(parent.getString("targetId")))
                return fail(1, "评论不存在");
            c.put("parentId", parent.getString("id"));
            to = parent.getString("userId");
            JSONObject child = r.has("childId") && !r.s("childId").equals("0") ? r.db.get("comment", r.s("childId")) : null;
            if (child != null) {
                c.put("childId", child.getString("id"));
                to = child.getString("userId");
            }
            c.put("replyTo", to);
        }
        r.db.add("comment", c);
        r.db.notify(to, me.getString("id"), String.valueOf(NOTICE.indexOf(kind)), target.getString("id"), r.s("content"),
                str(target, kind.equals("news") ? "title" : "content"), false);
        return ok(comment(r.db, c, me.getString("id")));
    }

    /** A comment with its likes, the viewer's like, and its replies (each naming whom it answers and its parent). */
    static JSONObject comment(Store db, JSONObject c, String viewer) {
        String id = c.getString("id");
        JSONObject o = Accounts.author(db, new JSONObject(true).fluentPut("id", Long.parseLong(id)), c.getString("userId"));
        o.put("content", str(c, "content"));
        o.put("time", Store.shortTime(c.get("createTime")));
        o.put("createTime", Store.time(c.get("createTime")));
        o.put("like", db.count("like", "comment", id));
        o.put("isLike", db.relation("like", viewer, "comment", id) != null ? 1 : 0);
        o.put("status", c.getString("status") == null ? "0" : c.getString("status"));
        o.put("replies", Accounts.author(db, new JSONObject(), c.getString("replyTo")).getString("name"));
        if (c.getString("parentId") == null) {
            JSONArray replies = new JSONArray();
            List<JSONObject> found = db.find("comment", x -> id.equals(x.getString("parentId")));
            java.util.Collections.reverse(found);
            for (JSONObject x : found) replies.add(comment(db, x, viewer));
            o.put("list", replies);
        } else {
            o.put("parentId", Long.parseLong(c.getString("parentId")));
        }
        return o;
    }

    /** A question, plastic life post or custom supply/purchase with its counts and the viewer's marks. */
    static JSONObject post(Store db, String kind, JSONObject rec, String viewer) {
        String id = rec.getString("id");
        JSONObject o = Accounts.author(db, new JSONObject(true).fluentPut("id", id), rec.getString("userId"));
        o.put("content", str(rec, "content"));
        o.put("imageJson", Store.split(rec.getString("imageJson")));
        o.put("videoJson", str(rec, "videoJson"));
        o.put("videoCover", str(rec, "videoJson"));
        o.put("createTime", Store.time(rec.get("createTime")));
        o.put("time", Store.shortTime(rec.get("createTime")));
        o.put("browser", rec.getIntValue("browser"));
        o.put("like", db.count("like", kind, id));
        int comments = db.find("comment", c -> kind.equals(c.getString("type")) && id.equals(c.getString("targetId"))).size();
        o.put("comments", comments);
        o.put("comment", comments);
        o.put("collects", db.count("collect", kind, id));
        o.put("share", db.count("share", kind, id));
        o.put("userShare", o.get("share"));
        o.put("isLike", db.relation("like", viewer, kind, id) != null ? 1 : 0);
        o.put("isCollect", db.relation("collect", viewer, kind, id) != null ? "1" : "0");
        o.put("follow", db.follows(viewer, rec.getString("userId")) ? 1 : 0);
        if (kind.equals("ask")) {
            for (String k : new String[]{"type", "typeName", "reward", "expertId"}) o.put(k, str(rec, k));
            o.put("askType", rec.containsKey("askType") ? str(rec, "askType") : "0");
            o.put("status", rec.getIntValue("status"));
            o.put("expertAnswer", expertAnswer(db, id) != null ? 1 : 0);
        }
        return o;
    }

    /** A headline with its likes and comments. */
    static JSONObject news(Store db, JSONObject rec, String viewer) {
        String id = rec.getString("id");
        JSONObject o = new JSONObject(true).fluentPut("id", id);
        for (String k : new String[]{"title", "content", "source", "isHot"}) o.put(k, str(rec, k));
        o.put("type", rec.getIntValue("type"));
        o.put("imgs", rec.getJSONArray("imgs") == null ? new JSONArray() : rec.getJSONArray("imgs"));
        o.put("like", db.count("like", "news", id));
        o.put("isLike", db.relation("like", viewer, "news", id) != null ? 1 : 0);
        o.put("commentCount", db.find("comment", c -> "news".equals(c.getString("type")) && id.equals(c.getString("targetId"))).size());
        o.put("browser", rec.getIntValue("browser"));
        o.put("createTime", Store.time(rec.get("createTime")));
        o.put("time", Store.shortTime(rec.get("createTime")));
        return o;
    }
}
