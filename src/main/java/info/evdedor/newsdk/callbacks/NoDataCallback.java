/*
 * Wraps the raw body text in a NoDataResult. onBefore and onResponse are no-ops, and onError is
 * left to subclasses.
 */
package info.evdedor.newsdk.callbacks;

import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.results.NoDataResult;

import okhttp3.Request;
import okhttp3.Response;

/**
 * NoDataCallback.java
 * Description:  非数据回调
 */

public abstract class NoDataCallback extends Callback<NoDataResult> {

    @Override
    public NoDataResult parseNetworkResponse(Response response) throws Exception {

        // An OkHttp body can be read only once, so the string is taken here and passed on.
        String responseString = response.body().string();

        return new NoDataResult(responseString);
    }

    @Override
    public void onBefore(Request request) {

    }

    @Override
    public void onResponse(NoDataResult response) {
    }
}
