package com.lorlerix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend.Handler;
import com.lorlerix.backend.Backend.Part;
import com.lorlerix.backend.Backend.Req;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.lorlerix.backend.Backend.fail;
import static com.lorlerix.backend.Backend.ok;

/**
 * Stands in for the common data of the app's backend (which can't be had): provinces, cities and
 * areas (from the seed), the current app version, and uploads (common/upload: every file part is
 * kept in a temporary folder and served back at file/NAME; the answer's "url" lists their
 * addresses, comma-separated).
 */
public class Common {

    static void register(Map<String, Handler> routes) {
        routes.put("common/province", r -> ok(new JSONObject().fluentPut("province_list", places(r.db.all("province")))));
        routes.put("common/city", r -> ok(new JSONObject().fluentPut("city_list",
                places(r.db.find("city", c -> r.s("provinceId").equals(c.getString("provinceId")))))));
        routes.put("common/area", r -> ok(new JSONObject().fluentPut("area_list",
                places(r.db.find("area", a -> r.s("cityId").equals(a.getString("cityId")))))));
        routes.put("homePage/getCity", r -> {
            JSONArray groups = new JSONArray();
            for (JSONObject p : oldestFirst(r.db.all("province")))
                groups.add(new JSONObject(true).fluentPut("id", p.getString("id")).fluentPut("name", p.getString("name"))
                        .fluentPut("city", places(r.db.find("city", c -> p.getString("id").equals(c.getString("provinceId"))))));
            return ok(new JSONObject().fluentPut("city_list", groups));
        });
        routes.put("common/get_version", r -> {
            String type = r.has("type") ? r.s("type") : "0";
            JSONObject v = r.db.first("version", x -> type.equals(x.getString("type")));
            return v == null ? fail(1, "没有版本信息") : ok(v);
        });
        routes.put("common/upload", Common::upload);
    }

    private static List<JSONObject> oldestFirst(List<JSONObject> list) {
        java.util.Collections.reverse(list);
        return list;
    }

    /** Places as the app's CityBean: {id, name}, in seed order. */
    private static JSONArray places(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject p : oldestFirst(list))
            out.add(new JSONObject(true).fluentPut("id", p.getString("id")).fluentPut("name", p.getString("name")));
        return out;
    }

    private static JSONObject upload(Req r) throws IOException {
        String token = r.s("token");
        if (!token.isEmpty() && r.db.first("user", u -> token.equals(u.getString("token"))) == null)
            return fail(-1, "请重新登录");
        if (r.files.isEmpty()) return fail(1, "没有上传文件");
        StringBuilder urls = new StringBuilder();
        for (Part part : r.files) {
            String name = System.nanoTime() + "-" + new File(part.fileName.isEmpty() ? "file" : part.fileName).getName()
                    .replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(r.b.files, name).toPath(), part.bytes);
            urls.append(urls.length() == 0 ? "" : ",").append(r.b.base).append("file/").append(name);
        }
        return ok(new JSONObject().fluentPut("url", urls.toString())).fluentPut("url", urls.toString());
    }

    private static String name(Store db, String kind, String id) {
        JSONObject p = db.get(kind, id);
        return p == null ? "" : p.getString("name");
    }

    /** Adds a place's ids and names to an answer, under the names the app's models read. */
    static JSONObject place(Store db, JSONObject out, String provinceId, String cityId, String areaId) {
        provinceId = provinceId == null ? "" : provinceId;
        cityId = cityId == null ? "" : cityId;
        areaId = areaId == null ? "" : areaId;
        out.put("provinceId", provinceId);
        out.put("cityId", cityId);
        out.put("areaId", areaId);
        out.put("districtId", areaId);
        out.put("province", name(db, "province", provinceId));
        out.put("city", name(db, "city", cityId));
        out.put("area", name(db, "area", areaId));
        out.put("provinceName", out.get("province"));
        out.put("cityName", out.get("city"));
        out.put("districtName", out.get("area"));
        return out;
    }
}
