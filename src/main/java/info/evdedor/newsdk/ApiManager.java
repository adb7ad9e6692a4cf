/*
 * Central HTTP gateway for the SDK, held as a lazily created singleton. Once initialize has stored
 * the application, server URLs, client credentials, a persistent device ID, a user agent and any
 * cached tokens, it hands out OkHttpUtils request builders that already point at the resolved URL
 * and carry the default and bearer headers. The API classes call get, post, postString or del,
 * then add their own parameters and callback. Tokens passed to setAuthorization are kept in fields
 * for later headers and in the file cache, so initAuthorization can restore them on the next
 * start. initialize must run before any builder or token call, since those read context, apiServer
 * and authUrl.
 */
package info.evdedor.newsdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import info.evdedor.newsdk.callbacks.TokenCallback;
import info.evdedor.newsdk.utilities.FileCacheUtils;

import java.util.Random;
import java.util.UUID;

public class ApiManager extends ApiConfig {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApiManager apiManager;

    private ApiManager() {
    }

    /**
     * synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized ApiManager getInstance() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    /**
     * Set by initialize; every FileCacheUtils lookup and every request tag uses it.
     */
    protected Application context;

    /**
     * Order matters: context must be stored before initClientId and getDeviceId read the package
     * manager and file cache through it, and cached tokens are loaded so the first request after
     * startup can already carry the Bearer header.
     */
    public void initialize(Application context, String authUrl, String apiServer) {
        this.context = context;
        this.apiServer = apiServer;
        this.authUrl = authUrl;
        initClientId();
        deviceId = getDeviceId();
        userAgent = generateUserAgent();
        initAuthorization();
    }

