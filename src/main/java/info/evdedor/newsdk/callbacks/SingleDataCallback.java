/*
 * Reads the whole body as a string and passes it, with the data class kept from the constructor,
 * to SingleDataResult for parsing. The class is needed because T is erased at runtime. The error
 * and response handlers default to no-ops.
 */
package info.evdedor.newsdk.callbacks;

import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * SingleDataCallback.java
 * Description:  单个数据回调
 */

public abstract class SingleDataCallback<T> extends Callback<SingleDataResult<T>> {

    private Class<T> resultDataType;

    public SingleDataCallback(Class<T> clazz) {

        this.resultDataType = clazz;
    }

    @Override
    public SingleDataResult<T> parseNetworkResponse(Response response) throws Exception {

        String responseString = response.body().string();

        return new SingleDataResult<>(responseString, resultDataType);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(SingleDataResult<T> response) {

    }
}
