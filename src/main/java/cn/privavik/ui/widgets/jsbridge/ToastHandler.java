package cn.privavik.ui.widgets.jsbridge;

import android.content.Context;

import cn.privavik.ui.widgets.WVJBWebViewClient;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;

public class ToastHandler implements WVJBWebViewClient.WVJBHandler {

    private Context context ;

    public ToastHandler(Context context){
        this.context = context ;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        // Null data, blank data or the text "null" shows nothing.
        if(data == null || StringUtils.isEmpty(data.toString())){
            return ;
        }
        String string = StringUtils.decryptUnionCode(data.toString()) ;
        ToastUtils.show(context, string);
    }
}
