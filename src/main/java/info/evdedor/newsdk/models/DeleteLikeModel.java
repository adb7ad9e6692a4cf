/*
 * Carries only the like id, read and written through one plain getter and setter.
 */
package info.evdedor.newsdk.models;

/**
 * DeleteLikeModel.java
 * Description:  删除点赞
 */

public class DeleteLikeModel extends BaseModel {

    /**
     * 点赞id
     */
    private int LikeId;

    public int getLikeId() {

        return LikeId;
    }

    public void setLikeId(int likeId) {

        LikeId = likeId;
    }
}
