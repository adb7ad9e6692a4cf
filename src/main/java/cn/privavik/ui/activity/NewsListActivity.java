/*
 * Shows a paged list of news or tutorials, with pull-to-refresh and load-more on scroll. The
 * newsType extra picks the title and is sent with every request. loadNewsList fetches ten items
 * per page, and its ACTION argument decides whether the result replaces the list (refresh, passed
 * as 2) or is appended (load-more, passed as 3). isScrolling is set when a request starts and
 * cleared in onAfter, so the scroll listener starts no new page while one is in flight. pageIndex
 * is shared between the scroll listener, onRefresh and the callbacks.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.NewsAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.NewsModel;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<Object> items = new ArrayList<Object>();
    /**
     * The page last requested. It starts at 1 and is reset to 1 on refresh.
     */
    private int pageIndex = 1;
    private int newsType;
    /**
     * True while a request is in flight. The scroll listener checks it before starting another
     * load.
     */
    private boolean isScrolling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        setStatusBarColor(this);
        ButterKnife.bind(this);


        this.newsType = getIntent().getIntExtra("newsType", 0);
        // newsType 0 gives the "News" title, and any other value gives "Tutorials".
        if (this.newsType == 0)
            this.initToolbar("资讯");
        else
            this.initToolbar("教程");

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsAdapter(items, NewsListActivity.this, newsType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MyScrollListener());

        this.initSwipeRefreshLayout();
        // mLayout comes from initSwipeRefreshLayout in the base class and is null-checked. The
        // first load runs whether or not it exists.
        if (mLayout != null) {
            mLayout.setOnRefreshListener(this);
            mLayout.setRefreshing(true);
        }
        loadNewsList(this.pageIndex, 2);
    }

    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Load-more cannot start before the first page has filled the list.
            if (items.isEmpty()) return;
            if (isScrolling) return;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // Fires when scrolling down with the last visible position among the final two rows.
            // With 10 items, position 8 triggers it (8 >= 8) and position 7 does not.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                // pageIndex is raised before the request and lowered again if the load fails, so
                // that page is fetched again.
                loadNewsList(++pageIndex, 3);
            }
        }
    }

    private void loadNewsList(int pageIndex, final int ACTION) {
        isScrolling = true;
        CommonApi commonApi = new CommonApi(this);
        int pageSize = 10;
        commonApi.getNewsList(pageSize, pageIndex, newsType, new PageDataCallback<NewsModel>(NewsModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(NewsListActivity.this, e.getMessage());
                // Only load-more rolls the page back, so a failed refresh leaves pageIndex at 1.
                if (ACTION == 3) NewsListActivity.this.pageIndex--;
            }

            @Override
            public void onResponse(PageDataResult<NewsModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Cases 1 and 2 stop the refresh spinner and replace the contents, while case
                    // 3 appends. This class passes only 2 and 3.
                    switch (ACTION) {
                        case 1:
                        case 2:
                            if (mLayout != null)
                                mLayout.setRefreshing(false);
                            items.clear();
                            items.addAll(response.getDatas());
                            break;
                        case 3:
                            items.addAll(response.getDatas());
                            break;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(NewsListActivity.this, response.getMessage());
                    if (ACTION == 3) NewsListActivity.this.pageIndex--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and failure, which lets load-more start again.
                isScrolling = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a refresh layout this callback does nothing, not even reload.
        if (mLayout != null) {
            mLayout.setRefreshing(true);
            pageIndex = 1;
            loadNewsList(pageIndex, 2);
        }
    }
}
