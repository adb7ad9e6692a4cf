package info.evdedor.newsdk.models;

/**
 * CreateCredential.java
 */

public class CreateCredential extends BaseModel {

    /**
     * Data : ping++返回的支付Charge支付凭证标示
     * Success : true
     * Message :
     * Charge : ping++返回的支付Charge支付凭证
     */

    public String Data;
    /**
     * Data and Charge are meaningful only when this is true. Otherwise, Message carries the text.
     */
    public boolean Success;
    public String Message;
    public String Charge;
}
