/*
 * Base activity shared by the screens. On creation it registers with AppManager and caches the
 * application context and the preference helper; subclasses then bind their views and call
 * initToolbar to wire back navigation and the title. The toolbar, title, refresh layout and bottom
 * tab views are optional bindings, so each helper checks for null and does nothing on layouts that
 * lack them. onResume sends the user to login when the application reports missing authorization,
 * except on the listed login, registration, search, browser and start screens, and onDestroy
 * cancels tagged HTTP requests.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.privavik.AppContext;
import cn.privavik.AppManager;
import cn.privavik.AppStart;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.CustomStatusBarUtil;
import cn.privavik.utils.SharedPreferenceUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends AppCompatActivity {
    public AppContext appContext;

    public SharedPreferenceUtils mSpUtils;

    /**
     * Null until a subclass binds the view, and it stays null on layouts without a toolbar.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Nullable
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mLayout;

    @Nullable
    @BindView(R.id.tvUnreadDynamicMsgCount)
    TextView tvUnreadDynamicMsgCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
        appContext = (AppContext) getApplication();
        mSpUtils = SharedPreferenceUtils.getInstance(this);
    }

    /**
     * Clears the toolbar's own title and installs the toolbar as the action bar, so the text
     * appears only in tvTitle. Call this after binding; otherwise toolbar is still null and only
     * the title step runs.
     */
    public void initToolbar(int pageTitleResId) {
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
        setPageTitle(pageTitleResId);
    }

    /**
     * Unlike the resource variant, this neither clears the toolbar title nor calls
     * setSupportActionBar; it only makes the navigation click call finish.
     */
    public void initToolbar(String pageTitleStr) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setPageTitle(pageTitleStr);
    }

    private void setPageTitle(String pageTitleStr) {
        if (tvTitle != null) {
            tvTitle.setText(pageTitleStr);
        }
    }

    public void setPageTitle(int pageTitleResId) {
        if (tvTitle != null) {
            tvTitle.setText(pageTitleResId);
        }
    }

    /**
     * The activity parameter is used only in the inner light-mode call, and that call's result
     * becomes the second argument of the outer call; the other calls use this.
     */
    public void setStatusBarColor(Activity activity) {
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFFFFF"));
        CustomStatusBarUtil.StatusBarLightMode(this, CustomStatusBarUtil.StatusBarLightMode(activity));
    }

    public void initSwipeRefreshLayout() {
        if (mLayout != null) {
            mLayout.setColorSchemeResources(R.color.primary, R.color.primary_active);
            mLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            mLayout.setSize(SwipeRefreshLayout.DEFAULT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //非登陆和注册页面，才做判断
        if (!(this instanceof LoginActivity) && !(this instanceof UpdatePwdActivity)
                && !(this instanceof RegisterActivity) && !(this instanceof RegisterActivity2)
                && !(this instanceof SearchActivity) && !(this instanceof BrowserActivity)
                && !(this instanceof AppStart)) {
            // While the flag stays false, every resume shows the toast and opens login again.
            if (!appContext.isAllHasAuthorization) {
                ToastUtils.show(this, "认证失败，请重新登录");
                UIHelper.showLoginActivity(this);
            }
        }
    }

    @Optional
    @OnClick(R.id.rbHome)
    public void showHome() {
        UIHelper.showHome(this);
    }

    @Optional
    @OnClick(R.id.rbFriends)
    public void showFriend() {
        UIHelper.showFriend(this);
    }

    @Optional
    @OnClick(R.id.rbMall)
    public void showMall() {
        UIHelper.showMall(this);
    }

    @Optional
    @OnClick(R.id.rbUser)
    public void showMy() {
        UIHelper.showUser(this);
    }


    @Override
    public void onDestroy() {
        // Only requests that were tagged with this activity are cancelled.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
