/*
 * Screen for finding a friend by phone number. Typing into the search box makes the search row
 * visible, echoes the text in it and, once the text passes the mobile-number check, fires a lookup
 * through MemberApi without waiting for a tap. Tapping that row repeats the check and searches
 * again, this time reporting an empty result. Each successful reply replaces the contents of
 * items, which AddContactAdapter shows in the list; two other rows open the phone-contacts screen
 * or show a placeholder toast.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.adapter.AddContactAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.ContactModel;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddFriendsActivity extends BaseActivity{
    /**
     * Shared with AddContactAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List<ContactModel> items = new ArrayList<>();
    private BaseAdapter adapter;

    @BindView(R.id.rlHolderPhone)
    RelativeLayout rlHolderPhone;
    @BindView(R.id.rlHolderScan)
    RelativeLayout rlHolderScan;
    /**
     * Bound to the rlDisplayHolder id; the first text change makes it visible, and nothing here
     * hides it again.
     */
    @BindView(R.id.rlDisplayHolder)
    RelativeLayout rlHolderSearch;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvDisplay)
    TextView tvDisplay;
    @BindView(R.id.etSearch)
    EditText mEdit;
    /**
     * Latest search text, refreshed on every text change and read by search(); null until the user
     * types.
     */
    private String mSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_contact);

        setStatusBarColor(this);
        // Binding must follow setContentView, since ButterKnife looks the views up in the layout
        // just set, and must precede initView, which uses mEdit and listView.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        initToolbar("添加朋友");

        TextWatcher textWatcher = new MyTextWatcher();
        mEdit.addTextChangedListener(textWatcher);

        adapter = new AddContactAdapter(this,items);
        listView.setAdapter(adapter);

    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            rlHolderSearch.setVisibility(View.VISIBLE);
            mSearch = mEdit.getText().toString();

            // Every keystroke that leaves a valid mobile number starts a lookup with tapped false,
            // so an empty reply stays silent; text that fails the check sends nothing.
            if (RegexUtils.checkMobile(mSearch)){
                doSearchFriend(mSearch, false);
            }


            // The search row echoes the raw text even when it is not a valid number.
            tvDisplay.setText(mSearch);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Each call starts a new asynchronous lookup. A successful reply replaces the whole list, and
     * failures are shown as a toast; with tapped, an empty reply says no user was found.
     */
    private void doSearchFriend(String tel, final boolean tapped) {
        MemberApi memberApi = new MemberApi(this);

        memberApi.getFriendInfo(tel,new ListDataCallback<ContactModel>(ContactModel.class){
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(AddFriendsActivity.this,e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<ContactModel> response) {
                super.onResponse(response);
                if (response.isSuccess()){
                    // Clearing before addAll keeps only the newest reply's rows; the adapter is
                    // notified after the list has changed.
                    items.clear();
                    items.addAll(response.getDatas());
                    adapter.notifyDataSetChanged();
                    if (tapped && items.size() == 0){
                        ToastUtils.show(AddFriendsActivity.this,"暂未查到相关用户");
                    }
                }else{
                    ToastUtils.show(AddFriendsActivity.this,response.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.rlDisplayHolder)
    public void search() {
        // Emptiness is checked first so an untouched box gets the prompt for a full number rather
        // than the invalid-number message.
        if (StringUtils.isEmpty(mSearch)){
            ToastUtils.show(this,"请输入完整手机号");
        }else {
            if (RegexUtils.checkMobile(mSearch)){
                // tapped is true here, so an empty result produces a not-found toast, unlike
                // searches started while typing.
                doSearchFriend(mSearch, true);
            } else {
                ToastUtils.show(this,R.string.invalid_phone_number);
            }
        }
    }

    @OnClick(R.id.rlHolderScan)
    public void showMessage(){
        // The scan row only shows a placeholder toast.
        ToastUtils.show(this,"开发中");
    }

    @OnClick(R.id.rlHolderPhone)
    public void showContactsFriends(){
        // The phone row hands off to UIHelper to open the contacts-friends screen.
        UIHelper.showContactFriends(this);
    }
}
