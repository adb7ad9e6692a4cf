/*
 * Displays a payment outcome built entirely from intent extras: amount, serial number, time,
 * product name and one of four result states. onCreate stores the extras and passes the result
 * string to initView. initView fills the shared text first and then calls one loader, which shows
 * a single icon and sets the result and status text. The loaders run after the shared text, so
 * their values win wherever they overlap.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.models.GoodsPage;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderSerialNumber;
    @BindView(R.id.tvOrderTime)
    TextView tvTime;
    @BindView(R.id.tvPayStatus)
    TextView tvStatus;
    @BindView(R.id.tvPayTypeBottom)
    TextView tvMethod;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.ivFail)
    ImageView ivFail;

    /**
     * Read from the "serialNum" extra; when that extra is missing it is 0 and shows as "0".
     */
    private int orderSerialNum;
    private String orderTime;
    private GoodsPage model;
    private Double totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        this.setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("交易详情");
        Intent intent = getIntent();
        orderSerialNum = intent.getIntExtra("serialNum", 0);
        String result = intent.getStringExtra("result");
        // Must be non-null: initView calls model.getGoodsName() without a check.
        model = (GoodsPage) intent.getSerializableExtra("model");
        // getDoubleExtra returns a primitive double that is autoboxed here, so a missing extra
        // stores 0.0, never null.
        totalPrice = intent.getDoubleExtra("totalPrice", 0);
        orderTime = intent.getStringExtra("orderTime");
        initView(result);
    }

    private void initView(String result) {
        // The amount goes through String.valueOf before it is inserted into the goods_price string
        // resource; for example, 12.5 becomes "12.5".
        tvTotal.setText(getString(R.string.goods_price, String.valueOf(totalPrice)));
        // These payment labels are fixed; loadInvalidView later replaces the tvMethod text.
        tvPayType.setText("支付宝支付");
        tvMethod.setText("支付宝移动支付");
        // When the name is empty, tvProductName keeps the text from the layout.
        if (!StringUtils.isEmpty(model.getGoodsName()))
            tvProductName.setText(model.getGoodsName());
        tvOrderSerialNumber.setText(String.valueOf(orderSerialNum));
        tvTime.setText(orderTime);
        // A result that matches none of the four cases calls no loader, so both icons and the
        // result and status text keep their layout state.
        switch (result) {
            case "fail":
                loadFailView();
                break;
            case "cancel":
                loadCancelView();
                break;
            case "success":
                loadSuccessView();
                break;
            case "invalid":
                loadInvalidView();
                break;
        }
    }

    private void loadInvalidView() {
        ivFail.setVisibility(View.VISIBLE);
        tvResult.setText("未找到支付方式");
        // This works only because it runs after initView, overwriting the label set there.
        tvMethod.setText("未知");
        tvStatus.setText("未支付");
    }

    private void loadSuccessView() {
        ivSuccess.setVisibility(View.VISIBLE);
        // Only the success state changes the result text color; the other states keep the layout
        // color.
        tvResult.setTextColor(getResources().getColor(R.color.green));
        tvResult.setText("支付成功");
        tvStatus.setText("已支付");
    }

    private void loadCancelView() {
        ivFail.setVisibility(View.VISIBLE);
        tvResult.setText("支付已取消");
        tvStatus.setText("已取消");
    }

    private void loadFailView() {
        ivFail.setVisibility(View.VISIBLE);
        tvResult.setText("支付失败");
        tvStatus.setText("支付失败");
    }
}
