package com.lorlerix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.ok;

/**
 * Stands in for the account part of the app's backend (which can't be had): verification codes,
 * register, login (password or code), passwords, QQ/WeChat binding, and friend/* (a user's public
 * profile and the people one follows). Passwords arrive Base64-encoded; each login issues a new
 * token.
 */
public class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The UserBean keys the app reads; all are answered as text. */
    private static final String[] USER_KEYS = {"mobile", "name", "avatar", "qq", "wx", "address", "position", "company",
            "telphone", "range", "imgsUrl", "level", "background", "link", "balance", "card", "integrity", "alipay", "wxpay"};
    /** The profile keys whose share filled in is the user's completeness ("integrity", in percent). */
    private static final String[] PROFILE = {"name", "avatar", "position", "company", "address", "telphone", "link", "range"};

    static void register(Map<String, Handler> routes) {
        routes.put("getVericode", Accounts::vericode);
        routes.put("register", Accounts::signUp);
        routes.put("login", Accounts::login);
        routes.put("forgetPwd", Accounts::forgetPwd);
        routes.put("updatePwd", Accounts::updatePwd);
        routes.put("is_banding_mobile", r -> status(social(r) != null && social(r).getString("mobile") != null));
        routes.put("is_banding_password", r -> status(social(r) != null && social(r).getString("password") != null));
        routes.put("banding_mobile", Accounts::bindMobile);
        routes.put("qq_wx_login", Accounts::socialLogin);
        routes.put("friend/get_user", r -> {
            JSONObject u = r.db.get("user", r.s("userId"));
            return u == null ? fail(1, "用户不存在") : ok(bean(r.db, u));
        });
        routes.put("friend/friend_list", r -> {
            JSONObject me = r.me();
            JSONArray list = new JSONArray();
            for (JSONObject f : r.db.find("follow", x -> me.getString("id").equals(x.getString("userId")))) {
                JSONObject u = r.db.get("user", f.getString("followId"));
                if (u != null) list.add(author(r.db, new JSONObject(true).fluentPut("id", u.getString("id"))
                        .fluentPut("mobile", u.getString("mobile")), u.getString("id")));
            }
            return ok(new JSONObject().fluentPut("friend_list", list));
        });
    }

    private static JSONObject vericode(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (r.db) {
            r.db.codes.put(mobile, code);
        }
        System.out.println("[backend] verification code for " + mobile + ": " + code);
        return ok(null);
    }

    /** Checks and uses up the code sent to that phone. */
    private static boolean codeOk(Req r, String mobile) {
        synchronized (r.db) {
            String code = r.db.codes.get(mobile);
            if (code == null || !code.equals(r.s("vericode"))) return false;
            r.db.codes.remove(mobile);
            return true;
        }
    }

    private static String password(Req r, String key) {
        return new String(Base64.getMimeDecoder().decode(r.s(key)), StandardCharsets.UTF_8);
    }

    static JSONObject byMobile(Store db, String mobile) {
        return db.first("user", u -> mobile.equals(u.getString("mobile")));
    }

    private static JSONObject newUser(Store db, String mobile) {
        JSONObject u = new JSONObject().fluentPut("mobile", mobile).fluentPut("level", "0").fluentPut("balance", "0")
                .fluentPut("name", mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return db.add("user", u);
    }

    private static JSONObject signUp(Req r) {
        String mobile = r.s("mobile");
        if (byMobile(r.db, mobile) != null) return fail(1, "该手机号已注册");
        if (!codeOk(r, mobile)) return fail(1, "验证码错误");
        if (password(r, "password").isEmpty()) return fail(1, "请输入密码");
        newUser(r.db, mobile).put("password", password(r, "password"));
        return ok(null);
    }

    private static JSONObject login(Req r) {
        JSONObject u = byMobile(r.db, r.s("mobile"));
        if (u == null) return fail(1, "该手机号未注册");
        if (r.has("vericode") ? !codeOk(r, r.s("mobile")) : !password(r, "password").equals(u.getString("password")))
            return fail(1, r.has("vericode") ? "验证码错误" : "密码错误");
        return ok(session(r.db, u));
    }

    /** Issues a new token (older ones end) and answers the UserModel shape: {token, user}. */
    static JSONObject session(Store db, JSONObject u) {
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return new JSONObject(true).fluentPut("token", u.getString("token")).fluentPut("user", bean(db, u));
    }

    private static JSONObject forgetPwd(Req r) {
        JSONObject u = byMobile(r.db, r.s("mobile"));
        if (u == null) return fail(1, "该手机号未注册");
        if (!codeOk(r, r.s("mobile"))) return fail(1, "验证码错误");
        u.put("password", password(r, "password"));
        return ok(null);
    }

    private static JSONObject updatePwd(Req r) throws Backend.Relogin {
        JSONObject u = r.me();
        if (!password(r, "oldPwd").equals(u.getString("password"))) return fail(1, "原密码错误");
        u.put("password", password(r, "newPwd"));
        return ok(null);
    }

    /** The user bound to the request's QQ or WeChat id, or null. */
    private static JSONObject social(Req r) {
        if (r.has("qq")) return r.db.first("user", u -> r.s("qq").equals(u.getString("qq")));
        if (r.has("wx")) return r.db.first("user", u -> r.s("wx").equals(u.getString("wx")));
        return null;
    }

    private static JSONObject status(boolean yes) {
        return ok(new JSONObject().fluentPut("status", yes ? "1" : "0"));
    }

    private static JSONObject bind(Req r, JSONObject u) {
        if (r.has("qq")) u.put("qq", r.s("qq"));
        if (r.has("wx")) u.put("wx", r.s("wx"));
        return u;
    }

    private static JSONObject bindMobile(Req r) {
        if (!r.has("qq") && !r.has("wx")) return fail(1, "缺少QQ或微信账号");
        if (!codeOk(r, r.s("mobile"))) return fail(1, "验证码错误");
        JSONObject u = byMobile(r.db, r.s("mobile"));
        u = bind(r, u == null ? newUser(r.db, r.s("mobile")) : u);
        return ok(new JSONObject().fluentPut("status", "1").fluentPut("id", u.getString("id")));
    }

    private static JSONObject socialLogin(Req r) {
        if (!r.has("qq") && !r.has("wx")) return fail(1, "缺少QQ或微信账号");
        JSONObject u = social(r);
        if (u == null) {
            if (!r.has("mobile")) return fail(1, "请先绑定手机号");
            u = byMobile(r.db, r.s("mobile"));
            u = bind(r, u == null ? newUser(r.db, r.s("mobile")) : u);
        }
        if (r.has("password")) u.put("password", password(r, "password"));
        return ok(session(r.db, u));
    }

    /** A user as the app's UserBean: every key as text, counts, completeness and place names computed. */
    static JSONObject bean(Store db, JSONObject u) {
        JSONObject b = new JSONObject(true).fluentPut("id", u.getString("id"));
        for (String k : USER_KEYS) b.put(k, u.getString(k) == null ? "" : u.getString(k));
        int filled = 0;
        for (String k : PROFILE) if (!b.getString(k).isEmpty()) filled++;
        b.put("integrity", String.valueOf(filled * 100 / PROFILE.length));
        Common.place(db, b, u.getString("provinceId"), u.getString("cityId"), u.getString("areaId"));
        b.put("follow", String.valueOf(db.following(u.getString("id"))));
        b.put("fans", String.valueOf(db.followers(u.getString("id"))));
        // the user's posts (the "my posts" figure)
        b.put("card", String.valueOf(db.find("plastic", x -> u.getString("id").equals(x.getString("userId"))).size()));
        b.put("isExpert", Market.expertOf(db, u.getString("id")) != null ? "1" : "0");
        return b;
    }

    /** Adds the author's name, avatar and level (and userId) to an answer. */
    static JSONObject author(Store db, JSONObject out, String userId) {
        JSONObject u = db.get("user", userId);
        out.put("userId", userId == null ? "" : userId);
        out.put("name", u == null || u.getString("name") == null ? "" : u.getString("name"));
        out.put("avatar", u == null || u.getString("avatar") == null ? "" : u.getString("avatar"));
        out.put("level", u == null || u.getString("level") == null ? 0 : u.getIntValue("level"));
        return out;
    }
}
