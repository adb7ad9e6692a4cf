/*
 * Lets the user edit a nickname passed in through the "nickname" intent extra and submit it to the
 * member service. Typing is capped at 14 characters by setCount, and save accepts only 2 or more
 * characters. saveNickName then sends the field's current text asynchronously and closes the
 * screen only when the server reports success.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.services.MemberService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNickNameActivity extends BaseActivity {
    @BindView(R.id.et_nickName)
    EditText etNickName;
    /**
     * Kept in step with the edit field by setCount and save; saveNickName sends whatever it holds
     * at that moment.
     */
    private String nickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        setStatusBarColor(this);
        ButterKnife.bind(this);

        nickName = getIntent().getStringExtra("nickname");
        etNickName.setText(nickName);
        etNickName.setSelection(etNickName.getText().length());
        initToolbar("昵称");
    }

    @OnTextChanged(R.id.et_nickName)
    public void setCount() {
        nickName = etNickName.getText().toString();
        // Over 14 characters, for example 16 typed, the text is cut back to its first 14 and
        // written back; that write fires this listener again, but the length is then 14, so the
        // trimming stops.
        if (!StringUtils.isEmpty(nickName) && nickName.length() > 14) {
            nickName = nickName.substring(0, 14);
            etNickName.setText(nickName);
            ToastUtils.show(this, R.string.nickname_invalid_limit);
        }
    }

    @OnClick(R.id.tv_save)
    public void save() {
        nickName = etNickName.getText().toString();
        // An empty field or a single character shows the invalid-nickname toast and sends nothing.
        if (StringUtils.isEmpty(nickName) || nickName.length() < 2) {
            ToastUtils.show(this, R.string.nickname_invalid);
        } else {
            saveNickName();
        }
    }

    private void saveNickName() {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        final Call<RetrofitNoDataResult> call = memberService.changeNickName(nickName);
        call.enqueue(new Callback<RetrofitNoDataResult>() {

            @Override
            public void onResponse(Call<RetrofitNoDataResult> call,
                                   Response<RetrofitNoDataResult> response) {

                // An HTTP error status has no body; its status text is shown instead.
                ToastUtils.show(UpdateNickNameActivity.this, response.body() != null ? response.body().getMessage() : response.message());
                // On any failure the screen stays open with the text intact, so the user can edit
                // and save again.
                if(response.body() != null && response.body().isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RetrofitNoDataResult> call,  Throwable t) {

                ToastUtils.show(UpdateNickNameActivity.this,t.getMessage());
            }

        });


    }
}
