/*
 * Shows one teacher's profile as a header above a paged feed of that teacher's dynamics. The
 * teacher id comes from the launching intent. On each resume the teacher detail is fetched through
 * ShopService, and only on success is the member id stored, the first dynamics page requested from
 * DynamicApi for that member, and the header filled. The feed list items is shared with
 * DynamicAdapter and changed in place. mIsScrolling keeps dynamics requests to one at a time, and
 * mPageIndex tracks the last page asked for.
 */
package cn.privavik.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.DynamicAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.DynamicApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.models.TeacherDetailModel;
import info.evdedor.newsdk.results.PageDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.ShopService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherInfoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private LinearLayoutManager linearLayoutManager;
    private DynamicAdapter adapter;
    private List<Object> items = new ArrayList<>();
    private View headerView;
    private int teacherId; //老师Id
    private int memberId;//老师 member_id  根据老师详情数据获取
    private int workShopId;//老师所在场馆Id  根据老师详情数据获取
    private DynamicApi dynamicApi;
    private TextView tvDynamicNum;

    /**
     * 滑动加载更多参数
     */
    private int mPageIndex = 1;
    /**
     * Set when a dynamics request starts and cleared only in onAfter, so loadData ignores calls
     * until the previous request has finished.
     */
    private Boolean mIsScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        ButterKnife.bind(this);
        // If the extra is missing the id is 0, and that 0 is still sent to the server.
        teacherId = getIntent().getIntExtra("teacherId", 0);
        dynamicApi = new DynamicApi(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter shares items, so loadData only has to change the list and notify.
        adapter = new DynamicAdapter(this, items, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new MyOnScrollListener());

        //添加headerView
        headerView = LayoutInflater.from(this).inflate(R.layout.header_teacher_detail, recyclerView, false);
        ImageView ivBack = (ImageView) headerView.findViewById(R.id.ivBtnBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setHeaderView(headerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so the header and the first page of
        // dynamics reload each time the screen comes back.
        getTeacherDetail(teacherId);
    }

    //获得老师详情
    private void getTeacherDetail(int teacherId) {
        ShopService service = RetrofitApiManager.getInstance().getService(ShopService.class);
        Call<RetrofitSingleResult<TeacherDetailModel>> call = service.getTeacherDetail(teacherId);
        call.enqueue(new Callback<RetrofitSingleResult<TeacherDetailModel>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<TeacherDetailModel>> call, Response<RetrofitSingleResult<TeacherDetailModel>> response) {
                // Only an HTTP success with a non-null body that also reports success updates the
                // screen; any other outcome, and onFailure, leave it as it was.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    memberId = response.body().Data.getMemberId();
                    // memberId must be set before this call because loadData reads it for the
                    // request. setHeaderViewWithModel, which runs next, assigns tvDynamicNum,
                    // which the dynamics callback writes to.
                    loadData(1, 1);
                    setHeaderViewWithModel(response.body().Data);
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<TeacherDetailModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the header from the model and stores workShopId for the shop click handler. The
     * description is shown only when it is non-empty; otherwise its visibility is left as the
     * layout sets it.
     */
    private void setHeaderViewWithModel(TeacherDetailModel model) {
        //description
        TextView tvDescription = (TextView) headerView.findViewById(R.id.tvDescription);
        if (!StringUtils.isEmpty(model.getDescription())) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(model.getDescription());
        }

        //name
        TextView tvName = (TextView) headerView.findViewById(R.id.tvName);
        tvName.setText(model.getTeacherName());

        //WorkShopId
        workShopId = model.getWorkShopId();

        //WorkShopName
        TextView tvShopName = (TextView) headerView.findViewById(R.id.tvShopName);
        tvShopName.setText(model.getWorkShopName());

        //signature
        TextView tvSign = (TextView) headerView.findViewById(R.id.tvSign);
        tvSign.setText(model.getSignature());

        //followedCount
        TextView tvFollowedNum = (TextView) headerView.findViewById(R.id.tvFollowedNum);
        tvFollowedNum.setText(getResources().getString(R.string.followed_num,model.getFollowedCount()));

        //fansCount
        TextView tvFansNum = (TextView) headerView.findViewById(R.id.tvFansNum);
        tvFansNum.setText(getResources().getString(R.string.following_num, model.getFansCount()));

        //logo
        SimpleDraweeView ivAvatar = (SimpleDraweeView) headerView.findViewById(R.id.user_avatar);
        // The avatar address is the image host plus the logo key plus a fixed query suffix; the
        // wallpaper address below uses the wallpaper value with no suffix.
        Uri logoUri = Uri.parse("http://images.example/" + model.getLogoKey() + "?imageView2/0/w/100");
        ivAvatar.setImageURI(logoUri);

        //wallpaper
        SimpleDraweeView ivWallPaper = (SimpleDraweeView) headerView.findViewById(R.id.ivUserBg);
        ivWallPaper.setImageURI(Uri.parse("http://images.example/" + model.getWallpaper()));

        RelativeLayout rlShopHolder = (RelativeLayout) headerView.findViewById(R.id.rlShopHolder);
        rlShopHolder.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // workShopId is read when the click happens, so it always follows the
                        // latest detail that loaded.
                        UIHelper.showShopDetail(TeacherInfoActivity.this,workShopId);
                    }
                }
        );
        tvDynamicNum = (TextView) headerView.findViewById(R.id.tvDynamicNum);
    }

    /**
     * 加载数据
     *
     * @param page_index 页码
     * @param action     1为首次加载，2为刷新，3为加载更多
     */
    private void loadData(int page_index, int action) {
        // A call made while busy is dropped. In the request only memberId and the page number
        // change; the other arguments are fixed, and the page size is 10.
        if (!mIsScrolling) {
            mIsScrolling = true;
            dynamicApi.getDynamicPage(0.0, 0.0, false, memberId, "", 0, page_index, 10, new PageDataCallback<DynamicListModel>(DynamicListModel.class) {
                @Override
                public void onResponse(PageDataResult<DynamicListModel> response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        // Actions 1 and 2 replace the feed and reset mPageIndex to 1; action 3
                        // appends the new page.
                        switch (action) {
                            case 1:
                            case 2:
                                mPageIndex = 1;
                                items.clear();
                                items.addAll(response.getDatas());
                                break;
                            case 3:
                                items.addAll(response.getDatas());
                                break;
                        }
                        // The empty notice depends on the whole list after this page, so an empty
                        // later page leaves it hidden.
                        if (items.isEmpty()) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                        // The count is of dynamics loaded so far, not a server total: after two
                        // full pages it reads 20.
                        tvDynamicNum.setText(getResources().getString(R.string.all_dynamic_num, items.size()));
                        adapter.notifyDataSetChanged();
                    } else if (action == 3) {
                        // The failed page is asked for again on the next scroll.
                        mPageIndex--;
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e) {
                    super.onError(call, e);
                    // Undoing the increment made by the scroll listener means the same page is
                    // asked for again on the next scroll.
                    if (action == 3) {
                        mPageIndex--;
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The busy flag is cleared only here, not in onResponse or onError.
                    mIsScrolling = false;
                }
            });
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

            // Unlike the shop list, there is no next-page check, so each downward scroll near the
            // end asks for another page while no request is running; an empty page just adds
            // nothing.
            if (!items.isEmpty() && !mIsScrolling) {
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();

                // Example: with getItemCount at 12, a last visible position of 10 passes 10 >= 12
                // - 2, and on a downward scroll the next page is requested.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    mPageIndex++;
                    loadData(mPageIndex, 3);
                }
            }
        }
    }


}
