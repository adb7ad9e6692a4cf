/*
 * Bridge handler that opens the login screen through UIHelper with the context given at
 * construction; it ignores the call's data and never answers the callback.
 */
package cn.privavik.ui.widgets.jsbridge;

import android.content.Context;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.WVJBWebViewClient;

/**
 * 显示登陆页面
 */
public class ShowLoginHandler implements WVJBWebViewClient.WVJBHandler{

    private Context context ;

    public ShowLoginHandler(Context context){
        this.context = context ;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        UIHelper.showLoginActivity(context);
    }
}
