/*
 * One news item: title, text, times, counters, a Keys string and publish flags.
 */
package info.evdedor.newsdk.models;

public class NewsModel extends BaseModel {

    public String Title;
    public String ContentText;
    public String LastModifyTime;
    public String PublishTime;
    public int Id;              //新闻id
    /**
     * IsTop is an int, while IsPublish is a boolean.
     */
    public int IsTop;
    public int Publisher;
    public int Praises;
    public int Comments;
    public int Shares;
    public String Keys;
    public int NewsCategory;
    public int LastModifyMan;
    public boolean IsPublish;

}
