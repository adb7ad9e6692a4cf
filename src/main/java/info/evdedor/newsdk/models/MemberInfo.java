/*
 * Holds the logged-in member's profile as the server sends it: identity, display texts, two image
 * fields, a workshops flag and three counters. The values are kept as plain strings, ints and a
 * boolean, with no parsing or checks.
 */
package info.evdedor.newsdk.models;

/**
 * MemberInfo.java
 * Description:  当前登录用户的基本信息
 */

public class MemberInfo extends BaseModel {

    /**
     * Id is an int, while RegexUtils.subMemberId gives the id from a scanned QR link as a string,
     * so convert one side before comparing them.
     */
    private int Id;
    private String NickName;
    /**
     * Sex is the display text here ("男", "女" or "未知"), unlike the int in MemberProfile.
     */
    private String Sex;
    /**
     * Birthday is a String, so an age from TimeUtils.getDiffYears needs it parsed into a Date
     * first, in whatever format the server sends.
     */
    private String Birthday;
    private String Signature;
    /**
     * Logo and Wallpaper are kept as sent; if either is an image key rather than an http(s) URL,
     * ImageUtils.checkImageUrl adds the host.
     */
    private String Logo;
    private String Wallpaper;
    private boolean HasWorkShops;
    /**
     * A counter absent from the parsed data stays 0, which looks the same as a real zero.
     */
    private int FollowedCount;
    private int FansCount;
    private int DynamicCount;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getWallpaper() {
        return Wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        Wallpaper = wallpaper;
    }

    public boolean isHasWorkShops() {
        return HasWorkShops;
    }

    public void setHasWorkShops(boolean hasWorkShops) {
        HasWorkShops = hasWorkShops;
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
