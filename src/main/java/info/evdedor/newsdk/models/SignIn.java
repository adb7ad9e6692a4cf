/*
 * A sign-in record: workshop, course, times kept as strings, and its id.
 */
package info.evdedor.newsdk.models;

public class SignIn extends BaseModel {
    public String WorkShopName;
    public String CourseName;
    public String BeginTime;
    public String EndTime;
    public String SigninTime;
    public int Id; //ID
    public String SigninTimeStr;
}
