/*
 * Loads the list of selectable covers with a Retrofit call and shows them in a two-column grid.
 * The covers list is created once and handed to CoverAdapter. Each response then refills that same
 * list in place and notifies the adapter, so the grid redraws without a new adapter. Failures of
 * any kind show a toast.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.CoverAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.CoverModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.services.CommonService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoverListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    /**
     * Shared with CoverAdapter; it must be changed in place, not reassigned, or the adapter keeps
     * showing the old list.
     */
    private List<CoverModel> covers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cover);
        setStatusBarColor(this);

        ButterKnife.bind(this);
        initToolbar("选择封面");

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new CoverAdapter(this, this, covers);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        loadCoverList();
    }

    private void loadCoverList() {
        CommonService commonService = RetrofitApiManager.getInstance().getService(CommonService.class);
        Call<RetrofitListResult<CoverModel>> call = commonService.getCoverList();
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the
        // callbacks back on the main thread, so they can update views directly.
        call.enqueue(new Callback<RetrofitListResult<CoverModel>>() {
            @Override
            public void onResponse(Call<RetrofitListResult<CoverModel>> call, Response<RetrofitListResult<CoverModel>> response) {
                // An HTTP error response has no body and only shows its status message.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.show(CoverListActivity.this, response.message());
                    return;
                }
                // An HTTP success can still carry a failed result in its body; its message is
                // shown and the grid keeps its current covers.
                if (response.body().isSuccess()) {
                    // Clearing before adding makes a reload replace the covers instead of
                    // duplicating them.
                    covers.clear();
                    covers.addAll(response.body().Datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(CoverListActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<RetrofitListResult<CoverModel>> call, Throwable t) {
                // Called when no response arrives at all, for example on a network error; only the
                // error message is shown.
                ToastUtils.show(CoverListActivity.this, t.getMessage());
            }
        });
    }
}
