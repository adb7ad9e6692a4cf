/*
 * Groups one workshop's name, logo key and id with its list of OrderDetailModel entries.
 */
package info.evdedor.newsdk.models;

import java.util.List;

/**
 * 我的订单-每个店铺
 */

public class MyOrder extends BaseModel {
    public String WorkShopName;//工房名称
    public String WorkShoLogoKey;//logokey
    public int WorkShopId;//工房id
    public List<OrderDetailModel> MyOrderDetails;//工房下的课程
}
