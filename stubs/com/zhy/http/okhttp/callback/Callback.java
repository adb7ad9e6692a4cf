// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (library not served here): the
// base class of every SDK callback, in the forms the SDK callbacks and screens override.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * parseNetworkResponse runs off the main thread; the other methods run on the main thread.
 * onAfter follows both onResponse and onError.
 */
public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
