package com.lorlerix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Relogin;
import com.lorlerix.backend.Backend.Req;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.list;
import static com.lorlerix.backend.Backend.ok;
import static com.lorlerix.backend.Market.str;
import static com.lorlerix.backend.Market.views;

/**
 * Stands in for the user centre, the library data and the payments of the app's backend (which
 * can't be had): user/center/* (one's own posts and their deletes, collects, samples, questions
 * and answers, replies, fans and follows, messages, switches, addresses, feedback, profile,
 * products, balance detail), searchData/* (product, technology and enterprise data, recommended
 * sellers) and common/wx_pay_sign, ali_pay_sign, balance_pay, pay_status, draw_cash_*.
 * Kinds added: feedback {userId, content, imageJson, videoJson, telphone}; balance, a line of the
 * balance detail {userId, money, type, status ("0" in, "1" out), orderNo}; orders carry amount,
 * channel, type and expertId. A balance payment that goes through pays its order; a WeChat or
 * Alipay order is paid only once a test marked it (Backend.markPaid). The sign paths answer an
 * order number and the parameters the WeChat and Alipay SDKs read, signed with keys made at start;
 * nothing here completes those payments.
 */
public class Center {

    /** A record as one of the app's list models, for a viewer. */
    interface View {
        JSONObject of(Store db, JSONObject rec, String viewer);
    }

    private static final String UC = "user/center/";
    /** The ids the app's WeChat and Alipay set-up carries (the app names WeChat's "YOUR_WX_APP_ID"). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_MCH_ID = "YOUR_WX_MCH_ID", ALI_APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String WX_KEY = UUID.randomUUID().toString().replace("-", "");
    private static KeyPair aliKeys;
    private static final String[] PRODUCT = {"type", "typeName", "productName", "manufacturer", "brand", "image", "video",
            "province", "city", "area", "address", "telphone", "color", "price", "dissolve", "impact", "tensile",
            "elongation", "bending", "modulus", "density", "ash"};
    private static final String[] PROFILE = {"name", "avatar", "background", "position", "company", "provinceId", "cityId",
            "areaId", "address", "telphone", "link", "range", "imgsUrl", "wxpay", "alipay"};
    private static final String[] SWITCHES = {"totalSwitch", "notifySwitch", "pushSwitch"};
    /** Sent range key → stored key of the product data search. */
    private static final String[][] RANGES = {{"dissolve", "dissolve"}, {"impact", "impact"}, {"tensile", "tensileStrength"},
            {"elongation", "elongation"}, {"bending", "bendingStrength"}, {"modulus", "flexuralModulus"},
            {"density", "density"}, {"ash", "ashContent"}};

