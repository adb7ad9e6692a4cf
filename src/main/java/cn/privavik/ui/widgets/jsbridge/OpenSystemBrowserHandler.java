/*
 * Bridge handler that opens an http or https address supplied by the page in an external activity;
 * it never replies through the callback.
 */
package cn.privavik.ui.widgets.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.privavik.ui.widgets.WVJBWebViewClient;
import cn.privavik.utils.StringUtils;

public class OpenSystemBrowserHandler implements WVJBWebViewClient.WVJBHandler {
    private Context context ;

    public OpenSystemBrowserHandler(Context context){
        this.context = context ;
    }
    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        // Null data, blank data or the text "null" ends the call silently, and so does any scheme
        // other than http or https, compared ignoring case; "javascript:x" is dropped.
        if(data == null || StringUtils.isEmpty(data.toString())){
            return;
        }
        Uri uri = Uri.parse(data.toString().trim());
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and the selector leaves the choice of activity to resolution
            // by action, category and data alone.
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
