/*
 * Shows one order's first line item, its totals and a pay button. onCreate reads the order id from
 * the intent, and onResume requests the order each time the screen resumes. A successful response
 * stores the OrderInfo, and initView copies its fields into the bound views. showPay then passes
 * the stored order's id and total to the payment screen.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.OrderInfo;
import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvTotal)
    TextView tvTotalPrice;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    private int orderId;
    /**
     * Set only by a successful load. Both initView and showPay read it, so both depend on a load
     * having completed.
     */
    private OrderInfo orderInfoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);

        initToolbar("订单详情");
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An id of 0, which is what a missing extra gives, skips the request and leaves the views
        // unfilled.
        if (orderId != 0)
            getOrderDetail(orderId);
    }

    private void getOrderDetail(int orderId) {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getOrder(orderId, new SingleDataCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(OrderDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<OrderInfo> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    orderInfoModel = response.getData();
                    initView();
                } else {
                    ToastUtils.show(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    private void initView() {
        // Only the first entry of OrderDetails is shown, so the order must contain at least one
        // detail.
        tvGoodsName.setText(orderInfoModel.OrderDetails.get(0).CardName);
        tvShopName.setText(orderInfoModel.OrderDetails.get(0).WorkShopName);
        tvNumber.setText(getString(R.string.goods_number, String.valueOf(orderInfoModel.OrderDetails.get(0).Number)));
        // Prices are formatted by StringUtils.doubleFormat and then inserted into the goods_price
        // string resource.
        tvTotalPrice.setText(getString(R.string.goods_price, StringUtils.doubleFormat(orderInfoModel.TotalPrice)));
        tvUnitPrice.setText(getString(R.string.goods_price, StringUtils.doubleFormat(orderInfoModel.OrderDetails.get(0).UnitPrice)));
        // The bottom bar is hidden when the status equals the paid string "已支付" (paid). It is
        // shown for every other status, including null.
        if ("已支付".equals(orderInfoModel.Status)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // The logo is set only when a key exists. The URL is the fixed host, followed by the key,
        // followed by a fixed query suffix.
        if (!StringUtils.isEmpty(orderInfoModel.OrderDetails.get(0).GoodLogoKey))
            ivLogo.setImageURI("http://img-cdn.example/" + orderInfoModel.OrderDetails.get(0).GoodLogoKey+"?imageView2/0/w/180");
    }

    @OnClick(R.id.btnUserPay)
    public void showPay() {
        // Passes the loaded order's id and total price to the payment screen.
        UIHelper.showOrderPayActivity(OrderDetailActivity.this,orderInfoModel.OrderId,orderInfoModel.TotalPrice);
    }
}
