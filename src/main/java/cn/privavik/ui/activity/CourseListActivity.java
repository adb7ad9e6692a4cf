/*
 * Paged course list with pull-to-refresh and load-more. onCreate and onRefresh load page 1 and
 * replace the items. The scroll listener asks for the next page when the last visible row is near
 * the end and the server reported another page. isScrollLoading is set before each request and
 * cleared in onAfter, so only one request runs at a time. The adapter shares the items list, so
 * changes appear once notifyDataSetChanged is called.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.CourseLinearAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

//课程列表
public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout layout;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by reference with the adapter, so it must be changed in place and never reassigned.
     */
    protected List<Object> items = new ArrayList<>();
    /**
     * Stays false until the first response sets it, so no scroll loading happens before page 1
     * arrives.
     */
    private boolean mHasNextPage;
    private boolean isScrollLoading;
    /**
     * 1-based page counter. Scrolling advances it, a failed scroll load steps it back and any
     * replacing load resets it to 1.
     */
    private int mPageIndex = 1;
    private static final int pageSize = 10;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_course);
        setStatusBarColor(this);
        ButterKnife.bind(this);

        initView();
        loadData(mPageIndex, pageSize, 2);
    }

    private void initView() {
        initToolbar("课程列表");
        initSwipeRefreshLayout();
        layout.setOnRefreshListener(this);
        // The spinner shows during the first load and is turned off in onAfter.
        layout.setRefreshing(true);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());
        adapter = new CourseLinearAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        layout.setRefreshing(true);
        // If a load is already running, no new request is sent; the spinner stays on until that
        // load's onAfter turns it off.
        loadData(1, pageSize, 2);
    }

    // ACTION: 1 and 2 replace the list, 3 appends the next page
    private void loadData(int pageIndex, int pageSize, final int ACTION) {
        // A call made while another request is in flight is dropped, with no retry.
        if (!isScrollLoading) {
            isScrollLoading = true;
            GoodsApi goodsApi = new GoodsApi(this);
            goodsApi.getGoodsPage(pageIndex, pageSize, new PageDataCallback<GoodsPage>(GoodsPage.class) {
                @Override
                public void onResponse(PageDataResult<GoodsPage> response) {
                    super.onResponse(response);
                    // Any exception while applying the response, such as a null list or pager, is
                    // caught and printed. mHasNextPage then keeps its old value if the failure
                    // came before it was set.
                    try {
                        switch (ACTION) {
                            case 1:
                            case 2:
                                // Resetting here makes the next scroll ask for page 2.
                                mPageIndex = 1;
                                items.clear();
                                items.addAll(response.getDatas());
                                break;
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                        // Reached only when no exception was thrown above, so a failed response
                        // leaves the shown rows unchanged.
                        adapter.notifyDataSetChanged();
                        mHasNextPage = response.getPager().HasNextPage;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e) {
                    super.onError(call, e);
                    if (ACTION == 3) mPageIndex--;
                    ToastUtils.show(CourseListActivity.this, e.getMessage());
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    isScrollLoading = false;
                    layout.setRefreshing(false);
                }
            });
        }
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mHasNextPage) {
                if (items.size() == 0 || isScrollLoading) return;
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // For example, with 10 items the last visible position must be at least 8 while
                // scrolling down (dy > 0). That loads page 2, and upward scrolls never load.
                if (lastVisibleItemPosition >= totalItemCount - 2 && dy > 0) {
                    // mPageIndex advances before the request; a failed request steps it back, so
                    // the next scroll asks for that page again.
                    mPageIndex++;
                    loadData(mPageIndex, pageSize, 3);
                }
            }
        }
    }
}
