/*
 * Screen for applying to open an organisation. On creation it asks ShopService for the user's
 * current apply status and then shows a status line, the form, or both. Submitting checks the
 * name, the address and that a location is known, then sends the name, type, address and
 * coordinates. The button stays disabled while that request runs. The coordinates come from the
 * location base class's latitude and longitude fields.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.ShopApplyStatus;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.ShopService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请开设机构：先查询申请状态，未申请或未通过时可填写机构名称、类型和地址提交申请，位置取当前定位。
 */
public class ShopApplyActivity extends BaseAMapLocationActivity {
    /**
     * Apply status types: 0 not applied, 1 under review, 2 approved, 3 rejected.
     */
    private static final int STATUS_NOT_APPLIED = 0;
    /**
     * Status 3 has no constant. showStatus handles it in its default branch, together with any
     * other unknown value.
     */
    private static final int STATUS_REVIEWING = 1;
    private static final int STATUS_APPROVED = 2;

    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llForm)
    LinearLayout llForm;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.btnApply)
    Button btnApply;

    private ShopService shopService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_apply);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("申请开设机构");
        shopService = RetrofitApiManager.getInstance().getService(ShopService.class);
        // This runs once per creation. Until the reply arrives, the form's visibility is whatever
        // the layout sets.
        checkApplyStatus();
    }

    private void checkApplyStatus() {
        Call<RetrofitSingleResult<ShopApplyStatus>> call = shopService.checkApplyStatus();
        call.enqueue(new Callback<RetrofitSingleResult<ShopApplyStatus>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<ShopApplyStatus>> call, Response<RetrofitSingleResult<ShopApplyStatus>> response) {
                // Failure is handled at two levels. An HTTP error or a missing body toasts the
                // HTTP message, while a reply whose own status fails or that has no Data toasts
                // the server's message.
                if (response.isSuccessful() && response.body() != null) {
                    // Data.Type drives the screen. For example, 1 shows the reviewing text and
                    // hides the form.
                    if (response.body().isSuccess() && response.body().Data != null) {
                        showStatus(response.body().Data.Type);
                    } else {
                        ToastUtils.show(ShopApplyActivity.this, response.body().getMessage());
                    }
                } else {
                    ToastUtils.show(ShopApplyActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<ShopApplyStatus>> call, Throwable t) {
                // A network failure leaves the screen as laid out, with no retry.
                ToastUtils.show(ShopApplyActivity.this, t.getMessage());
            }
        });
    }

    /**
     * The form is offered only when nothing is applied for or the last application was rejected.
     */
    private void showStatus(int type) {
        // Type 3, or any value outside 0 to 2, falls to the default branch, where the rejected
        // text appears above the form.
        switch (type) {
            case STATUS_NOT_APPLIED:
                tvStatus.setVisibility(View.GONE);
                llForm.setVisibility(View.VISIBLE);
                break;
            case STATUS_REVIEWING:
                tvStatus.setText(R.string.shop_apply_reviewing);
                tvStatus.setVisibility(View.VISIBLE);
                llForm.setVisibility(View.GONE);
                break;
            case STATUS_APPROVED:
                tvStatus.setText(R.string.shop_apply_approved);
                tvStatus.setVisibility(View.VISIBLE);
                llForm.setVisibility(View.GONE);
                break;
            default:
                tvStatus.setText(R.string.shop_apply_rejected);
                tvStatus.setVisibility(View.VISIBLE);
                llForm.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.btnApply)
    public void apply() {
        // Both fields are trimmed, so input made only of whitespace counts as empty. The name is
        // checked before the address.
        String name = etName.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            etName.requestFocus();
            ToastUtils.show(this, "请输入机构名称");
        } else if (StringUtils.isEmpty(address)) {
            etAddress.requestFocus();
            ToastUtils.show(this, "请输入机构地址");
        } else if (latitude == 0 && longitude == 0) {
            // latitude and longitude stay 0 until the location client has a fix.
            ToastUtils.show(this, "正在定位，请稍后再试");
        } else {
            // Workshop types: 1 venue, 2 studio.
            int workShopType = rgType.getCheckedRadioButtonId() == R.id.rbStudio ? 2 : 1;
            // The button is disabled before the call and enabled again on every outcome except
            // success, where the screen finishes.
            btnApply.setEnabled(false);
            // No logo is chosen on this screen, so an empty logo key is sent.
            Call<RetrofitNoDataResult> call = shopService.applyWorkShop(name, workShopType, address, longitude, latitude, "");
            call.enqueue(new Callback<RetrofitNoDataResult>() {
                @Override
                public void onResponse(Call<RetrofitNoDataResult> call, Response<RetrofitNoDataResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The server message is shown whether or not the application succeeded. On
                        // success, the early return skips re-enabling the button because the
                        // activity is finishing.
                        ToastUtils.show(ShopApplyActivity.this, response.body().getMessage());
                        if (response.body().isSuccess()) {
                            finish();
                            return;
                        }
                    } else {
                        // This is an HTTP-level failure, so the toast shows the response's status
                        // message, not a message from the body.
                        ToastUtils.show(ShopApplyActivity.this, response.message());
                    }
                    btnApply.setEnabled(true);
                }

                @Override
                public void onFailure(Call<RetrofitNoDataResult> call, Throwable t) {
                    ToastUtils.show(ShopApplyActivity.this, t.getMessage());
                    btnApply.setEnabled(true);
                }
            });
        }
    }
}
