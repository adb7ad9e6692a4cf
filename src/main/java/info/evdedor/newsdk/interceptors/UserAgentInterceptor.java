/*
 * Adds a User-Agent header to every request it sees, naming the app, the Android release and the
 * device model.
 */
package info.evdedor.newsdk.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the same User-Agent as ApiManager's okhttp requests.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent = "WuXiu.Privavik/1.0_1/Android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
