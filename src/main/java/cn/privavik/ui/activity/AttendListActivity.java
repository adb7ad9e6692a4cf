/*
 * Shows a paged list of sign-in records in a RecyclerView. The first page loads on creation, and
 * later pages are appended as the user scrolls near the bottom. onCreate binds the views, hands
 * the shared items list to the adapter, then calls loadSignData, which fetches a page, replaces or
 * extends items, and notifies the adapter. The isLoading flag is set before a request and cleared
 * in onAfter, so loadSignData sends at most one request at a time, and the scroll listener checks
 * it before advancing pageIndex.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.AttendAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.CourseApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.SignIn;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AttendListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private RecyclerView.Adapter adapter;
    /**
     * This list is handed by reference to the adapter, so any change to it must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    protected List<Object> items = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private Boolean isLoading = false;

    /**
     * Tracks the page last requested for appending. It starts at 1 for the initial load and is
     * pre-incremented by the scroll listener, so the first append asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_list);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("上课记录");
        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AttendAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new MyOnScrollListener());

        // Action 1 replaces the list with the first page.
        loadSignData(1, 1);
    }

    /**
     * The action decides how results merge: 1 and 2 clear items and then add the page, while 3
     * appends it. Any other value leaves items unchanged but still refreshes the adapter. Calls
     * made while a request is running are dropped, not queued, and the page size is fixed at 10.
     */
    private void loadSignData(int pageIndex, final int action) {
        if (!isLoading) {
            isLoading = true;
            int pageSize = 10;
            CourseApi courseApi = new CourseApi(this);
            courseApi.loadSignInData(pageIndex, pageSize, new PageDataCallback<SignIn>(SignIn.class) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtils.show(AttendListActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(PageDataResult<SignIn> response) {
                    super.onResponse(response);
                    if (!response.isSuccess()) {
                        ToastUtils.show(AttendListActivity.this, response.getMessage());
                    } else {
                        switch (action) {
                            //刷新
                            case 1:
                            case 2:
                                items.clear();
                                items.addAll(response.getDatas());
                                break;

                            //加载更多
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The flag is only cleared in this hook; if it never runs, isLoading stays
                    // true and no further page is requested.
                    isLoading = false;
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
            super.onScrolled(recyclerView, dx, dy);

            // Skipping while items is empty stops paging before the first page has arrived.
            if (isLoading || items.isEmpty()) {
                return;
            }

            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // Fires when the last visible row is within the last two rows and the list is moving
            // down. For example, with 10 items, a last visible position of 8 or 9 and dy > 0
            // requests page 2 with action 3.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                loadSignData(++pageIndex, 3);
            }

        }
    }
}
