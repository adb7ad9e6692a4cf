/*
 * Describes one shop: contact, address parts and full address, coordinates, distance,
 * certification, attachments, opening time and counts, all as public fields.
 */
package info.evdedor.newsdk.models;

public class ShopModel extends BaseModel {

    public int Id;

    public String Name;

    public String Introduce;

    public String Logo;

    public String ContactPerson;

    public String Phone;

    public String Province;

    public String City;

    public String District;

    public String Area;

    public String Address;

    public int MemberId;

    /**
     * Distance is held as text, while Latitude and Longitude are doubles.
     */
    public String Distance;//用户当前所在位置与商铺位置的距离

    public double Latitude;

    public double Longitude;

    public boolean IsCourrent;

    public boolean IsCertified;

    public String AddAttachments;

    public String DeleteAttachments;

    public String FullAddress;

    public String OpenTime;

    /**
     * A long, unlike the int ids elsewhere in this model.
     */
    public long WorkshopSocialId;

    public int CommentCount;

    public int DynamicCount;

    public int CourseCount;

    public int TeacherCount;

    public String MemberNickName;

    public int VisitCount;

    public int WorkShopType;

    /**
     * 工房类型描述
     */
    public String TypeStr;
}
