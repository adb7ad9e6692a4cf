/*
 * Second step of sign-up. It takes the mobile number and code that the first step passes in as
 * intent extras, checks the nickname and both passwords locally, and then submits all four values
 * through MemberApi.register. The register button is disabled while the request runs and is
 * enabled again on any error or failure. On success the mobile number is stored in the preferences
 * and the login screen is brought up.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Register;
import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;

/**
 * 注册第二步：填写昵称和密码，连同第一步的手机号和验证码提交注册，成功后回到登录界面。
 */
public class RegisterActivity2 extends BaseActivity {
    @BindView(R.id.et_nickName)
    EditText et_nickName;//昵称
    @BindView(R.id.et_pwd)
    EditText et_pwd;//密码
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;//确认密码
    @BindView(R.id.btn_register)
    Button btn_register;//注册

    /**
     * Both values come from the first step's intent extras and are sent unchanged. getStringExtra
     * gives null when an extra is absent.
     */
    private String mobile;
    private String verifyCode;
    private MemberApi memberApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        memberApi = new MemberApi(this);
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("verifyCode");
        initToolbar("注册");
    }

    @OnClick(R.id.btn_register)
    public void register() {
        String nickName = et_nickName.getText().toString();
        String pwd = et_pwd.getText().toString();
        String pwdAgain = et_confirm_pwd.getText().toString();
        // The nickname must be 2 to 14 characters long, both ends included, so "a" (length 1) and
        // a 15-character name both stop here. An empty nickname is caught by the first test.
        if (StringUtils.isEmpty(nickName) || nickName.length() < 2 || nickName.length() > 14) {
            et_nickName.requestFocus();
            ToastUtils.show(RegisterActivity2.this, R.string.nickname_invalid);
        } else if (StringUtils.isEmpty(pwd) || !RegexUtils.checkPassword(pwd)) {
            et_pwd.requestFocus();
            ToastUtils.show(RegisterActivity2.this, "密码为6-14位数字和字母组合");
        } else if (!pwd.equals(pwdAgain)) {
            et_pwd.requestFocus();
            ToastUtils.show(RegisterActivity2.this, "密码不一致，请重新输入");
        } else {
            // Disabled so that a second tap cannot send another request. The callback enables it
            // again on every path except success, where the screen finishes instead.
            btn_register.setEnabled(false);
            memberApi.register(mobile, pwd, nickName, verifyCode, registerCallback);
        }
    }

    //注册回调
    private SingleDataCallback<Register> registerCallback = new SingleDataCallback<Register>(Register.class) {
        @Override
        public void onError(Call call, Exception e) {
            super.onError(call, e);
            ToastUtils.show(RegisterActivity2.this, e.getMessage());
            btn_register.setEnabled(true);
        }

        @Override
        public void onResponse(SingleDataResult<Register> response) {
            super.onResponse(response);
            if (response.isSuccess()) {
                ToastUtils.show(RegisterActivity2.this, "注册成功，请登录");
                // The login screen prefills its mobile field from this key.
                mSpUtils.putString("loginUserLastMobile", mobile);
                // CLEAR_TOP closes both register steps and opens login afresh, so the new
                // mobile shows in it.
                Intent intent = new Intent(RegisterActivity2.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(RegisterActivity2.this, response.getMessage());
                btn_register.setEnabled(true);
            }
        }
    };
}
