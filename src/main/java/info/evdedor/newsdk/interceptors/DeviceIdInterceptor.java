package info.evdedor.newsdk.interceptors;

import android.content.Context;

import info.evdedor.newsdk.ApiConfig;
import info.evdedor.newsdk.utilities.FileCacheUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device_id header from the device id the managers keep in the file cache; without a
 * cached id the request goes out unchanged.
 */
public class DeviceIdInterceptor implements Interceptor {

    /**
     * Kept for the interceptor's lifetime to reach the file cache.
     */
    private Context context;

    public DeviceIdInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        FileCacheUtils cache = FileCacheUtils.getInstance(context);
        // Checked on every request, so an id cached later is sent without rebuilding the client.
        if (cache.isExistDataCache(ApiConfig.deviceIdKey)) {
            // header() replaces any device_id the request already has instead of adding a second
            // one.
            request = request.newBuilder()
                    .header("device_id", (String) cache.readDataCache(ApiConfig.deviceIdKey))
                    .build();
        }
        return chain.proceed(request);
    }
}
