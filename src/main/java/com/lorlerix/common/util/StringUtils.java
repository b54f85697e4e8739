package com.lorlerix.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds request URLs.
 */
public class StringUtils {

    /**
     * Appends the map's entries to the URL as URL-encoded key=value pairs joined by "&"; a null
     * value is sent as an empty one.
     */
    public static String getUrlPath(String url, Map map) {
        // url is appended as given, so the caller supplies "?". Order follows the map's iteration,
        // e.g. ("a?", {q: "x y"}) gives "a?q=x+y".
        StringBuilder path = new StringBuilder(url);
        boolean first = true;
        for (Object entry : map.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            if (!first) path.append('&');
            first = false;
            path.append(encode(pair.getKey())).append('=').append(encode(pair.getValue()));
        }
        return path.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
