/*
 * Stand-in for the IM conversation of the outside RongCloud IM SDK (io.rong.imlib.model.
 * Conversation), which cannot be had here: one conversation of the local user with a target, as
 * the conversation list shows it. The stand-in starts private conversations only.
 */
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Title given when the conversation was started. */
    public String getConversationTitle() {
        return conversationTitle;
    }

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        DISCUSSION("discussion"),
        SYSTEM("system");

        private String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** Name used in conversation URIs, e.g. as a query parameter of the list's URI. */
        public String getName() {
            return name;
        }
    }
}
