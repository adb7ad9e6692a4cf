package info.evdedor.newsdk.callbacks;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.models.UploadResult;

import okhttp3.Response;

/**
 * UploadCallback.java
 * Description:  文件上传回调
 */

public abstract class UploadCallback extends Callback<UploadResult> {

    /**
     * The upload server answers with lower-case keys (name, message, success), read as they are.
     */
    @Override
    public UploadResult parseNetworkResponse(Response response) throws Exception {

        // string() consumes the body. Gson matches keys case-sensitively, so the field names must
        // stay lower-case.
        String responseString = response.body().string();

        return new Gson().fromJson(responseString, UploadResult.class);
    }
}
