// Stand-in for okhttputils' com.zhy.http.okhttp.builder.OtherRequestBuilder (library not served
// here); the SDK builds only DELETE with it.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

/**
 * DELETE request without a body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    @Override
    protected Request finishRequest(Request.Builder builder) {
        return builder.delete().build();
    }
}
