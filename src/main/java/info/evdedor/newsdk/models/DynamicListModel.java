/*
 * Forum post list item. It holds publisher details, the post's content, counts, location and
 * distance, nested comment, like and visit lists, image keys, and followed and liked flags. All
 * fields are private and reached through plain getters and setters that store values as given,
 * with no checks or copies.
 */
package info.evdedor.newsdk.models;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicListModel.java
 * Description:  论坛列表项实体
 */

public class DynamicListModel extends BaseModel {

    /**
     * id
     */
    private int Id;

    /**
     * 发布人id
     */
    private long Publisher;

    /**
     * 发布人
     */
    private String PublisherMan;

    /**
     * 发布人头像key
     */
    private String PublisherLogoKey;

    //性别
    private String Sex;

    /**
     * 发布时间
     */
    private String PublishTime;

    /**
     * 内容类型
     */
    private int ContentType;

    /**
     * 内容
     */
    private String ContentText;

    /**
     * 评论数
     */
    private int Comments;

    /**
     * 点赞数
     */
    private int Praises;

    /**
     * 浏览量
     */
    private int Browses;

    /**
     * 经度
     */
    private double Longitude;

    /**
     * 纬度
     */
    private double Latitude;

    /**
     * 距离
     */
    private double Distance;

    /**
     * 评论
     */
    private List<CommentModel> CommentModels;

    /**
     * 点赞
     */
    private List<LikeModel> LikeModel;

    /**
     * 访问
     */
    private List<VisitModel> VisitModels;

    /**
     * 动态照片
     */
    private ArrayList<String> DynamicKeys;

    //用户等级 高级用户/普通用户
    private String UserType;

    //是否关注
    private boolean Followed;

    //是否点赞
    private boolean Liked;

    public int getId() {

        return Id;
    }

    public void setId(int id) {

        Id = id;
    }

    /**
     * The publisher id is a long while the post Id is an int, so only this field can hold values
     * above Integer.MAX_VALUE.
     */
    public long getPublisher() {

        return Publisher;
    }

    public void setPublisher(long publisher) {

        Publisher = publisher;
    }

    public String getPublisherMan() {

        return PublisherMan;
    }

    public void setPublisherMan(String publisherMan) {

        PublisherMan = publisherMan;
    }

    public String getPublishTime() {

        return PublishTime;
    }

    public void setPublishTime(String publishTime) {

        PublishTime = publishTime;
    }

    public int getContentType() {

        return ContentType;
    }

    /**
     * Any int is stored; no check here limits it to a fixed set of content types.
     */
    public void setContentType(int contentType) {

        ContentType = contentType;
    }

    public String getContentText() {

        return ContentText;
    }

    public void setContentText(String contentText) {

        ContentText = contentText;
    }

    public int getComments() {

        return Comments;
    }

    /**
     * The counts are plain ints that are not kept in step with the nested lists; setComments(3)
     * leaves CommentModels unchanged.
     */
    public void setComments(int comments) {

        Comments = comments;
    }

    public int getPraises() {

        return Praises;
    }

    public void setPraises(int praises) {

        Praises = praises;
    }

    public int getBrowses() {

        return Browses;
    }

    public void setBrowses(int browses) {

        Browses = browses;
    }

    public double getLongitude() {

        return Longitude;
    }

    /**
     * Longitude and latitude are stored with no range check.
     */
    public void setLongitude(double longitude) {

        Longitude = longitude;
    }

    public double getLatitude() {

        return Latitude;
    }

    public void setLatitude(double latitude) {

        Latitude = latitude;
    }

    public double getDistance() {

        return Distance;
    }

    /**
     * Distance is stored as received; nothing here computes it from the coordinates.
     */
    public void setDistance(double distance) {

        Distance = distance;
    }

    public List<CommentModel> getCommentModels() {

        return CommentModels;
    }

    /**
     * Nested lists are kept by reference, so edits through a list a caller passed in or got back
     * change this item.
     */
    public void setCommentModels(List<CommentModel> commentModels) {

        CommentModels = commentModels;
    }

    public List<LikeModel> getLikeModel() {

        return LikeModel;
    }

    public void setLikeModel(List<LikeModel> likeModel) {

        LikeModel = likeModel;
    }

    public List<VisitModel> getVisitModels() {

        return VisitModels;
    }

    public void setVisitModels(List<VisitModel> visitModels) {

        VisitModels = visitModels;
    }

    public ArrayList<String> getDynamicKeys() {

        return DynamicKeys;
    }

    /**
     * The field is typed ArrayList rather than List, so callers must pass an ArrayList.
     */
    public void setDynamicKeys(ArrayList<String> dynamicKeys) {

        DynamicKeys = dynamicKeys;
    }

    public String getUserType() {

        return UserType;
    }

    /**
     * UserType is free text; nothing here limits its values.
     */
    public void setUserType(String userType) {

        UserType = userType;
    }

    public String getPublisherLogoKey() {

        return PublisherLogoKey;
    }

    public void setPublisherLogoKey(String publisherLogoKey) {

        PublisherLogoKey = publisherLogoKey;
    }

    public String getSex() {

        return Sex;
    }

    public void setSex(String sex) {

        Sex = sex;
    }

    public boolean isFollowed() {

        return Followed;
    }

    /**
     * Followed defaults to false until set.
     */
    public void setFollowed(boolean followed) {

        Followed = followed;
    }

    public boolean isLiked() {

        return Liked;
    }

    /**
     * Liked defaults to false until set.
     */
    public void setLiked(boolean liked) {

        Liked = liked;
    }
}
