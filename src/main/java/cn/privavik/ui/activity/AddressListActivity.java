/*
 * Shows the user's saved addresses in a RecyclerView, loading them ten per page through MemberApi.
 * getAddressList takes an action code: 2 replaces items with the requested page, 3 appends it, and
 * the scroll listener raises pageIndex before asking for more. The isLoading flag, set before the
 * request and cleared in onAfter, lets one request run at a time and drops calls made in the
 * meantime. After each request, an empty list swaps the RecyclerView for the no-address image, and
 * onResume refetches from page one.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.adapter.AddressAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressListActivity extends BaseActivity {
    private AddressAdapter addressAdapter;
    /**
     * Shared with AddressAdapter and changed in place, never reassigned.
     */
    private List<Address> items = new ArrayList<>();

    /**
     * 1-based number of the last page requested; the scroll listener increments it before
     * requesting, and failed appends undo that.
     */
    private int pageIndex = 1;
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set from the last successful reply's pager; it stays false until one arrives, which blocks
     * loading more on scroll.
     */
    private Boolean hasNext = false;

    @BindView(R.id.ivNoAddress)
    ImageView ivNoAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_address);

        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar(R.string.user_address);

        // Read from the starting intent, defaulting to false, and handed to the adapter.
        boolean isChoose = getIntent().getBooleanExtra("isChoose",false);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        addressAdapter = new AddressAdapter(this, items, isChoose,AddressListActivity.this);
        recyclerView.setAdapter(addressAdapter);
        recyclerView.addOnScrollListener(new MyOnScrollListener());

        // If this request is still in flight when onResume calls getAddressList, the isLoading
        // guard drops that second call.
        getAddressList(pageIndex, 2);
    }

    private void getAddressList(int pageIndex, final int requestAction) {
        // Returns without a request while another is in flight; isLoading is reset only in
        // onAfter.
        if (!isLoading) {
            isLoading = true;

            MemberApi memberApi = new MemberApi(this);
            // Page size is fixed at 10; pageIndex here is the parameter, which shadows the field.
            memberApi.getAddressList(pageIndex, 10, new PageDataCallback<Address>(Address.class) {
                @Override
                public void onResponse(PageDataResult<Address> response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        switch (requestAction) {
                            // Action 2 replaces the list with this page and action 3 appends it;
                            // any other code leaves items unchanged but still notifies the adapter
                            // and updates hasNext.
                            case 2:
                                items.clear();
                                items.addAll(response.getDatas());
                                break;
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                        addressAdapter.notifyDataSetChanged();
                        // HasNextPage from the reply decides whether further scrolling can load
                        // more.
                        hasNext = response.getPager().HasNextPage;
                    } else {
                        ToastUtils.show(AddressListActivity.this, response.getMessage());
                        // For an append, the page counter rolls back so the next scroll asks for
                        // the same page again; a failed request for page 3 leaves pageIndex at 2.
                        if (requestAction == 3) {
                            AddressListActivity.this.pageIndex--;
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtils.show(AddressListActivity.this, e.getMessage());
                    if (requestAction == 3) {
                        AddressListActivity.this.pageIndex--;
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after success or failure, so the empty-state image follows items
                    // whatever the outcome; clearing isLoading last is what allows the next
                    // request.
                    if (items.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        ivNoAddress.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        ivNoAddress.setVisibility(View.GONE);
                    }
                    isLoading = false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 with action 2 drops any appended pages and shows the first page
        // again.
        pageIndex = 1;
        getAddressList(pageIndex, 2);
    }

    @OnClick(R.id.btnAddAddress)
    public void showAddAddress() {
        // Opens the add-address screen through UIHelper with null in place of an address.
        UIHelper.showAddAddress(this, null);
    }
    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loading more needs a known next page, a non-empty list and no request in flight.
            if (hasNext && !items.isEmpty() && !isLoading) {
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Fires when the last visible position is within two of the end while scrolling
                // down; with 10 items, position 8 qualifies since 8 >= 10 - 2.
                if (lastVisibleItem >= (totalItemCount - 2) && dy > 0) {
                    pageIndex++;
                    getAddressList(pageIndex, 3);
                }
            }
        }

    }
}
