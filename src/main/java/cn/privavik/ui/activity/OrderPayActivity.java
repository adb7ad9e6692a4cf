/*
 * Shows an order's payable amount and starts payment when the user taps one of two channel
 * options. Each click handler sets mPayMethod first, and only then does createCredential read it
 * to request a credential for this order and channel. On success the credential is handed to the
 * payment SDK's PaymentActivity. The result comes back through onActivityResult under
 * REQUEST_CODE_PAYMENT, where it is shown as a toast and the screen closes.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.pingplusplus.android.PaymentActivity;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.PayCredentialCallback;
import info.evdedor.newsdk.models.CreateCredential;

import okhttp3.Call;

public class OrderPayActivity extends BaseActivity{

    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;

    /**
     * Taken from the "orderId" extra, with 0 when it is missing, and passed unchanged to
     * createCredential.
     */
    private int orderId;
    //支付方式，支付宝(alipay)、微信(wx)
    private String mPayMethod = "alipay";

    //调起支付页面的请求码
    private static final int REQUEST_CODE_PAYMENT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        this.setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("支付");
        orderId = getIntent().getIntExtra("orderId", 0);
        // A missing "needPay" extra shows as 0, formatted by StringUtils.doubleFormat.
        double needPay = getIntent().getDoubleExtra("needPay", 0);
        tvPayAmount.setText(StringUtils.doubleFormat(needPay));
    }

    @OnClick(R.id.tvAliPay)
    public void chooseAliPay() {
        mPayMethod = "alipay";
        createCredential();
    }

    @OnClick(R.id.tvWxPay)
    public void chooseWxPay() {
        mPayMethod = "wx";
        createCredential();
    }

    /**
     * Each tap sends a new credential request, since nothing blocks a second tap while one is
     * pending. When the server reports failure, only its message is shown.
     */
    private void createCredential() {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.createCredential(orderId, mPayMethod, new PayCredentialCallback() {
            @Override
            public void onResponse(CreateCredential response) {
                super.onResponse(response);

                if (!response.Success) {
                    ToastUtils.show(OrderPayActivity.this, response.Message);
                } else {
                    // 调起支付
                    Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
                    // The credential payload from response.Data goes under the extra key that
                    // PaymentActivity reads.
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response.Data);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(OrderPayActivity.this, e.getMessage());
            }
        });
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled, and any other result code leaves this screen open. Under
            // RESULT_OK the screen closes even when pay_result matches none of the four known
            // strings.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("fail".equals(result)) {
                    ToastUtils.show(this, "支付失败");
                } else if ("cancel".equals(result)) {
                    ToastUtils.show(this, "支付取消");
                } else if ("invalid".equals(result)) {
                    ToastUtils.show(this, "支付失败，没有检测到支付软件客户端");
                } else if ("success".equals(result)) {
                    ToastUtils.show(this, "支付成功");
                }
                finish();
            }
        }
    }

}
