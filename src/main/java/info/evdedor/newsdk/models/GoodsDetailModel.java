package info.evdedor.newsdk.models;

import java.util.ArrayList;

/**
 * Detail view of goods sold by a workshop. Price and class hours are doubles, so fractional hours
 * and amounts are allowed.
 */
public class GoodsDetailModel extends BaseModel {
    public int Id;

    public String GoodsName;

    public int HourType;

    public double ClassHour;//课时

    public int ValidDays;//有效期

    public double BasePrice;//价格

    public String GoodsIntroduce;//课程介绍

    public int Inventory;//库存

    public int PurchasedInventory;//已被购买数量


    public int WorkShopId;// 工房id

    public String WorkShopName;// 工房名字

    public String WorkShopPhone;// 手机号

    public String WorkShopLogoKey;// 头像

    public String WorkShopAddress;// 地址

    /**
     * Image keys for the goods. The list may be null when nothing was sent.
     */
    public ArrayList<String> GoodsLogoKeys;// 图片
}
