/*
 * Shows a two-column grid of goods loaded page by page from GoodsApi, with pull-to-refresh,
 * next-page loading on scroll, and a keyword search through SearchActivity. Every load goes
 * through getGoodsPage, and its action code decides what happens to the shared goods list: 1
 * (first load) and 2 (refresh) replace it, and 3 (next page) appends to it. goods is the list
 * given to the adapter, and it is edited in place before notifyDataSetChanged. mIsLoading is set
 * when a request starts and cleared in onAfter, so refresh and scroll cannot start a second
 * request while one is pending. hasNext, pageIndex and keyword together decide what the next
 * request asks for.
 */
package cn.privavik.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.AppManager;
import cn.privavik.ui.adapter.GoodsGridAdapter;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.GoodsModel;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Between onStart and onStop it also listens for new IM message broadcasts, and the back button
 * must be pressed twice within two seconds to exit the app.
 */
public class GoodsListActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * onActivityResult acts only on results returned under this request code.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    /**
     * Sent with every request; every path that starts again from page 1 resets it to false.
     */
    public boolean isHot;
    public String sort;
    public RecyclerView.Adapter adapterGoods;
    @BindView(R.id.rbMall) RadioButton rbMall;
    @BindView(R.id.ivSearch) ImageView ivSearch;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private GoodsApi goodsApi;
    private GridLayoutManager layoutManager;
    /**
     * True for two seconds after the first back press; a second press inside that window exits the
     * app.
     */
    private boolean doubleBackToExit;

    /**
     * Backing list of the grid: cleared and refilled for actions 1 and 2, extended for action 3.
     */
    private List<Object> goods = new ArrayList<>();
    /**
     * 1-based number of the last requested page; it is increased before a next-page request and
     * decreased again if that request fails.
     */
    private int pageIndex = 1;
    private Boolean mIsLoading = false;
    public String keyword = ""; //搜索关键字
    /**
     * Starts false, so no scroll paging happens until a successful response reports a further
     * page.
     */
    private Boolean hasNext = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.action_bar_new));
        ButterKnife.bind(this);

        rbMall.setChecked(true);

        initToolbar("商城");
        ivSearch.setOnClickListener(this);

        // The scroll listener reads the last visible position and the item count from this
        // manager.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapterGoods = new GoodsGridAdapter(goods, this);
        recyclerView.setAdapter(adapterGoods);
        recyclerView.addOnScrollListener(new MyOnScrollListener());
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置增加删除动画
        recyclerView.setHasFixedSize(false);

        initSwipeRefreshLayout();
        // The null check lets the screen work without a swipe layout; when one exists, its spinner
        // shows for the first load started at the end of onCreate.
        if (mLayout != null) {
            mLayout.setRefreshing(true);
            mLayout.setOnRefreshListener(this);
        }

        goodsApi = new GoodsApi(this);
        isHot = false;
        // SearchActivity opened from the mall hands its keyword in the starting intent.
        if (getIntent().hasExtra("keyword")) {
            keyword = getIntent().getStringExtra("keyword");
        }
        // Action 1 replaces the list with page 1, filtered by any keyword taken from the intent.
        getGoodsPage(pageIndex, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver runs only while the activity
        // is visible; the two calls must stay paired, or unregisterReceiver throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.privavik.wuxiu.new_im_msg");
        registerReceiver(newImMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newImMessageReceiver);
    }

    //获取商品
    public void getGoodsPage(int pageIndex, final int action) {
        // The pageIndex parameter shadows the field, so the request uses the value passed in,
        // while the callbacks adjust the field through GoodsListActivity.this.
        mIsLoading = true;

        // Of these arguments, only keyword, isHot and the page number vary; the page size is fixed
        // at 10.
        goodsApi.getGoodsPage(keyword, "", "", "", isHot, "", 3, pageIndex, 10, new PageDataCallback<GoodsModel>(GoodsModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(GoodsListActivity.this, e.getMessage());
                // A failed next-page load undoes the increment made in onScrolled, so the next
                // qualifying scroll asks for the same page again.
                if (action == 3) {
                    GoodsListActivity.this.pageIndex--;
                }
            }

            @Override
            public void onResponse(PageDataResult<GoodsModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Example: with 10 items per page, a first load and then two next-page loads
                    // give 30 items; a refresh after that drops back to the 10 items of page 1.
                    switch (action) {
                        case 1: //onCreate
                        case 2: //下拉刷新
                            goods.clear();
                            goods.addAll(response.getDatas());
                            break;
                        case 3: //下一页
                            goods.addAll(response.getDatas());
                            break;
                    }

                    // A full notify rebinds the whole grid, even when items were only appended.
                    adapterGoods.notifyDataSetChanged();

                    // Only a successful response updates hasNext; after an error the earlier value
                    // stays, so scrolling may request the failed page again.
                    hasNext = response.getPager().HasNextPage;
                } else {
                    ToastUtils.show(GoodsListActivity.this, response.getMessage());
                    // An unsuccessful response is handled like an error: a toast is shown, and a
                    // next-page increment is rolled back.
                    if (action == 3) {
                        GoodsListActivity.this.pageIndex--;
                    }
                }
            }

            @Override
            public void onAfter() {
                // Clears the loading state in one place for both the error and the response path;
                // if this step were skipped, mIsLoading would stay true and block every later
                // refresh and scroll load.
                super.onAfter();
                if (mLayout != null) {
                    mLayout.setRefreshing(false);
                }
                mIsLoading = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH:
                switch (resultCode) {
                    case RESULT_OK:
                        // keyword is stored before the check, so an empty result still clears the
                        // keyword used by later next-page loads, even though no reload starts.
                        keyword = data.getStringExtra("keyword");
                        if (!StringUtils.isEmpty(keyword)) {
                            // A non-empty keyword restarts at page 1 with action 1, which replaces
                            // the current list.
                            pageIndex = 1;
                            isHot = false;
                            sort = "";
                            getGoodsPage(pageIndex, 1);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is pending. A refresh also clears the search keyword, so pulling
        // down returns to the unfiltered list from page 1.
        if (mLayout != null && !mIsLoading) {
            pageIndex = 1;
            keyword = "";
            isHot = false;
            sort = "";
            getGoodsPage(pageIndex, 2);
            mLayout.setRefreshing(true);
        }
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads only if a further page exists, the grid has items and no request is pending;
            // the last check stops one scroll burst from firing several requests.
            if (hasNext && !goods.isEmpty() && !mIsLoading) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Example: with 20 items loaded, positions run from 0 to 19, so loading starts
                // once position 18 or later is visible while scrolling down (dy > 0); scrolling up
                // never triggers it.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // pageIndex is increased before the call and rolled back if the request fails.
                    getGoodsPage(++pageIndex, 3);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivSearch:
                Intent intent = new Intent(GoodsListActivity.this, SearchActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEARCH);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The second press within the two-second window exits the whole app through AppManager;
        // any exception there is only printed.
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
    /**
     * tvUnreadDynamicMsgCount comes from the base class and may be null; this receiver only shows
     * the marker and never hides it or sets a count.
     */
    private BroadcastReceiver newImMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.privavik.wuxiu.new_im_msg".equals(intent.getAction())) {
                if (tvUnreadDynamicMsgCount != null) {
                    tvUnreadDynamicMsgCount.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
