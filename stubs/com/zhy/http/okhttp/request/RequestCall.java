// Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall (library not served here):
// what builder.build() returns; execute(callback) sends it.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {

    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * The okhttp request is made here, so a bad url or a null form value reaches onError.
     */
    public void execute(Callback callback) {
        Request request;
        try {
            request = builder.generateRequest();
        } catch (Exception e) {
            OkHttpUtils.getInstance().sendFail(null, e, callback);
            return;
        }
        OkHttpUtils.getInstance().execute(request, callback);
    }
}
