package info.evdedor.newsdk.models;

/**
 * CreateOrder.java
 */

public class CreateOrder extends BaseModel {

    /**
     * Id : 4
     */
    public int Id;
}
