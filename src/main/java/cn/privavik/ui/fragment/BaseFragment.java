/*
 * Supplies a list screen with pull-to-refresh and endless scrolling, which subclasses fill by
 * providing an adapter and a loadData method. onCreateView binds the views, installs the
 * subclass's adapter with a linear layout manager, and asks for page 1 with action 1. A swipe asks
 * for page 1 with action 2, and scrolling near the end asks for the next page with action 3.
 * Subclasses share items, pageIndex, hasNext and mIsLoading with this class, and these fields
 * decide when more pages are requested.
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

import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "status" argument in onCreate, so the fragment must be created with arguments
     * holding that key.
     */
    public int status;
    public Boolean mIsLoading = false;
    public int pageIndex = 1;
    public int pageSize = 10;
    public Boolean hasNext = false;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager linearLayoutManager;
    public List<Object> items = new ArrayList<>();

    /**
     * Optional: a layout without srfLayout leaves this null, and every use here checks for that.
     */
    @Nullable
    @BindView(R.id.srfLayout)
    SwipeRefreshLayout mLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View pagerView = inflater.inflate(R.layout.fragment_base, container, false);
        ButterKnife.bind(this, pagerView);
        pageIndex = 1;
        initSwipeRefreshLayout();
        // getAdapter runs after binding but before setAdapter, so it may use items and the
        // activity. It is called again each time the view is recreated.
        adapter = getAdapter();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new BaseOnScrollListener());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadData(pageIndex, 1);
        return pagerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initSwipeRefreshLayout() {
        if (mLayout != null) {
            mLayout.setColorSchemeResources(R.color.primary, R.color.primary_active);
            mLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            mLayout.setSize(SwipeRefreshLayout.DEFAULT);
            // The spinner starts visible because the first load begins right after; in
            // FollowedPager, onAfter turns it off.
            mLayout.setRefreshing(true);
            mLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running, so a swipe cannot start a second request over the
        // current one.
        if (mLayout != null && !mIsLoading) {
            pageIndex = 1;
            loadData(pageIndex, 2);
            mLayout.setRefreshing(true);
        }
    }

    abstract public RecyclerView.Adapter getAdapter();

    abstract public void loadData(int pageIndex, int action);

    class BaseOnScrollListener extends RecyclerView.OnScrollListener {

        public BaseOnScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Paging needs hasNext set to true by the subclass; while it stays false, as it does
            // by default, scrolling never requests more.
            if (hasNext && !items.isEmpty() && !mIsLoading) {
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Loads when the last visible row is one of the final two and the list is
                // scrolling down. For example, with 10 rows, a last visible position of 8 or 9
                // triggers the next page.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // pageIndex is advanced before the call, so it already holds the page being
                    // requested.
                    loadData(++pageIndex, 3);
                }
            }
        }
    }
}
