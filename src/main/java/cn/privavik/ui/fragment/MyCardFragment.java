/*
 * Shows a student's class cards in a pull-to-refresh list, fetched with Retrofit's CourseService
 * by the student id and status read from the fragment arguments. onCreate reads the arguments, and
 * onCreateView binds the views, builds the adapter over items and starts the first load; onRefresh
 * reloads. loadData checks mIsLoading so that only one request runs at a time. Its callback clears
 * the flag and the spinner, then replaces or appends items depending on the action. The request
 * carries only status and student id, so each call fetches the whole card list.
 */
package cn.privavik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.MyClassCardAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.MyHourCardModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.services.CourseService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout layout;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private int status;
    private int mPageIndex = 1;
    /**
     * The same list instance is passed to MyClassCardAdapter, so it is changed in place rather
     * than reassigned, and each change is followed by notifyDataSetChanged.
     */
    protected List<Object> items = new ArrayList<>();
    private boolean mIsLoading=false;
    private int studentId;

    /**
     * Both values go into the argument bundle so that onCreate can read them back, including when
     * the system recreates the fragment.
     */
    public static MyCardFragment getInstance(int studentId,int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("studentId",studentId);
        MyCardFragment myCardFragment = new MyCardFragment();
        myCardFragment.setArguments(bundle);
        return myCardFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless arguments were set, as getInstance does, so a
        // fragment created any other way throws a NullPointerException here.
        status = getArguments().getInt("status");
        studentId = getArguments().getInt("studentId");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View pageView = inflater.inflate(R.layout.mycard_list_view_pager, container, false);
        ButterKnife.bind(this,pageView);
        layout.setOnRefreshListener(this);
        layout.setColorSchemeResources(R.color.primary, R.color.primary_active);
        layout.setProgressBackgroundColor(R.color.white);
        layout.setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner is shown before the first load, and the load's callbacks turn it off.
        layout.setRefreshing(true);
        adapter = new MyClassCardAdapter(getContext(), items);
        linearLayoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadData(studentId,status,mPageIndex, 1);
        return pageView;
    }



    //region 下拉刷新
    public void onRefresh()
    {
        // If a load is already running, loadData does nothing, so this refresh is dropped and the
        // running request's callback turns the spinner off.
        layout.setRefreshing(true);
        mPageIndex=1;
        loadData(studentId,status,1, 2);
    }
    //endregion

    //region 加载
    private void loadData(int studentId,int type, int pageIndex, int action)
    {
        // A call made while a request is in flight is ignored, not queued.
        if(!mIsLoading)
        {
            Log.d("studentCardRequest---","studentId:"+studentId+"status:"+type);
            mIsLoading = true;
            CourseService classCardService = RetrofitApiManager.getInstance().getService(CourseService.class);
            Call<RetrofitListResult<MyHourCardModel>> call = classCardService.getStudentCards(type,studentId);
            call.enqueue(new Callback<RetrofitListResult<MyHourCardModel>>() {
                @Override
                public void onResponse(Call<RetrofitListResult<MyHourCardModel>> call, Response<RetrofitListResult<MyHourCardModel>> response) {
                    // The flag and spinner are reset before the response is checked, so an HTTP
                    // error or a null body also ends the loading state, with nothing shown to the
                    // user.
                    mIsLoading=false;
                    layout.setRefreshing(false);
                    if (response.isSuccessful() && response.body() != null) {
                        // isSuccess is the result flag inside the body and is checked after the
                        // HTTP status; when it is false, the server's message is shown as a toast.
                        if (response.body().isSuccess()) {
                            // Exceptions from applying the data, such as a null Datas list, are
                            // only logged; the adapter is still told what items now holds.
                            try {
                                // Actions 1 and 2 replace items with Datas and 3 appends. For
                                // example, a refresh that returns 4 cards leaves exactly those 4
                                // in the list.
                                switch (action) {
                                    case 1: //第一次加载
                                    case 2: //刷新
                                        items.clear();
                                        items.addAll(response.body().Datas);
                                        Log.d("studentCardResponse--",response.body().Datas.toString());
                                        break;
                                    case 3:    //加载更多
                                        items.addAll(response.body().Datas);
                                        break;
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else {
                            ToastUtils.show(getContext(),response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RetrofitListResult<MyHourCardModel>> call, Throwable t) {
                    // Network and response-conversion failures arrive here; the message is toasted
                    // and the state is reset so that a later refresh can run.
                    ToastUtils.show(getContext(),t.getMessage());
                    mIsLoading=false;
                    layout.setRefreshing(false);
                }
            });
        }
    }
    //endregion
}
