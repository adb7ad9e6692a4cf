/*
 * One order line: detail id, card, goods and workshop names, logo key, quantity and unit price.
 */
package info.evdedor.newsdk.models;

public class OrderDetailInfo extends BaseModel {

    public int OrderDetailId;

    public int CardId;

    public String CardName;

    public String GoodLogoKey;

    public int Number;

    public String GoodsName;

    public String WorkShopName;

    public double UnitPrice;
}
