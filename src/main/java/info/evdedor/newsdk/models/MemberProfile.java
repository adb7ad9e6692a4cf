/*
 * Holds one member's profile: nickname, sex code, birthday, signature, membership type, logo,
 * wallpaper, friend flag, and followed, fan and dynamic counts. Each field is private behind a
 * getter and setter that pass values through unchanged.
 */
package info.evdedor.newsdk.models;

public class MemberProfile extends BaseModel {

    private String NickName;
    /**
     * GenderType defines the same codes and adds 3 for unknown.
     */
    private int Sex; //1 MAN, 2 WOMEN
    /**
     * Birthday is kept as a String; nothing here parses or checks it.
     */
    private String Birthday;
    private String Signature;
    /**
     * Membership type is text here, not an int code.
     */
    private String MemberShipType;
    private String Logo;
    private String Wallpaper;
    /**
     * Boxed Boolean: it stays null until set, while the int counts below default to 0.
     */
    private Boolean IsFriend;
    private int  FollowedCount;
    private int FansCount;
    private int DynamicCount;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getMemberShipType() {
        return MemberShipType;
    }

    public void setMemberShipType(String memberShipType) {
        MemberShipType = memberShipType;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    /**
     * May return null; assigning that result to a primitive boolean throws NullPointerException.
     */
    public Boolean getIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(Boolean friend) {
        IsFriend = friend;
    }

    public String getWallpaper() {
        return Wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        Wallpaper = wallpaper;
    }

    public int getFollowedCount() {
        return FollowedCount;
    }

    public void setFollowedCount(int followedCount) {
        FollowedCount = followedCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        DynamicCount = dynamicCount;
    }
}
