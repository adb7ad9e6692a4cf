/*
 * Shows one course's details and a short list of recommended courses, using the "goodsId" intent
 * extra. onCreate starts two independent requests: one for the course detail and one for related
 * goods. The detail response fills goodsModel, and initView then fills the banner, price, summary
 * and venue views from it. The related-goods response fills the recommended list and its count.
 * The contact and buy buttons work only once goodsModel has loaded.
 */
package cn.privavik.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.adapter.OtherCourseAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.YouQiuListView;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.results.ListDataResult;
import info.evdedor.newsdk.results.SingleDataResult;

import java.util.List;

import okhttp3.Call;

/**
 * 课程详情
 */
public class CourseOtherDetailActivity extends BaseActivity {

    /**
     * The number of recommended courses asked for from getGoodsByTag.
     */
    private static final int OTHER_GOODS_NUM = 3;

    @BindView(R.id.ivBanners)
    SimpleDraweeView banners;

    @BindView(R.id.tvPrice)
    TextView price;

    @BindView(R.id.tvUnit)
    TextView unit;

    @BindView(R.id.tv_class_name)
    TextView courseName;

    @BindView(R.id.ivLogo)
    SimpleDraweeView venueLogo;

    @BindView(R.id.tvVenueName)
    TextView venueName;

    @BindView(R.id.tv_location)
    TextView location;

    @BindView(R.id.tv_title_otherCourses)
    TextView otherCourseNum;

    @BindView(R.id.tv_courseContent_title)
    TextView courseContentTitle;

    @BindView(R.id.tvCourseSummary)
    TextView courseSummary;

    @BindView(R.id.list_otherCourses)
    YouQiuListView listViewOtherCourses;

    private List<GoodsPage> mOtherGoods;
    private GoodsDetailModel goodsModel;
    private OtherCourseAdapter otherCourseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        setStatusBarColor(this);

        ButterKnife.bind(this);
        initToolbar("课程详情");
        // A missing extra gives 0, and both requests are still sent with it.
        int goodsId = getIntent().getIntExtra("goodsId", 0);

        getGoodsDetail(goodsId);

        // The two requests run in parallel and write to different views, so either may finish
        // first.
        loadOtherCourses(goodsId);
    }

    private void getGoodsDetail(int goodsId) {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getCourseDetail(goodsId, new SingleDataCallback<GoodsDetailModel>(GoodsDetailModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(CourseOtherDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<GoodsDetailModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // goodsModel stays null until this succeeds, and callShop and showBuyPage do
                    // nothing before then.
                    goodsModel = response.getData();
                    initView();
                } else {
                    ToastUtils.show(CourseOtherDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    private void loadOtherCourses(int id) {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getGoodsByTag(id, OTHER_GOODS_NUM, new ListDataCallback<GoodsPage>(GoodsPage.class) {
            @Override
            public void onResponse(ListDataResult<GoodsPage> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    mOtherGoods = response.getDatas();
                    // A null result is counted as zero, so the title still shows 0 and no adapter
                    // is set.
                    int size = mOtherGoods == null ? 0 : mOtherGoods.size();
                    otherCourseNum.setText(getString(R.string.recommend_course_num, size));
                    if (size != 0) {
                        otherCourseAdapter = new OtherCourseAdapter(CourseOtherDetailActivity.this, mOtherGoods);
                        listViewOtherCourses.setAdapter(otherCourseAdapter);
                        UIHelper.setListViewHeightBasedOnChildren(listViewOtherCourses);
                        listViewOtherCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes mOtherGoods directly, so the clicked row
                                // opens that course's own detail page.
                                UIHelper.showGoodsDetail(CourseOtherDetailActivity.this, mOtherGoods.get(position).getId());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(CourseOtherDetailActivity.this, e.getMessage());
            }
        });
    }

    private void initView() {
        // The price is shown with String.valueOf, and the unit label is always fixed.
        price.setText(String.valueOf(goodsModel.BasePrice));
        unit.setText("元");
        courseName.setText(goodsModel.GoodsName);
        // An empty introduction hides the summary view instead of leaving a blank block.
        if (!StringUtils.isEmpty(goodsModel.GoodsIntroduce)) {
            courseSummary.setText(goodsModel.GoodsIntroduce);
        } else {
            courseSummary.setVisibility(View.GONE);
        }
        // With no logo keys the banner shows the placeholder and ignores clicks. Otherwise it
        // loads the first key, and a click opens the gallery with every key, starting at index 0.
        if (goodsModel.GoodsLogoKeys.isEmpty()) {
            banners.setClickable(false);
            banners.setImageResource(R.drawable.thumbnail);
        } else {
            banners.setClickable(true);
            banners.setImageURI(Uri.parse("http://media-cdn.example/" + goodsModel.GoodsLogoKeys.get(0) + "?imageView2/0/w/540"));
            banners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showGallery(CourseOtherDetailActivity.this, goodsModel.GoodsLogoKeys, false, 0);
                }
            });
        }
        // The venue logo likewise falls back to the placeholder when its key is empty.
        if (!StringUtils.isEmpty(goodsModel.WorkShopLogoKey)) {
            venueLogo.setImageURI(Uri.parse("http://media-cdn.example/" + goodsModel.WorkShopLogoKey + "?imageView2/0/w/180"));
        } else {
            venueLogo.setImageResource(R.drawable.thumbnail);
        }
        // An empty name or address leaves the layout's default text in place.
        if (!StringUtils.isEmpty(goodsModel.WorkShopName)) {
            venueName.setText(goodsModel.WorkShopName);
        }
        if (!StringUtils.isEmpty(goodsModel.WorkShopAddress)) {
            location.setText(goodsModel.WorkShopAddress);
        }
        // This is set whatever the logo state, so tapping the logo always opens the venue by
        // WorkShopId.
        venueLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showShopDetail(CourseOtherDetailActivity.this, goodsModel.WorkShopId);
            }
        });
    }

    @OnClick(R.id.ll_contactUs)
    public void callShop() {
        if (goodsModel == null) return;
        // With no phone number a toast is shown instead of the dialer.
        if (StringUtils.isEmpty(goodsModel.WorkShopPhone)) {
            ToastUtils.show(CourseOtherDetailActivity.this, "抱歉，场馆未预留号码，请尝试私信联系，谢谢！");
        } else {
            UIHelper.showTelDial(this, goodsModel.WorkShopPhone);
        }
    }

    @OnClick(R.id.tvBuyNow)
    public void showBuyPage() {
        if (goodsModel == null) return;
        // Hands the whole loaded model to the order screen.
        UIHelper.showOrder(this, goodsModel);
    }
}
