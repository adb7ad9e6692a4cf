/*
 * One order line with card, unit and total price, quantity, payment flag text and order time.
 */
package info.evdedor.newsdk.models;

public class OrderDetailModel extends BaseModel {
    public int OrderId;
    public int CardId;
    public double UnitPrice;
    public int Number;
    public String CardLogo;
    public double TotalPrice;
    public String IsPay;
    public String OrderTime;
    public String CardName;
}
