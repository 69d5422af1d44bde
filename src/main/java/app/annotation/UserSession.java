/*
 * Wraps a private SharedPreferences file named "jd_sp" behind a lazily created singleton; the
 * signed-in user is stored as a JSON string under "user_info". Each reader fetches that string and
 * parses it with Gson into LoginDataResponse on every call, so nothing is cached between calls.
 * getInstance must run before any other method, since it is the only place preferences is
 * assigned. Writes go through commit, so each put or clearAll is written synchronously.
 */
package app.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galnefen.jdproject.response.LoginDataResponse;

import app.json.GsonFactory;

import java.util.List;

public class UserSession {

    /**
     * Static, so every use shares one preferences object; it stays null until the first
     * getInstance.
     */
    public static SharedPreferences preferences;
    // Singleton
    public static UserSession instance;

    static public UserSession getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads from both creating it.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                    // The application context keeps preferences from holding an Activity.
                    preferences = context.getApplicationContext().getSharedPreferences("jd_sp", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public Boolean getBooleanValue(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean is3D() {
        String userJsonInfo = getString("user_info", "");
        LoginDataResponse userInfo = GsonFactory.GSON.fromJson(userJsonInfo, LoginDataResponse.class);
        // Counts as 3D when getIs3d is non-null, non-empty and not "0", so "1" or any other text
        // returns true.
        if(userInfo.getIs3d()!=null&&!"".equals(userInfo.getIs3d()) && !"0".equals(userInfo.getIs3d())){
         return true;
        }
        return false;
    }

    public boolean isLoggedIn() {
        String userJsonInfo = getString("user_info", "");

        // Any non-empty user_info counts as logged in; the JSON itself is not parsed here.
        return userJsonInfo != null && !TextUtils.isEmpty(userJsonInfo);
    }

    public List<LoginDataResponse.StoreListBean> getStoreList() {
        String userJsonInfo = getString("user_info", "");
        LoginDataResponse userInfo = GsonFactory.GSON.fromJson(userJsonInfo, LoginDataResponse.class);
        List<LoginDataResponse.StoreListBean> storeList = null;
        if (userInfo != null && userInfo.getStoreList() != null) {
            storeList = userInfo.getStoreList();
        }
        return storeList;
    }

    public LoginDataResponse getLoginData() {
        String userJsonInfo = getString("user_info", "");
        // An empty user_info gives null without calling Gson.
        LoginDataResponse userInfo = "".equals(userJsonInfo) ? null : GsonFactory.GSON.fromJson(userJsonInfo, LoginDataResponse.class);
        return userInfo;
    }

    public String getStoreCode() {
        String userJsonInfo = getString("user_info", "");
        //未登录状态
        if ("".equals(userJsonInfo)) {
            return "";
        }
        LoginDataResponse loginDataResponse = GsonFactory.GSON.fromJson(userJsonInfo, LoginDataResponse.class);
        // A missing or empty store code yields the empty string, never null.
        if (loginDataResponse.getStoreCode() != null && !"".equals(loginDataResponse.getStoreCode())){
            return loginDataResponse.getStoreCode();
        }
        return "";
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** The signed-in user's id as text (LoginDataResponse.userId). */
    public String getUserId() {
        return String.valueOf(getLoginData().getUserId());
    }

    /** Unarchive requests stored as JSON under "archive_db"; empty when none were stored. */
    public List<app.core.image.mvp.model.ArchiveRecord> getArchiveRecords() {
        return GsonFactory.GSON.fromJson(getString("archive_db", "[]"),
                new com.google.gson.reflect.TypeToken<List<app.core.image.mvp.model.ArchiveRecord>>() {
                }.getType());
    }

    public String getUserType() {
        String userJsonInfo = getString("user_info", "");
        LoginDataResponse userInfo = GsonFactory.GSON.fromJson(userJsonInfo, LoginDataResponse.class);
        // Returns null when parsing yields no user object.
        return userInfo == null ? null : userInfo.getType();
    }

    public void clearAll() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // clear removes every key in the file, including user_info, so isLoggedIn reports false
        // afterwards.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
