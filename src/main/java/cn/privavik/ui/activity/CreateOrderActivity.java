/*
 * Shows an order form for the goods item passed in the launching Intent under "Model", lets the
 * user change the quantity, checks the buyer's name and phone, and submits the order through
 * GoodsApi. The quantity lives both in tvBuyNumber's text and in mNumber, and every change rereads
 * that text and then calls setRealPayment to refresh mRealPay and the cost label. checkParams
 * sends mRealPay as the order total and disables the buy button. The response callback dismisses
 * the progress dialog, then either opens the payment screen with the returned order id or
 * re-enables the button and shows the error.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.CreateOrder;
import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.results.SingleDataResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

import okhttp3.Call;

public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.tvVenueName)
    TextView tvVenueName;

    @BindView(R.id.tvBuyNumber)
    TextView tvBuyNumber;

    @BindView(R.id.tvGoodsPrice)
    TextView tvPrice;

    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;

    @BindView(R.id.tvCost)
    TextView tvCost;

    @BindView(R.id.etName)
    EditText etUserName;

    @BindView(R.id.etPhone)
    EditText etUserMobile;

    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;

    @BindView(R.id.tvBuyNow)
    TextView tvBuy;

    /**
     * Starts at 1 to match the "1" that initView writes; minusBuyNumber never lets it go below 1.
     */
    private int mNumber = 1;
    private GoodsDetailModel mGoodsModel;
    private GoodsApi mGoodsApi;
    /**
     * Order id from a successful create response, handed to the payment screen.
     */
    private int mOrderSerialNumber;
    /**
     * Total for the current quantity, rounded to the cent; only setRealPayment writes it, and it
     * is what gets submitted.
     */
    private double mRealPay;
    /**
     * Shown while the create request is in flight; the success and error callbacks both dismiss
     * it.
     */
    private ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setStatusBarColor(this);
        // Views must be bound before initView writes to them, and the "Model" extra must be
        // present because initView dereferences mGoodsModel.
        ButterKnife.bind(this);
        this.mGoodsModel = (GoodsDetailModel) getIntent().getSerializableExtra("Model");
        this.mGoodsApi = new GoodsApi(this);
        initView();
    }

    private void initView() {
        initToolbar("提交订单");
        tvBuyNumber.setText("1");
        tvGoodsName.setText(mGoodsModel.GoodsName);
        tvPrice.setText(getString(R.string.goods_price, StringUtils.doubleFormat(mGoodsModel.BasePrice)));
        setRealPayment(mGoodsModel.BasePrice, mNumber);
        // Prefills the phone number last used to log in, or an empty field if none was stored.
        etUserMobile.setText(mSpUtils.getString("loginUserLastMobile", ""));
        // The venue label is only overwritten when a workshop name exists; otherwise the layout's
        // own text stays.
        if (!StringUtils.isEmpty(mGoodsModel.WorkShopName)) {
            tvVenueName.setText(mGoodsModel.WorkShopName);
        }
        // Uses the first logo key, or an empty key when the list is empty, plus a resize query;
        // GoodsLogoKeys itself must not be null.
        ivLogo.setImageURI(Uri.parse("http://images.example/" +
                (mGoodsModel.GoodsLogoKeys.isEmpty() ? "" : mGoodsModel.GoodsLogoKeys.get(0)) + "?imageView2/0/w/100"));
    }


    @OnClick(R.id.ibtn_minus)
    public void minusBuyNumber() {
        // The displayed text is the source of truth: showing 3 gives 2 and a new total, while
        // showing 1 only shows a toast and rewrites 1, leaving the total unchanged.
        mNumber = StringUtils.toInt(tvBuyNumber.getText().toString());
        if (mNumber > 1) {
            mNumber--;
            tvBuyNumber.setText(String.valueOf(mNumber));
            setRealPayment(mGoodsModel.BasePrice, mNumber);
        } else {
            ToastUtils.show(this, "购买数量必须大于0");
            mNumber = 1;
            tvBuyNumber.setText(String.valueOf(mNumber));
        }
    }

    @OnClick(R.id.ibtn_plus)
    public void plusBuyNumber() {
        // No upper bound: showing 4 gives 5, and the total becomes 5 × unit price.
        mNumber = StringUtils.toInt(tvBuyNumber.getText().toString());
        mNumber++;
        tvBuyNumber.setText(String.valueOf(mNumber));
        setRealPayment(mGoodsModel.BasePrice, mNumber);
    }

    @OnClick(R.id.tvBuyNow)
    public void checkParams() {
        String phoneNumber = etUserMobile.getText().toString();
        String userName = etUserName.getText().toString();
        // Checks run in order (name, then length of at least 11, then the mobile pattern), and the
        // first failure shows a toast and stops.
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.show(this, "请输入用户名");
            return;
        }
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            ToastUtils.show(this, "请输入完整手机号");
            return;
        }
        if (!RegexUtils.checkMobile(phoneNumber)) {
            ToastUtils.show(this, R.string.invalid_phone_number);
        } else {
            // Blocks repeat submits; only the failure paths re-enable it, so after success the
            // button stays disabled.
            tvBuy.setClickable(false);
            // Sent with an empty pay method and isPay false, with the total taken from the last
            // quantity change.
            createOrder("", userName, mGoodsModel.Id, mNumber, false, mGoodsModel.BasePrice, mRealPay);
        }
    }

    private void createOrder(String payMethod, String buyMan, final int goodsId, final int buyNumber,
                             boolean isPay, double basicPrice, final double totalPrice) {
        mDialog = ProgressDialog.show(this, null, "处理中", true);
        mGoodsApi.createOrder(payMethod, buyMan, goodsId, buyNumber,
                basicPrice, totalPrice, isPay, new SingleDataCallback<CreateOrder>(CreateOrder.class) {
                    @Override
                    public void onResponse(SingleDataResult<CreateOrder> response) {
                        super.onResponse(response);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (response.isSuccess()) {
                            // The created order's Id and the submitted total are what the payment
                            // screen receives.
                            mOrderSerialNumber = response.getData().Id;
                            UIHelper.showOrderPayActivity(CreateOrderActivity.this, mOrderSerialNumber, totalPrice);
                        } else {
                            tvBuy.setClickable(true);
                            ToastUtils.show(CreateOrderActivity.this, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // Network or parse failures re-enable buying and show the exception
                        // message.
                        tvBuy.setClickable(true);
                        ToastUtils.show(CreateOrderActivity.this, e.getMessage());
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
    }

    private void setRealPayment(double price, int buyNumber) {
        // Worked out in decimals and rounded to the cent, e.g. 3 × 19.9 gives 59.7, and shown
        // formatted like the unit price.
        mRealPay = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(buyNumber)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        tvCost.setText(getString(R.string.goods_price, StringUtils.doubleFormat(mRealPay)));
    }


}
