package cn.privavik;

import android.os.Bundle;

import cn.privavik.ui.activity.BaseActivity;
import cn.privavik.ui.utils.UIHelper;

import info.evdedor.newsdk.RetrofitApiManager;

/**
 * Launcher: checks the saved tokens, refreshes the API token in the background, and opens the
 * main screen when both API and IM authorization are held, login otherwise. It shows nothing
 * itself and finishes at once, so back never returns to it.
 */
public class AppStart extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RetrofitApiManager apiManager = RetrofitApiManager.getInstance();
        if (apiManager.hasAccessToken(this)) {
            // The refresh runs in the background. The choice below uses the flag read at app
            // start, not the refresh result.
            apiManager.refreshToken(getApplicationContext(), appContext.isAllHasAuthorization);
        }

        if (appContext.isAllHasAuthorization) {
            // The IM connect starts before the main screen opens and finishes on its own.
            appContext.connectRongIM(apiManager.getIMToken("imAccessToken"));
            UIHelper.showMainActivity(this);
        } else {
            UIHelper.showLoginActivity(this);
        }
        finish();
    }
}
