/*
 * Opens the chat screen and serves RongIM as its user-info provider. onCreate reconnects the IM
 * client only when it is disconnected and the network, API authorization and IM authorization are
 * all present. It then registers this activity as the provider and, on Android M and later, a
 * permission listener. When RongIM calls getUserInfo for an id, getMemberInfo starts an
 * asynchronous profile request and the method returns at once with whatever appContext saved
 * earlier. The response later refreshes RongIM's cache and overwrites the saved record, so the
 * first lookup of an unknown id returns null and the name shows up after the reply.
 */
package cn.privavik.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import butterknife.ButterKnife;

import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.MemberProfile;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationActivity extends BaseActivity implements RongIM.UserInfoProvider {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        setStatusBarColor(this);
        ButterKnife.bind(this);

        initToolbar("会话");

        // Only the DISCONNECTED status triggers a reconnect; any other status is left as is, so a
        // connection that already exists or is being made is not started again.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            if (appContext.isNetworkConnected() && RetrofitApiManager.getInstance().hasAuthorization() && ApiManager.getInstance().hasIMAuthorization()) {
                // The IM token is read from RetrofitApiManager under the key "imAccessToken" and
                // handed to appContext, which makes the connection.
                String imToken = RetrofitApiManager.getInstance().getIMToken("imAccessToken");
                appContext.connectRongIM(imToken);
            }
        }
        // With this on, outgoing messages carry the sender's user info.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(this, true);
        // shouldShowRequestPermissionRationale, requestPermissions and checkSelfPermission exist
        // only from API 23, so below that no permission listener is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onPermissionRequest(String[] permission, int requestCode) {
                    // Permissions that need a rationale are requested one by one, granted ones are
                    // passed over, and the first one that needs none and is not granted gets a
                    // settings dialog, and the loop ends there.
                    for (String per : permission) {
                        if (ConversationActivity.this.shouldShowRequestPermissionRationale(per)) {
                            ConversationActivity.this.requestPermissions(new String[]{per}, requestCode);
                        } else {
                            int isPermit = ConversationActivity.this.checkSelfPermission(per);
                            if (isPermit != PackageManager.PERMISSION_GRANTED) {
                                // The dialog names the permission. Confirm asks for that one
                                // permission again with the same requestCode, and cancel only
                                // closes the dialog.
                                AlertDialog dialog = new AlertDialog.Builder(ConversationActivity.this)
                                        .setMessage("你需要在设置里打开以下权限:" + per)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ConversationActivity.this.requestPermissions(new String[]{per}, requestCode);
                                            }
                                        }).setNegativeButton("取消", null).create();

                                dialog.show();
                                // stop at the first permission that is left to the settings
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one member's profile asynchronously. On success it both refreshes RongIM's cache and
     * saves the record through appContext, which getUserInfo reads on its next call. A null body
     * or an unsuccessful result is dropped without notice; only a transport failure shows a toast.
     */
    private void getMemberInfo(final long memberId) {
        MemberService service = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitSingleResult<MemberProfile>> call = service.getMemberProfile(memberId);
        call.enqueue(new Callback<RetrofitSingleResult<MemberProfile>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<MemberProfile>> call, Response<RetrofitSingleResult<MemberProfile>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    MemberProfile profile = response.body().Data;
                    // The user id is the decimal string of memberId, matching the string RongIM
                    // passed to getUserInfo. The avatar URL wraps the logo key in the image host
                    // prefix and a fixed size suffix.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(memberId), profile.getNickName(),
                            profile.getLogo() != null ? Uri.parse("http://image-cdn.example/" + profile.getLogo() + "?imageView2/2/w/160") : null));

                    RongUserInfo user = new RongUserInfo();
                    user.userId = String.valueOf(memberId);
                    user.userName = profile.getNickName();
                    // As in the cache refresh above, with no logo the avatar is null.
                    user.userLogo = profile.getLogo() != null ? "http://image-cdn.example/" + profile.getLogo() + "?imageView2/2/w/160" : null;
                    // Saving here is what lets the synchronous getUserInfo answer later lookups
                    // without waiting for the network.
                    appContext.saveRongUserInfo(user);
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<MemberProfile>> call, Throwable t) {
                ToastUtils.show(ConversationActivity.this, t.getMessage());
            }
        });
    }

    /**
     * memberId must parse as a long; a non-numeric id makes Long.parseLong throw
     * NumberFormatException. A new request is sent on every call, even when a saved record exists.
     * For example, the first call for "42" with nothing saved sends the request and returns null;
     * once the response is saved, the next call returns that name.
     */
    @Override
    public UserInfo getUserInfo(final String memberId) {
        Log.e("ConversationActivity", memberId);
        getMemberInfo(Long.parseLong(memberId));
        RongUserInfo user = appContext.getRongUserInfo(Long.parseLong(memberId));
        // The saved logo string becomes a Uri only when present, so a member without a logo gets a
        // null avatar.
        return user != null ? new UserInfo(memberId, user.userName, user.userLogo != null ? Uri.parse(user.userLogo) : null) : null;
    }
}
