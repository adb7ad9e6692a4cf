/*
 * Shows a member's dynamics in a paged, pull-to-refresh list loaded through DynamicApi. onCreate
 * reads the member id and isSelf from the arguments. onCreateView binds the views, builds
 * DynamicAdapter over items and loads page 1, and both pull-to-refresh and the scroll listener go
 * through loadData. mIsLoading is set in loadData and cleared in onAfter, so only one request runs
 * at a time. mPageIndex is shared between the scroll listener, which advances it, and the
 * callbacks, which reset it or roll it back.
 */
package cn.privavik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.DynamicAdapter;
import cn.privavik.ui.widgets.PullToRefreshListView;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.DynamicApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserDynamicFragment extends Fragment implements PullToRefreshListView.OnRefreshListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout layout;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private int mPageIndex = 1;//当前页面
    private int mPageSize = 10;//每页多少条数据
    /**
     * A boxed Boolean that is unboxed in each check; it starts as false and is only ever assigned
     * true or false, so it is never null.
     */
    private Boolean mIsLoading = false;//是否正在请求数据
    /**
     * Read from the arguments in onCreate, so each instance keeps its own member, also after
     * recreation.
     */
    private long mMemberId;
    /**
     * Passed both to the request and to DynamicAdapter.
     */
    private Boolean isSelf;
    protected List<Object> items = new ArrayList<>();
    private DynamicApi dynamicApi;
    public static UserDynamicFragment getInstance(long Id,boolean isSelf)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("member", Id);
        bundle.putBoolean("isSelf",isSelf);
        UserDynamicFragment userDynamicPager = new UserDynamicFragment();
        userDynamicPager.setArguments(bundle);
        return userDynamicPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before the first load in onCreateView uses it.
        dynamicApi = new DynamicApi(getContext());
        mMemberId = getArguments().getLong("member");
        isSelf = getArguments().getBoolean("isSelf");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View pagerView = inflater.inflate(R.layout.base_list_view_pager, container, false);
        ButterKnife.bind(this, pagerView);
        layout.setOnRefreshListener(this);
        layout.setColorSchemeResources(R.color.primary, R.color.primary_active);
        layout.setProgressBackgroundColor(R.color.white);
        layout.setSize(SwipeRefreshLayout.DEFAULT);
        layout.setRefreshing(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new DynamicAdapter(getContext(),items,isSelf);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());
        // Starts with action 2, the refresh path, which resets mPageIndex to 1 when the response
        // arrives.
        loadData(1, mPageSize, 2);
        return pagerView;
    }


    //region 刷新
    @Override
    public void onRefresh()
    {
        layout.setRefreshing(true);
        // Uses the fixed page 1 rather than mPageIndex, so a refresh always restarts from the
        // first page.
        loadData(1, mPageSize, 2);
    }
    //endregion



    //region 网络请求

    private void loadData(int page_index, int pageSize, final int action)
    {
        if(!mIsLoading)
        {
            mIsLoading=true;
            // The literal zeros and the empty string are passed unchanged; only isSelf, the member
            // id, the page and the page size vary between calls.
            dynamicApi.getDynamicPage(0, 0, isSelf, mMemberId, "", 0, page_index, pageSize, new PageDataCallback<DynamicListModel>(DynamicListModel.class) {
                @Override
                public void onResponse(PageDataResult<DynamicListModel> response) {
                    super.onResponse(response);
                    // getDatas() is used without a success check. If addAll throws, for example on
                    // a null list, the exception is only printed and the adapter is not notified.
                    try {
                        switch (action) {
                            case 1:
                            case 2:
                                // Resets paging so that the next scroll near the bottom asks for
                                // page 2.
                                mPageIndex = 1;

                                items.clear();
                                items.addAll(response.getDatas());
                                break;
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Errors show nothing to the user. The spinner and loading flag are still
                    // cleared in onAfter. A failed next page is asked for again on the next scroll.
                    super.onError(call, e);
                    // For example, if page 3 fails, mPageIndex drops back to 2 and the next
                    // qualifying scroll raises it to 3 again.
                    if (action == 3) {
                        mPageIndex--;
                    }

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Cleared here so that both the success path and the error path end the
                    // loading state.
                    mIsLoading=false;
                    layout.setRefreshing(false);
                }
            });
        }
    }
    //endregion

    //region滚动监听
    private class MyOnScrollListener extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(RecyclerView recycler, int newState) {

            super.onScrollStateChanged(recycler, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Called on every scroll step; the mIsLoading check keeps repeated calls near the
            // bottom from stacking up requests.
            super.onScrolled(recyclerView, dx, dy);
            //向下滚动到接近底部时加载下一页
            if(!items.isEmpty() &&!mIsLoading)
            {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // With 10 items, positions run from 0 to 9, so the next page is requested once
                // position 8 or later is visible while scrolling down (dy > 0).
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // Incremented before the request and rolled back if it fails. Nothing stops
                    // requests once the server runs out of pages.
                    mPageIndex++;
                    loadData(mPageIndex, mPageSize, 3);
                }
            }
        }
    }
    //endregion
}
