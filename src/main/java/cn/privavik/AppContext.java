package cn.privavik;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.utilities.FileCacheUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Application: sets up both API managers with the backend address from R.string.api_server,
 * Fresco and the IM client, and holds the app-wide authorization flag.
 */
public class AppContext extends Application {

    /**
     * Tag of the IM connect outcome logs below.
     */
    private static final String TAG = "AppContext";

    /**
     * Broadcast sent for every IM message received; the tab screens show their unread badge on it.
     */
    public static final String ACTION_NEW_IM_MSG = "cn.privavik.wuxiu.new_im_msg";

    /**
     * Cache file prefix of the chat peers' names and avatars, followed by the member id.
     */
    private static final String RONG_USER_INFO_KEY = "rongUserInfo_";

    /**
     * True when both the API token and the IM token are held: set at start from the saved tokens,
     * and by LoginActivity after a login.
     */
    public boolean isAllHasAuthorization;

    @Override
    public void onCreate() {
        super.onCreate();

        // The token endpoint sits at the root of the backend, e.g. http://127.0.0.1:18080/token.
        String apiServer = getString(R.string.api_server);
        ApiManager.getInstance().initialize(this, apiServer + "token", apiServer);
        // Both managers are set up before the flag below is read, since that read asks
        // RetrofitApiManager for the tokens it holds.
        RetrofitApiManager.getInstance().init(this, apiServer);

        isAllHasAuthorization = RetrofitApiManager.getInstance().hasAuthorization()
                && RetrofitApiManager.getInstance().hasIMAuthorization();

        Fresco.initialize(this);

        // The IM client is initialised before the listener is set on it, and before any
        // connectRongIM call.
        RongIM.init(this);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                Intent intent = new Intent(ACTION_NEW_IM_MSG);
                // Limited to this app's package, so only the app's own receivers get the
                // broadcast.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                return false;
            }
        });
    }

    /**
     * True when a network is up or coming up.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Connects the IM client with the token the backend issued; the outcome is only logged.
     */
    public void connectRongIM(String token) {
        // Returns before the connection is made; on error or a wrong token the IM stays
        // unconnected, and nothing here retries.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "RongIM connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RongIM connect error: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RongIM token incorrect");
            }
        });
    }

    /**
     * Keeps a chat peer's name and avatar under its user id, so the conversation screen can show
     * them before (or without) a fresh profile fetch.
     */
    public void saveRongUserInfo(RongUserInfo userInfo) {
        // The key is the prefix plus the user id, matching the key built by getRongUserInfo.
        // Saving the same id again replaces the earlier entry.
        FileCacheUtils.getInstance(this).saveDataCache(userInfo, RONG_USER_INFO_KEY + userInfo.userId);
    }

    /**
     * The saved info of a chat peer, or null if none was saved.
     */
    public RongUserInfo getRongUserInfo(long memberId) {
        // For member 42 the key is "rongUserInfo_42".
        return (RongUserInfo) FileCacheUtils.getInstance(this).readDataCache(RONG_USER_INFO_KEY + memberId);
    }
}
