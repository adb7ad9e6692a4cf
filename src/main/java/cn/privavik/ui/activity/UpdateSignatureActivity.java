/*
 * Edits the user's signature. onCreate fills the text box with the "Sign" extra from the intent
 * and shows how many of 30 characters remain. saveSignature sends the text through the member
 * service with Retrofit and closes the screen when the server reports success. Empty text is never
 * sent.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.services.MemberService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateSignatureActivity extends BaseActivity {
    @BindView(R.id.et_Signature)
    EditText etSignature;
    @BindView(R.id.tv_SignatureNum)
    TextView tvNum;
    private String sSignature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatrue);
        setStatusBarColor(this);

        ButterKnife.bind(this);
        // The watcher is attached before the setText below, so filling in the intent's signature
        // also updates the counter.
        addSignChanListener();
        String signature = getIntent().getStringExtra("Sign");
        etSignature.setText(signature);
        etSignature.setSelection(etSignature.getText().length());
        initToolbar("个性签名");
    }

    /**
     * EditText of Signatrue 's textChangedListener
     */
    private void addSignChanListener() {
        etSignature.addTextChangedListener(new TextWatcher() {
            // This limit is used only for the counter text; the watcher itself does not block
            // longer input.
            int num = 30;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining count: 12 characters give 30 − 12 = 18, shown as "18/30";
                // beyond 30 characters the number goes negative.
                int number = num - s.length();
                tvNum.setText(number + "/30");
            }
        });
        sSignature = etSignature.getText().toString();
        if (!StringUtils.isEmpty(sSignature) && sSignature.length() > 30) {
            sSignature = sSignature.substring(0, 29);
            etSignature.setText(sSignature);
            ToastUtils.show(this, R.string.signature_invalid_limit);
        }
    }

    @OnClick(R.id.btn_signatureOk)
    public void saveSignature() {
        sSignature = etSignature.getText().toString();
        // An empty box is reported as unchanged and nothing is sent.
        if (StringUtils.isEmpty(sSignature)) {
            ToastUtils.show(this, R.string.signature_no_change);
        } else {
            doSave();
        }
    }

    //保存更改的个人签名
    private void doSave() {
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers both
        // callbacks on the main thread, so they can show toasts and call finish directly.
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitNoDataResult> call = memberService.changeSignature(sSignature);
        call.enqueue(new Callback<RetrofitNoDataResult>() {
            @Override
            public void onResponse(Call<RetrofitNoDataResult> call, Response<RetrofitNoDataResult> response) {
                // body() gives both the message and the success flag (an HTTP error status has no
                // body, so its status text is shown); the screen closes only on success.
                ToastUtils.show(UpdateSignatureActivity.this, response.body() != null ? response.body().getMessage() : response.message());
                if (response.body() != null && response.body().isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RetrofitNoDataResult> call, Throwable t) {
                // On a network or conversion failure the screen stays open so the user can retry.
                ToastUtils.show(UpdateSignatureActivity.this, t.getMessage());
            }
        });
    }
}
