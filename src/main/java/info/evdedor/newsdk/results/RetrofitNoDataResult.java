package info.evdedor.newsdk.results;

/**
 * 不含数据的结果, read by Retrofit's Gson converter. The field names are the envelope keys.
 */
public class RetrofitNoDataResult {

    /**
     * Protected so the list and single results share the envelope. Success is false when the key
     * is absent.
     */
    protected boolean Success;
    protected String Message;
    protected String ErrorCode;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public String getErrorCode() {
        return ErrorCode;
    }
}
