/*
 * Home screen with an image banner loaded from CommonApi and five tiles that open other screens
 * through UIHelper. On every onResume it fetches the banner again, reports the resume to the
 * analytics agent (paired with the pause report in onPause), and shows a toast when there is no
 * network. The fetched Banner list is passed to setBannerImages, which gives the image URLs to the
 * banner and keeps the list for click handling; fillBannerItem then loads each URL with Glide.
 * Like the mall screen, it listens for new IM message broadcasts between onStart and onStop and
 * needs two back presses within two seconds to exit.
 */
package cn.privavik.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.AppManager;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.utils.YumatouUrlUtils;
import cn.privavik.wuxiu.R;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.Banner;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * This activity serves as the banner's adapter, so the banner calls fillBannerItem to draw each
 * page.
 */
public class HomeActivity extends BaseActivity implements BGABanner.Adapter {
    @BindView(R.id.RlBanner) BGABanner rlBanner;
    @BindView(R.id.rbHome) RadioButton rbHome;

    private boolean doubleBackToExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.action_bar_new));
        ButterKnife.bind(this);

        initToolbar("首页");
        rbHome.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the fetch runs on each resume, coming back from another screen reloads the
        // banner.
        getBannerList();
        MobclickAgent.onResume(this);

        // The check runs after the request has started, so with no network the toast shows and the
        // request's error path hides the banner.
        if (!appContext.isNetworkConnected()) {
            ToastUtils.show(this, "网络故障，请检查网络");
        }
    }

    private void getBannerList() {
        CommonApi commonApi = new CommonApi(this);
        // Errors and unsuccessful responses hide the banner; a successful response with an empty
        // list leaves its visibility as it was.
        commonApi.getBannerList(new ListDataCallback<Banner>(Banner.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Log.d("Get Banner List", e.getMessage());
                rlBanner.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ListDataResult<Banner> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    if (!response.getDatas().isEmpty()) {
                        setBannerImages(response.getDatas());
                        Log.d("Get Banner List", response.getMessage());
                        rlBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("Get Banner List", response.getMessage());
                    rlBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setBannerImages(final List<Banner> banners) {
        // Position i in urls matches banners.get(i); the click listener relies on this to find the
        // link for a tapped page.
        List<Object> urls = new ArrayList<>();
        for (Banner item : banners) {
            urls.add(item.getImageUrl());
        }

        rlBanner.setAdapter(this);
        rlBanner.setData(urls, null);

        rlBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Example: tapping the second page reads banners.get(1).getUrl().
                // YumatouUrlUtils.redirect is tried first, and the in-app browser opens only when
                // it returns false and the URL is non-empty.
                String url = banners.get(position).getUrl();
                if (!YumatouUrlUtils.redirect(HomeActivity.this, url) && !StringUtils.isEmpty(url)) {
                    UIHelper.showBrowser(HomeActivity.this, url);
                }
            }
        });
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // model is one of the URL strings from setBannerImages; the cast requires each banner item
        // view to be an ImageView.
        Glide.with(this).load(model).into((ImageView) itemView);
    }

    @OnClick(R.id.ll_Info)
    public void showNewsUI() {
        // Opens the same news list as showCourseUI; only the second argument differs (0 here, 3
        // there).
        UIHelper.showNewsList(HomeActivity.this, 0);
    }

    @OnClick(R.id.ll_Course)
    public void showCourseUI() {
        UIHelper.showNewsList(HomeActivity.this, 3);
    }

    @OnClick(R.id.ll_Venue)
    public void showVenueUI() {
        UIHelper.showVenue(HomeActivity.this);
    }

    @OnClick(R.id.ll_Attend)
    public void showAttendingUI() {
        UIHelper.showQRAttending(HomeActivity.this, true);
    }

    @OnClick(R.id.llDynamic)
    public void showDynamic() {
        UIHelper.showDynamic(HomeActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Same two-press exit as the mall screen: the first press arms the flag and shows a toast,
        // and the runnable below disarms it after 2000 ms.
        if (doubleBackToExit) {
            try {
                AppManager.getAppManager().AppExit(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            doubleBackToExit = true;

            ToastUtils.show(this, R.string.repeat_again_to_exit);

            //延时两秒，如果超出则擦错第一次按键记录
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; both must stay in matching lifecycle callbacks, or
        // unregisterReceiver throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.privavik.wuxiu.new_im_msg");
        registerReceiver(newImMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newImMessageReceiver);
    }

    private BroadcastReceiver newImMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, and the extra check keeps other intents from
            // showing the marker.
            if ("cn.privavik.wuxiu.new_im_msg".equals(intent.getAction())) {
                if (tvUnreadDynamicMsgCount != null) {
                    tvUnreadDynamicMsgCount.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause report that pairs with the resume report in onResume.
        MobclickAgent.onPause(this);
    }
}
