/*
 * Describes one user in a follow list: ids, names, logo key, signature, user type and two
 * relationship flags. All state is private, and every accessor stores or returns its value
 * unchanged.
 */
package info.evdedor.newsdk.models;

public class FollowModel extends BaseModel {
    private int UserId;

    /**
     * Sex is a String here, while MemberProfile keeps it as an int code.
     */
    private String Sex;

    private String NickName;

    private String LogoKey;

    private boolean IsFriend;

    private int UserType;

    private String Signature;

    private boolean IsFollowed;

    private String UserName;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getLogoKey() {
        return LogoKey;
    }

    public void setLogoKey(String logoKey) {
        LogoKey = logoKey;
    }

    /**
     * The getter keeps the doubled prefix, isIsFriend, while the setter is setIsFriend.
     */
    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    /**
     * This accessor pair, isFollowed and setFollowed, drops the Is prefix but still reads and
     * writes the IsFollowed field.
     */
    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
