/*
 * Carries a teacher's profile detail as private fields: member and workshop ids, follow and fan
 * counts, name, logo key, sex and several text fields. Each has a plain getter and setter that
 * store and return the value unchanged.
 */
package info.evdedor.newsdk.models;

public class TeacherDetailModel extends BaseModel {
    /**
     * Gson, as the result classes use it, maps JSON keys to fields by their exact names, so
     * renaming a field changes which key it reads. An absent key leaves an int at 0 and a
     * reference at null.
     */
    private int MemberId ;
    private  int FollowedCount ;
    private  int FansCount ;
    private   String TeacherName  ;//老师名称
    private  String LogoKey ; //老师LOGO
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
     * string, number or boolean. Callers must check the runtime type before casting.
     */
    private   Object Wallpaper  ;//老师背景
    private String Sex;
    private   String Signature ;//老师介绍
    /**
     * Also Object, with the same rule as the wallpaper field: a JSON array arrives as a List and a
     * JSON object as a Map.
     */
    private   Object Tags ;//标签
    private   String Description  ;//老师简介
    private   String WorkShopName  ; //工作室名称
    private  int WorkShopId ;//工作室ID

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getLogoKey() {
        return LogoKey;
    }

    public void setLogoKey(String logoKey) {
        LogoKey = logoKey;
    }

    public Object getWallpaper() {
        return Wallpaper;
    }

    public void setWallpaper(Object wallpaper) {
        Wallpaper = wallpaper;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public Object getTags() {
        return Tags;
    }

    public void setTags(Object tags) {
        Tags = tags;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getWorkShopName() {
        return WorkShopName;
    }

    public void setWorkShopName(String workShopName) {
        WorkShopName = workShopName;
    }

    public int getWorkShopId() {
        return WorkShopId;
    }

    public void setWorkShopId(int workShopId) {
        WorkShopId = workShopId;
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
}
