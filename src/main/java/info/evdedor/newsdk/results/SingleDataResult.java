/*
 * Parses a JSON response that carries one object into envelope fields and a single value of the
 * given class. The JSON constructor reads the envelope with org.json and stops if Success is not
 * true. Otherwise it converts Data with Gson, using the supplied Date deserializer. Any exception
 * sets success to false with a fixed conversion-error message. Two other constructors build
 * results locally from a flag plus either a message or a value.
 */
package info.evdedor.newsdk.results;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import info.evdedor.newsdk.utilities.DateDeserializer;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class SingleDataResult<T> implements Serializable {

    private static final long serialVersionUID = 3566045462033367714L;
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private T data;
    private Class<T> type;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public SingleDataResult(String jsonString, Class<T> type) {
        this(jsonString, type, new DateDeserializer());
    }

    /**
     * 从Json字符串解析单条数据结果
     */
    public SingleDataResult(String jsonString, Class<T> type, JsonDeserializer<Date> dateDeserializer) {
        this.type = type;
        try {
            JSONObject root = new JSONObject(jsonString);
            this.success = !root.isNull("Success") && root.getBoolean("Success");
            this.message = !root.isNull("Message") ? root.getString("Message") : "";
            this.errorCode = !root.isNull("ErrorCode") ? root.getString("ErrorCode") : "";
            this.accessToken = !root.isNull("AccessToken") ? root.getString("AccessToken") : "";
            if (!this.success)
                return;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, dateDeserializer).create();
            // A missing or null Data leaves data null while success stays true, so callers must
            // check data as well as success.
            if (!root.isNull("Data")) {
                // Data must be a JSON object; an array or a plain value throws and turns the
                // result into a failure.
                JSONObject data = root.getJSONObject("Data");
                this.data = gson.fromJson(data.toString(), this.type);
            }
        } catch (Exception e) {
            this.success = false;
            this.message = "数据转换异常";
        }
    }

    public SingleDataResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * message, errorCode and accessToken stay null with this constructor.
     */
    public SingleDataResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
