// Stand-in for okhttputils' com.zhy.http.okhttp.builder.OkHttpRequestBuilder (library not served
// here): url, tag and headers shared by all request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * A header added again under the same name replaces the earlier value.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * Makes the okhttp request: url, tag and headers here, the method and body in the subclass.
     */
    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(requestUrl()).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return finishRequest(builder);
    }

    protected String requestUrl() {
        return url;
    }

    protected abstract Request finishRequest(Request.Builder builder);
}
