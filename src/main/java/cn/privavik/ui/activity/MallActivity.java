/*
 * Shows goods in a two-column grid that loads 10 items per page. The first page loads on create
 * and on pull-to-refresh, and the list is replaced. Scrolling down to the last item appends the
 * next page while the server reports more pages. A single in-flight flag keeps at most one page
 * request running at a time. The page index is rolled back when an append fails. Taps on the
 * search icon or field open the search screen. While the activity is started, an IM-message
 * broadcast makes the unread badge visible.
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
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.AppManager;
import cn.privavik.ui.adapter.CourseGridAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with CourseGridAdapter; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    protected List<Object> items = new ArrayList<>();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout layout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.etSearch)
    EditText editText;

    @BindView(R.id.rbMall)
    RadioButton rbMall;

    private boolean doubleBackToExit;
    /**
     * True from the start of a request until its onAfter; it blocks both refresh and scroll loads
     * in that time.
     */
    private boolean isScrollLoading;
    /**
     * Stays false until a page result arrives, so no scroll load can start before the first
     * response.
     */
    private boolean mHasNextPage;
    /**
     * The last page requested; it is reset to 1 whenever the list is replaced.
     */
    private int mPageIndex = 1;
    private GridLayoutManager gridLayoutManager;

    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.action_bar_new));
        ButterKnife.bind(this);

        rbMall.setChecked(true);
        layout.setColorSchemeResources(R.color.primary, R.color.primary_active);
        layout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        layout.setSize(SwipeRefreshLayout.DEFAULT);
        layout.setOnRefreshListener(this);
        layout.setSize(SwipeRefreshLayout.DEFAULT);
        // Shows the spinner for the initial load; onAfter hides it.
        layout.setRefreshing(true);

        gridLayoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CourseGridAdapter(items, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new MallOnScrollListener());

        UIHelper.hideSoftInput(this,editText);
        // The initial load is page 1 with ACTION 2, so it replaces the list.
        loadData(mPageIndex, 2);
    }


    @Override
    public void onRefresh() {
        layout.setRefreshing(true);
        // If a load is already running, loadData does nothing, and that load's onAfter turns the
        // spinner off.
        loadData(1,2);
    }

    /**
     * ACTION selects how the result is applied: 1 and 2 replace the list, 3 appends to it. Pages
     * hold 10 items each.
     */
    private void loadData(int pageIndex,final int ACTION) {
        if(!isScrollLoading) {
            isScrollLoading = true;
            GoodsApi api = new GoodsApi(MallActivity.this);
            api.getGoodsPage(pageIndex, 10, new PageDataCallback<GoodsPage>(GoodsPage.class){
                @Override
                public void onResponse(PageDataResult<GoodsPage> response) {
                    super.onResponse(response);
                    if(!response.isSuccess()){
                        ToastUtils.show(MallActivity.this, response.getMessage());
                        // Example: a failed request for page 3 sets mPageIndex back to 2, so the
                        // next scroll asks for page 3 again.
                        if (ACTION == 3) mPageIndex--;
                        return;
                    }
                    try {
                        // 1 and 2 replace the list from the first page, 3 appends the next page
                        switch (ACTION) {
                            case 1:
                            case 2:
                                // Resetting to 1 makes the next scroll request page 2.
                                mPageIndex = 1;
                                items.clear();
                                items.addAll(response.getDatas());
                                break;
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    // Gates onScrolled: once this is false, no further pages are requested until a
                    // refresh brings back a true value.
                    mHasNextPage = response.getPager().HasNextPage;
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtils.show(MallActivity.this,e.getMessage());
                    if (ACTION == 3) mPageIndex--;
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    layout.setRefreshing(false);
                    // Clears the spinner and the in-flight flag so the next refresh or scroll load
                    // can start.
                    isScrollLoading = false;
                }
            });
        }
    }

    private class MallOnScrollListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Skips the check while the list is empty, while a load is running, or when no further
            // page exists.
            if (items.isEmpty() || isScrollLoading)
                return;
            if(mHasNextPage == false)return;
            int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = gridLayoutManager.getItemCount();
            // Example: with 20 items and the last visible position 19, the check 19 >= 19 together
            // with dy > 0 (scrolling down) requests the next page.
            if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                // Incremented before the request and rolled back if it fails, so the next scroll
                // asks for the failed page again.
                mPageIndex++;
                loadData(mPageIndex,3);
            }
        }
    }

    /**
     * The search field acts only as a button, and onCreate hides the soft keyboard for it.
     */
    @OnClick({R.id.ivSearch,R.id.etSearch})
    public void showSearch(){
        UIHelper.showCommonSearch(this);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits through AppManager; any exception is printed and
        // ignored.
        if (doubleBackToExit) {
            try {
                AppManager.getAppManager().AppExit(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.doubleBackToExit = true;
            ToastUtils.show(this, R.string.repeat_again_to_exit);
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
        IntentFilter intentFilter = new IntentFilter();
        // Registered in onStart and unregistered in onStop; the receiver marks the unread badge as
        // visible on new IM message broadcasts.
        intentFilter.addAction("cn.privavik.wuxiu.new_im_msg");
        registerReceiver(newImMessageReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        unregisterReceiver(newImMessageReceiver);
    }

    private BroadcastReceiver newImMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks both the action and that the badge view exists before showing it.
            if ("cn.privavik.wuxiu.new_im_msg".equals(intent.getAction())&&tvUnreadDynamicMsgCount!=null) {
                tvUnreadDynamicMsgCount.setVisibility(View.VISIBLE);
            }
        }
    };
}
