/*
 * Reads only the envelope fields of a JSON response: success, message, error code and access
 * token. Missing or null keys become false or an empty string. Any parse exception, including
 * invalid JSON, sets success to false with a fixed conversion-error message.
 */
package info.evdedor.newsdk.results;

import org.json.JSONObject;

/**
 * 不含数据的结果
 */
public class NoDataResult {

    protected boolean success;
    protected String message;
    protected String errorCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    protected String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    // 不含数据
    public NoDataResult(boolean success, String message) {
        // errorCode and accessToken stay null here, not the empty strings that JSON parsing gives.
        this.success = success;
        this.message = message;
    }

    /**
     * 从Json字符串解析结果
     */
    public NoDataResult(String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);
            this.success = !root.isNull("Success") && root.getBoolean("Success");
            this.message = !root.isNull("Message") ? root.getString("Message") : "";
            this.errorCode = !root.isNull("ErrorCode") ? root.getString("ErrorCode") : "";
            this.accessToken = !root.isNull("AccessToken") ? root.getString("AccessToken") : "";
        } catch (Exception e) {
            // Fields read before the exception keep their values; only success and message are
            // overwritten.
            this.success = false;
            this.message = "数据转换异常";
        }
    }

}
