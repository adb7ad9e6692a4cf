/*
 * Stand-in for the IM kit entry point of the outside RongCloud IM SDK (io.rong.imkit.RongIM),
 * which cannot be had here. Connects through RongIMClient (no IM server: a non-empty token from the
 * app's backend is accepted), keeps the user info the app hands it or provides, and starts private
 * conversations by opening the app's own cn.privavik.ui.activity.ConversationActivity with a
 * rong://<package>/conversation/private?targetId=..&title=.. Uri. The conversations started are
 * kept in memory for ConversationListFragment while the app runs.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    /** The app's own chat screen, opened by startPrivateChat. */
    private static final String CONVERSATION_ACTIVITY = "cn.privavik.ui.activity.ConversationActivity";
    private static final RongIM INSTANCE = new RongIM();

    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedUserInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** Conversations started, the latest first. */
    private final List<Conversation> conversations = new ArrayList<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private RequestPermissionsListener requestPermissionsListener;

    private RongIM() {
    }

    /**
     * Only the application context is kept, whereas the SDK's init also sets up the IM client.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with the IM token from the app's backend. onSuccess gets the id of the current user
     * info, if one was set, since without an IM server the token cannot be read back.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        UserInfo current = INSTANCE.currentUserInfo;
        RongIMClient.connect(token, current != null ? current.getUserId() : "", callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /**
     * @param isCacheUserInfo whether what the provider returns is kept, so it is asked only once per
     *                        user
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedUserInfo = isCacheUserInfo;
    }

    /** Whether the sender's user info goes with each message sent (kept as a setting only). */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** Listener asked when the kit needs runtime permissions; the stand-in never needs any. */
    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionsListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    /**
     * Opens the chat with targetId and puts the conversation at the top of the list.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        synchronized (conversations) {
            for (int i = conversations.size() - 1; i >= 0; i--) {
                if (conversations.get(i).getTargetId().equals(targetId)) {
                    conversations.remove(i);
                }
            }
            conversations.add(0, new Conversation(type, targetId, title));
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(context, CONVERSATION_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The conversations started so far, the latest first. */
    public List<Conversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations);
        }
    }

    /**
     * Name to show for a user: the held user info, else what the provider returns, else the
     * fallback (e.g. the conversation title).
     */
    public String getUserName(String userId, String fallback) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheProvidedUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return !TextUtils.isEmpty(fallback) ? fallback : userId;
    }

    /** Gives the kit the name and avatar behind a user id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }
}
