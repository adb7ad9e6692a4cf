/*
 * Reads a payment credential reply into a CreateCredential with Gson and leaves the handling to
 * subclasses; onError and onResponse do nothing here, so a subclass overrides only the ones it
 * needs.
 */
package info.evdedor.newsdk.callbacks;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import info.evdedor.newsdk.models.CreateCredential;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PayCredentialCallback.java
 * Description:  支付凭证回调, the whole envelope (Success, Message, Data, Charge) is the result
 */

public abstract class PayCredentialCallback extends Callback<CreateCredential> {

    @Override
    public CreateCredential parseNetworkResponse(Response response) throws Exception {

        // string() reads the whole body and closes it, so the body can be read only once.
        String responseString = response.body().string();

        return new Gson().fromJson(responseString, CreateCredential.class);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(CreateCredential response) {

    }
}
