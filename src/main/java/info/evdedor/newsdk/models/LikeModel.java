/*
 * Records one like: its id, the summary id it belongs to, who liked and their nickname, the time,
 * a logo, a user type and a logo key. Fields are private behind accessors that pass values through
 * unchanged.
 */
package info.evdedor.newsdk.models;

public class LikeModel extends BaseModel {
    private int LikeId;

    private int LikeSummaryId;

    /**
     * LikeMan is an int id; the liker's nickname is kept separately in LikeManNickName.
     */
    private int LikeMan;

    private String LikeManNickName;

    /**
     * The like time is kept as a String; no parsing happens here.
     */
    private String LikeTime;

    /**
     * LikerLogo and LikeLogoKey are two separate strings, each with its own accessor pair.
     */
    private String LikerLogo;

    private int UserType;

    private String LikeLogoKey;

    public int getLikeId() {
        return LikeId;
    }

    public void setLikeId(int likeId) {
        LikeId = likeId;
    }

    public int getLikeSummaryId() {
        return LikeSummaryId;
    }

    public void setLikeSummaryId(int likeSummaryId) {
        LikeSummaryId = likeSummaryId;
    }

    public int getLikeMan() {
        return LikeMan;
    }

    public void setLikeMan(int likeMan) {
        LikeMan = likeMan;
    }

    public String getLikeManNickName() {
        return LikeManNickName;
    }

    public void setLikeManNickName(String likeManNickName) {
        LikeManNickName = likeManNickName;
    }

    public String getLikeTime() {
        return LikeTime;
    }

    public void setLikeTime(String likeTime) {
        LikeTime = likeTime;
    }

    public String getLikerLogo() {
        return LikerLogo;
    }

    public void setLikerLogo(String likerLogo) {
        LikerLogo = likerLogo;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getLikeLogoKey() {
        return LikeLogoKey;
    }

    public void setLikeLogoKey(String likeLogoKey) {
        LikeLogoKey = likeLogoKey;
    }
}