    static void register(Map<String, Handler> routes) {
        String[][] own = {{"my_supply", "my_supply_list", "supply"}, {"my_purchase", "my_purchase_list", "purchase"},
                {"my_product", "my_product_list", "product"}, {"my_crowd_funding", "my_crowd_funding_list", "crowd"},
                {"my_ask", "my_ask_list", "ask"}, {"my_plastic", "my_plastic", "plastic"},
                {"my_defined_supply", "my_defined_supply", "dsupply"}, {"my_defined_purchase", "my_defined_purchase", "dpurchase"}};
        for (String[] f : own) routes.put(UC + f[0], r -> {
            String me = r.me().getString("id");
            return list(f[1], views(byUser(r.db, f[2], me), x -> view(f[2]).of(r.db, x, me)), r);
        });
        String[][] deletes = {{"my_supply_delete", "supply"}, {"my_purchase_delete", "purchase"}, {"my_product_delete", "product"},
                {"my_crowd_funding_delete", "crowd"}, {"my_ask_delete", "ask"}, {"my_plastic_delete", "plastic"},
                {"delete_my_defined_supply", "dsupply"}, {"delete_my_defined_purchase", "dpurchase"},
                {"my_participate_delete", "participate"}, {"my_answer_delete", "comment"}, {"my_plastic_replies_delete", "comment"},
                {"delete_address", "address"}};
        for (String[] f : deletes) routes.put(UC + f[0], r -> delete(r, f[1], r.s("id")));
        routes.put(UC + "delete_sample", r -> delete(r, "sample", r.s("applyId")));
        String[][] profile = {{"user_supply_list", "supply_list", "supply"}, {"user_purchase_list", "purchase_list", "purchase"},
                {"user_crowd_funding", "crowd_funding_list", "crowd"}, {"user_ask_list", "ask_list", "ask"},
                {"user_plastic_list", "plastic_list", "plastic"}};
        for (String[] f : profile) routes.put(UC + f[0], r -> list(f[1], views(byUser(r.db, f[2], r.s("userId")),
                x -> view(f[2]).of(r.db, x, "")), r));
        routes.put(UC + "user_product_list", r -> ok(new JSONObject().fluentPut("product_list",
                views(byUser(r.db, "product", r.s("userId")), x -> view("product").of(r.db, x, "")))));
        String[][] collects = {{"user_supply_collect", "supply_list", "supply"}, {"user_purchase_collect", "purchase_list", "purchase"},
                {"user_product_collect", "product_list", "product"}, {"user_enterprise_show_collect", "enterprise_show_list", "show"},
                {"user_crowd_funding_collect", "crowd_funding_list", "crowd"}, {"user_ask_collect", "ask_list", "ask"},
                {"user_plastic_collect", "plastic_life_list", "plastic"}};
        for (String[] f : collects) routes.put(UC + f[0], r -> {
            String me = r.me().getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : r.db.find("collect", x -> me.equals(x.getString("userId")) && f[2].equals(x.getString("type")))) {
                JSONObject t = r.db.get(f[2], c.getString("targetId"));
                if (t != null) out.add(view(f[2]).of(r.db, t, me));
            }
            return list(f[1], out, r);
        });
        routes.put(UC + "my_participate", r -> {
            String me = r.me().getString("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : byUser(r.db, "participate", me)) {
                JSONObject c = r.db.get("crowd", p.getString("crowdId"));
                if (c != null) out.add(Market.crowd(r.db, c, me, true).fluentPut("partId", p.getIntValue("id")));
            }
            return list("my_participate_list", out, r);
        });
        routes.put(UC + "my_answer", r -> replies(r, "ask", "my_answer_list", "answerId", "answerContent", "askContent", "askTime"));
        routes.put(UC + "my_plastic_replies", r -> replies(r, "plastic", "my_plastic_replies", "commentId", "repliesContent",
                "plasticContent", "plasticTime"));
        routes.put(UC + "ask_my_answered", r -> askMe(r, true, "ask_my_answered"));
        routes.put(UC + "ask_my_unanswered", r -> askMe(r, false, "ask_my_unanswered"));
        routes.put(UC + "my_apply_sample", r -> samples(r, "my_sample_list", "userId", "ownerId"));
        routes.put(UC + "apply_sample_list", r -> samples(r, "apply_sample_list", "ownerId", "userId"));
        routes.put(UC + "sample_detail", r -> {
            JSONObject a = r.db.get("sample", r.s("id"));
            JSONObject s = r.db.get("supply", a != null ? a.getString("supplyId") : r.s("id"));
            return s == null ? fail(1, "信息不存在") : ok(Market.trade(r.db, s, r.viewer(), "supply", true));
        });
        routes.put(UC + "user_fans", r -> follows(r, "fans_list", "followId", "userId"));
        routes.put(UC + "user_follow", r -> follows(r, "follow_list", "userId", "followId"));
        routes.put(UC + "delete_follow", r -> {
            String me = r.me().getString("id");
            JSONObject f = r.db.first("follow", x -> me.equals(x.getString("userId")) && r.s("id").equals(x.getString("followId")));
            if (f == null) return fail(1, "您未关注该用户");
            r.db.remove("follow", f.getString("id"));
            return ok(new JSONObject().fluentPut("isFollow", "0"));
        });
        routes.put(UC + "is_follow", r -> ok(new JSONObject().fluentPut("isFollow",
                r.db.follows(r.viewer(), r.s("followId")) ? "1" : "0")));
        routes.put(UC + "user_message_list", r -> messages(r, "0", "user_message_list"));
        routes.put(UC + "message_push_list", r -> messages(r, "1", "message_push_list"));
        routes.put(UC + "user_message_unread", r -> unread(r, "0"));
        routes.put(UC + "message_push_unread", r -> unread(r, "1"));
        routes.put(UC + "query_user_switch", r -> ok(switches(r.me())));
        routes.put(UC + "set_user_switch", r -> {
            JSONObject me = r.me();
            for (String k : SWITCHES) if (r.has(k)) me.put(k, r.s(k));
            return ok(switches(me));
        });
        routes.put(UC + "chat_status", r -> {
            JSONArray out = new JSONArray();
            for (Object id : Store.split(r.s("ids"))) {
                JSONObject u = r.db.get("user", id);
                out.add(u == null ? "0" : switches(u).getString("notifySwitch"));
            }
            return ok(new JSONObject().fluentPut("status_list", out));
        });
        routes.put(UC + "update_info", r -> {
            JSONObject me = r.me("id");
            for (String k : PROFILE) if (r.p.containsKey(k)) me.put(k, r.s(k));
            return ok(Accounts.bean(r.db, me));
        });
        routes.put(UC + "feed_back", r -> {
            JSONObject me = r.me();
            if (r.s("content").isEmpty()) return fail(1, "请输入反馈内容");
            JSONObject f = new JSONObject().fluentPut("userId", me.getString("id"));
            for (String k : new String[]{"content", "imageJson", "videoJson", "telphone"}) f.put(k, r.s(k));
            return ok(new JSONObject().fluentPut("id", r.db.add("feedback", f).getString("id")));
        });
        routes.put(UC + "edit_product", Center::editProduct);
        routes.put(UC + "my_address_list", r -> {
            String me = r.me().getString("id");
            return ok(new JSONObject().fluentPut("my_address_list", views(byUser(r.db, "address", me), a -> address(r.db, a))));
        });
        routes.put(UC + "my_default_address", r -> {
            JSONObject a = Market.defaultAddress(r.db, r.me().getString("id"));
            return ok(a == null ? new JSONObject() : address(r.db, a));
        });
        routes.put(UC + "add_address", r -> saveAddress(r, new JSONObject().fluentPut("userId", r.me().getString("id"))));
        routes.put(UC + "update_address", r -> {
            JSONObject a = r.db.get("address", r.s("id"));
            if (a == null || !r.me().getString("id").equals(a.getString("userId"))) return fail(1, "地址不存在");
            return saveAddress(r, a);
        });
        routes.put(UC + "set_default_address", r -> {
            JSONObject a = r.db.get("address", r.s("id"));
            if (a == null || !r.me().getString("id").equals(a.getString("userId"))) return fail(1, "地址不存在");
            makeDefault(r.db, a);
            return ok(null);
        });
        routes.put(UC + "balance_detail", Center::balanceDetail);
        searchData(routes);
        payments(routes);
    }

    private static void searchData(Map<String, Handler> routes) {
        routes.put("searchData/product_data_list", r -> list("product_list", views(r.db.find("product", x -> Market.matches(x,
                r.s("key"), "typeName", "productName", "manufacturer", "brand") && inRanges(r, x)), x -> view("product").of(r.db, x, "")), r));
        routes.put("searchData/product_data_detail", r -> {
            JSONObject p = r.db.get("product", r.s("id"));
            return p == null ? fail(1, "产品不存在") : ok(Market.trade(r.db, p, r.viewer(), "product", true));
        });
        routes.put("searchData/technology_data_list", r -> list("technology_list", views(r.db.find("technology",
                x -> (!r.has("type") || r.s("type").equals(x.getString("type"))) && Market.matches(x, r.s("key"), "title", "content")),
                Center::library), r));
        routes.put("searchData/technology_data_detail", r -> {
            JSONObject t = r.db.get("technology", r.s("id"));
            return t == null ? fail(1, "信息不存在") : ok(library(t));
        });
        routes.put("searchData/enterprise_data_list", r -> {
            List<JSONObject> found = r.db.find("enterprise", x -> Market.matches(x, r.s("key"), "name", "range", "address"));
            Double lon = number(r.s("longitude")), lat = number(r.s("latitude"));
            // a search near a position (the map) answers only the enterprises that have a point
            if (lon != null && lat != null) found.removeIf(x -> number(str(x, "longitude")) == null || number(str(x, "latitude")) == null);
            if (lon != null && lat != null) found.sort(Comparator.comparingDouble((JSONObject x) -> {
                Double xl = number(str(x, "longitude")), xa = number(str(x, "latitude"));
                return xl == null || xa == null ? Double.MAX_VALUE : (xl - lon) * (xl - lon) + (xa - lat) * (xa - lat);
            }));
            return list("enterprise_list", views(found, x -> new JSONObject(true).fluentPut("id", x.getString("id"))
                    .fluentPut("name", str(x, "name")).fluentPut("address", str(x, "address"))
                    .fluentPut("latitude", str(x, "latitude")).fluentPut("longitude", str(x, "longitude"))), r);
        });
        routes.put("searchData/enterprise_data_detail", r -> {
            JSONObject e = r.db.get("enterprise", r.s("id"));
            if (e == null) return fail(1, "企业不存在");
            JSONObject o = Common.place(r.db, new JSONObject(true).fluentPut("id", e.getString("id")),
                    e.getString("provinceId"), e.getString("cityId"), e.getString("areaId"));
            for (String k : new String[]{"name", "cover", "address", "telphone", "link", "range", "profile"}) o.put(k, str(e, k));
            o.put("isCollect", r.db.relation("collect", r.viewer(), "enterprise", e.getString("id")) != null ? "1" : "0");
            o.put("otherImage", Store.split(e.getString("imageJson")));
            String owner = e.getString("userId");
            return ok(o.fluentPut("list", owner == null ? new JSONArray() : views(byUser(r.db, "product", owner),
                    x -> view("product").of(r.db, x, r.viewer()))));
        });
        routes.put("searchData/add_enterprise_data", r -> {
            JSONObject me = r.me();
            if (r.s("name").isEmpty()) return fail(1, "请输入企业名称");
            JSONObject e = new JSONObject().fluentPut("userId", me.getString("id"));
            for (String k : new String[]{"name", "provinceId", "cityId", "areaId", "longitude", "latitude", "link", "address", "telphone", "range"})
                e.put(k, r.s(k));
            return ok(new JSONObject().fluentPut("id", r.db.add("enterprise", e).getString("id")));
        });
        routes.put("searchData/recommend_seller", r -> {
            List<JSONObject> sellers = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (String kind : new String[]{"product", "supply"})
                for (JSONObject x : r.db.find(kind, y -> sameGrade(r, y))) {
                    JSONObject u = r.db.get("user", x.getString("userId"));
                    if (u == null || seen.contains(u.getString("id"))) continue;
                    seen.add(u.getString("id"));
                    JSONObject o = Common.place(r.db, new JSONObject(true), u.getString("provinceId"), u.getString("cityId"), u.getString("areaId"));
                    sellers.add(Accounts.author(r.db, o, u.getString("id")).fluentPut("id", u.getString("id"))
                            .fluentPut("range", str(u, "range")).fluentPut("telphone", str(u, "telphone").isEmpty() ? str(u, "mobile") : str(u, "telphone")));
                }
            return list("recommend_seller_list", sellers, r);
        });
    }

    private static void payments(Map<String, Handler> routes) {
        routes.put("common/wx_pay_sign", r -> {
            JSONObject order = order(r, "wx");
            if (order == null) return fail(1, "请输入正确的金额");
            TreeMap<String, String> m = new TreeMap<>();
            m.put("appid", WX_APP_ID);
            m.put("partnerid", WX_MCH_ID);
            // WeChat Pay issues a real prepayid from its unified order call. This one is built
            // from the order number alone, so the WeChat SDK gets an id that WeChat never issued.
            m.put("prepayid", "wx" + order.getString("orderNo"));
            m.put("package", "Sign=WXPay");
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat checks this sign against the API key that the merchant set with WeChat.
            // WX_KEY is a new random value at each start, so WeChat would refuse this sign even
            // though the way it is built follows WeChat's rule.
            m.put("sign", hex(MessageDigest.getInstance("MD5").digest((join(m, false) + "&key=" + WX_KEY)
                    .getBytes(StandardCharsets.UTF_8))).toUpperCase());
            return ok(new JSONObject(true).fluentPutAll(m).fluentPut("orderNo", order.getString("orderNo")));
        });
        routes.put("common/ali_pay_sign", r -> {
            JSONObject order = order(r, "ali");
            if (order == null) return fail(1, "请输入正确的金额");
            TreeMap<String, String> m = new TreeMap<>();
            m.put("app_id", ALI_APP_ID);
            m.put("biz_content", new JSONObject(true).fluentPut("out_trade_no", order.getString("orderNo"))
                    .fluentPut("total_amount", order.getString("amount")).fluentPut("subject", "塑料宝服务")
                    .fluentPut("product_code", "QUICK_MSECURITY_PAY").toJSONString());
            m.put("charset", "utf-8");
            m.put("method", "alipay.trade.app.pay");
            m.put("sign_type", "RSA2");
            m.put("timestamp", Store.time(System.currentTimeMillis()));
            m.put("version", "1.0");
            Signature rsa = Signature.getInstance("SHA256withRSA");
            // Alipay checks this signature against the public key the app registered with Alipay.
            // This key pair is made on the first call and never registered, so Alipay would refuse
            // the signed string.
            rsa.initSign(aliKeys().getPrivate());
            rsa.update(join(m, false).getBytes(StandardCharsets.UTF_8));
            m.put("sign", Base64.getEncoder().encodeToString(rsa.sign()));
            return ok(join(m, true));
        });
        routes.put("common/balance_pay", r -> {
            JSONObject me = r.me();
            BigDecimal amount = money(r.s("balance"));
            if (amount == null || amount.signum() <= 0) return fail(1, "请输入正确的金额");
            String pwd = new String(Base64.getMimeDecoder().decode(r.s("password")), StandardCharsets.UTF_8);
            if (!pwd.equals(me.getString("password"))) return fail(1, "支付密码错误");
            if (balance(me).compareTo(amount) < 0) return fail(1, "余额不足");
            JSONObject order = order(r, "balance");
            take(r.db, me, amount, "2", order.getString("orderNo"));
            r.db.paid(order.getString("orderNo"));
            return ok(new JSONObject(true).fluentPut("orderNo", order.getString("orderNo")).fluentPut("balance", me.getString("balance")));
        });
        routes.put("common/pay_status", r -> {
            String me = r.me().getString("id"), type = r.s("type");
            BigDecimal amount = money(r.s("balance"));
            List<JSONObject> all = r.db.find("order", x -> me.equals(x.getString("userId")) && amount != null
                    && amount.compareTo(new BigDecimal(str(x, "amount"))) == 0 && (str(x, "type").isEmpty() || str(x, "type").equals(type)));
            if (all.isEmpty()) return fail(1, "订单不存在");
            JSONObject latest = all.get(0);
            latest.put("type", type);
            if (r.has("expertId")) latest.put("expertId", r.s("expertId"));
            for (JSONObject b : r.db.find("balance", x -> latest.getString("orderNo").equals(x.getString("orderNo")))) b.put("type", type);
            return ok(new JSONObject(true).fluentPut("orderNo", latest.getString("orderNo"))
                    .fluentPut("status", r.db.isPaid(latest.getString("orderNo")) ? "1" : "0"));
        });
        routes.put("common/draw_cash_alipay", r -> draw(r, "alipay"));
        routes.put("common/draw_cash_wx", r -> draw(r, "wx"));
    }

    static View view(String kind) {
        switch (kind) {
            case "crowd":
                return (db, x, v) -> Market.crowd(db, x, v, true);
            case "show":
                return (db, x, v) -> Market.show(db, x, v, false);
            case "supply":
            case "purchase":
            case "product":
                return (db, x, v) -> Market.trade(db, x, v, kind, false);
            default:
                return (db, x, v) -> Community.post(db, kind, x, v);
        }
    }

    private static List<JSONObject> byUser(Store db, String kind, String userId) {
        return db.find(kind, x -> userId.equals(x.getString("userId")));
    }

    /** Deletes one's record and what hangs on it (relations, comments and their likes, samples, joins). */
    private static JSONObject delete(Req r, String kind, String id) {
        JSONObject x = r.db.get(kind, id);
        if (x == null) return fail(1, "信息不存在");
        if (r.has("userId") && !r.s("userId").equals(x.getString("userId"))) return fail(1, "不能删除别人的信息");
        purge(r.db, kind, id);
        return ok(null);
    }

    private static void purge(Store db, String kind, String id) {
        db.remove(kind, id);
        for (String k : new String[]{"collect", "like", "share", "watch", "comment"})
            for (JSONObject x : db.find(k, y -> kind.equals(y.getString("type")) && id.equals(y.getString("targetId")))) purge(db, k, x.getString("id"));
        for (String k : new String[]{"sample", "participate"})
            for (JSONObject x : db.find(k, y -> id.equals(y.getString(kind + "Id")))) db.remove(k, x.getString("id"));
        if (kind.equals("comment")) for (JSONObject x : db.find("comment", y -> id.equals(y.getString("parentId")))) purge(db, "comment", x.getString("id"));
    }

    /** One's comments on questions or plastic life posts, with the post they answer. */
    private static JSONObject replies(Req r, String kind, String key, String idKey, String content, String postContent, String postTime) throws Relogin {
        String me = r.me().getString("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : r.db.find("comment", x -> me.equals(x.getString("userId")) && kind.equals(x.getString("type")))) {
            JSONObject post = r.db.get(kind, c.getString("targetId"));
            if (post == null) continue;
            out.add(Accounts.author(r.db, new JSONObject(true).fluentPut("id", post.getString("id")), me)
                    .fluentPut(idKey, c.getIntValue("id")).fluentPut("createTime", Store.time(c.get("createTime")))
                    .fluentPut(content, str(c, "content")).fluentPut(postContent, str(post, "content"))
                    .fluentPut(postTime, Store.time(post.get("createTime")))
                    .fluentPut("comments", String.valueOf(r.db.find("comment", y -> kind.equals(y.getString("type"))
                            && post.getString("id").equals(y.getString("targetId"))).size())));
        }
        return list(key, out, r);
    }

    /** Questions put to the user as an expert, answered by the user or not. */
    private static JSONObject askMe(Req r, boolean answered, String key) throws Relogin {
        String me = r.me().getString("id");
        JSONObject e = Market.expertOf(r.db, me);
        String eid = e == null ? "" : e.getString("id");
        return list(key, views(r.db.find("ask", x -> !eid.isEmpty() && eid.equals(x.getString("expertId"))
                && answered == (r.db.first("comment", c -> "ask".equals(c.getString("type")) && x.getString("id").equals(c.getString("targetId"))
                && me.equals(c.getString("userId"))) != null)), x -> Accounts.author(r.db, new JSONObject(true).fluentPut("id", x.getString("id")),
                x.getString("userId")).fluentPut("content", str(x, "content")).fluentPut("createTime", Store.time(x.get("createTime")))), r);
    }

    /** Sample requests one made (mine = "userId") or got (mine = "ownerId"), naming the other side. */
    private static JSONObject samples(Req r, String key, String mine, String other) throws Relogin {
        String me = r.me().getString("id");
        return list(key, views(r.db.find("sample", x -> me.equals(x.getString(mine))), a -> {
            JSONObject s = r.db.get("supply", a.getString("supplyId"));
            JSONObject o = s == null ? new JSONObject(true) : Market.trade(r.db, s, "", "supply", false);
            Accounts.author(r.db, o, a.getString(other));
            return o.fluentPut("id", a.getString("supplyId")).fluentPut("applyId", a.getString("id"))
                    .fluentPut("applyTime", Store.time(a.get("createTime"))).fluentPut("userName", o.getString("name"));
        }), r);
    }

    /** Fans (mine = "followId") or follows (mine = "userId") of the user, and whether the user follows back. */
    private static JSONObject follows(Req r, String key, String mine, String other) throws Relogin {
        String me = r.me().getString("id");
        return list(key, views(r.db.find("follow", x -> me.equals(x.getString(mine))), f -> {
            JSONObject o = Accounts.author(r.db, new JSONObject(true), f.getString(other));
            return new JSONObject(true).fluentPut("fansId", f.getString("userId")).fluentPut("followId", f.getString("followId"))
                    .fluentPut("name", o.getString("name")).fluentPut("avatar", o.getString("avatar"))
                    .fluentPut("isFollow", r.db.follows(me, f.getString(other)) ? "1" : "0");
        }), r);
    }

    /** One page of the user's messages (push "1") or notices (push "0"); those shown count as read. */
    private static JSONObject messages(Req r, String push, String key) throws Relogin {
        String me = r.me().getString("id");
        List<JSONObject> all = r.db.find("message", x -> me.equals(x.getString("userId")) && push.equals(x.getString("push")));
        JSONArray out = new JSONArray();
        for (Object o : r.page(all)) {
            JSONObject m = ((JSONObject) o).fluentPut("read", "1");
            out.add(new JSONObject(true).fluentPut("type", str(m, "type")).fluentPut("relationId", str(m, "relationId"))
                    .fluentPut("relationContent", str(m, "relationContent")).fluentPut("content", str(m, "content"))
                    .fluentPut("createTime", Store.time(m.get("createTime")))
                    .fluentPut("avatar", Accounts.author(r.db, new JSONObject(), m.getString("fromUserId")).getString("avatar"))
                    .fluentPut("messageUserId", str(m, "fromUserId")));
        }
        return ok(new JSONObject(true).fluentPut(key, out).fluentPut("total", all.size()));
    }

    private static JSONObject unread(Req r, String push) throws Relogin {
        String me = r.me().getString("id");
        return ok(new JSONObject().fluentPut("count", r.db.find("message", x -> me.equals(x.getString("userId"))
                && push.equals(x.getString("push")) && "0".equals(x.getString("read"))).size()));
    }

    /** The user's switches; one never set is on ("1"). */
    private static JSONObject switches(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : SWITCHES) o.put(k, u.getString(k) == null ? "1" : u.getString(k));
        return o;
    }

    /** A product of one's own library, new or (with one's own "id") changed. */
    private static JSONObject editProduct(Req r) throws Relogin {
        JSONObject me = r.me();
        JSONObject rec = r.has("id") ? r.db.get("product", r.s("id")) : null;
        if (rec != null && !me.getString("id").equals(rec.getString("userId"))) return fail(1, "不能修改别人的产品");
        if (rec == null) rec = r.db.add("product", Publish.fill(r, new JSONObject().fluentPut("userId", me.getString("id")), PRODUCT));
        else Publish.fill(r, rec, PRODUCT).put("updateTime", System.currentTimeMillis());
        return ok(new JSONObject().fluentPut("id", rec.getString("id")));
    }

    private static JSONObject address(Store db, JSONObject a) {
        JSONObject o = Common.place(db, new JSONObject(true).fluentPut("id", a.getString("id")),
                a.getString("provinceId"), a.getString("cityId"), a.getString("areaId"));
        for (String k : new String[]{"name", "telphone", "address"}) o.put(k, str(a, k));
        return o.fluentPut("isDefault", "1".equals(a.getString("isDefault")) ? "1" : "0");
    }

    private static JSONObject saveAddress(Req r, JSONObject a) {
        for (String k : new String[]{"name", "telphone", "provinceId", "cityId", "areaId", "address"}) if (r.p.containsKey(k)) a.put(k, r.s(k));
        if (a.getString("id") == null) r.db.add("address", a.fluentPut("isDefault", "0"));
        if (r.s("isDefault").equals("1")) makeDefault(r.db, a);
        else if (r.s("isDefault").equals("0")) a.put("isDefault", "0");
        return ok(new JSONObject().fluentPut("id", a.getString("id")));
    }

    /** One default address per user. */
    private static void makeDefault(Store db, JSONObject a) {
        for (JSONObject x : byUser(db, "address", a.getString("userId"))) x.put("isDefault", x == a ? "1" : "0");
    }

    /** Balance lines, with the rewards of the questions whose answer by the user was accepted as income ("1"). */
    private static JSONObject balanceDetail(Req r) throws Relogin {
        String me = r.me().getString("id");
        List<JSONObject> lines = new ArrayList<>(byUser(r.db, "balance", me));
        for (JSONObject ask : r.db.find("ask", x -> me.equals(x.getString("acceptId")))) {
            BigDecimal reward = money(str(ask, "reward"));
            if (reward != null && reward.signum() > 0) lines.add(new JSONObject().fluentPut("createTime", ask.get("createTime"))
                    .fluentPut("money", plain(reward)).fluentPut("type", "1").fluentPut("status", "0"));
        }
        lines.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
        return list("balance_list", views(lines, x -> new JSONObject(true).fluentPut("createTime", Store.time(x.get("createTime")))
                .fluentPut("status", str(x, "status")).fluentPut("money", str(x, "money")).fluentPut("type", str(x, "type"))), r);
    }

    private static JSONObject library(JSONObject t) {
        return new JSONObject(true).fluentPut("id", t.getString("id")).fluentPut("title", str(t, "title")).fluentPut("content", str(t, "content"));
    }

    /** Every range the search sends ("min,max", max may be "max") holds the product's value. */
    private static boolean inRanges(Req r, JSONObject x) {
        for (String[] k : RANGES) {
            if (!r.has(k[0])) continue;
            String[] mm = r.s(k[0]).split(",");
            Double v = number(str(x, k[1])), min = number(mm[0]), max = mm.length > 1 ? number(mm[1]) : null;
            if (v == null || min != null && v < min || max != null && v > max) return false;
        }
        return true;
    }

    /** A product or supply of the grade a recommendation asks for (its names, where given). */
    private static boolean sameGrade(Req r, JSONObject x) {
        for (String k : new String[]{"typeName", "productName", "manufacturer", "brand"})
            if (r.has(k) && !r.s(k).equals(str(x, k))) return false;
        return true;
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal balance(JSONObject u) {
        BigDecimal b = money(str(u, "balance"));
        return b == null ? BigDecimal.ZERO : b;
    }

    /** Takes money from the balance and writes the line of the balance detail. */
    private static void take(Store db, JSONObject u, BigDecimal amount, String type, String orderNo) {
        u.put("balance", plain(balance(u).subtract(amount)));
        db.add("balance", new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("money", plain(amount))
                .fluentPut("type", type).fluentPut("status", "1").fluentPut("orderNo", orderNo));
    }

    /** A new unpaid order of the signed-in user for the amount sent ("total_amount" or "balance"); null for no amount. */
    private static JSONObject order(Req r, String channel) throws Relogin {
        JSONObject me = r.me();
        BigDecimal amount = money(r.has("total_amount") ? r.s("total_amount") : r.s("balance"));
        if (amount == null || amount.signum() <= 0) return null;
        JSONObject o = r.db.add("order", new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("amount", plain(amount))
                .fluentPut("channel", channel).fluentPut("type", "").fluentPut("payee", r.s("payee_account")));
        return o.fluentPut("orderNo", "BST" + System.currentTimeMillis() + o.getString("id"));
    }

    /** A withdrawal: nothing for no amount, refused beyond the balance, else taken and recorded (type "5"). */
    private static JSONObject draw(Req r, String channel) throws Relogin {
        JSONObject me = r.me();
        BigDecimal amount = money(r.s("balance"));
        if (amount != null && amount.compareTo(balance(me)) > 0) return fail(1, "余额不足");
        JSONObject out = new JSONObject(true);
        if (amount != null && amount.signum() > 0) {
            JSONObject order = order(r, channel).fluentPut("type", "5");
            take(r.db, me, amount, "5", order.getString("orderNo"));
            out.put("orderNo", order.getString("orderNo"));
        }
        return ok(out.fluentPut("balance", plain(balance(me))));
    }

    private static String join(TreeMap<String, String> m, boolean encode) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet())
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        return s.toString();
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static synchronized KeyPair aliKeys() throws Exception {
        if (aliKeys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048, new SecureRandom());
            aliKeys = g.generateKeyPair();
        }
        return aliKeys;
    }
}
