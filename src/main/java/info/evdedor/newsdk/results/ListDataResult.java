/*
 * Turns a JSON response envelope into a success flag, message, error code, access token and a list
 * of items of one class. The JSON constructor reads the envelope with org.json and stops early
 * when Success is not true. Otherwise it hands each Datas element to Gson, which uses the supplied
 * Date deserializer, or a DateDeserializer by default. Any exception marks the result failed with
 * a fixed conversion-error message.
 */
package info.evdedor.newsdk.results;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import info.evdedor.newsdk.utilities.DateDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListDataResult<T> implements Serializable {

    private static final long serialVersionUID = -2576439904292678787L;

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

    private List<T> datas;
    Class<T> type;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    // 不含数据
    public ListDataResult(boolean success, String message) {
        this.success = success;
        this.message = message;
        this.datas = new ArrayList<>();
    }

    public ListDataResult(String jsonString, Class<T> type) {
        this(jsonString, type, new DateDeserializer());
    }

    public ListDataResult(String jsonString, Class<T> type, JsonDeserializer<Date> dateDeserializer) {
        this.type = type;
        try {
            JSONObject root = new JSONObject(jsonString);
            // A missing or null Success counts as false; a value getBoolean cannot read throws and
            // ends in the catch below.
            this.success = !root.isNull("Success") && root.getBoolean("Success");
            this.message = !root.isNull("Message") ? root.getString("Message") : "";
            this.errorCode = !root.isNull("ErrorCode") ? root.getString("ErrorCode") : "";
            this.accessToken = !root.isNull("AccessToken") ? root.getString("AccessToken") : "";
            // On failure datas stays null here, whereas the (boolean, String) constructor gives an
            // empty list.
            if (!this.success) return;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, dateDeserializer).create();
            JSONArray jsonDatas;
            if (!root.isNull("Datas"))
                jsonDatas = root.getJSONArray("Datas");
            else
                jsonDatas = new JSONArray() {
                };
            List<T> datas = new ArrayList<>();
            for (int i = 0, len = jsonDatas.length(); i < len; i++) {
                // Each element must be a JSON object; an array like [1,2] throws, and the whole
                // result becomes a failure.
                JSONObject jsonData = jsonDatas.getJSONObject(i);
                T t = gson.fromJson(jsonData.toString(), this.type);
                datas.add(t);
            }
            // Assigned only after every element converts, so a failure midway through the list
            // leaves datas null rather than partly filled.
            this.datas = datas;
        } catch (Exception e) {
            // The message is replaced, but errorCode and accessToken keep any values read before
            // the exception.
            this.success = false;
            this.message = "数据转换异常";
        }
    }

}
