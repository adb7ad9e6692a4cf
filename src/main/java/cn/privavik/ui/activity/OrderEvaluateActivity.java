/*
 * Lets one side of an order rate the other, with the boolean extra isCustomer choosing the mode.
 * When isCustomer is true the user rates the shop on three bars; when it is false the user rates
 * the customer on two. onCreate copies every extra into fields before initView runs, because
 * initView and CommitEvaluate both branch on isCustomer and read the stored goods and shop values.
 * In customer-rating mode the header comes later from an asynchronous member-profile request; in
 * shop-rating mode it is filled at once from the extras. Commit checks the required bars, disables
 * the button and sends one OrderApi call, re-enabling the button on failure and finishing on
 * success.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.OrderApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.models.MemberProfile;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.ratingBarFresh)
    RatingBar ratingBarFresh;
    @BindView(R.id.ratingBarDescribe)
    RatingBar ratingBarGoods;
    @BindView(R.id.ratingBarService)
    RatingBar ratingBarService;
    @BindView(R.id.ratingBarPay)
    RatingBar ratingBarPay;
    @BindView(R.id.ratingBarPunctual)
    RatingBar ratingBarPunctual;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.rlShopHolder)
    RelativeLayout rlShop;
    @BindView(R.id.rlCustomerHolder)
    RelativeLayout rlCustomer;
    @BindView(R.id.llShopMessage)
    LinearLayout llShop;

    /**
     * These are filled only from the launching intent in onCreate. A missing string extra stays
     * null, and a missing orderId becomes 0, which is still passed as is to the OrderApi calls.
     */
    private String shopName;
    private int orderId;
    private String goodsKey;
    private String goodsName;
    /**
     * True selects the shop-rating path (shop views shown, evaluateShop sent); false selects the
     * customer-rating path (profile fetched, evaluateCustomer sent).
     */
    private boolean isCustomer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        this.setStatusBarColor(this);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, because before binding etRemark is still null.
        UIHelper.hideSoftInput(this, etRemark);
        initToolbar(R.string.order_evaluate);
        Intent intent = getIntent();
        goodsKey = intent.getStringExtra("goodsKey");
        // Only the customer-rating path uses this value; when the extra is missing it falls back
        // to 0 and is still sent to the profile request.
        final int customerId = intent.getIntExtra("customerId", 0);
        goodsName = intent.getStringExtra("goodsName");
        orderId = intent.getIntExtra("orderId", 0);
        shopName = intent.getStringExtra("shopName");
        isCustomer = intent.getBooleanExtra("isCustomer", false);
        // This call must follow the extra reads above, since initView branches on isCustomer and
        // displays goodsKey, goodsName and shopName.
        initView();
        if (!isCustomer) {
            getCustomerInfo(customerId);
        }

    }

    /**
     * Runs the member-profile request asynchronously with Retrofit's enqueue, so onCreate returns
     * at once and the header is filled in only when the callback arrives. An HTTP error or a
     * server-side failure shows a toast, and the header stays as the layout left it.
     */
    private void getCustomerInfo(final int customerId) {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitSingleResult<MemberProfile>> call = memberService.getMemberProfile(customerId);
        call.enqueue(new Callback<RetrofitSingleResult<MemberProfile>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<MemberProfile>> call, Response<RetrofitSingleResult<MemberProfile>> response) {
                // This check is at the HTTP level, where a non-2xx status shows the status
                // message. Past it, a null body is ignored without any message, and isSuccess
                // below is the server's own result flag.
                if (!response.isSuccessful()) {
                    ToastUtils.show(OrderEvaluateActivity.this, response.message());
                    return;
                }
                if (response.body() == null) return;

                if (response.body().isSuccess()) {
                    String head = "http://img-cdn.example/";
                    // The logo URL is the base prefix, then the logo key, then a fixed query
                    // suffix. For example, key "a.png" gives prefix + "a.png" + suffix, while an
                    // empty key gives prefix + suffix with nothing between them.
                    ivLogo.setImageURI(Uri.parse(head + (StringUtils.isEmpty(response.body().Data.getLogo()) ? "" : response.body().Data.getLogo()) + "?imageView2/0/w/160"));
                    tvName.setText(response.body().Data.getNickName());
                } else {
                    ToastUtils.show(OrderEvaluateActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<MemberProfile>> call, Throwable t) {
                ToastUtils.show(OrderEvaluateActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Sets which holder layouts are visible for the mode. Shop-rating mode hides the customer
     * holder and shows the shop message block. Customer-rating mode hides both shop views and
     * leaves the customer holder showing.
     */
    private void initView() {
        if (isCustomer) {
            String head = "http://img-cdn.example/";
            // The goods image URL is built the same way as the profile logo, with goodsKey in
            // place of the logo key, so an empty key still yields prefix + suffix.
            ivLogo.setImageURI(Uri.parse(head + (StringUtils.isEmpty(goodsKey) ? "" : goodsKey) + "?imageView2/0/w/160"));
            tvName.setText(goodsName);
            rlCustomer.setVisibility(View.GONE);
            llShop.setVisibility(View.VISIBLE);
            tvShopName.setText(shopName);
        } else {
            llShop.setVisibility(View.GONE);
            rlShop.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnCommit)
    public void CommitEvaluate() {
        if (isCustomer) {
            // RatingBar.getRating returns a float, and 0 means the user has not rated. The bars
            // are checked in order (fresh, describe, service), only the first unrated one gets a
            // toast, and nothing is sent until all three are above 0.
            if (ratingBarFresh.getRating() == 0) {
                ToastUtils.show(this, "请添加货品鲜度评价");
            } else if (ratingBarGoods.getRating() == 0) {
                ToastUtils.show(this, "请添加货品描述评价");
            } else if (ratingBarService.getRating() == 0) {
                ToastUtils.show(this, "请添加服务态度平价");
            } else {
                String remark = etRemark.getText().toString();
                // The button is disabled before the request so a second tap cannot send a
                // duplicate rating. Each failure path below turns it back on, and the success path
                // closes the screen instead.
                btnCommit.setEnabled(false);
                OrderApi orderApi = new OrderApi(this);
                orderApi.evaluateShop(orderId, ratingBarFresh.getRating(), ratingBarGoods.getRating(), ratingBarService.getRating(), remark, new NoDataCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        ToastUtils.show(OrderEvaluateActivity.this, e.getMessage());
                        btnCommit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(NoDataResult response) {
                        // The base callback's onResponse runs before the result is inspected.
                        super.onResponse(response);

                        if (!response.isSuccess()) {
                            ToastUtils.show(OrderEvaluateActivity.this, response.getMessage());
                            btnCommit.setEnabled(true);
                        } else {
                            ToastUtils.show(OrderEvaluateActivity.this, "评价成功");
                            finish();
                        }
                    }
                });
            }
        } else {
            // Customer-rating mode requires the pay and punctual bars, checked in that order, with
            // the same rule that 0 means not yet rated.
            if (ratingBarPay.getRating() == 0) {
                ToastUtils.show(this, "请添加付款及时率评价");
            } else if (ratingBarPunctual.getRating() == 0) {
                ToastUtils.show(this, "请添加守时守信度评价");
            } else {
                String remark = etRemark.getText().toString();
                btnCommit.setEnabled(false);

                OrderApi orderApi = new OrderApi(this);
                orderApi.evaluateCustomer(orderId, ratingBarPay.getRating(), ratingBarPunctual.getRating(), remark, new NoDataCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        ToastUtils.show(OrderEvaluateActivity.this, e.getMessage());
                        btnCommit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(NoDataResult response) {
                        super.onResponse(response);

                        if (!response.isSuccess()) {
                            ToastUtils.show(OrderEvaluateActivity.this, response.getMessage());
                            btnCommit.setEnabled(true);
                        } else {
                            ToastUtils.show(OrderEvaluateActivity.this, "评价成功");
                            finish();
                        }
                    }
                });
            }
        }
    }
}
