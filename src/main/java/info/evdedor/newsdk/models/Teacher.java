/*
 * Holds a teacher's ids, names, profile text and logo, plus lists of attached like and comment
 * models, all as public fields with no accessors.
 */
package info.evdedor.newsdk.models;

import java.util.List;

public class Teacher extends BaseModel {
    public int TeacherId;
    public int WorkShopTeacherId;
    public String TeacherName;
    public String NickName;
    public String Sex;
    public String Signature;
    public String UserName;
    public String MemberLogo;
    public List<LikeModel> LikeModel;
    public List<CommentModel> CommentModel;
}
