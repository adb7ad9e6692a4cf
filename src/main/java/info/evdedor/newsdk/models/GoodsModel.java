/*
 * Holds one goods listing: name, unit, specification, stock, price, shop, category text, storage
 * and trading rules, and which trade methods it supports. Fields are private; most accessors pass
 * values straight through, but getInventory clamps negative stock to zero and a few accessor names
 * differ from their fields. Trade methods live in an inner SupportedTradeMethods object holding
 * two boolean flags.
 */
package info.evdedor.newsdk.models;

import java.util.ArrayList;

public class GoodsModel extends BaseModel {

    private int Id;

    private String Unit;

    private String GoodName;

    private String Specifications;

    private String Taddress;

    private String TransactionTime;

    private int Inventory;

    private double Scale;

    /**
     * GoodKeys is a list while GoodKey is a single string; each has its own setter, and nothing
     * here keeps the two in step.
     */
    private ArrayList<String> GoodKeys;

    private String GoodKey;

    private String Introduce;

    private int ShopId;

    private String ShopName;

    /**
     * The category is held as text here, not as a GoodsCategory object; GoodsPage keeps it as an
     * int.
     */
    private String GoodsCategory;

    private String StorageMethod;

    private String TradingRule;

    private SupportedTradeMethods SupportedTradeMethods;

    /**
     * Boxed Boolean: it stays null until set, unlike the primitive flags, so unboxing an unset
     * value throws NullPointerException.
     */
    private Boolean HasDescription;

    private int Market;

    private double Price;

    private int MinAmount;

    /**
     * Integer code for shipment pricing; compare ShipmentPrice, which pairs a Price with an int
     * Type.
     */
    private int ShipmentPriceType;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGoodName() {
        return GoodName;
    }

    public void setGoodName(String goodName) {
        GoodName = goodName;
    }

    /**
     * Accessor named in the singular over the plural Specifications field.
     */
    public String getSpecification() {
        return Specifications;
    }

    public void setSpecification(String specification) {
        Specifications = specification;
    }

    public String getTaddress() {
        return Taddress;
    }

    public void setTaddress(String taddress) {
        Taddress = taddress;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        TransactionTime = transactionTime;
    }

    public String getGoodsCategory() {
        return GoodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        GoodsCategory = goodsCategory;
    }

    /**
     * Negative stored stock is reported as 0: a stored -3 reads back as 0, while a stored 7 reads
     * back as 7.
     */
    public int getInventory() {
        if (Inventory < 0) {
            return 0;
        }
        return Inventory;
    }

    /**
     * Stores the value as given, negatives included; only the getter hides them.
     */
    public void setInventory(int inventory) {
        Inventory = inventory;
    }

    public String getGoodKey() {
        return GoodKey;
    }

    public void setGoodKey(String goodKey) {
        GoodKey = goodKey;
    }

    public double getScale() {
        return Scale;
    }

    public void setScale(double scale) {
        Scale = scale;
    }

    public ArrayList<String> getGoodKeys() {
        return GoodKeys;
    }

    public void setGoodKeys(ArrayList<String> goodKeys) {
        GoodKeys = goodKeys;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;

    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getStorageMethod() {
        return StorageMethod;
    }

    public void setStorageMethod(String storageMethod) {
        StorageMethod = storageMethod;
    }

    public String getTradingRule() {
        return TradingRule;
    }

    public void setTradingRule(String tradingRule) {
        TradingRule = tradingRule;
    }

    /**
     * Returns the SupportedTradeMethods field, which is null until setTradeMethods is called.
     */
    public GoodsModel.SupportedTradeMethods getTradeMethods() {
        return SupportedTradeMethods;
    }

    public void setTradeMethods(GoodsModel.SupportedTradeMethods tradeMethods) {
        SupportedTradeMethods = tradeMethods;
    }

    public Boolean getHasDescription() {
        return HasDescription;
    }

    public void setHasDescription(Boolean hasDescription) {
        HasDescription = hasDescription;
    }

    public int getMarket() {
        return Market;
    }

    public void setMarket(int market) {
        Market = market;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(int minAmount) {
        MinAmount = minAmount;
    }

    public int getShipmentPriceType() {
        return ShipmentPriceType;
    }

    public void setShipmentPriceType(int shipmentPriceType) {
        ShipmentPriceType = shipmentPriceType;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GoodsModel, created as
     * goods.new SupportedTradeMethods(), and keeps a reference to it.
     */
    public class SupportedTradeMethods extends BaseModel {
        private boolean Face2Face;
        private boolean Delivery;

        public boolean isFace2Face() {
            return Face2Face;
        }

        public void setFace2Face(boolean face2Face) {
            Face2Face = face2Face;
        }

        public boolean isDelivery() {
            return Delivery;
        }

        public void setDelivery(boolean delivery) {
            Delivery = delivery;
        }
    }

}
