/*
 * Fetches pages of member orders through OrderApi and merges them into the items list that the
 * adapter from getAdapter displays. loadData sets mIsLoading before the request. On success the
 * callback replaces the list for actions 1 and 2, or appends to it for action 3, and then records
 * whether another page exists. onAfter stops the refresh spinner and clears the loading flag.
 */
package cn.privavik.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.privavik.ui.adapter.MemberOrderAdapter;
import cn.privavik.utils.ToastUtils;

import info.evdedor.newsdk.OrderApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.OrderListModel;
import info.evdedor.newsdk.results.PageDataResult;

import okhttp3.Call;

public class MemberOrderListPager extends BaseFragment
{
    /**
     * Stores status in the argument bundle under the key status, so the value travels with the
     * fragment.
     */
    public static MemberOrderListPager getInstance(int status)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        MemberOrderListPager pager = new MemberOrderListPager();
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public RecyclerView.Adapter getAdapter()
    {
        return new MemberOrderAdapter(items, getActivity());
    }

    @Override
    public void loadData(final int pageIndex, final int action)
    {
        // Set before the request is sent and cleared only in onAfter.
        mIsLoading = true;
        OrderApi orderApi = new OrderApi(getContext());
        orderApi.getMemberOrderList(status, pageIndex, pageSize, new PageDataCallback<OrderListModel>(OrderListModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(PageDataResult<OrderListModel> response) {
                super.onResponse(response);
                if(response.isSuccess())
                {
                    switch (action)
                    {
                        // Actions 1 and 2 replace the list with the returned page and 3 appends
                        // it. Any other value leaves items unchanged but still notifies the
                        // adapter and updates hasNext.
                        case 1:case 2:
                            items.clear();
                            items.addAll(response.getDatas());
                            break;
                        case 3:
                            items.addAll(response.getDatas());
                            break;
                    }
                    adapter.notifyDataSetChanged();
                    // hasNext changes only on success, so a failed page keeps the previous value.
                    hasNext = response.getPager().HasNextPage;
                }
                else ToastUtils.show(getActivity(), response.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if(mLayout != null)mLayout.setRefreshing(false);
                mIsLoading = false;
            }

        });
    }

}
