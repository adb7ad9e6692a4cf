/*
 * Lists followed members on BaseFragment's list screen, using FollowedAdapter over the shared
 * items list. Each loadData call fetches the whole follow list for the fragment's status argument
 * and replaces items with it. An error or an unsuccessful response is shown as a toast.
 */
package cn.privavik.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.privavik.ui.adapter.FollowedAdapter;
import cn.privavik.utils.ToastUtils;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.FollowModel;
import info.evdedor.newsdk.results.ListDataResult;

import okhttp3.Call;

public class FollowedPager extends BaseFragment {

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Called from BaseFragment.onCreateView, after the fragment is attached to its activity.
        return new FollowedAdapter(getActivity(), items);
    }

    @Override
    public void loadData(final int pageIndex, final int action) {

        MemberApi memberApi = new MemberApi(getContext());
        memberApi.getFollowedList(status, new ListDataCallback<FollowModel>(FollowModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(getContext(), e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<FollowModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    items.clear();
                    // The list is replaced, not appended, whichever action started the load.
                    items.addAll(response.getDatas());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getContext(), response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // mLayout is optional in BaseFragment, so it is checked before the spinner is
                // hidden.
                if (mLayout != null) {
                    mLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Stores status under the key that BaseFragment.onCreate reads, so pages must be made here or
     * with that same argument.
     */
    static public Fragment getInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        Fragment f = new FollowedPager();
        f.setArguments(bundle);
        return f;
    }
}
