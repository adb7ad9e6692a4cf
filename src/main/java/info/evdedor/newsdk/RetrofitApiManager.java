/*
 * Sets up one shared Retrofit client for the SDK and keeps login and device state in the file
 * cache. init must run first. It reads the client id and secret from the app's manifest meta-data,
 * builds Retrofit over an OkHttp client with three interceptors, stores the context and loads any
 * cached tokens into the inherited token fields. The token setters write both those fields and the
 * cache. refreshToken asks the server for new tokens in the background, caches them and rebuilds
 * Retrofit. The device id is built once from ANDROID_ID and build data, then read back from the
 * cache.
 */
package info.evdedor.newsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import info.evdedor.newsdk.interceptors.DeviceIdInterceptor;
import info.evdedor.newsdk.interceptors.TokenInterceptor;
import info.evdedor.newsdk.interceptors.UserAgentInterceptor;
import info.evdedor.newsdk.models.AccessToken;
import info.evdedor.newsdk.services.AccountService;
import info.evdedor.newsdk.utilities.FileCacheUtils;

import java.util.Random;
import java.util.UUID;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitApiManager.java
 * Description:  Api Manager
 */

public class RetrofitApiManager extends ApiConfig {

    /**
     * Created lazily by getInstance; the other fields stay unset until init runs.
     */
    public static RetrofitApiManager apiManager;

    /**
     * Replaced by buildRetrofit on each init and after each successful token refresh; services
     * made earlier stay bound to the old instance.
     */
    public Retrofit retrofit;

    /**
     * Used by the String-key token readers and by the setters, so those calls need init to have
     * run first.
     */
    private Context context;

    public String clientId;
    public String clientSecret;

    public String baseUrl;

    /**
     * Synchronized so that two threads cannot each create an instance; the fields themselves are
     * not guarded.
     */
    public static synchronized RetrofitApiManager getInstance() {

        if (null == apiManager) {

            apiManager = new RetrofitApiManager();
        }

        return apiManager;
    }

    public void init(Context context, String baseUrl) {

        // If the package lookup fails, the exception is printed and clientId and clientSecret stay
        // null.
        initClientId(context);

        this.baseUrl = baseUrl;

        buildRetrofit(context);

        // Must be assigned before initAuthorization, whose cache reads use this field rather than
        // a parameter.
        this.context = context;

        initAuthorization();
    }

    /**
     * Only keys present in the cache overwrite the inherited fields, so a missing key leaves the
     * field's current value in place.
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

    /**
     * Creates a new service proxy from the current Retrofit on every call, so it needs init first.
     */
    public <T> T getService(Class<T> service) {

        return retrofit.create(service);
    }

    private void buildRetrofit(Context context) {

        OkHttpClient client = getCustomHttpClient(context);

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * OkHttp runs application interceptors in the order they are added: user agent, then device
     * id, then token.
     */
    private OkHttpClient getCustomHttpClient(Context context) {

        return new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new DeviceIdInterceptor(context))
                .addInterceptor(new TokenInterceptor(context))
                .build();
    }

