/*
 * Loads the member's fans list into a RecyclerView and reloads it when the user pulls to refresh.
 * onCreate sets up the list and the refresh layout and makes the first request. getFansList
 * replaces the list contents on success or shows the server or network message. Each request stops
 * the refresh indicator in onAfter.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.FollowingAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.FollowModel;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FollowingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list object passed to the adapter is cleared and refilled, never reassigned.
     */
    private List<Object> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_list);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("我的粉丝");
        initSwipeRefreshLayout();
        // mLayout comes from the base activity and may be null, so refresh wiring and the
        // indicator are always guarded.
        if (mLayout != null) {
            mLayout.setOnRefreshListener(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new FollowingAdapter(this, items);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        getFansList();
    }

    /**
     * 获取粉丝列表
     */
    private void getFansList() {
        // A new MemberApi is created for each request.
        MemberApi memberApi = new MemberApi(this);
        memberApi.getFansList(new ListDataCallback<FollowModel>(FollowModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(FollowingListActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<FollowModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Clearing first makes each load replace the rows instead of appending
                    // duplicates on refresh.
                    items.clear();
                    items.addAll(response.getDatas());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(FollowingListActivity.this, response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The indicator is stopped in onAfter rather than in either result branch, so an
                // error does not leave it spinning.
                if (mLayout != null)
                    mLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload only runs when a refresh layout exists. The indicator is set on explicitly
        // before the request.
        if (mLayout != null) {
            mLayout.setRefreshing(true);
            getFansList();
        }
    }
}
