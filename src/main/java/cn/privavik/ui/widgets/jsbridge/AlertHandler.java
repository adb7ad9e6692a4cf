package cn.privavik.ui.widgets.jsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.privavik.ui.widgets.WVJBWebViewClient;
import cn.privavik.utils.StringUtils;

/**
 * Shows the page's message in an alert dialog with a confirm button.
 */
public class AlertHandler implements WVJBWebViewClient.WVJBHandler {

    private Context context ;

    public AlertHandler(Context context){
        this.context = context ;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        // Same message format as ToastHandler: empty input is ignored, "\\uXXXX" escapes are
        // decoded.
        if(data == null || StringUtils.isEmpty(data.toString())){
            return ;
        }
        String string = StringUtils.decryptUnionCode(data.toString()) ;
        // This runs on the main thread, where WVJBWebViewClient dispatches, and the context must
        // be able to show a dialog. callback is never called, so the page's response function is
        // never answered.
        new AlertDialog.Builder(context)
                .setMessage(string)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
