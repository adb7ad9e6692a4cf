/*
 * Parses an IM token reply with Gson after removing every backslash, so escaped JSON such as
 * {\"k\":\"v\"} becomes {"k":"v"} first. onResponse is left to subclasses and onError defaults to
 * a no-op.
 */
package info.evdedor.newsdk.callbacks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.models.IMAccessToken;

import okhttp3.Call;
import okhttp3.Response;

/**
 * IMTokenCallback.java
 * Description:  IMTokenCallback.java
 */

public abstract class IMTokenCallback extends Callback<IMAccessToken> {

    @Override
    public IMAccessToken parseNetworkResponse(Response response) throws Exception {

        String responseString = response.body().string().replaceAll("\\\\", "");

        Gson gson = new GsonBuilder().create();

        return gson.fromJson(responseString, IMAccessToken.class);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

}