    private void initClientId(Context context) {

        try {

            // GET_META_DATA is needed, or applicationInfo.metaData is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;

            clientId = bundle.getString("cn.privavik.wuxiu.clientId");
            clientSecret = bundle.getString("cn.privavik.wuxiu.clientSecret");

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Stores the cached or newly built id in the inherited deviceId field; needs init first,
     * because getDeviceId reads the stored context.
     */
    public void initDeviceId() {

        deviceId = getDeviceId();
    }

    public String getDeviceId() {
        String result;

        result = loadDeviceUUID(context);

        // loadDeviceUUID returns an empty string when nothing is cached, so the id is built and
        // saved only on first use; later calls return the saved value.
        if (TextUtils.isEmpty(result)) {
            result = buildDeviceUUID(context);
            saveDeviceUUID(context, result);
        }
        Log.d("RetrofitDeviceId:", result);
        Log.d("*************", "***************");
        return result;
    }

    private static String loadDeviceUUID(Context context) {

        return FileCacheUtils.getInstance(context).isExistDataCache(deviceIdKey)
                ? (String) FileCacheUtils.getInstance(context).readDataCache(deviceIdKey)
                : "";
    }

    private static void saveDeviceUUID(Context context, String uuidStr) {

        FileCacheUtils.getInstance(context).saveDataCache(uuidStr, deviceIdKey);
    }

    private static String buildDeviceUUID(Context context) {

        String androidId = getAndroidId(context);
        Log.d("RetrofitAndroidId:", androidId);

        // Known shared ANDROID_ID value; fall back to random hex instead
        if ("9774d56d682e549c".equals(androidId)) {
            Random random = new Random();
            // Joins three random ints as hex, for example 1a2b + ffff0001 + 7. The id is built
            // only when none is cached, so this random value is kept once saved.
            androidId = Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt());
        }

        Log.d("RetrofitBuildDeviceId:", androidId);
        Log.d("*************", "***************");

        // Both hashCodes are ints sign-extended into longs, so an id hash of 5 gives a UUID
        // starting 00000000-0000-0005. The same ANDROID_ID and build string always give the same
        // UUID.
        return new UUID(androidId.hashCode(), getBuildInfo().hashCode()).toString();
    }

    private static String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins five build fields with slashes, as brand/product/device/id/incremental.
     */
    private static String getBuildInfo() {

        return String.format("%s/%s/%s/%s/%s",
                Build.BRAND, Build.PRODUCT, Build.DEVICE,
                Build.ID, Build.VERSION.INCREMENTAL);
    }

    public boolean hasRefreshToken(Context context) {

        return FileCacheUtils.getInstance(context).isExistDataCache(ApiConfig.refreshTokenKey);
    }

    public String getRefreshToken(Context context) {

        return (String) FileCacheUtils.getInstance(context).readDataCache(ApiConfig.refreshTokenKey);
    }

    /**
     * Reads the fixed access-token key with the given context; the String overload reads any key
     * with the stored context instead.
     */
    public String getAccessToken(Context context) {

        return (String) FileCacheUtils.getInstance(context).readDataCache(ApiConfig.accessTokenKey);
    }

    private String getRefreshToken(String refreshTokenKey) {

        return (String) FileCacheUtils.getInstance(context).readDataCache(refreshTokenKey);
    }

    public String getAccessToken(String accessTokenKey) {

        return (String) FileCacheUtils.getInstance(context).readDataCache(accessTokenKey);
    }

    public void removeAccessToken(Context context) {

        FileCacheUtils.getInstance(context).deleteDataCache(ApiConfig.accessTokenKey);
    }

    public boolean hasAccessToken(Context context) {

        return FileCacheUtils.getInstance(context).isExistDataCache(ApiConfig.accessTokenKey);
    }

    /**
     * Does nothing without a cached refresh token. The call is enqueued, so this returns before
     * new tokens arrive; a failure or an unsuccessful response changes nothing.
     */
    public void refreshToken(final Context context, boolean isAllHasAuthorization) {

        if (hasRefreshToken(context)) {

            AccountService accountService = getService(AccountService.class);

            Call<AccessToken> refreshTokenCall = accountService.refreshToken("refresh_token", clientId, clientSecret, getRefreshToken(context));

            refreshTokenCall.enqueue(new Callback<AccessToken>() {

                @Override
                public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {

                    if (response.isSuccessful()) {

                        AccessToken accessToken = response.body();

                        // Writes only the cache; the in-memory accessToken and refreshToken fields
                        // keep their old values until initAuthorization or setAuthorization runs.
                        saveTokenCache(context, accessToken.access_token, accessToken.refresh_token);

                        // Rebuilding creates fresh OkHttp interceptors, which later getService
                        // calls use.
                        buildRetrofit(context);
                    }
                }

                @Override
                public void onFailure(Call<AccessToken> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Writes the cache only, unlike setAuthorization, which also sets the fields.
     */
    public void saveTokenCache(final Context context, String accessTokenVal, String refreshTokenVal) {

        FileCacheUtils.getInstance(context).saveDataCache(accessTokenVal, accessTokenKey);
        FileCacheUtils.getInstance(context).saveDataCache(refreshTokenVal, refreshTokenKey);
    }

    /**
     * Checks the in-memory field, not the cache; null or empty counts as no authorization.
     */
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
     * Keeps the fields and the cache in step; needs the context stored by init.
     */
    public void setAuthorization(String accessTokenVal, String refreshTokenVal) {

        accessToken = accessTokenVal;
        refreshToken = refreshTokenVal;

        FileCacheUtils.getInstance(context).saveDataCache(accessTokenVal, accessTokenKey);
        FileCacheUtils.getInstance(context).saveDataCache(refreshTokenVal, refreshTokenKey);
    }

    /**
     * Sets the IM token field and its cache entry together; needs the context stored by init.
     */
    public void setIMAuthorization(final String imAccessTokenVal) {

        imAccessToken = imAccessTokenVal;

        FileCacheUtils.getInstance(context).saveDataCache(imAccessTokenVal, imAccessTokenKey);
    }
}
