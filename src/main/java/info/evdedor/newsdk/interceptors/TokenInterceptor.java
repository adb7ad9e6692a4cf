package info.evdedor.newsdk.interceptors;

import android.content.Context;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.AccessToken;
import info.evdedor.newsdk.services.AccountService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer" with the access token saved in the file cache, read on every
 * request so a login or refresh takes effect at once. A request that sets its own Authorization
 * (the token endpoint) keeps it. When the server refuses the token (401) and a refresh token is
 * saved, the tokens are refreshed once and the request is sent again; if the refresh fails the
 * 401 goes to the caller, whose screen sends the user to login.
 */
public class TokenInterceptor implements Interceptor {

    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RetrofitApiManager manager = RetrofitApiManager.getInstance();
        // These requests pass through unchanged and are never retried.
        if (request.header("Authorization") != null || !manager.hasAccessToken(context)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(withToken(request, manager.getAccessToken(context)));
        // The token endpoint itself is never refreshed, so a refused refresh cannot loop.
        if (response.code() != 401 || request.url().encodedPath().endsWith("/token")
                || !manager.hasRefreshToken(context)) {
            return response;
        }
        // Runs synchronously on the request's thread. The arguments are grant type, client id,
        // client secret and the saved refresh token.
        retrofit2.Response<AccessToken> refreshed = manager.getService(AccountService.class)
                .refreshToken("refresh_token", manager.clientId, manager.clientSecret, manager.getRefreshToken(context))
                .execute();
        // The first 401 response is returned still open for the caller to read.
        if (!refreshed.isSuccessful() || refreshed.body() == null || refreshed.body().access_token == null) {
            return response;
        }
        // Closing the refused response releases its connection before the request is sent again.
        response.close();
        // The tokens are saved before the retry, so later requests read the new token from the
        // cache.
        manager.saveTokenCache(context, refreshed.body().access_token, refreshed.body().refresh_token);
        // Only one retry is made. A second 401 goes back to the caller as it is.
        return chain.proceed(withToken(request, refreshed.body().access_token));
    }

    private Request withToken(Request request, String accessToken) {
        // header() replaces any earlier Authorization, so the retry carries only the new token.
        return request.newBuilder().header("Authorization", "Bearer " + accessToken).build();
    }
}
