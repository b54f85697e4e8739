package com.lorlerix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.list;
import static com.lorlerix.backend.Backend.ok;

/**
 * Stands in for the market side of homePage/* in the app's backend (which can't be had): supply
 * and purchase lists, details, "look again" and seller lists, collects, samples, crowd funding and
 * joining it, enterprise shows, experts, follows, push wishes, unread counts and the home page's
 * focus lines. The views here (trade, crowd, show, expert, participant) give the shapes the app's
 * models read, and serve the user centre too.
 */
public class Market {

    /** The notice code of a follow or a join of one's crowd funding: the app's notification list has no screen for them. */
    private static final String NO_SCREEN = "5";
    private static final String[] TRADE_OUT = {"type", "typeName", "productName", "manufacturer", "brand", "price", "ton",
            "color", "address", "telphone", "dissolve", "impact", "tensileStrength", "elongation", "bendingStrength",
            "flexuralModulus", "density", "ashContent", "water"};

    static void register(Map<String, Handler> routes) {
        routes.put("homePage/carousel", r -> {
            JSONArray images = new JSONArray();
            for (JSONObject c : r.db.all("carousel")) images.add(0, c.getString("image"));
            return ok(new JSONObject().fluentPut("image_json", images));
        });
        routes.put("homePage/supply_list", r -> tradeList(r, "supply", "supply_list"));
        routes.put("homePage/purchase_list", r -> tradeList(r, "purchase", "purchase_list"));
        routes.put("homePage/supply_detail", r -> detail(r, "supply"));
        routes.put("homePage/purchase_detail", r -> detail(r, "purchase"));
        routes.put("homePage/supply_look_see", r -> lookSee(r, "supply", "supply_list"));
        routes.put("homePage/purchase_look_see", r -> lookSee(r, "purchase", "purchase_list"));
        routes.put("homePage/seller_recommend", r -> {
            JSONObject s = r.db.get("supply", r.s("id"));
            if (s == null) return fail(1, "信息不存在");
            return list("supply_list", views(r.db.find("supply", x -> s.getString("userId").equals(x.getString("userId"))
                    && !x.getString("id").equals(s.getString("id"))), x -> trade(r.db, x, "", "supply", false)), r);
        });
        routes.put("homePage/supply_collect", collect("supply", "supplyId"));
        routes.put("homePage/purchase_collect", collect("purchase", "purchaseId"));
        routes.put("homePage/product_collect", collect("product", "productId"));
        routes.put("homePage/enterprise_show_collect", collect("show", "enterpriseId"));
        routes.put("homePage/crowd_funding_collect", collect("crowd", "crowdId"));
        routes.put("homePage/apply_sample", Market::applySample);
        routes.put("homePage/user_supply_sample", r -> ok(new JSONObject().fluentPut("user_supply_sample",
                views(r.db.find("sample", x -> r.s("supplyId").equals(x.getString("supplyId"))), x -> participant(r.db, x)))));
        routes.put("homePage/crowd_funding_list", r -> list("crowd_funding_list", views(r.db.find("crowd", x -> inCity(r, x)
                && matches(x, r.s("key"), "typeName", "productName", "manufacturer", "brand")), x -> crowd(r.db, x, r.viewer(), true)), r));
        routes.put("homePage/crowd_funding_detail", r -> {
            JSONObject c = r.db.get("crowd", r.s("id"));
            return c == null ? fail(1, "信息不存在") : ok(crowd(r.db, c, r.viewer(), true));
        });
        routes.put("homePage/crowdFunding", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : r.db.all("crowd")) {
                JSONObject v = crowd(r.db, c, "", true);
                if (v.getString("isOver").equals("1") || out.size() == 4) continue;
                JSONArray images = v.getJSONArray("imageJson");
                out.add(v.fluentPut("imageJson", images.isEmpty() ? "" : images.getString(0)));
            }
            return ok(new JSONObject().fluentPut("crowd_funding_list", out));
        });
        routes.put("homePage/participate_crowd_funding", Market::participate);
        routes.put("homePage/user_crowd_participate", r -> ok(new JSONObject().fluentPut("participate_list",
                views(r.db.find("participate", x -> r.s("crowdId").equals(x.getString("crowdId"))), x -> participant(r.db, x)))));
        routes.put("homePage/enterprise_show_list", r -> list("enterprise_show_list", views(r.db.find("show", x -> approved(x)
                && inCity(r, x) && matches(x, r.s("key"), "name", "range", "profile")), x -> show(r.db, x, r.viewer(), false)), r));
        routes.put("homePage/enterprise_show_detail", r -> {
            JSONObject s = r.db.get("show", r.s("id"));
            return s == null ? fail(1, "企业秀不存在") : ok(show(r.db, s, r.viewer(), true));
        });
        routes.put("homePage/enterprise_ad_list", r -> ok(new JSONObject().fluentPut("enterprise_ad_list",
                first(5, views(r.db.find("show", x -> approved(x) && x.getString("cover") != null),
                        x -> new JSONObject(true).fluentPut("id", x.getString("id")).fluentPut("image", x.getString("cover")))))));
        routes.put("homePage/enterpriseShow", r -> ok(new JSONObject().fluentPut("enterprise_show",
                first(4, views(r.db.find("show", Market::approved), x -> show(r.db, x, "", false))))));
        routes.put("homePage/enterprise_show_status", r -> {
            String me = r.me().getString("id");
            JSONObject s = r.db.first("show", x -> me.equals(x.getString("userId")));
            return ok(new JSONObject().fluentPut("status", s == null ? "0" : s.getString("status")));
        });
        routes.put("homePage/expert_list", r -> list("expert_list", views(r.db.find("expert", x -> approved(x)
                && (!r.has("type") || Store.split(x.getString("type")).contains(r.s("type")))
                && matches(x, r.s("key"), "name", "typeName", "introduce")), x -> expert(r.db, x, r.viewer())), r));
        routes.put("homePage/expert_detail", r -> {
            JSONObject e = r.db.get("expert", r.s("id"));
            return e == null ? fail(1, "专家不存在") : ok(expert(r.db, e, r.viewer()));
        });
        routes.put("homePage/expert_detail_user", r -> {
            JSONObject e = expertOf(r.db, r.me().getString("id"));
            return e == null ? fail(1, "您还不是专家") : ok(expert(r.db, e, r.viewer()));
        });
        routes.put("homePage/expertRecommend", r -> {
            List<JSONObject> experts = views(r.db.find("expert", Market::approved), x -> expert(r.db, x, ""));
            experts.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("fans")).reversed());
            return ok(new JSONObject().fluentPut("expert_list", first(5, experts)));
        });
        routes.put("homePage/new_expert_carousel", r -> ok(new JSONObject().fluentPut("expert_carousel_list",
                views(r.db.find("expert", x -> approved(x) && x.getString("banner") != null), x -> new JSONObject(true)
                        .fluentPut("expertId", x.getString("id")).fluentPut("imageJson", x.getString("banner"))))));
        routes.put("homePage/save_follow", r -> {
            JSONObject me = r.me();
            JSONObject other = r.db.get("user", r.s("followId"));
            if (other == null) return fail(1, "用户不存在");
            if (other.getString("id").equals(me.getString("id"))) return fail(1, "不能关注自己");
            if (!r.db.follows(me.getString("id"), other.getString("id"))) {
                r.db.add("follow", new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("followId", other.getString("id")));
                r.db.notify(other.getString("id"), me.getString("id"), NO_SCREEN, me.getString("id"), me.getString("name") + "关注了你", "", false);
            }
            return ok(new JSONObject().fluentPut("isFollow", "1"));
        });
        routes.put("homePage/join_push", r -> {
            JSONObject me = r.me();
            JSONObject wish = r.db.first("push", x -> me.getString("id").equals(x.getString("userId")));
            if (wish == null) wish = r.db.add("push", new JSONObject().fluentPut("userId", me.getString("id")));
            for (String k : new String[]{"typeName", "productName", "manufacturer", "brand"}) wish.put(k, r.s(k));
            return ok(null);
        });
        routes.put("homePage/getUserPush", r -> {
            JSONObject me = r.me();
            JSONObject wish = r.db.first("push", x -> me.getString("id").equals(x.getString("userId")));
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"typeName", "productName", "manufacturer", "brand"}) out.put(k, wish == null ? "" : wish.getString(k));
            return ok(out);
        });
        routes.put("homePage/unread_count", r -> ok(new JSONObject().fluentPut("count",
                r.db.find("message", x -> x.getString("userId").equals(r.viewer()) && "0".equals(x.getString("read"))).size())));
        routes.put("homePage/expert_answer_count", r -> ok(new JSONObject(true)
                .fluentPut("userCount", r.db.all("user").size())
                .fluentPut("expertCount", r.db.find("expert", Market::approved).size())
                .fluentPut("answerCount", r.db.find("comment", x -> "ask".equals(x.getString("type"))).size())));
        routes.put("homePage/focus", r -> {
            List<JSONObject> latest = new ArrayList<>();
            for (String kind : new String[]{"supply", "purchase", "crowd"}) latest.addAll(r.db.all(kind));
            latest.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
            JSONArray lines = new JSONArray();
            for (JSONObject x : latest.subList(0, Math.min(5, latest.size()))) {
                String what = r.db.get("supply", x.getString("id")) == x ? "供货" : r.db.get("purchase", x.getString("id")) == x ? "采购" : "众筹";
                lines.add(Accounts.author(r.db, new JSONObject(), x.getString("userId")).getString("name") + "发布了" + what + "："
                        + str(x, "typeName") + "/" + str(x, "productName"));
            }
            return ok(new JSONObject().fluentPut("message", lines));
        });
    }

    static String str(JSONObject rec, String key) {
        String v = rec.getString(key);
        return v == null ? "" : v;
    }

    /** True when no search key is given or one of the fields holds it. */
    static boolean matches(JSONObject rec, String key, String... fields) {
        if (key.isEmpty()) return true;
        for (String f : fields) if (str(rec, f).contains(key)) return true;
        return false;
    }

    private static boolean inCity(Req r, JSONObject rec) {
        return !r.has("cityId") || r.s("cityId").equals(rec.getString("cityId"));
    }

    static boolean approved(JSONObject rec) {
        return "2".equals(rec.getString("status"));
    }

    static List<JSONObject> views(List<JSONObject> recs, Function<JSONObject, JSONObject> view) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : recs) out.add(view.apply(rec));
        return out;
    }

    static JSONArray first(int n, List<JSONObject> items) {
        return new JSONArray(new ArrayList<>(items.subList(0, Math.min(n, items.size()))));
    }

    private static JSONObject tradeList(Req r, String kind, String key) {
        return list(key, views(r.db.find(kind, x -> inCity(r, x) && matches(x, r.s("key"), "typeName", "productName",
                "manufacturer", "brand")), x -> trade(r.db, x, r.viewer(), kind, false)), r);
    }

    private static JSONObject detail(Req r, String kind) {
        JSONObject x = r.db.get(kind, r.s("id"));
        if (x == null) return fail(1, "信息不存在");
        x.put("browser", x.getIntValue("browser") + 1);
        return ok(trade(r.db, x, r.viewer(), kind, true));
    }

    /** Others of the same variety ("people also looked at"). */
    private static JSONObject lookSee(Req r, String kind, String key) {
        JSONObject s = r.db.get(kind, r.s("id"));
        if (s == null) return fail(1, "信息不存在");
        return list(key, views(r.db.find(kind, x -> str(x, "typeName").equals(str(s, "typeName"))
                && !x.getString("id").equals(s.getString("id"))), x -> trade(r.db, x, "", kind, false)), r);
    }

    private static Handler collect(String kind, String idKey) {
        return r -> {
            JSONObject me = r.me();
            if (r.db.get(kind, r.s(idKey)) == null) return fail(1, "信息不存在");
            boolean on = r.db.toggle("collect", me.getString("id"), kind, r.s(idKey));
            return ok(new JSONObject().fluentPut("id", r.s(idKey)).fluentPut("isCollect", on ? "1" : "0"));
        };
    }

    private static JSONObject applySample(Req r) throws Backend.Relogin {
        JSONObject me = r.me("applyId");
        JSONObject s = r.db.get("supply", r.s("supplyId"));
        if (s == null) return fail(1, "信息不存在");
        if (!"1".equals(s.getString("isSample"))) return fail(1, "该供货不提供样品");
        if (me.getString("id").equals(s.getString("userId"))) return fail(1, "不能申请自己的样品");
        if (r.db.first("sample", x -> x.getString("supplyId").equals(s.getString("id"))
                && x.getString("userId").equals(me.getString("id"))) != null) return fail(1, "您已申请过该样品");
        JSONObject a = r.db.add("sample", new JSONObject().fluentPut("userId", me.getString("id"))
                .fluentPut("supplyId", s.getString("id")).fluentPut("ownerId", s.getString("userId")).fluentPut("status", "0"));
        r.db.notify(s.getString("userId"), me.getString("id"), "3", s.getString("id"), me.getString("name") + "申请了样品", str(s, "productName"), true);
        return ok(new JSONObject().fluentPut("id", a.getString("id")));
    }

    private static JSONObject participate(Req r) throws Backend.Relogin {
        JSONObject me = r.me();
        JSONObject c = r.db.get("crowd", r.s("crowdId"));
        if (c == null) return fail(1, "众筹不存在");
        if (crowd(r.db, c, "", false).getString("isOver").equals("1")) return fail(1, "众筹已结束");
        if (me.getString("id").equals(c.getString("userId"))) return fail(1, "不能参与自己发起的众筹");
        double ton;
        try {
            ton = Double.parseDouble(r.s("ton"));
        } catch (NumberFormatException e) {
            ton = 0;
        }
        if (ton <= 0) return fail(1, "请输入参与吨数");
        JSONObject p = r.db.first("participate", x -> x.getString("crowdId").equals(c.getString("id"))
                && x.getString("userId").equals(me.getString("id")));
        if (p == null) p = r.db.add("participate", new JSONObject().fluentPut("userId", me.getString("id"))
                .fluentPut("crowdId", c.getString("id")).fluentPut("ownerId", c.getString("userId")));
        p.put("ton", num(ton));
        p.put("updateTime", System.currentTimeMillis());
        r.db.notify(c.getString("userId"), me.getString("id"), NO_SCREEN, c.getString("id"), me.getString("name") + "参与了众筹", str(c, "productName"), false);
        return ok(new JSONObject().fluentPut("id", p.getString("id")));
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    static JSONObject expertOf(Store db, String userId) {
        return userId == null ? null : db.first("expert", x -> userId.equals(x.getString("userId")));
    }

    /** The default address of a user (kind "address": userId, provinceId, cityId, areaId, address, isDefault "1"). */
    static JSONObject defaultAddress(Store db, String userId) {
        return db.first("address", x -> String.valueOf(userId).equals(x.getString("userId")) && "1".equals(x.getString("isDefault")));
    }

    /** A supply, purchase or product as the app's list bean (images as "a,b") or detail model (a list). */
    static JSONObject trade(Store db, JSONObject rec, String viewer, String kind, boolean detail) {
        JSONObject o = new JSONObject(true).fluentPut("id", rec.getString("id"));
        for (String k : TRADE_OUT) o.put(k, str(rec, k));
        Common.place(db, o, rec.getString("provinceId"), rec.getString("cityId"), rec.getString("areaId"));
        Accounts.author(db, o, rec.getString("userId"));
        String id = rec.getString("id");
        o.put("isDistribution", "1".equals(rec.getString("isDistribution")) ? 1 : 0);
        o.put("isSample", "1".equals(rec.getString("isSample")) ? "1" : "0");
        o.put("videoJson", str(rec, "videoJson"));
        o.put("videoCover", str(rec, "videoJson"));
        o.put("imageJson", detail ? Store.split(rec.getString("imageJson")) : str(rec, "imageJson"));
        o.put("createTime", Store.time(rec.get("createTime")));
        o.put("time", Store.shortTime(rec.get("createTime")));
        o.put("browser", rec.getIntValue("browser"));
        o.put("isCollect", db.relation("collect", viewer, kind, id) != null ? "1" : "0");
        o.put("sampleStatus", db.first("sample", x -> id.equals(x.getString("supplyId")) && viewer.equals(x.getString("userId"))) != null ? "1" : "0");
        return o;
    }

    /** A crowd funding: its tiers, joined people and tons, progress (percent), current price and time left. */
    static JSONObject crowd(Store db, JSONObject rec, String viewer, boolean detail) {
        JSONObject o = trade(db, rec, viewer, "crowd", detail);
        String id = rec.getString("id");
        List<JSONObject> joined = db.find("participate", x -> id.equals(x.getString("crowdId")));
        double tons = 0, target = 0;
        for (JSONObject p : joined) tons += p.getDoubleValue("ton");
        JSONArray tiers = new JSONArray();
        if (rec.getJSONArray("priceCountJson") != null) for (Object t : rec.getJSONArray("priceCountJson")) {
            JSONObject tier = (JSONObject) t;
            tiers.add(new JSONObject(true).fluentPut("price", str(tier, "price")).fluentPut("count", str(tier, "count")));
        }
        String price = "";
        for (Object t : tiers) {
            double count = ((JSONObject) t).getDoubleValue("count");
            if (price.isEmpty() || tons >= count) price = ((JSONObject) t).getString("price");
            target = Math.max(target, count);
        }
        long end = rec.getLongValue("endTime"), left = end - System.currentTimeMillis();
        boolean over = end > 0 && left <= 0;
        o.put("priceCountJson", tiers);
        o.put("price", price);
        o.put("endTime", str(rec, "endTime"));
        o.put("count", joined.size());
        o.put("ton", num(tons));
        o.put("result", target > 0 ? num(Math.min(100, Math.floor(tons * 1000 / target) / 10)) : "0");
        o.put("isOver", over ? "1" : "0");
        o.put("remainingTime", over ? "已结束" : end == 0 ? "" : left / 86_400_000 + "天" + left % 86_400_000 / 3_600_000 + "小时");
        return o;
    }

    /** An enterprise show as the list model (image is its cover) or the detail model (with products). */
    static JSONObject show(Store db, JSONObject rec, String viewer, boolean detail) {
        JSONObject o = new JSONObject(true).fluentPut("id", rec.getString("id")).fluentPut("userId", str(rec, "userId"));
        for (String k : new String[]{"name", "range", "cover", "link", "address", "telphone", "profile", "isTemplate", "status"}) o.put(k, str(rec, k));
        Common.place(db, o, rec.getString("provinceId"), rec.getString("cityId"), rec.getString("areaId"));
        o.put("image", str(rec, "cover"));
        o.put("isCollect", db.relation("collect", viewer, "show", rec.getString("id")) != null ? "1" : "0");
        if (detail) {
            o.put("otherImage", Store.split(rec.getString("imageJson")));
            JSONArray products = new JSONArray();
            for (Object pid : Store.split(rec.getString("productId"))) {
                JSONObject p = db.get("product", pid);
                if (p != null) products.add(trade(db, p, viewer, "product", false));
            }
            o.put("list", products);
        }
        return o;
    }

    /** An expert: the person's fans and follows, whether the viewer follows and has a paid order for it. */
    static JSONObject expert(Store db, JSONObject rec, String viewer) {
        JSONObject o = new JSONObject(true).fluentPut("id", rec.getString("id")).fluentPut("userId", str(rec, "userId"));
        for (String k : new String[]{"avatar", "name", "isAnonymous", "typeName", "phone", "fee", "status"}) o.put(k, str(rec, k));
        o.put("isAnonymous", o.getString("isAnonymous").isEmpty() ? "0" : o.getString("isAnonymous"));
        o.put("type", str(rec, "typeName"));
        o.put("typeId", str(rec, "type"));
        o.put("expertIntroduce", str(rec, "introduce"));
        o.put("fans", db.followers(rec.getString("userId")));
        o.put("follow", db.following(rec.getString("userId")));
        o.put("isFollow", db.follows(viewer, rec.getString("userId")) ? "1" : "0");
        o.put("isPay", db.first("order", x -> viewer.equals(x.getString("userId")) && rec.getString("id").equals(x.getString("expertId"))
                && db.isPaid(x.getString("orderNo"))) != null ? "1" : "0");
        return o;
    }

    /** Someone who applied for a sample or joined a crowd funding, with the default address. */
    static JSONObject participant(Store db, JSONObject rec) {
        JSONObject o = Accounts.author(db, new JSONObject(true).fluentPut("id", rec.getString("id")), rec.getString("userId"));
        JSONObject u = db.get("user", rec.getString("userId")), a = defaultAddress(db, rec.getString("userId"));
        o.put("mobile", u == null ? "" : str(u, "mobile"));
        if (a != null) Common.place(db, o, a.getString("provinceId"), a.getString("cityId"), a.getString("areaId"));
        else Common.place(db, o, null, null, null);
        o.put("address", a == null ? "" : str(a, "address"));
        o.put("ton", str(rec, "ton"));
        o.put("updateTime", Store.time(rec.containsKey("updateTime") ? rec.get("updateTime") : rec.get("createTime")));
        return o;
    }
}
