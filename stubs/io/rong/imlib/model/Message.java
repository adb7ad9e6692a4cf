/*
 * Stand-in for the IM message of the outside RongCloud IM SDK (io.rong.imlib.model.Message), which
 * cannot be had here. The stand-in has no IM server, so no message ever arrives; the class exists
 * for RongIMClient.OnReceiveMessageListener.
 */
package io.rong.imlib.model;

public class Message {
    private String targetId;

    public Message(String targetId) {
        this.targetId = targetId;
    }

    /** Id of the user (or group) the conversation is with. */
    public String getTargetId() {
        return targetId;
    }
}
