/*
 * An hour card held by a member: remaining, total and booked hours, validity dates, status,
 * purchase time, and its workshop, order detail and goods ids.
 */
package info.evdedor.newsdk.models;

public class MyHourCardModel extends BaseModel {
    public int Id;

    public int MemberId;

    public int HourType;

    public int HourCardId;

    /**
     * Hour counts are doubles, so part-hours such as 1.5 can be held.
     */
    public double SurplusHours;
    //剩余课时

    public double TotalHours;
    //总课时

    public String ValidityBeginDate;
    //生效时间

    public String ValidityEndDate;
    //结束时间

    public double AppointmentHours;
    //预约课时

    public int Status;
    //状态

    public String BuyTime;
    //购买时间

    public String CardLogo;

    public String WorkShopName;
//工房

    public String CardName;
//卡名

    public String CardValidityDate;
//有效期

    public int ValidyDay;

    public int WorkShopId;

    public int OrderDetailId;

    public int GoodsId;

    public String WorkShopAddress;
}
