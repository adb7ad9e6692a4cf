/*
 * Runs the login screen as a chain of asynchronous requests. It validates that both fields are
 * filled and saves the mobile number. It then asks for a password-grant token and installs the
 * tokens on both API managers and in preferences. Next it fetches the member's profile and passes
 * the member id, nickname and logo to the IM token request, whose callback connects IM, opens the
 * main screen and closes this one. One progress dialog is shown before the token request and is
 * dismissed by whichever callback ends the chain. A second back press within 2000 ms exits the
 * app.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.AppManager;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.IMTokenCallback;
import info.evdedor.newsdk.models.AccessToken;
import info.evdedor.newsdk.models.IMAccessToken;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.AccountService;
import info.evdedor.newsdk.services.MemberService;
import info.evdedor.newsdk.utilities.RongYunApi;

import okhttp3.Call;

import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

	@BindView(R.id.et_userName)
	EditText mEditName;

	@BindView(R.id.et_pwd)
	EditText mEditPwd;


	/**
	 * Created in login() and dismissed by whichever callback ends the chain, so it stays open
	 * across the token, member and IM token steps; it is null until the first login attempt
	 * reaches the network.
	 */
	private ProgressDialog progressDialog;

	/**
	 * True for 2000 ms after a back press; a second press inside that window exits the app.
	 */
	private boolean mIsDoubleBack;
	/**
	 * Created in onCreate and used only after the member info request succeeds.
	 */
	private RongYunApi mRongYunApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);

		// Pre-fills the mobile number saved by login(); shows an empty field when nothing is
		// saved.
		mEditName.setText(mSpUtils.getString("loginUserLastMobile", ""));
		mRongYunApi = new RongYunApi(this);
	}

	@OnClick(R.id.btn_activity_login)
	public void checkAndLogin() {
		// Both fields must be non-empty; the raw text is passed on without trimming.
		if(validateInput()) {
			login(mEditName.getText().toString(),mEditPwd.getText().toString());
		}else{
			ToastUtils.show(LoginActivity.this, R.string.username_or_password_can_not_be_empty);
		}
	}

	@OnClick(R.id.btn_login_register)
	public void showRegister() {
		UIHelper.showRegister(this);
	}

	@OnClick(R.id.btn_login_forget_pwd)
	public void showUpdatePwd() {
		UIHelper.showUpdatePassword(this);
	}

	private void login(final String mobile,final String pwd) {
		// Saved before the network check and the request, so even a failed attempt pre-fills the
		// number next time.
		mSpUtils.putString("loginUserLastMobile", mobile);
		UIHelper.hideSoftInput(this,mEditPwd);
		// Returns before the dialog is shown, so there is nothing to dismiss on this path.
		if(!appContext.isNetworkConnected()){
			ToastUtils.show(this,"网络故障，请检查网络");
			return;
		}
		AccountService service = RetrofitApiManager.getInstance().getService(AccountService.class);
		retrofit2.Call<AccessToken> call = service.getToken("password",RetrofitApiManager.getInstance().clientId,RetrofitApiManager.getInstance().clientSecret,mobile,pwd);
		// Shown after the call is built but before it is enqueued, so every callback below can
		// dismiss it.
		progressDialog = ProgressDialog.show(this,null,"登录中");
		call.enqueue(new Callback<AccessToken>() {
			@Override
			public void onResponse(retrofit2.Call<AccessToken> call, Response<AccessToken> response) {
				// Any non-2xx response is reported as a wrong user name or password, whatever its
				// actual cause.
				if(response.isSuccessful()){
					// Authorization is set on both managers before getMemberInfo, so the member
					// request is made only after it is in place.
					RetrofitApiManager.getInstance().setAuthorization(response.body().access_token, response.body().refresh_token);
					ApiManager.getInstance().setAuthorization(response.body().access_token,response.body().refresh_token);
					mSpUtils.putString("lastAccessToken", response.body().access_token);
					mSpUtils.putString("lastRefreshToken", response.body().refresh_token);
					// The dialog stays open on this path; a later callback in the chain closes it.
					getMemberInfo();
				}else{
					ToastUtils.show(LoginActivity.this, "用户名或密码不正确");
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(retrofit2.Call<AccessToken> call, Throwable t) {
				progressDialog.dismiss();
				ToastUtils.show(LoginActivity.this,t.getMessage());
			}
		});
	}

	private void getMemberInfo(){
		MemberService service = RetrofitApiManager.getInstance().getService(MemberService.class);
		retrofit2.Call<RetrofitSingleResult<MemberInfo>> call = service.getMemberInfo();
		call.enqueue(new Callback<RetrofitSingleResult<MemberInfo>>() {
			@Override
			public void onResponse(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call, Response<RetrofitSingleResult<MemberInfo>> response) {
                // A non-2xx response closes the dialog without a message and leaves the user on
                // this screen.
                if(response.isSuccessful()){
                    String memberId = String.valueOf(response.body().Data.getId());
                    String nickName = response.body().Data.getNickName();
                    String memberLogo = response.body().Data.getLogo();
                    mRongYunApi.getIMAccessToken(memberId,nickName,memberLogo,imTokenCallback);
                }else{
                    progressDialog.dismiss();
                }
			}

			@Override
			public void onFailure(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call, Throwable t) {
				ToastUtils.show(LoginActivity.this,t.getMessage());
				progressDialog.dismiss();
			}
		});
	}

    /**
     * Final step of the login chain: success stores and applies the IM token, and onAfter
     * dismisses the dialog.
     */
    private IMTokenCallback imTokenCallback = new IMTokenCallback(){
        @Override
        public void onError(Call call, Exception e) {
            super.onError(call, e);
            progressDialog.dismiss();
            ToastUtils.show(LoginActivity.this,e.getMessage());
        }

        @Override
        public void onResponse(IMAccessToken response) {
            RetrofitApiManager.getInstance().setIMAuthorization(response.token);
            mSpUtils.putString("imAccessToken",response.token);
            // Reads the token back by the same "imAccessToken" key it was just stored under.
            appContext.connectRongIM(RetrofitApiManager.getInstance().getIMToken("imAccessToken"));
            ToastUtils.show(LoginActivity.this,"登录成功");

            // The flag is set before the main activity opens; finish() takes the login screen off
            // the back stack.
            appContext.isAllHasAuthorization = true;
            UIHelper.showMainActivity(LoginActivity.this);
            finish();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            if(progressDialog!=null)progressDialog.dismiss();
        }
    };

	private boolean validateInput(){
		return !StringUtils.isEmpty(mEditPwd.getText().toString()) && !StringUtils.isEmpty(mEditName.getText().toString());
	}

	@Override
	public void onBackPressed() {
		if (mIsDoubleBack) {
			try {
				AppManager.getAppManager().AppExit(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.mIsDoubleBack = true;
			ToastUtils.show(this, R.string.repeat_again_to_exit);
			// The Handler is created on the UI thread, so the reset runs there after 2000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mIsDoubleBack = false;
				}
			}, 2000);
		}
	}
}
