/*
 * Reads the token endpoint's reply into an AccessToken with Gson; subclasses override onError or
 * onResponse, both empty here, to act on a login or a refresh.
 */
package info.evdedor.newsdk.callbacks;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.models.AccessToken;

import okhttp3.Call;
import okhttp3.Response;

/**
 * TokenCallback.java
 * Description:  获取AccessToken回调
 */

public abstract class TokenCallback extends Callback<AccessToken> {

    /**
     * The token endpoint answers with access_token, refresh_token, expires_in and token_type.
     */
    @Override
    public AccessToken parseNetworkResponse(Response response) throws Exception {

        // The whole body is read as text in one go, because string() closes it afterwards.
        String responseString = response.body().string();

        return new Gson().fromJson(responseString, AccessToken.class);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(AccessToken response) {

    }
}
