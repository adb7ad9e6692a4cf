/*
 * Shows one venue's detail screen from the integer "ID" extra. onCreate binds the views and a
 * five-column teacher grid, then, only for a non-zero id, fires four independent asynchronous
 * requests: venue detail, a visit record, the teacher list and the venue pictures. Each callback
 * fills its own views in whatever order the replies arrive. The detail reply stores shopModel,
 * which the call, chat and dynamic click handlers read, while the teacher reply refills
 * couchModels, the list shared with the grid adapter. Errors appear as toasts except where a
 * callback skips the case.
 */
package cn.privavik.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.ui.adapter.VenueCouchAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.models.ShopModel;
import info.evdedor.newsdk.models.StringData;
import info.evdedor.newsdk.models.Teacher;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.ShopService;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 场馆详情
 */
public class ShopDetailActivity extends BaseActivity implements BGABanner.Adapter {
    @BindView(R.id.tvVenueName)
    TextView tvVenueName;
    @BindView(R.id.tv_visit_number)
    TextView tvVisitNumber;  //到访次数
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tvSummary)
    TextView tvSummary;   //场馆简介
    @BindView(R.id.tv_openTime)
    TextView tvOpenTime; //营业时间
    @BindView(R.id.tv_couch_number)
    TextView tvCouchNum;  //教练数量
    @BindView(R.id.tv_dynamic_number)
    TextView tvDynamicNum;  //动态数量
    @BindView(R.id.tv_course_number)
    TextView tvCourseNum; //课程数量
    /**
     * Second teacher-count label with its own string; initView and loadTeachers always write it
     * together with tvCouchNum.
     */
    @BindView(R.id.tv_couches)
    TextView tvCouches; //教练数量
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;

    @BindView(R.id.recyclerView_couch_holder)
    RecyclerView couchHolder;  //教练列表
    @BindView(R.id.RlBanner)
    BGABanner rlBanner;//场馆图片

    /**
     * Venue id from the intent; 0 means the extra was missing, and then no request is sent.
     */
    private int venueId;
    private VenueCouchAdapter couchAdapter;
    /**
     * Handed to VenueCouchAdapter at creation; loadTeachers clears and refills this same instance
     * and then notifies the adapter, so the list is never replaced.
     */
    private List<Object> couchModels = new ArrayList<>();
    /**
     * Null until the detail request returns data; each click handler that uses it checks for null
     * first.
     */
    private ShopModel shopModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        venueId = getIntent().getIntExtra("ID", 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        couchHolder.setLayoutManager(gridLayoutManager);
        couchAdapter = new VenueCouchAdapter(couchModels, this);
        couchHolder.setAdapter(couchAdapter);
        initToolbar("场馆详情");
        if (venueId != 0) {
            loadData(venueId);
            createVisit(venueId);
            loadTeachers(venueId);
            getShopImages(venueId);
        }
    }

    /**
     * Fetches the venue's picture names and builds the banner only if the result is successful and
     * non-empty. An empty list leaves the banner as laid out, and a successful HTTP reply with no
     * body is ignored.
     */
    private void getShopImages(int venueId) {
        ShopService service = RetrofitApiManager.getInstance().getService(ShopService.class);
        Call<RetrofitListResult<StringData>> call = service.workShopPics(venueId);
        call.enqueue(new Callback<RetrofitListResult<StringData>>() {
            @Override
            public void onResponse(Call<RetrofitListResult<StringData>> call, Response<RetrofitListResult<StringData>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            if (!response.body().Datas.isEmpty()) {
                                setShopBanners(response.body().Datas);
                            }
                        } else {
                            ToastUtils.show(ShopDetailActivity.this, response.body().getMessage());
                        }
                    }
                } else {
                    ToastUtils.show(ShopDetailActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<RetrofitListResult<StringData>> call, Throwable t) {
                ToastUtils.show(ShopDetailActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Prefixes each picture name with the image host and keeps the URLs twice: as Objects for the
     * banner and as Strings for the gallery. Both lists are in the same order, so a banner
     * position is also a gallery index. For names a and b, tapping position 1 hands the gallery
     * index 1, which is b's URL.
     */
    private void setShopBanners(List<StringData> data) {
        final List<Object> urls = new ArrayList<>();
        final ArrayList<String> stringUrls = new ArrayList<>();
        for (StringData item : data) {
            urls.add("http://images.example/" + item.Value);
            stringUrls.add("http://images.example/" + item.Value);
        }
        rlBanner.setAdapter(this);
        rlBanner.setData(urls, null);
        rlBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The tapped position is passed on so the gallery gets the same picture's index.
                UIHelper.showGallery(ShopDetailActivity.this, stringUrls, false, position);
            }
        });
    }

    /**
     * Called by the banner with one URL object from setShopBanners. Glide loads it into the page
     * view, which is cast to ImageView, so a banner page of any other view type would throw
     * ClassCastException.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        Glide.with(this)
                .load(model)
                .into((ImageView) itemView);
    }

    /**
     * Records a visit to the venue through the callback-based CommonApi instead of Retrofit,
     * passing 4 unchanged. Success changes nothing on screen; only a network error or an
     * unsuccessful result shows a toast.
     */
    private void createVisit(int venueId) {
        CommonApi commonApi = new CommonApi(this);
        commonApi.createVisit(venueId, 4, new NoDataCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                ToastUtils.show(ShopDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                if (!response.isSuccess()) {
                    ToastUtils.show(ShopDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the venue detail. A successful result with data is stored and drawn by initView, an
     * HTTP error or failed result is toasted, and a missing body is ignored.
     */
    private void loadData(int venueId) {
        ShopService service = RetrofitApiManager.getInstance().getService(ShopService.class);
        Call<RetrofitSingleResult<ShopModel>> call = service.shopDetail(venueId);
        call.enqueue(new Callback<RetrofitSingleResult<ShopModel>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<ShopModel>> call, Response<RetrofitSingleResult<ShopModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            // The field is assigned before the null check, so a successful reply
                            // with no Data leaves shopModel null and the click handlers that read
                            // it do nothing.
                            shopModel = response.body().Data;
                            if (shopModel != null) {
                                initView();
                            }
                        } else {
                            ToastUtils.show(ShopDetailActivity.this, response.body().getMessage());
                        }
                    }
                } else {
                    ToastUtils.show(ShopDetailActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<ShopModel>> call, Throwable t) {
                ToastUtils.show(ShopDetailActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Copies shopModel into the header views and needs it non-null; it runs on the main thread,
     * where Retrofit delivers Android callbacks. Text fields that are empty keep the layout's
     * default text.
     */
    private void initView() {
        tvVenueName.setText(shopModel.Name);
        // String.valueOf gives text for any count, so this check passes and the visit line is
        // always written; a count of 12 fills visit_num with "12".
        if (!StringUtils.isEmpty(String.valueOf(shopModel.VisitCount))) {
            tvVisitNumber.setText(getString(R.string.visit_num, String.valueOf(shopModel.VisitCount)));
        }
        // A count of 0 still passes, so both labels show zero; only a negative count skips them.
        // Whichever of this and the teacher reply runs last decides the shown count.
        if (shopModel.TeacherCount >= 0) {
            tvCouchNum.setText(getString(R.string.couch_num, shopModel.TeacherCount));  //教练
            tvCouches.setText(getString(R.string.vip_couch_num, shopModel.TeacherCount));
        }
        if (!StringUtils.isEmpty(String.valueOf(shopModel.DynamicCount))) {
            tvDynamicNum.setText(getString(R.string.dynamic_num, String.valueOf(shopModel.DynamicCount)));
        }

        if (!StringUtils.isEmpty(shopModel.Address)) {
            tvLocation.setText(getString(R.string.venue_location, shopModel.Address));
        }
        if (!StringUtils.isEmpty(shopModel.Introduce)) {
            tvSummary.setText(shopModel.Introduce);
        }

        if (!StringUtils.isEmpty(shopModel.OpenTime)) {
            tvOpenTime.setText(getString(R.string.open_time, shopModel.OpenTime));
        }
        if (!StringUtils.isEmpty(shopModel.Logo)) {
            ivLogo.setImageURI(Uri.parse("http://images.example/" + shopModel.Logo));
        }
    }

    /**
     * Requests the venue's teachers with the fixed arguments 1 and 5. On success it shows the
     * grid, sets both count labels to the pager's Total instead of the detail's TeacherCount, and
     * swaps the list contents.
     */
    private void loadTeachers(int venueId) {
        Call<RetrofitListResult<Teacher>> call = RetrofitApiManager.getInstance().getService(ShopService.class).getTeacherList(venueId, 1, 5);
        call.enqueue(new Callback<RetrofitListResult<Teacher>>() {
            @Override
            public void onResponse(Call<RetrofitListResult<Teacher>> call, Response<RetrofitListResult<Teacher>> response) {
                // A reply without a body or a failed result leaves the teachers as they are.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The grid is made visible only here, so it keeps its layout visibility until
                    // a teacher reply succeeds.
                    couchHolder.setVisibility(View.VISIBLE);
                    tvCouchNum.setText(getString(R.string.couch_num, response.body().getPager().Total)); //教练
                    tvCouches.setText(getString(R.string.vip_couch_num, response.body().getPager().Total));
                    // Clearing first keeps a repeated reply from appending duplicates, and the
                    // full notify redraws every cell.
                    couchModels.clear();
                    couchModels.addAll(response.body().Datas);
                    couchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RetrofitListResult<Teacher>> call, Throwable t) {
                ToastUtils.show(ShopDetailActivity.this, t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_call)
    public void call() {
        // This reads shopModel, which stays null until loadData succeeds, so a tap before the
        // detail reply has arrived does nothing.
        if (shopModel == null) {
            return;
        }
        // Without a phone number a toast suggests sending a private message instead; otherwise the
        // number is handed to UIHelper.showTelDial.
        if (StringUtils.isEmpty(shopModel.Phone)) {
            ToastUtils.show(this, "抱歉，场馆未预留号码，请尝试私信联系，谢谢！");
        } else {
            UIHelper.showTelDial(this, shopModel.Phone);
        }
    }

    /**
     * Opens a RongIM private chat whose peer id is venueId, after saving the venue's name and logo
     * URL under the same id through appContext. Nothing happens before the detail has loaded or
     * when RongIM has no instance.
     */
    @OnClick(R.id.ll_consult)
    public void showChatting() {
        if (shopModel != null && RongIM.getInstance() != null) {
            RongUserInfo userInfo = new RongUserInfo();
            userInfo.userId = String.valueOf(venueId);
            userInfo.userLogo = "http://images.example/" + shopModel.Logo;
            userInfo.userName = shopModel.Name;
            appContext.saveRongUserInfo(userInfo);
            RongIM.getInstance().startPrivateChat(this, String.valueOf(venueId), shopModel.Name);
        }
    }

    /**
     * Both teacher-count labels lead here; only venueId is needed, so this works even before the
     * detail reply.
     */
    @OnClick({R.id.tv_couch_number, R.id.tv_couches})
    public void showTeacherList() {
        UIHelper.showTeacherList(this, venueId);
    }

    @OnClick(R.id.tv_dynamic_number)
    public void showVenueDynamic() {
        // Passes the whole model on; ShopDynamicActivity reads Name, Id, Logo and WorkshopSocialId
        // from it, so nothing opens before the detail reply has arrived.
        if (shopModel == null) {
            return;
        }
        UIHelper.showVenueDynamic(shopModel, this);
    }
}
