/*
 * Lists the teachers of one venue in pages of 10 fetched through ShopService. The venue id comes
 * from the launching intent. onStart loads the first page and attaches a scroll listener that asks
 * for the next page near the end of the list. loadData runs one request at a time under
 * mIsScrolling and either replaces or extends mItems, which TeacherAdapter draws. tvAlert is
 * driven by the pager in each successful response: it shows for an empty venue or when no page
 * follows.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.TeacherAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.Teacher;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.services.ShopService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherListActivity extends BaseActivity {

    private int mVenueId;

    @BindView(R.id.recyclerView)
    RecyclerView mList;
    @BindView(R.id.tvAlert)
    TextView tvAlert;

    private RecyclerView.Adapter mAdapter;

    private LinearLayoutManager linearLayoutManager;

    private List<Object> mItems = new ArrayList<>();

    /**
     * 滑动加载更多参数
     */
    private static final int mPageSize = 10;
    private int mPageIndex = 1;
    /**
     * True while a teacher request is running; both callbacks clear it first.
     */
    private Boolean mIsScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        // If the extra is missing the id is 0, and it is still used in the request.
        mVenueId = getIntent().getIntExtra("VenueId", 0);
        linearLayoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(linearLayoutManager);
        mAdapter = new TeacherAdapter(this, mItems);
        mList.setAdapter(mAdapter);

        initToolbar("场馆私教");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after each stop, so it reloads from the first page with action 2;
        // scrolling then loads the later pages again.
        mPageIndex = 1;
        loadData(mPageIndex,mPageSize,2);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 teachers loaded, a last visible position of 8 passes 8 >= 10 -
                // 2, and on a downward scroll page 2 is requested and appended.
                if (mItems.size() != 0 && !mIsScrolling) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                        mPageIndex++;
                        loadData(mPageIndex,mPageSize,3);
                    }
                }
            }
        });
    }

    private void loadData(int pageIndex, int pageSize, int ACTION) {
        // A call made while a request is running is dropped; because the callbacks clear the flag
        // before touching the list, a scroll can start the next page right after a response
        // arrives.
        if(!mIsScrolling) {
            mIsScrolling = true;
            ShopService service = RetrofitApiManager.getInstance().getService(ShopService.class);
            Call<RetrofitListResult<Teacher>> call = service.getTeacherList(mVenueId, pageIndex, pageSize);
            call.enqueue(new Callback<RetrofitListResult<Teacher>>() {
                @Override
                public void onResponse(Call<RetrofitListResult<Teacher>> call, Response<RetrofitListResult<Teacher>> response) {
                    mIsScrolling = false;
                    if (response.isSuccessful()) {
                        // A successful HTTP response with no body only clears the busy flag; the
                        // list and alert stay as they were.
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // Only actions 2 and 3 change the list; any other value still
                                // updates the alert and notifies the adapter.
                                switch (ACTION) {
                                    case 2:
                                        mItems.clear();
                                        mItems.addAll(response.body().Datas);
                                        break;
                                    case 3:
                                        mItems.addAll(response.body().Datas);
                                        break;
                                }
                                // Total 0 shows the alert with its layout text; a non-empty venue
                                // with no next page shows it with the end-of-list text; otherwise
                                // it is hidden.
                                if (response.body().getPager().Total == 0) {
                                    tvAlert.setVisibility(View.VISIBLE);
                                } else if (response.body().getPager().Total > 0 && !response.body().getPager().HasNextPage) {
                                    tvAlert.setVisibility(View.VISIBLE);
                                    tvAlert.setText("加载完毕");
                                } else {
                                    tvAlert.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A failed load-more rolls the page back, so the same page is
                                // asked for again on the next scroll.
                                if (ACTION == 3) mPageIndex--;
                                ToastUtils.show(TeacherListActivity.this, response.body().getMessage());
                            }
                        }
                    } else {
                        if (ACTION == 3) mPageIndex--;
                        ToastUtils.show(TeacherListActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<RetrofitListResult<Teacher>> call, Throwable t) {
                    mIsScrolling = false;
                    // On a network failure the flag is cleared, a failed load-more is rolled back,
                    // and the message is shown as a toast.
                    if (ACTION == 3) mPageIndex--;
                    ToastUtils.show(TeacherListActivity.this, t.getMessage());
                }
            });
        }
    }



}
