/*
 * Stand-in for the IM client of the outside RongCloud IM SDK (io.rong.imlib.RongIMClient), which
 * cannot be had here. There is no IM server: connect accepts any non-empty token (the token the
 * app's backend hands out) and the connection status becomes CONNECTED; an empty token is reported
 * as incorrect. No message ever arrives, so the receive listener is only held.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private OnReceiveMessageListener receiveMessageListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * Connects with the IM token; the callback is called before this returns.
     *
     * @param userId the id onSuccess reports (the stand-in cannot read it from the token)
     */
    public static void connect(String token, String userId, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveMessageListener = listener;
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    /** Answer to connect. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        /**
         * This stub never calls onError, whereas the SDK reports connection failures through it.
         */
        public abstract void onError(ErrorCode errorCode);

        /** The token was empty (or, with a real server, not valid). */
        public abstract void onTokenIncorrect();
    }

    /**
     * Only UNKNOWN exists here, whereas the SDK's ErrorCode has many codes.
     */
    public enum ErrorCode {
        UNKNOWN
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages are still to come in this batch
         * @return whether the listener handled the message
         */
        boolean onReceived(Message message, int left);
    }
}
