/*
 * Reads the like-count reply as plain text and removes every double quote, so a body of "12" in
 * quotes becomes 12; both handlers default to no-ops.
 */
package info.evdedor.newsdk.callbacks;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * GetLikeCountCallback.java
 * Description:  获取论坛点赞次数接口
 */

public abstract class GetLikeCountCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {

        return response.body().string().replaceAll("\"", "");
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
    }
}
