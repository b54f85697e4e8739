package com.lorlerix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Relogin;
import com.lorlerix.backend.Backend.Req;

import java.util.Map;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.ok;

/**
 * Stands in for the publishing part of the app's backend (which can't be had): publish/* (supply,
 * purchase, crowd funding, question, plastic life, custom supply and purchase), and the requests
 * to join the enterprise show (homePage/save_enterprise_show) and to become an expert
 * (homePage/save_expert), which wait for review (status "1"; "2" is approved). Sent keys are
 * stored under the names the app's models read (image → imageJson, tensile → tensileStrength, …);
 * a known "id" of one's own updates that record.
 */
public class Publish {

    /** Sent key → stored key, where they differ. */
    private static final String[][] RENAME = {{"image", "imageJson"}, {"video", "videoJson"}, {"tensile", "tensileStrength"},
            {"bending", "bendingStrength"}, {"modulus", "flexuralModulus"}, {"ash", "ashContent"}, {"sample", "isSample"},
            {"distribution", "isDistribution"}, {"province", "provinceId"}, {"city", "cityId"}, {"area", "areaId"}};
    private static final String[] TRADE = {"type", "typeName", "productName", "manufacturer", "brand", "image", "video",
            "province", "city", "area", "address", "telphone", "color", "price", "ton", "dissolve", "impact", "tensile",
            "elongation", "bending", "modulus", "density", "ash", "distribution", "sample", "endTime", "priceCountJson"};
    private static final String[] POST = {"image", "video", "content", "type", "typeName", "askType", "reward", "expertId"};
    private static final String[] SHOW = {"name", "cover", "image", "provinceId", "cityId", "areaId", "link", "address",
            "telphone", "range", "profile", "productId"};
    private static final String[] EXPERT = {"avatar", "isAnonymous", "name", "type", "typeName", "phone", "introduce"};

    static void register(Map<String, Handler> routes) {
        routes.put("publish/publish_supply", r -> publish(r, "supply", TRADE));
        routes.put("publish/publish_purchase", r -> publish(r, "purchase", TRADE));
        routes.put("publish/publish_crowd_funding", r -> publish(r, "crowd", TRADE));
        routes.put("publish/publish_ask", r -> publish(r, "ask", POST));
        routes.put("publish/publish_plastic_life", r -> publish(r, "plastic", POST));
        routes.put("publish/user_defined_supply", r -> publish(r, "dsupply", POST));
        routes.put("publish/user_defined_purchase", r -> publish(r, "dpurchase", POST));
        routes.put("homePage/save_enterprise_show", r -> review(r, "show", SHOW));
        routes.put("homePage/save_expert", r -> review(r, "expert", EXPERT));
    }

    /** Copies the sent keys into a record, renamed as stored. */
    static JSONObject fill(Req r, JSONObject rec, String[] keys) {
        for (String k : keys) {
            if (!r.p.containsKey(k)) continue;
            Object v = r.p.get(k);
            if (k.equals("priceCountJson")) v = v instanceof String ? JSON.parseArray((String) v) : v;
            else v = r.s(k);
            String to = k;
            for (String[] pair : RENAME) if (pair[0].equals(k)) to = pair[1];
            rec.put(to, v);
        }
        return rec;
    }

    private static JSONObject publish(Req r, String kind, String[] keys) throws Relogin {
        JSONObject me = r.me();
        JSONObject rec = r.has("id") ? r.db.get(kind, r.s("id")) : null;
        if (rec != null && !me.getString("id").equals(rec.getString("userId"))) return fail(1, "不能修改别人的发布");
        if (rec == null) {
            rec = r.db.add(kind, fill(r, new JSONObject().fluentPut("userId", me.getString("id")), keys));
            rec.put("browser", 0);
            if (kind.equals("supply")) pushNotices(r.db, rec);
        } else {
            fill(r, rec, keys).put("updateTime", System.currentTimeMillis());
        }
        return ok(new JSONObject().fluentPut("id", rec.getString("id")));
    }

    /** Tells the users whose push wishes (homePage/join_push) a new supply matches. */
    private static void pushNotices(Store db, JSONObject supply) {
        for (JSONObject wish : db.all("push")) {
            boolean match = true;
            for (String k : new String[]{"typeName", "productName", "manufacturer", "brand"}) {
                String want = wish.getString(k);
                if (want != null && !want.isEmpty() && !want.equals(supply.getString(k))) match = false;
            }
            if (match) db.notify(wish.getString("userId"), supply.getString("userId"), "0", supply.getString("id"),
                    "有新的供货：" + supply.getString("productName"), supply.getString("typeName"), true);
        }
    }

    /** One enterprise show or expert request per user, waiting for review until approved. */
    private static JSONObject review(Req r, String kind, String[] keys) throws Relogin {
        JSONObject me = r.me();
        JSONObject rec = r.db.first(kind, x -> me.getString("id").equals(x.getString("userId")));
        if (rec == null) {
            rec = r.db.add(kind, fill(r, new JSONObject().fluentPut("userId", me.getString("id")), keys)
                    .fluentPut("status", "1").fluentPut("isTemplate", "0").fluentPut("fee", "0"));
        } else {
            fill(r, rec, keys).put("updateTime", System.currentTimeMillis());
        }
        return ok(new JSONObject().fluentPut("id", rec.getString("id")).fluentPut("status", rec.getString("status")));
    }
}
