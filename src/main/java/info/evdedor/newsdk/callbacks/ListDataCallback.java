/*
 * Reads the whole body as a string and passes it, with the element class kept from the
 * constructor, to ListDataResult for parsing. The class is needed because T is erased at runtime.
 * The error and response handlers default to no-ops.
 */
package info.evdedor.newsdk.callbacks;

import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.results.ListDataResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ListDataCallback.java
 * Description:  列表回调
 */

public abstract class ListDataCallback<T> extends Callback<ListDataResult<T>> {

    private Class<T> resultDataType;

    public ListDataCallback(Class<T> clazz) {

        this.resultDataType = clazz;
    }

    @Override
    public ListDataResult<T> parseNetworkResponse(Response response) throws Exception {

        String responseString = response.body().string();

        return new ListDataResult<>(responseString, resultDataType);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(ListDataResult<T> response) {

    }
}
