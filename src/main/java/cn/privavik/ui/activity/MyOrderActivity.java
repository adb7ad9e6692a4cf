/*
 * Shows a member's orders in a vertical list. onCreate binds the views, sets the toolbar title to
 * "My orders" and attaches an OrderAdapter over the shared mItems list. It then requests the
 * orders for the member id taken from the intent. The response callback either shows the no-data
 * text or refills mItems and notifies the adapter, which reads that same list instance.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.OrderAdapter;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.MyOrder;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private RecyclerView.Adapter mAdapter;
    /**
     * This is the same instance handed to the adapter. It is cleared and refilled in place rather
     * than replaced, so the adapter sees the new rows.
     */
    private List<Object> mItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orderlist);
        setStatusBarColor(this);
        ButterKnife.bind(this);

        initToolbar("我的订单");
        // A missing extra gives member id 0, which is still sent in the request.
        int memberId = getIntent().getIntExtra("memberId", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderAdapter(this, mItems);
        mRecyclerView.setAdapter(mAdapter);
        getOrderList(memberId);
    }

    private void getOrderList(int memberId) {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getMyOrderList(memberId, new ListDataCallback<MyOrder>(MyOrder.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(ListDataResult<MyOrder> response) {
                super.onResponse(response);
                // An unsuccessful response changes nothing on screen.
                if (response.isSuccess()) {
                    // An empty result hides the list and shows tvNoData instead, and mItems is
                    // left as it was.
                    if (response.getDatas().isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mItems.clear();
                        mItems.addAll(response.getDatas());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
        });
    }
}