    /**
     * Each builder method creates the OkHttpUtils builder, resolves the URL, then adds default and
     * auth headers; callers add params, tag and callback and call build().execute.
     */
    PostFormBuilder post(String url) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        fixUrl(postFormBuilder, url);
        addDefaultHeaders(postFormBuilder);
        addAuthHeaders(postFormBuilder);
        return postFormBuilder;
    }

    PostStringBuilder postString(String url) {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        fixUrl(postStringBuilder, url);
        addDefaultHeaders(postStringBuilder);
        addAuthHeaders(postStringBuilder);
        return postStringBuilder;
    }

    PostFormBuilder postForm(String url) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        fixUrl(postFormBuilder, url);
        addDefaultHeaders(postFormBuilder);
        addAuthHeaders(postFormBuilder);
        return postFormBuilder;
    }

    public GetBuilder get(String url) {
        GetBuilder getBuilder = OkHttpUtils.get();
        fixUrl(getBuilder, url);
        addDefaultHeaders(getBuilder);
        addAuthHeaders(getBuilder);
        return getBuilder;
    }

    public OtherRequestBuilder del(String url) {
        OtherRequestBuilder deleteBuilder = OkHttpUtils.delete();
        fixUrl(deleteBuilder, url);
        addDefaultHeaders(deleteBuilder);
        addAuthHeaders(deleteBuilder);
        return deleteBuilder;
    }

    private void fixUrl(OkHttpRequestBuilder builder, String url) {
        String realUrl = url;
        if (!isFullUrl(url)) {
            realUrl = apiServer + url;
        }
        builder.url(realUrl);
    }

    private void addDefaultHeaders(OkHttpRequestBuilder builder) {
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        if (deviceId != null) {
            builder.addHeader("device_id", deviceId);
        }
    }

    /**
     * Adds the header only when hasAuthorization holds, so requests made before a token exists
     * carry no Authorization header.
     */
    private void addAuthHeaders(OkHttpRequestBuilder builder) {
        if (hasAuthorization()) {
            builder.addHeader("Authorization", "Bearer " + accessToken);
        }
    }

    private boolean isFullUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public boolean hasAuthorization() {
        return !TextUtils.isEmpty(accessToken);
    }

    public boolean hasIMAuthorization() {
        return !TextUtils.isEmpty(imAccessToken);
    }

    public String getIMToken(String imAccessTokenKey) {
        return (String) FileCacheUtils.getInstance(context).readDataCache(imAccessTokenKey);
    }

    /**
     * Updates the in-memory tokens read by addAuthHeaders and refreshToken, and persists them for
     * initAuthorization after a restart.
     */
    public void setAuthorization(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        FileCacheUtils.getInstance(context).saveDataCache(accessToken, accessTokenKey);
        FileCacheUtils.getInstance(context).saveDataCache(refreshToken, refreshTokenKey);
    }

    public void setIMAuthorization(String accessToken) {
        this.imAccessToken = accessToken;
        FileCacheUtils.getInstance(context).saveDataCache(accessToken, imAccessTokenKey);
    }

    /**
     * Password-grant form POST to authUrl; because it goes through post, the default and any
     * existing Bearer headers are added before the explicit ones here. The result goes only to
     * callback; no token is stored.
     */
    public void getToken(String userName, String pawd, TokenCallback callback) {

        post(authUrl)
                .addHeader("Authorization", "Basic")
                .addHeader("device_id", deviceId)
                .addParams("grant_type", "password")
                .addParams("userName", userName)
                .addParams("password", pawd)
                .addParams("client_id", clientId)
                .addParams("client_secret", clientSecret)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sends the refreshToken field, which setAuthorization or initAuthorization fills; the result
     * goes only to callback.
     */
    public void refreshToken(TokenCallback callback) {
        post(authUrl)
                .addHeader("Authorization", "Basic")
                .addParams("grant_type", "refresh_token")
                .addParams("refresh_token", refreshToken)
                .addParams("client_id", clientId)
                .addParams("client_secret", clientSecret)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Each token is read only if its cache entry exists, so a missing entry leaves the field
     * unchanged, null on first launch.
     */
    private void initAuthorization() {
        if (FileCacheUtils.getInstance(context).isExistDataCache(accessTokenKey)) {
            accessToken = getAccessToken(accessTokenKey);
        }
        if (FileCacheUtils.getInstance(context).isExistDataCache(refreshTokenKey)) {
            refreshToken = getRefreshToken(refreshTokenKey);
        }
        if (FileCacheUtils.getInstance(context).isExistDataCache(imAccessTokenKey)) {
            imAccessToken = getIMToken(imAccessTokenKey);
        }
    }

    private String getRefreshToken(String refreshTokenKey) {
        return (String) FileCacheUtils.getInstance(context).readDataCache(refreshTokenKey);
    }

    /**
     * Reads the persisted token; the no-argument overload returns the in-memory field instead.
     */
    public String getAccessToken(String accessTokenKey) {
        return (String) FileCacheUtils.getInstance(context).readDataCache(accessTokenKey);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Reads client id and secret from the manifest meta-data; if the package lookup fails the
     * exception is printed and both stay null.
     */
    private void initClientId() {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            clientId = metaData.getString("cn.privavik.wuxiu.clientId");
            clientSecret = metaData.getString("cn.privavik.wuxiu.clientSecret");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached id if present, otherwise builds one and saves it, so later calls and
     * launches get the same string.
     */
    public String getDeviceId() {
        String uuid = loadDeviceUUID(context);

        if (TextUtils.isEmpty(uuid)) {
            uuid = buildDeviceUUID(context);
            saveDeviceUUID(context, uuid);
        }

        Log.d("ApiDeviceId:", uuid);
        Log.d("*************", "***************");
        return uuid;
    }

    /**
     * Returns "" when no entry exists; TextUtils.isEmpty in getDeviceId treats that and a null
     * read alike as missing.
     */
    private static String loadDeviceUUID(Context context) {
        String uuid = "";

        if (FileCacheUtils.getInstance(context).isExistDataCache(deviceIdKey)) {
            uuid = (String) FileCacheUtils.getInstance(context).readDataCache(deviceIdKey);
        }

        return uuid;
    }

    private static void saveDeviceUUID(Context context, String uuid) {
        FileCacheUtils.getInstance(context).saveDataCache(uuid, deviceIdKey);
    }

    /**
     * The Android ID hash becomes the most significant and the build string hash the least
     * significant 64 bits of the UUID, each sign-extended from int, so a hash of -1 fills its half
     * with ffffffffffffffff.
     */
    private static String buildDeviceUUID(Context context) {
        String androidId = getAndroidId(context);
        Log.d("ApiAndroidId", androidId);
        // On this value the ID is replaced by three random ints in hex, each 1 to 8 characters,
        // giving 3 to 24 characters before hashing.
        if ("9774d56d682e549c".equals(androidId)) {
            Random random = new Random();
            androidId = Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt());
        }
        Log.d("ApiBuildDeviceId:", androidId);
        Log.d("*************", "***************");

        return new UUID(androidId.hashCode(), getBuildInfo().hashCode()).toString();
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getBuildInfo() {
        return String.format("%s/%s/%s/%s/%s",
                Build.BRAND,
                Build.PRODUCT,
                Build.DEVICE,
                Build.ID,
                Build.VERSION.INCREMENTAL);
    }

    public void initDeviceId() {
        deviceId = getDeviceId();
    }

    /**
     * Fixed app prefix followed by the OS release and device model, as
     * .../Android/<release>/<model>.
     */
    private String generateUserAgent() {
        return "WuXiu.Privavik/1.0_1/Android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }
}
