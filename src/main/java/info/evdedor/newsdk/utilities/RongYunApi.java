/*
 * Requests an IM token from the Rong/Token path through the shared ApiManager, passing user id,
 * name and portrait URI as parameters and handing the result to the caller's IMTokenCallback.
 */
package info.evdedor.newsdk.utilities;

import android.content.Context;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.callbacks.IMTokenCallback;

/**
 * 与融云服务相关接口
 */

public class RongYunApi {
    private Context context;
    private ApiManager apiManager;

    public RongYunApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }


    /**
     * 获取融云IM需要的accessToken
     * @param userId 用户ID
     * @param nickName 用户昵称
     * @param logoUrl 用户logo
     */
    public void getIMAccessToken(String userId, String nickName, String logoUrl, IMTokenCallback callback){
        // The request is tagged with the Context given to the constructor.
        apiManager.get("Rong/Token")
                .tag(context)
                .addParams("userId", userId)
                .addParams("name", nickName)
                .addParams("portraitUri", logoUrl)
                .build()
                .execute(callback);
    }
}
