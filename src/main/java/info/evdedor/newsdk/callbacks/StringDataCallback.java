/*
 * Reads a reply whose Data is a plain string into StringData with Gson; subclasses override
 * onError or onResponse as needed, since both do nothing by default.
 */
package info.evdedor.newsdk.callbacks;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.models.StringData;

import okhttp3.Call;
import okhttp3.Response;

/**
 * StringDataCallback.java
 * Description:  字符串数据回调, the string is the Data key of the response envelope
 */

public abstract class StringDataCallback extends Callback<StringData> {

    @Override
    public StringData parseNetworkResponse(Response response) throws Exception {

        String responseString = response.body().string();

        // Gson matches keys to fields by name, so keys missing from the reply leave their fields
        // unset.
        return new Gson().fromJson(responseString, StringData.class);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(StringData response) {

    }
}
