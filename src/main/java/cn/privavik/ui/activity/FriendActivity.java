/*
 * Builds the friends screen around a conversation-list fragment. On create it binds views,
 * reconnects the IM client when it is disconnected but the device is online and both
 * authorizations exist, then places the list in rong_content with a URI that chooses which
 * conversation types are aggregated. A five-entry popup opened from ivAdd routes to other screens;
 * its scan entry starts a capture activity for a result. The returned link is parsed into a member
 * id and looked up through MemberApi. The shared dialog field spans that lookup: onActivityResult
 * shows it, and every ending path dismisses it.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.AppManager;
import cn.privavik.ui.adapter.ShotCutPopupWindowAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.ShotCutPopupWindow;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.ContactModel;
import info.evdedor.newsdk.results.ListDataResult;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FriendActivity extends BaseActivity {

    /**
     * Ties the capture activity's result back to onActivityResult; no other request code is
     * handled there.
     */
    private final static int SCANNING_REQUEST_CODE = 1;

    @BindView(R.id.rbFriends)
    RadioButton rbFriends;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.flTop)
    FrameLayout fTop;

    private ShotCutPopupWindow shotCutPopupWindow;
    /**
     * Reused list; it is cleared before being filled so repeated menu setup never duplicates
     * entries.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Shared by onActivityResult and the searchFriend callbacks, which each dismiss it when the
     * lookup ends.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.action_bar_new));
        // Must follow setContentView because binding looks views up in that layout; rbFriends,
        // used two lines below, would otherwise be null.
        ButterKnife.bind(this);

        initToolbar("朋友");
        rbFriends.setChecked(true);

        // Reconnects only from DISCONNECTED, so a connecting or connected client is left alone,
        // and only when the network and both the REST and IM authorizations are present.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED &&
                appContext.isNetworkConnected() && RetrofitApiManager.getInstance().hasAuthorization() && ApiManager.getInstance().hasIMAuthorization()) {
            appContext.connectRongIM(RetrofitApiManager.getInstance().getIMToken("imAccessToken"));
        }

        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);
        // The fragment replaces any list restored after a configuration change, so rong_content
        // always holds one list.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rong_content, fragment);
        transaction.commit();

        // Runs after binding because it attaches a listener to ivAdd.
        initMenuFragment();
    }

    @OnClick(R.id.ivContacts)
    public void showContacts() {
        UIHelper.showContact(FriendActivity.this);
    }

    @OnClick(R.id.llHolder)
    public void showDynamic() {
        UIHelper.showDynamic(FriendActivity.this);
    }

    /**
     * The popup is created once and reused; the order in which options are added fixes the indices
     * handled in the switch below, so reordering the list means renumbering the cases.
     */
    private void initMenuFragment() {
        if (shotCutPopupWindow == null) {
            shotCutPopupWindow = new ShotCutPopupWindow(FriendActivity.this);
        }
        ShotCutPopupWindowAdapter.PopupOption postOption = new ShotCutPopupWindowAdapter.PopupOption("发动态", R.drawable.ic_add_a_photo_white_48dp);
        ShotCutPopupWindowAdapter.PopupOption addFriendOption = new ShotCutPopupWindowAdapter.PopupOption("加好友", R.drawable.ic_person_add_white_48dp);
        ShotCutPopupWindowAdapter.PopupOption follownOption = new ShotCutPopupWindowAdapter.PopupOption("我关注", R.drawable.ic_people_white_48dp);
        ShotCutPopupWindowAdapter.PopupOption favoriteOption = new ShotCutPopupWindowAdapter.PopupOption("武秀圈", R.drawable.ic_camera_white_48dp);
        ShotCutPopupWindowAdapter.PopupOption scanOption = new ShotCutPopupWindowAdapter.PopupOption("扫一扫", R.drawable.ic_aspect_ratio_white_48dp);
        items.clear();
        items.add(postOption);
        items.add(addFriendOption);
        items.add(follownOption);
        items.add(favoriteOption);
        items.add(scanOption);
        shotCutPopupWindow.changeData(items);
        shotCutPopupWindow.setOnPopupWindowClickListener(new ShotCutPopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int which) {
                // Closed first so the popup does not stay over the screen that opens next.
                shotCutPopupWindow.dismiss();
                switch (which) {
                    case 0:
                        Intent i_dynamic = new Intent(FriendActivity.this, DynamicReleaseActivity.class);
                        startActivity(i_dynamic);
                        break;
                    case 1:
                        UIHelper.showAddFriend(FriendActivity.this);
                        break;
                    case 2:
                        UIHelper.showFollowed(FriendActivity.this);
                        break;
                    case 3:
                        UIHelper.showDynamic(FriendActivity.this);
                        break;
                    case 4:
                        Intent intent = new Intent(FriendActivity.this, MipCaptureActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Its result comes back to onActivityResult with SCANNING_REQUEST_CODE.
                        startActivityForResult(intent, SCANNING_REQUEST_CODE);
                        break;
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shotCutPopupWindow.showAsDropDown(v);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan does nothing and shows no dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCANNING_REQUEST_CODE:
                    // Shown before parsing so that it covers both the invalid-code path and the
                    // network lookup.
                    dialog = ProgressDialog.show(this, "处理中", null);
                    // data is read without a null check; the scanned text is expected in the
                    // "result" extra.
                    Bundle bundle = data.getExtras();
                    String link = bundle.getString("result");
                    String memberId = RegexUtils.subMemberId(link);
                    Log.d("memberId", memberId);
                    // A non-empty id hands the open dialog to searchFriend; an empty one ends here
                    // with a toast.
                    if (!StringUtils.isEmpty(memberId)) searchFriend(memberId);
                    else {
                        if (dialog != null) dialog.dismiss();
                        ToastUtils.show(FriendActivity.this, "二维码不正确");
                    }
                    break;
            }

        }
    }

    /**
     * Asynchronous lookup; each callback dismisses the dialog and reports the outcome, and only
     * the first returned contact is used.
     */
    private void searchFriend(final String memberId) {
        MemberApi memberApi = new MemberApi(FriendActivity.this);
        memberApi.getFriendInfo(memberId, new ListDataCallback<ContactModel>(ContactModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // The exception's message is shown to the user as is.
                ToastUtils.show(FriendActivity.this, e.getMessage());
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onResponse(ListDataResult<ContactModel> response) {
                super.onResponse(response);
                if (dialog != null) dialog.dismiss();
                // Three outcomes: success with data opens the first contact's profile, success
                // with an empty list shows a not-found toast, and failure shows the server's
                // message.
                if (response.isSuccess()){
                    if (response.getDatas().size() > 0){
                        ContactModel contactModel = response.getDatas().get(0);
                        int userId = contactModel.UserId;
                        UIHelper.showUserInfo(FriendActivity.this, userId, false);
                    } else {
                        ToastUtils.show(FriendActivity.this, "未找到用户");
                    }
                } else {
                    ToastUtils.show(FriendActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * True during the 2000 ms after a first back press.
     */
    private boolean doubleBackToExit;
    @Override
    public void onBackPressed() {
        // A second press inside the window exits the whole app through AppManager rather than only
        // finishing this activity; any exception is printed and swallowed.
        if (doubleBackToExit) {
            try {
                AppManager.getAppManager().AppExit(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            doubleBackToExit = true;
            ToastUtils.show(this, R.string.repeat_again_to_exit);
            // Resets the flag after 2000 ms, e.g. a press at 0 ms shows the toast, a press at 1500
            // ms exits, and a press at 2500 ms starts a new window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
        }
    }

}
