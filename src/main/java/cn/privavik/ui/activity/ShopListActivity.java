/*
 * Shows a paged list of shops near the device. It asks for coarse location permission, gets a
 * position fix from the AMap client, then fetches shops for those coordinates through the Retrofit
 * ShopService and hands them to a ShopAdapter. loadData is called from three places: the first
 * good fix in onLocationChanged, pull-to-refresh in onRefresh, and the scroll listener near the
 * end of the list. isScrollLoading allows one request at a time, and items is the shared list that
 * the adapter draws and each response refills or extends.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.ShopAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.ShopModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.services.ShopService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListActivity extends BaseActivity implements AMapLocationListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Ties the permission request made in onCreate to its branch in onRequestPermissionsResult.
     */
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;

    /**
     * Page number sent to the server; onRefresh resets it to 1 and the scroll listener raises it
     * just before each load-more.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * True while a shop request is in flight; loadData drops any call made while it is set, and
     * the callbacks clear it.
     */
    private boolean isScrollLoading = false;
    /**
     * Copied from the pager of the last successful response; the scroll listener asks for more
     * only while it is true.
     */
    private boolean hasNextPage = false;
    protected List<ShopModel> items = new ArrayList<>();
    /**
     * Both stay 0.0 until the first successful fix; onLocationChanged takes a non-zero pair to
     * mean the position is known. A refresh before that sends 0.0, 0.0.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("场馆列表");
        // The permission is only requested here; the answer arrives later in
        // onRequestPermissionsResult, so the rest of setup goes on either way.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        }
        initSwipeRefreshLayout();

        // The spinner is switched on for the first load here and switched off by loadData's
        // callbacks.
        if (mLayout != null) {
            mLayout.setRefreshing(true);
            mLayout.setOnRefreshListener(this);
        }

        //list
        adapter = new ShopAdapter(this, items);
        // The adapter holds the same items list, so loadData changes items in place and then only
        // needs notifyDataSetChanged.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new MyOnScrollListener());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location starts on each resume because onPause stops the client and drops it.
        initAMapLocation();
    }

    /**
     * Each call takes exactly one of three branches: create the client if it is missing, else
     * create the option if it is missing, else configure the option and apply it, where the later
     * setLocationMode call replaces the earlier one, so Battery_Saving is the mode applied, with a
     * single fix. Every path then registers this activity as listener and starts locating, which
     * needs the client to exist; the first branch ensures that.
     */
    private void initAMapLocation() {
        if (mLocationClient == null) {
            //声明AMapLocationClient类对象
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } else if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        } else {
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //获取一次定位结果
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 加载数据
     *
     * @param page_index 页码
     * @param action     1为首次加载，2为刷新，3为加载更多
     */
    private void loadData(int page_index, int pageSize, int action, double longitude, double latitude) {
        // A call made while a request is running is dropped, not queued; for example, a
        // pull-to-refresh during a load-more does nothing.
        if (!isScrollLoading) {
            isScrollLoading = true;
            ShopService shopService = RetrofitApiManager.getInstance().getService(ShopService.class);
            // Coordinates come first, then page number and size; enqueue runs the request in the
            // background and the callbacks below fire later.
            Call<RetrofitListResult<ShopModel>> call = shopService.getShopList(longitude, latitude, page_index, pageSize);
            call.enqueue(new Callback<RetrofitListResult<ShopModel>>() {
                @Override
                public void onResponse(Call<RetrofitListResult<ShopModel>> call, Response<RetrofitListResult<ShopModel>> response) {
                    // The spinner is stopped before checking success, so it also stops on an HTTP
                    // error.
                    if (mLayout != null) {
                        mLayout.setRefreshing(false);
                    }
                    if (response.isSuccessful()) {
                        hasNextPage = response.body().getPager().HasNextPage;
                        try {
                            // Actions 1 and 2 both replace the list with the returned page and
                            // reset mPageIndex to 1; action 3 appends. With 10 per page, after two
                            // load-mores items holds 30 shops, and a refresh brings it back to the
                            // first 10.
                            switch (action) {
                                case 1:
                                case 2:
                                    mPageIndex = 1;
                                    items.clear();
                                    items.addAll(response.body().Datas);
                                    break;
                                case 3:
                                    items.addAll(response.body().Datas);
                                    break;
                            }
                            adapter.notifyDataSetChanged();
                            // Clearing the flag only after the list has changed is what lets the
                            // scroll listener ask for the next page.
                            isScrollLoading = false;
                            if (mLayout != null) {
                                mLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success HTTP response clears the flag so later calls can run, and
                        // leaves the list as it was.
                        isScrollLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<RetrofitListResult<ShopModel>> call, Throwable t) {
                    // On a network failure the flag and spinner are reset and the error message is
                    // shown as a toast.
                    isScrollLoading = false;
                    if (mLayout != null) {
                        mLayout.setRefreshing(false);
                    }
                    ToastUtils.show(ShopListActivity.this, t.getMessage());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads page 1 with the current coordinates and action 2, so the list is
        // replaced, not extended.
        if (mLayout != null) {
            mPageIndex = 1;
            mLayout.setRefreshing(true);
            loadData(mPageIndex, mPageSize, 2, longitude, latitude);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The coordinates survive onPause, so once a fix has succeeded, a later callback only
        // stops the client and returns without loading again.
        if (latitude != 0.0 && longitude != 0.0) {
            mLocationClient.stopLocation();
            return;
        }
        if (null != aMapLocation) {
            // Error code 0 means success; only then are the coordinates stored and the first page
            // loaded with action 2, unless a request is already running.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                if (!isScrollLoading) {
                    loadData(1, mPageSize, 2, longitude, latitude);
                }
            } else {
                //定位失败时，ErrCode为错误码，errInfo为错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On a grant, location starts if onResume has already created the client; a denial, or
            // a cancelled request with empty arrays, shows a toast.
            case WRITE_COARSE_LOCATION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //开始定位
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                } else {
                    ToastUtils.show(getBaseContext(), getResources().getString(R.string.permission_location_denied));
                }
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the client and dropping both the client and its option makes the next onResume
        // build a fresh client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient = null;
            mLocationOption = null;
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
            // Worked case: 10 items loaded, so getItemCount is 10; when the last visible position
            // reaches 8, 8 >= 10 - 2 holds, and if the list is moving down (dy > 0) mPageIndex
            // goes to 2 and page 2 is appended. Upward scrolls never trigger it.
            if (items.size() != 0 && hasNextPage && !isScrollLoading) {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    mPageIndex++;
                    loadData(mPageIndex, mPageSize, 3, longitude, latitude);
                }
            }
        }
    }
}
