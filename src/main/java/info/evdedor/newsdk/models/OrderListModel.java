package info.evdedor.newsdk.models;

import java.util.List;

/**
 * 我的订单-整个界面
 */

public class OrderListModel extends BaseModel {
    public int OrderId;//订单ID
    public String Contact;//联系电话
    public String ContactCity;//地址
    public String OrderCode;//订单编码
    public String TradeAddress;//交易地址
    public int TradeMethod;//交易方式
    public String TradeDate;//交易时间

    public boolean HasShopEvaluation;// 是否对商品评价
    public boolean HasCustomerEvaluation;// 是否对买家评价

    public boolean IsBackAccount;//是否退款
    public boolean IsPay;// 是否支付
    public double ShipmentPrice;// 运费
    public double Deposit;//定金
    /**
     * Tells whether ShipmentPrice was actually filled in. A value of 0.0 alone cannot show that.
     */
    public boolean ShipmentPriceSetted;//ShipmentPrice是否填入
    public double Settlement;//结算金额
    public int MemberId;//店主Id
    public int ShopId;//店铺id
    public double TotalPrice;//总价
    public int Status;//状态
    public String StatusStr;//状态中文描述
    public String ShopName;//店铺名称
    public String Remark;//备注
    public List<OrderDetailApi> OrderDetails;//订单明细
    public OrderSteps OrderSteps;//订单步骤
    public String OrderTime;//下单时间
    public boolean IsBalancePay;//是否有定金
    public boolean IsDeliver;//是否快递交易
    public boolean IsReceipt;//是否已处理

    /**
     * 订单详情
     */
    public class OrderDetailApi extends BaseModel {
        public int GoodsId;//商品ID
        public double Price;//单价
        public int Quantity;//购买数量
        public double TotalPrice;//总金额
        public String GoodsImage;//图片
        public String GoodsName;//商品名称
        public String CategoryName;//类型
        public String Unit;//单位
        public String Specification;//规格
        public int ShopOwnerId;//店主ID
        public String ShopOwnerLogo;//店主图片
    }

    /**
     * 订单步骤
     */
    public class OrderSteps extends BaseModel {
        public List<String> Steps;//步骤描述
        /**
         * Index into Steps of the current step.
         */
        public int LastStep; //当前步骤
    }
}
