/*
 * Keeps the app's settings and the logged-in user's profile in one private SharedPreferences file,
 * with typed getters and setters for fixed keys and for keys the caller supplies. Each setter
 * opens the file, edits it and commits synchronously, so a getter called right after sees the new
 * value. setUser or setUserInfo store the profile, removeUser blanks the same keys, and CenterPop
 * treats an empty userId from getUserId as logged out. All methods share one key space, so a key
 * written with one type must be read back with that same type.
 */
package com.lorlerix.bst.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.UserModel;

import java.util.ArrayList;

public class PrefsUtil {
    /**
     * Name of the single preferences file every method opens; the mode 0 passed with it is
     * Context.MODE_PRIVATE.
     */
    private static final String PREFS_NAME = "myprefs";

    public static void setMsgCount(Context context, int msgCount) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putInt("msgCount", msgCount);
        // commit() writes to disk before returning, which is why reads right after see the value;
        // its boolean result is not checked here or in the other setters.
        editor.commit();
    }

    public static int getMsgCount(Context context) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        // Returns 0 when no count was ever stored or after clear().
        return sharePrefers.getInt("msgCount", 0);
    }

    public static void setToken(Context context, String token) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("token", token);
        editor.commit();
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key yields "", the same value removeUser writes, so callers can test
        // equals("") for the logged-out state without a null check.
        return sharePrefers.getString("userId", "");
    }

    public static String getToken(Context context) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        // Unlike getUserId this defaults to null; removeUser writes a null token, which removes
        // the key, so this also returns null after logout.
        return sharePrefers.getString("token", null);
    }

    public static void setDefaultAddress(Context context, AddressModel model) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        // A null model blanks all five default-address keys rather than removing them, so later
        // reads get "" either way.
        if(model==null){
            editor.putString("default_area", "");
            editor.putString("default_address", "");
            editor.putString("default_province_id", "");
            editor.putString("default_city_id", "");
            editor.putString("default_area_id", "");
        }else{
            // Province, city and area are joined with no separator, e.g. "A" + "B" + "C" is stored
            // as "ABC"; the three ids are stored separately under their own keys.
            editor.putString("default_area", model.getProvince() + model.getCity() + model.getArea());
            editor.putString("default_address", model.getAddress());
            editor.putString("default_province_id", model.getProvinceId());
            editor.putString("default_city_id", model.getCityId());
            editor.putString("default_area_id", model.getAreaId());
        }
        editor.commit();
    }

    public static void removeUser(Context context) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        // Blanks each profile key that setUser writes; msgCount, login_type and the default_*
        // address keys are left as they were, unlike clear().
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("userId", "");
        // putString with a null value deletes the key, so getToken falls back to its null default.
        editor.putString("token", null);
        editor.putString("address", "");
        editor.putString("name", "");
        editor.putString("mobile", "");
        editor.putString("qq", "");
        editor.putString("wx", "");
        editor.putString("avatar", "");
        editor.putString("position", "");
        editor.putString("company", "");
        editor.putString("telphone", "");
        editor.putString("range", "");
        editor.putString("imgsUrl", "");
        editor.putString("level", "");
        editor.putString("province", "");
        editor.putString("city", "");
        editor.putString("area", "");
        editor.putString("background", "");
        editor.putString("link", "");
        editor.putString("follow", "");
        editor.putString("fans", "");
        editor.putString("balance", "");
        editor.putString("card", "");
        editor.putString("integrity", "");
        // isExpert alone is reset to "0" instead of an empty string.
        editor.putString("isExpert", "0");
        editor.putString("alipay", "");
        editor.putString("wxpay", "");
        editor.commit();
    }

    /**
     * Stores the token and every field of the nested user in one commit; if userModel or getUser()
     * is null, the exception is thrown before commit, so nothing is written.
     */
    public static void setUser(Context context, UserModel userModel) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("userId", userModel.getUser().getId());
        editor.putString("token", userModel.getToken());
        editor.putString("address", userModel.getUser().getAddress());
        editor.putString("name", userModel.getUser().getName());
        editor.putString("mobile", userModel.getUser().getMobile());
        editor.putString("qq", userModel.getUser().getQq());
        editor.putString("wx", userModel.getUser().getWx());
        editor.putString("avatar", userModel.getUser().getAvatar());
        editor.putString("position", userModel.getUser().getPosition());
        editor.putString("company", userModel.getUser().getCompany());
        editor.putString("telphone", userModel.getUser().getTelphone());
        editor.putString("range", userModel.getUser().getRange());
        editor.putString("imgsUrl", userModel.getUser().getImgsUrl());
        editor.putString("level", userModel.getUser().getLevel());
        editor.putString("province", userModel.getUser().getProvince());
        editor.putString("city", userModel.getUser().getCity());
        editor.putString("area", userModel.getUser().getArea());
        editor.putString("background", userModel.getUser().getBackground());
        editor.putString("link", userModel.getUser().getLink());
        editor.putString("follow", userModel.getUser().getFollow());
        editor.putString("fans", userModel.getUser().getFans());
        editor.putString("balance", userModel.getUser().getBalance());
        editor.putString("card", userModel.getUser().getCard());
        editor.putString("integrity", userModel.getUser().getIntegrity());
        editor.putString("isExpert", userModel.getUser().getIsExpert());
        editor.putString("alipay", userModel.getUser().getAlipay());
        editor.putString("wxpay", userModel.getUser().getWxpay());
        editor.commit();
    }
    /**
     * Writes the same profile keys as setUser except token, so the stored token is kept when only
     * the profile changes.
     */
    public static void setUserInfo(Context context, UserModel.UserBean userModel) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("userId", userModel.getId());
        editor.putString("address", userModel.getAddress());
        editor.putString("name", userModel.getName());
        editor.putString("mobile", userModel.getMobile());
        editor.putString("qq", userModel.getQq());
        editor.putString("wx", userModel.getWx());
        editor.putString("avatar", userModel.getAvatar());
        editor.putString("position", userModel.getPosition());
        editor.putString("company", userModel.getCompany());
        editor.putString("telphone", userModel.getTelphone());
        editor.putString("range", userModel.getRange());
        editor.putString("imgsUrl", userModel.getImgsUrl());
        editor.putString("level", userModel.getLevel());
        editor.putString("province", userModel.getProvince());
        editor.putString("city", userModel.getCity());
        editor.putString("area", userModel.getArea());
        editor.putString("background", userModel.getBackground());
        editor.putString("link", userModel.getLink());
        editor.putString("follow", userModel.getFollow());
        editor.putString("fans", userModel.getFans());
        editor.putString("balance", userModel.getBalance());
        editor.putString("card", userModel.getCard());
        editor.putString("integrity", userModel.getIntegrity());
        editor.putString("isExpert", userModel.getIsExpert());
        editor.putString("alipay", userModel.getAlipay());
        editor.putString("wxpay", userModel.getWxpay());
        editor.commit();
    }


    public static void setString(Context context, String key, String value) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences perferences = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key reads as "" rather than null.
        return perferences.getString(key, "");

    }

    public static void setLoginType(Context context, String value) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putString("login_type", value);
        editor.commit();
    }

    public static String getLoginType(Context context) {
        SharedPreferences perferences = context.getSharedPreferences(PREFS_NAME, 0);
        // Defaults to null, unlike getString, so an unset login type can be told apart from one
        // stored as "".
        return perferences.getString("login_type", null);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences perferences = context
                .getSharedPreferences(PREFS_NAME,
                        0);
        // A missing key yields 0; a key stored under another type, such as a string, throws
        // ClassCastException when read here.
        return perferences.getInt(key, 0);

    }

    public static long getLong(Context context, String key) {
        SharedPreferences perferences = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key yields 0L.
        return perferences.getLong(key, 0l);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences sharePrefers = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharePrefers.edit();
        // value is a Boolean that is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {

        SharedPreferences perferences = context.getSharedPreferences(PREFS_NAME, 0);

        // The default is true, so a flag that was never set reads as true until false is stored
        // explicitly.
        return perferences.getBoolean(key, true);

    }

    public static void setStrArray(Context context, String key,
                                   ArrayList<String> values) {

        // A "#" is appended after every entry, e.g. [a, b] is stored as "a#b#"; an entry that
        // itself contains '#' comes back as two entries.
        String regularEx = "#";

        String str = "";

        SharedPreferences sp = context
                .getSharedPreferences(PREFS_NAME, 0);

        // A null or empty list writes nothing, leaving any earlier value under key in place.
        if (values != null && values.size() > 0) {
            for (String value : values) {

                str += value;

                str += regularEx;

            }

            SharedPreferences.Editor et = sp.edit();

            et.putString(key, str);

            et.commit();

        }

    }

    /**
     * 功能描述 ：根据key获取到一个存储的String[]
     *
     */

    public static String[] getStrArray(Context context, String key) {

        String regularEx = "#";

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);

        // A missing key yields "0", so the result is then the one-element array ["0"], not an
        // empty array.
        String values = sp.getString(key, "0");

        // split drops trailing empty strings, so the stored "a#b#" comes back as [a, b]; "#" has
        // no special regex meaning.
        String[] str = values.split(regularEx);

        return str;

    }

    public static void remove(Context context, String key) {
        SharedPreferences perferences = context.getSharedPreferences(
                PREFS_NAME, 0);
        SharedPreferences.Editor editor = perferences.edit();
        // Deletes only this key; getters then return their defaults for it.
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences perferences = context.getSharedPreferences(
                PREFS_NAME, 0);
        SharedPreferences.Editor editor = perferences.edit();
        // Wipes every key in the file, including msgCount, login_type and the address keys that
        // removeUser keeps.
        editor.clear();
        editor.commit();
    }
}
