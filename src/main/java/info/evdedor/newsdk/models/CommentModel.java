/*
 * Forum comment record whose private fields are reached through plain getters and setters. It
 * holds ids, the author's name and avatar key, the text, the time and the attachment keys, each
 * stored exactly as given.
 */
package info.evdedor.newsdk.models;

import java.util.List;

/**
 * CommentModel.java
 * Description:  论坛评论
 */

public class CommentModel extends BaseModel {
    
    /**
     * 评论id
     */
    private int CommentId;

    /**
     * 论坛id
     */
    private int CommentSummaryId;

    /**
     * 用户id
     */
    private int CommentMan;

    /**
     * This setter comes before its field and its getter but works the same way: any int, including
     * 0, is stored.
     */
    public void setCommentMan(int commentMan) {
        CommentMan = commentMan;
    }

    /**
     * 用户昵称
     */
    private String SendMemberNickName;

    /**
     * 评论内容
     */
    private String CommentContent;

    /**
     * 评论时间
     */
    private String CommentTime;

    /**
     * 附件地址集合
     */
    private List<String> AttachmentsKeys;

    /**
     * 评论人头像key
     */
    private String CommentManLogoKey;

    /**
     * The avatar key is stored as given, and null stays null, unlike the string setters in
     * Address.
     */
    public String getCommentManLogoKey() {
        return CommentManLogoKey;
    }

    public void setCommentManLogoKey(String commentManLogoKey) {
        CommentManLogoKey = commentManLogoKey;
    }

    public int getCommentId() {

        return CommentId;
    }

    public void setCommentId(int commentId) {

        CommentId = commentId;
    }

    public int getCommentSummaryId() {

        return CommentSummaryId;
    }

    public void setCommentSummaryId(int commentSummaryId) {

        CommentSummaryId = commentSummaryId;
    }

    public int getCommentMan() {

        return CommentMan;
    }

    public String getSendMemberNickName() {

        return SendMemberNickName;
    }

    public void setSendMemberNickName(String sendMemberNickName) {

        SendMemberNickName = sendMemberNickName;
    }

    public String getCommentContent() {

        return CommentContent;
    }

    public void setCommentContent(String commentContent) {

        CommentContent = commentContent;
    }

    /**
     * The time is kept as an unparsed string; nothing here checks its format.
     */
    public String getCommentTime() {

        return CommentTime;
    }

    public void setCommentTime(String commentTime) {

        CommentTime = commentTime;
    }

    public List<String> getAttachmentsKeys() {

        return AttachmentsKeys;
    }

    /**
     * The list is stored and returned by reference, so changes a caller makes through either list
     * show up in this object.
     */
    public void setAttachmentsKeys(List<String> attachmentsKeys) {

        AttachmentsKeys = attachmentsKeys;
    }
}
