/*
 * Describes one goods item: id, name, type and category codes, base price, stock and purchased
 * count, a linked card, its workshop, venue location and image keys. State is private, and every
 * accessor stores or returns the value unchanged, with no checks. Images appear both as a
 * GoodsLogoKeys list and as AddKeys and DelKeys strings.
 */
package info.evdedor.newsdk.models;

import java.util.List;

public class GoodsPage extends BaseModel {

    private int Id;

    private String GoodsName;

    private int GoodsType;

    /**
     * The category is an int code here, whereas GoodsModel holds it as a String.
     */
    private int GoodsCategory;

    private double BasePrice;

    private int Inventory;

    private String GoodsIntroduce;

    /**
     * IsOnline is an int rather than a boolean, so the setter accepts any integer value.
     */
    private int IsOnline; // 是否在线

    private int CardId; // 课时卡id

    private String CardName; // 课时卡名字

    private int WorkshopId; // 工房id

    /**
     * The purchased count is kept apart from Inventory; nothing here subtracts one from the other.
     */
    private int PurchasedInventory; // 已被购买数量

    private String WorkShopName; // 工房名字

    /**
     * The setter keeps the list reference it is given, so later changes made through either
     * reference are seen by both.
     */
    private List<String> GoodsLogoKeys;// 图片

    private String VenueLocation;// 场地位置

    /**
     * Image additions and deletions are single strings beside the GoodsLogoKeys list; setting them
     * does not alter that list.
     */
    private String AddKeys;// 新增图

    private String DelKeys;// 删除图

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public int getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(int goodsType) {
        GoodsType = goodsType;
    }

    public int getGoodsCategory() {
        return GoodsCategory;
    }

    public void setGoodsCategory(int goodsCategory) {
        GoodsCategory = goodsCategory;
    }

    public double getBasePrice() {
        return BasePrice;
    }

    public void setBasePrice(double basePrice) {
        BasePrice = basePrice;
    }

    /**
     * Unlike GoodsModel.getInventory, a negative stored value is returned as it is.
     */
    public int getInventory() {
        return Inventory;
    }

    public void setInventory(int inventory) {
        Inventory = inventory;
    }

    public String getGoodsIntroduce() {
        return GoodsIntroduce;
    }

    public void setGoodsIntroduce(String goodsIntroduce) {
        GoodsIntroduce = goodsIntroduce;
    }

    public int getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    public int getCardId() {
        return CardId;
    }

    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public int getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(int workshopId) {
        WorkshopId = workshopId;
    }

    public int getPurchasedInventory() {
        return PurchasedInventory;
    }

    public void setPurchasedInventory(int purchasedInventory) {
        PurchasedInventory = purchasedInventory;
    }

    public String getWorkShopName() {
        return WorkShopName;
    }

    public void setWorkShopName(String workShopName) {
        WorkShopName = workShopName;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String cardName) {
        CardName = cardName;
    }

    public List<String> getGoodsLogoKeys() {
        return GoodsLogoKeys;
    }

    public void setGoodsLogoKeys(List<String> goodsLogoKeys) {
        GoodsLogoKeys = goodsLogoKeys;
    }

    public String getVenueLocation() {
        return VenueLocation;
    }

    public void setVenueLocation(String venueLocation) {
        VenueLocation = venueLocation;
    }

    public String getAddKeys() {
        return AddKeys;
    }

    public void setAddKeys(String addKeys) {
        AddKeys = addKeys;
    }

    public String getDelKeys() {
        return DelKeys;
    }

    public void setDelKeys(String delKeys) {
        DelKeys = delKeys;
    }
}
