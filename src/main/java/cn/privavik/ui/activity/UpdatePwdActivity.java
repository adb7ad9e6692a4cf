/*
 * Lets the user reset a password by phone. getCode checks the number, starts a 60-second countdown
 * on the code button and asks the member API to send a verification code. reviseOk then checks the
 * number, the new password, the confirmation and the code before calling changePwd. Both requests
 * report back through NoDataCallback fields that show the server message, and a successful change
 * opens the login screen. The ok button is disabled while a change request is pending and is
 * enabled again if it fails.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.results.NoDataResult;

import okhttp3.Call;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText et_mobile;//电话号码
    @BindView(R.id.et_code)
    EditText et_code;//验证码
    @BindView(R.id.btn_getCode)
    Button btn_getCode;//获取验证码
    @BindView(R.id.edt_new_pwd)
    EditText edt_new_pwd;//新密码
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;//确认密码
    @BindView(R.id.btn_ok)
    Button btn_ok;//确定修改
    /**
     * Holds the number last accepted by getCode, which sendVerifyCode reads; reviseOk reads the
     * input again instead.
     */
    private String mobile;
    private MemberApi memberApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setStatusBarColor(this);

        ButterKnife.bind(this);
        memberApi=new MemberApi(this);
        initToolbar("修改密码");
    }
    /**
     * Drives the code button's countdown on the main thread; each tick re-applies the disabled
     * gray look, and onFinish makes the button clickable again.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getCode.setEnabled(false);
            btn_getCode.setClickable(false);
            // Remaining milliseconds are truncated to whole seconds, so 59,500 ms shows as 59.
            btn_getCode.setText(getResources().getString(R.string.time_count,
                    millisUntilFinished / 1000));
            btn_getCode.setTextColor(getResources().getColor(R.color.gray));
            btn_getCode.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_gray));
        }

        @Override
        public void onFinish() {
            btn_getCode.setText("获取验证码");
            btn_getCode.setEnabled(true);
            btn_getCode.setClickable(true);
            btn_getCode.setTextColor(getResources().getColor(R.color.primary));
        }
    }
    @OnClick(R.id.btn_getCode)
    public void getCode() {
        mobile = et_mobile.getText().toString();
        // Numbers shorter than 11 characters get their own prompt before the regex check runs.
        if (mobile.length() < 11) {
            ToastUtils.show(UpdatePwdActivity.this, "请输入完整手机号");
        } else if (!RegexUtils.checkMobile(mobile)) {
            ToastUtils.show(UpdatePwdActivity.this, R.string.invalid_phone_number);
        } else {
            // The countdown starts before the request is sent and runs its full 60 s in 1 s steps
            // whatever the request's outcome.
            TimeCount time = new TimeCount(60000, 1000);
            time.start();
            sendVerifyCode();
        }
    }

    //获取验证码
    private void sendVerifyCode() {
        memberApi.sendVerifyCode(mobile, callback);
    }

    //发送验证码回调
    private NoDataCallback callback = new NoDataCallback() {
        @Override
        public void onError(Call call, Exception e) {
            ToastUtils.show(UpdatePwdActivity.this, e.getMessage());
        }

        @Override
        public void onResponse(NoDataResult response) {
            // Success and failure both just show the server's message.
            if (response.isSuccess()) {
                ToastUtils.show(UpdatePwdActivity.this, response.getMessage());
            } else {
                ToastUtils.show(UpdatePwdActivity.this, response.getMessage());
            }
        }
    };
    //确认修改密码
    @OnClick(R.id.btn_ok)
    public void reviseOk() {
        String pwd = edt_new_pwd.getText().toString();
        String pwdAgain = et_confirm_pwd.getText().toString();
        String verifyCode = et_code.getText().toString();


        // This local shadows the mobile field, so the number currently typed is used, not the one
        // getCode accepted.
        String mobile = et_mobile.getText().toString();
        if (!RegexUtils.checkMobile(mobile)) {
            ToastUtils.show(UpdatePwdActivity.this, R.string.invalid_phone_number);
            return;
        }
        // Checks stop at the first failure, in this order: password format, match with the
        // confirmation, code present, code exactly 6 characters. For example, a 5-character code
        // fails only the last check and moves focus to the code field.
        if (StringUtils.isEmpty(pwd) || !RegexUtils.checkPassword(pwd)) {
            edt_new_pwd.requestFocus();
            ToastUtils.show(UpdatePwdActivity.this, "密码为6-14位数字和字母组合");
        } else if (!pwd.equals(pwdAgain)) {
            edt_new_pwd.requestFocus();
            ToastUtils.show(UpdatePwdActivity.this, "密码不一致，请重新输入");
        } else if (StringUtils.isEmpty(verifyCode)) {
            et_code.requestFocus();
            ToastUtils.show(UpdatePwdActivity.this, R.string.please_input_verifycode);
        } else if (verifyCode.length() != 6) {
            et_code.requestFocus();
            ToastUtils.show(UpdatePwdActivity.this, R.string.verifycode_fail);
        } else {
            updatePwd(mobile,pwd,verifyCode);
        }
    }

    private void updatePwd(String phoneNum,String pwd,String verifyCode) {
        // Disabling the button blocks repeat submissions; only pwdCallback's error and failure
        // paths enable it again.
        btn_ok.setEnabled(false);
        memberApi.changePwd(phoneNum, pwd, verifyCode,pwdCallback );
    }

    //修改密码回调
    private NoDataCallback pwdCallback = new NoDataCallback() {
        @Override
        public void onError(Call call, Exception e) {
            ToastUtils.show(UpdatePwdActivity.this, e.getMessage());
            btn_ok.setEnabled(true);
        }

        @Override
        public void onResponse(NoDataResult response) {
            if (response.isSuccess()) {
                ToastUtils.show(UpdatePwdActivity.this, response.getMessage());
                // On success the button is left disabled while the login screen opens.
                UIHelper.showLoginActivity(UpdatePwdActivity.this);
            } else {
                ToastUtils.show(UpdatePwdActivity.this, response.getMessage());
                btn_ok.setEnabled(true);
            }
        }
    };


}
