/*
 * One goods comment with its ids, commenter id and nickname, times and text; SubComments nests
 * replies as further comments of this same type.
 */
package info.evdedor.newsdk.models;

import java.util.List;

public class GoodsCommentModel extends BaseModel {

    public int Id;

    public int CommentSummaryId;

    public int CommentMan;

    public String CommentManNickName;

    public String CommentTime;

    public String CommentTimeStr;

    public String CommentContent;

    public List<GoodsCommentModel> SubComments;

}
