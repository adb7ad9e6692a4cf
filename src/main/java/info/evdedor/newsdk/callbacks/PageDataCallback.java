/*
 * Reads the whole body as a string and passes it, with the element class kept from the
 * constructor, to PageDataResult for parsing. The class is needed because T is erased at runtime.
 * The error and response handlers default to no-ops.
 */
package info.evdedor.newsdk.callbacks;

import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.results.PageDataResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PageDataCallback.java
 * Description:  分页回调
 */

public abstract class PageDataCallback<T> extends Callback<PageDataResult<T>> {

    private Class<T> resultDataType;

    public PageDataCallback(Class<T> clazz) {

        this.resultDataType = clazz;
    }

    @Override
    public PageDataResult<T> parseNetworkResponse(Response response) throws Exception {

        String responseString = response.body().string();

        return new PageDataResult<>(responseString, resultDataType);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(PageDataResult<T> response) {

    }
}
