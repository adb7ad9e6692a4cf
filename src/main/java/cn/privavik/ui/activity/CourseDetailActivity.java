/*
 * Shows one course. It reads "goodsId" from the intent and sends two independent requests: the
 * course detail, and up to OTHER_GOODS_NUM related goods by tag. A successful detail response
 * stores goodsModel and fills the header, venue and summary views through initView. The contact
 * and buy click handlers read goodsModel and return early until it is set. The related goods fill
 * a list view whose row taps open each item's detail. Both requests show the error message as a
 * toast on failure.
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

public class CourseDetailActivity extends BaseActivity {
    /**
     * Passed as the count to getGoodsByTag, so at most this many related goods are asked for.
     */
    private static final int OTHER_GOODS_NUM = 3;

    @BindView(R.id.list_otherCourses)
    YouQiuListView listViewOtherCourses;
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
    @BindView(R.id.tv_courseContent_title)
    TextView courseContentTitle;
    @BindView(R.id.tvCourseSummary)
    TextView courseSummary;
    @BindView(R.id.tv_title_otherCourses)
    TextView otherCourseNum;
    /**
     * Kept so that a row tap can map its position back to a goods id.
     */
    private OtherCourseAdapter otherCourseAdapter;
    private List<GoodsPage> mOtherGoods;
    private GoodsDetailModel goodsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("课程详情");
        // A missing extra yields 0, and both requests are still sent with id 0.
        int goodsId = getIntent().getIntExtra("goodsId", 0);
        // The two requests touch different views, so either may finish first without harm.
        getGoodsDetail(goodsId);
        loadOtherCourses(goodsId);
    }

    private void getGoodsDetail(int goodsId) {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getCourseDetail(goodsId, new SingleDataCallback<GoodsDetailModel>(GoodsDetailModel.class) {
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(CourseDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<GoodsDetailModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // goodsModel stays null until this succeeds; callShop and showBuyPage do
                    // nothing before then.
                    goodsModel = response.getData();
                    initView();
                } else {
                    ToastUtils.show(CourseDetailActivity.this, response.getMessage());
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
                    // A null list counts as zero, and the heading still shows the count, for
                    // example 0.
                    int otherGoodsNum = mOtherGoods == null ? 0 : mOtherGoods.size();
                    otherCourseNum.setText(getString(R.string.recommend_course_num, otherGoodsNum));
                    // The adapter and click listener are set only for a non-empty result, so an
                    // empty one leaves the list untouched.
                    if (otherGoodsNum != 0) {
                        otherCourseAdapter = new OtherCourseAdapter(CourseDetailActivity.this, mOtherGoods);
                        listViewOtherCourses.setAdapter(otherCourseAdapter);
                        UIHelper.setListViewHeightBasedOnChildren(listViewOtherCourses);
                        listViewOtherCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The position indexes mOtherGoods directly, which matches the
                                // rows because the adapter was built from the same list.
                                UIHelper.showOtherCourseDetail(CourseDetailActivity.this, mOtherGoods.get(i).getId());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(CourseDetailActivity.this, e.getMessage());
            }
        });

    }

    /**
     * Runs only after a successful detail response, so goodsModel is set here. Text fields fall
     * back to the layout's own text when the model value is empty. The banner shows only the first
     * logo key, and a tap hands the full key list to the gallery starting at index 0.
     */
    private void initView() {
        //初始化价格和单位
        price.setText(String.valueOf(goodsModel.BasePrice));
        unit.setText("元");
        //设置课程名称
        courseName.setText(goodsModel.GoodsName);
        //设置课程内容简介
        if (!StringUtils.isEmpty(goodsModel.GoodsIntroduce)) {
            courseSummary.setText(goodsModel.GoodsIntroduce);
        } else {
            // With no introduction the summary view is removed from the layout instead of showing
            // blank text.
            courseSummary.setVisibility(View.GONE);
        }

        //初始化轮播
        if (goodsModel.GoodsLogoKeys.isEmpty()) {
            // With no logo keys the placeholder shows and the banner ignores taps, so the gallery
            // is never opened with an empty list.
            banners.setClickable(false);
            banners.setImageResource(R.drawable.thumbnail);
        } else {
            banners.setClickable(true);
            banners.setImageURI(Uri.parse("http://image-cdn.example/" + goodsModel.GoodsLogoKeys.get(0) + "?imageView2/0/w/540"));
            banners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //预览大图
                    UIHelper.showGallery(CourseDetailActivity.this, goodsModel.GoodsLogoKeys, false, 0);
                }
            });
        }

        //初始化场馆信息
        if (!StringUtils.isEmpty(goodsModel.WorkShopLogoKey)) {
            venueLogo.setImageURI(Uri.parse("http://image-cdn.example/" + goodsModel.WorkShopLogoKey + "?imageView2/0/w/180"));
        } else {
            venueLogo.setImageResource(R.drawable.thumbnail);
        }
        if (!StringUtils.isEmpty(goodsModel.WorkShopName))
            venueName.setText(goodsModel.WorkShopName);
        if (!StringUtils.isEmpty(goodsModel.WorkShopAddress))
            location.setText(goodsModel.WorkShopAddress);
        // The venue tap opens the shop detail whether or not a venue logo was found.
        venueLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //场馆详情页面
                UIHelper.showShopDetail(CourseDetailActivity.this, goodsModel.WorkShopId);
            }
        });
    }

    /**
     * Before the detail arrives, goodsModel is null and the tap does nothing. With no phone
     * number, the toast says the venue left no number and asks the user to send a private message
     * instead of calling.
     */
    @OnClick(R.id.ll_contactUs)
    public void callShop() {
        if (goodsModel == null) return;
        if (StringUtils.isEmpty(goodsModel.WorkShopPhone)) {
            ToastUtils.show(this, "抱歉，场馆未预留号码，请尝试私信联系，谢谢！");
        } else {
            UIHelper.showTelDial(this, goodsModel.WorkShopPhone);
        }
    }

    /**
     * Opens the order page with the whole detail model, and does nothing until the detail has
     * arrived.
     */
    @OnClick(R.id.tvBuyNow)
    public void showBuyPage() {
        if (goodsModel == null) return;
        UIHelper.showOrder(this, goodsModel);
    }


}
