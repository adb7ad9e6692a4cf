package info.evdedor.newsdk.models;

/**
 * CreateOrderModel.java
 */

public class CreateOrderModel extends BaseModel {

    /**
     * OrderId : 12
     */

    public int OrderId;
}
