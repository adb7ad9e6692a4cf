/*
 * Shows a paged feed of dynamic posts in a RecyclerView with swipe-to-refresh, loading pages
 * through DynamicApi. The type argument selects the feed and is passed to every request. The first
 * load and a swipe replace the list, while scrolling to the last row appends the next page.
 * mIsLoading is set before each request and cleared in onAfter, so at most one request runs at a
 * time. The items list is shared by reference with DynamicAdapter, so the callbacks change it and
 * then notify the adapter.
 */
package cn.privavik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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

public class DynamicFragment extends Fragment implements PullToRefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Feed types passed to getInstance. Type 1 is also handled in loadData, though it has no
     * constant here.
     */
    public static final int ALL = 0;
    public static final int FRIENDS = 2;

    private LinearLayoutManager mLinearLayoutManager;
    private DynamicApi mDynamicApi;
    private RecyclerView.Adapter mAdapter;

    private int mPageIndex = 1;
    private int mPageSize = 10;
    private int mType;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    protected List<Object> items = new ArrayList<>();
    /**
     * True from the moment a request is sent until its onAfter runs. loadData and the scroll
     * listener both do nothing while it is set.
     */
    private Boolean mIsLoading = false;

    /**
     * Puts type in the arguments so that onCreate can read it back, including when the system
     * recreates the fragment from its saved arguments.
     */
    public static DynamicFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DynamicFragment dynamicViewPager = new DynamicFragment();
        dynamicViewPager.setArguments(bundle);
        return dynamicViewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDynamicApi = new DynamicApi(getContext());
        // getArguments must be non-null here, which holds for instances made through getInstance.
        mType = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View pagerView = inflater.inflate(R.layout.base_list_view_pager, container, false);

        ButterKnife.bind(this, pagerView);

        mLayout.setOnRefreshListener(this);
        mLayout.setColorSchemeResources(R.color.primary, R.color.primary_active);
        mLayout.setProgressBackgroundColor(R.color.white);
        mLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner is shown now because loadData is called below, and onAfter hides it.
        mLayout.setRefreshing(true);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter holds the same items list that the request callbacks modify.
        mAdapter = new DynamicAdapter(getContext(), items, false);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Action 1 is the first load; it asks for page 1 with the default size of 10.
        loadData(1, mPageSize, 1);

        return pagerView;
    }

    @Override
    public void onRefresh() {
        // This path does not check mIsLoading itself. loadData drops the call if a request is
        // already running, and that request's onAfter then hides the spinner.
        mLayout.setRefreshing(true);
        loadData(1, mPageSize, 2);
    }

    private void loadData(
            int page_index,
            int pageSize,
            final int action) {

        // Calls made while a request is running return without doing anything, and this includes
        // refreshes.
        if (!mIsLoading) {

            Boolean isMySelf = false;
            // Types 1 and FRIENDS send isMySelf as true, while ALL and any other value send false.
            switch (mType) {
                case 1:
                    isMySelf = true;
                    break;
                case FRIENDS:
                    isMySelf = true;
                    break;
                default:
                    break;
            }

            // Set before the request starts, so a scroll event during the call cannot ask for
            // another page.
            mIsLoading =  true;
            mDynamicApi.getDynamicPage(
                    0.00,
                    0.00,
                    isMySelf,
                    0L,
                    "",
                    mType,
                    page_index,
                    pageSize,
                    new PageDataCallback<DynamicListModel>(DynamicListModel.class) {
                        @Override
                        public void onResponse(PageDataResult<DynamicListModel> response) {
                            super.onResponse(response);

                            try {
                                switch (action) {
                                    //首次加载和下拉刷新
                                    case 1:
                                    case 2:
                                        // Replacing the list resets the page counter, so the next
                                        // scroll asks for page 2.
                                        mPageIndex = 1;
                                        items.clear();
                                        items.addAll(response.getDatas());
                                        break;
                                    //加载更多
                                    case 3:
                                        // Load more appends. mPageIndex was already incremented by
                                        // the scroll listener; onError rolls it back.
                                        items.addAll(response.getDatas());
                                        break;
                                }

                                // The whole list is redrawn, both when items were replaced and
                                // when a page was appended.
                                mAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                // Failures while applying the response, such as a null data list,
                                // are only printed. onAfter still clears the loading flag
                                // afterwards.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            // A failed next page is asked for again on the next scroll.
                            if (action == 3) {
                                mPageIndex--;
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            mIsLoading = false;
                            // Runs after both success and error, so the flag and spinner are reset
                            // however the call ends.
                            mLayout.setRefreshing(false);
                        }
                    });
        }
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {

        MyOnScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!items.isEmpty() && !mIsLoading) {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // Loads only once the very last row is visible and the list is moving down; with
                // 10 rows, that means position 9. No hasNext check exists here, so reaching the
                // end always asks for another page.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    loadData(++mPageIndex, mPageSize, 3);
                }
            }
        }
    }
}
