/*
 * Summarises one order: code, payment, status, prices, quantity, buyer and its OrderDetailInfo
 * lines.
 */
package info.evdedor.newsdk.models;

import java.util.List;

public class OrderInfo extends BaseModel {
    /**
     * Held as a String, as are the payment and status fields below.
     */
    public String OderCode;
    /**
     * 支付类型
     */
    public String PaymentMethod;
    /**
     * 支付状态
     */
    public String IsPay;
    /**
     * 订单状态
     */
    public String Status;
    public String OrderTimeStr;
    /**
     * 支付价格
     */
    public double RealPrice;
    /**
     * 总金额
     */
    public double TotalPrice;
    /**
     * 购买数量
     */
    public int Number;
    /**
     * 会员ID
     */
    public int MemberId;
    /**
     * 购买人电话
     */
    public String BuyMobile;
    /**
     * 购买人
     */
    public String BuyMan;
    /**
     * 订单ID
     */
    public int OrderId;
    /**
     * Line items, each an OrderDetailInfo; the list is null until assigned.
     */
    public List<OrderDetailInfo> OrderDetails;
}
