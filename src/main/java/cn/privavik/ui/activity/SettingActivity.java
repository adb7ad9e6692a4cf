/*
 * Settings screen with three click actions: two open other screens through UIHelper, and the third
 * logs the user out. No views are kept as fields; ButterKnife.bind only attaches the click
 * handlers.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.RetrofitApiManager;

/**
 * 设置：修改密码、关于我们和退出登录。
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("设置");
    }

    @OnClick(R.id.rlUpdatePwd)
    public void showUpdatePwd() {
        UIHelper.showUpdatePassword(this);
    }

    @OnClick(R.id.rlAbout)
    public void showAbout() {
        UIHelper.showAbout(this);
    }

    /**
     * Undoes what login saved: the tokens in both API managers and their caches, the copies in
     * the preferences and the app's authorised flag; then opens login.
     */
    @OnClick(R.id.btnLogout)
    public void logout() {
        // Each manager holds its own main and IM authorization, so all four setters are called
        // with null.
        RetrofitApiManager.getInstance().setAuthorization(null, null);
        RetrofitApiManager.getInstance().setIMAuthorization(null);
        ApiManager.getInstance().setAuthorization(null, null);
        ApiManager.getInstance().setIMAuthorization(null);
        RetrofitApiManager.getInstance().removeAccessToken(this);
        mSpUtils.remove("lastAccessToken");
        mSpUtils.remove("lastRefreshToken");
        mSpUtils.remove("imAccessToken");
        // This flag lives on the application object and is shared with other screens.
        appContext.isAllHasAuthorization = false;
        ToastUtils.show(this, "已退出登录");
        UIHelper.showLoginActivity(this);
        // finish removes the settings screen from the back stack after login has been opened.
        finish();
    }
}
