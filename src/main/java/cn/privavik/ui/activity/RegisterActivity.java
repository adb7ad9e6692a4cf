/*
 * First registration step. It checks the phone number, locks the get-code button for 60 seconds
 * and asks the server to text a code. It then checks the code's form and passes the number and
 * code to RegisterActivity2.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.results.NoDataResult;

import okhttp3.Call;

/**
 * 注册第一步：输入手机号并获取短信验证码，然后进入第二步填写昵称和密码。
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText et_mobile;//电话号码
    @BindView(R.id.et_code)
    EditText et_code;//验证码
    @BindView(R.id.btn_getCode)
    Button btn_getCode;//获取验证码

    /**
     * Set by getCode from the number field; next reads the field again instead of this value.
     */
    private String mobile;
    /**
     * Created in onCreate with this activity; sendVerifyCode reports to callback.
     */
    private CommonApi commonApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        commonApi = new CommonApi(this);
        initToolbar("注册");
    }

    /**
     * Locks the get-code button for the countdown and shows the remaining seconds.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick, not only at the start, keeps the button locked for the
            // whole countdown.
            btn_getCode.setEnabled(false);
            btn_getCode.setClickable(false);
            // The seconds come from integer division, so 59,400 ms left shows 59; that number
            // fills the time_count string resource.
            btn_getCode.setText(getResources().getString(R.string.time_count,
                    millisUntilFinished / 1000));
            btn_getCode.setTextColor(getResources().getColor(R.color.gray));
            btn_getCode.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_gray));
        }

        @Override
        public void onFinish() {
            // Restores the text, enabled state and primary text colour once the countdown ends.
            btn_getCode.setText("获取验证码");
            btn_getCode.setEnabled(true);
            btn_getCode.setClickable(true);
            btn_getCode.setTextColor(getResources().getColor(R.color.primary));
        }
    }

    @OnClick(R.id.btn_getCode)
    public void getCode() {
        mobile = et_mobile.getText().toString();
        // A number under 11 characters gets its own message before the regex check, so it reads as
        // incomplete rather than invalid.
        if (mobile.length() < 11) {
            ToastUtils.show(RegisterActivity.this, "请输入完整手机号");
        } else if (!RegexUtils.checkMobile(mobile)) {
            ToastUtils.show(RegisterActivity.this, R.string.invalid_phone_number);
        } else {
            // 60 seconds in 1-second steps, started before the request as on the password screen.
            TimeCount time = new TimeCount(60000, 1000);
            time.start();
            // The countdown does not depend on the reply: a failed request still leaves the button
            // locked until it finishes.
            commonApi.sendVerifyCode(mobile, callback);
        }
    }

    //发送验证码回调
    private NoDataCallback callback = new NoDataCallback() {
        @Override
        public void onError(Call call, Exception e) {
            // On a transport failure the exception's message is shown; nothing here resets the
            // countdown.
            ToastUtils.show(RegisterActivity.this, e.getMessage());
        }

        @Override
        public void onResponse(NoDataResult response) {
            // The server's message is shown whatever the reply's status.
            ToastUtils.show(RegisterActivity.this, response.getMessage());
        }
    };

    //下一步
    @OnClick(R.id.btn_next)
    public void next() {
        // Reads the number afresh from the field, independent of the value kept by getCode.
        String mobile = et_mobile.getText().toString();
        String verifyCode = et_code.getText().toString();
        if (!RegexUtils.checkMobile(mobile)) {
            et_mobile.requestFocus();
            ToastUtils.show(RegisterActivity.this, R.string.invalid_phone_number);
        } else if (StringUtils.isEmpty(verifyCode)) {
            et_code.requestFocus();
            ToastUtils.show(RegisterActivity.this, R.string.please_input_verifycode);
        } else if (verifyCode.length() != 6) {
            et_code.requestFocus();
            ToastUtils.show(RegisterActivity.this, R.string.verifycode_fail);
        } else {
            // The code is checked by the server together with the rest of the form in step two.
            Intent intent = new Intent(this, RegisterActivity2.class);
            // The number and code go to the second step under the keys mobile and verifyCode.
            intent.putExtra("mobile", mobile);
            intent.putExtra("verifyCode", verifyCode);
            startActivity(intent);
        }
    }
}
