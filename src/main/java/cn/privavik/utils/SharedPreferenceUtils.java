/*
 * Wraps one private preferences file in a lazily created singleton that reads, writes and removes
 * string and boolean values by key. getInstance must run before any instance method, because it
 * opens the file on the first call that has a context. Later calls reuse both the instance and the
 * file and ignore their context. Writes use apply, so memory is updated at once and the disk write
 * happens in the background.
 */
package cn.privavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference保存
 * <p/>
 * 默认SharedPreference不支持数组和对象的保存,
 * 可用json的方式转数组或对象进行保存,
 * 注:json转数组或对象工具类
 * org.json.JSONArray & org.json.JSONObject
 */
public class SharedPreferenceUtils {

    /**
     * Key names that callers share, so that the same stored values are read and written under one
     * name.
     */
    public static final String DEVICE_ID_KEY = "deviceId";

    public static final String ACCESS_TOKEN_KEY = "lastAccessToken";

    public static final String REFRESH_TOKEN_KEY = "lastRefreshToken";

    public static final String IM_ACCESS_TOKEN_KEY = "imAccessToken";

    public static final String LOGIN_USER_LAST_MOBILE = "loginUserLastMobile";

    private static final String SHAREDPREFERENCE_FILE_NAME = "wuxiu";

    /**
     * Static, so it is opened once per process and shared by the single instance.
     */
    private static SharedPreferences mSPreferences = null;

    private static SharedPreferenceUtils mSpUtilsInstance = null;

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = mSPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getString(String key, String defValue) {
        return mSPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = mSPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSPreferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor preferences = mSPreferences.edit();
        preferences.remove(key);
        preferences.apply();
    }

    /**
     * Synchronized so that concurrent first calls create one instance and open the file only once.
     */
    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        if (mSpUtilsInstance == null) {
            mSpUtilsInstance = new SharedPreferenceUtils();
        }
        if (mSPreferences == null) {
            mSPreferences = context.getSharedPreferences(SHAREDPREFERENCE_FILE_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSpUtilsInstance;
    }
}
