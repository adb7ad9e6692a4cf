/*
 * Parses a paged JSON response into envelope fields, a list of items of one class and a Pager.
 * After org.json reads Success, Message, ErrorCode and AccessToken, a false Success ends parsing.
 * Otherwise Gson converts each Datas element and the Pager object using the supplied Date
 * deserializer. The list and the Pager are stored together, and only once both have parsed. Any
 * exception marks the result failed, replaces the message and prints the stack trace.
 */
package info.evdedor.newsdk.results;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import info.evdedor.newsdk.models.Pager;
import info.evdedor.newsdk.utilities.DateDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageDataResult<T> implements Serializable {

    private static final long serialVersionUID = 4072691263524436177L;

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
    private Pager pager;

    Class<T> type;

    // 不含数据
    public PageDataResult(boolean success, String message) {
        this.success = success;
        this.message = message;
        this.datas = new ArrayList<>();
        // Locally built results get an empty list and a Pager from its no-argument constructor, so
        // neither getter returns null for them.
        this.pager = new Pager();
    }

    public PageDataResult(String jsonString, Class<T> type) {
        this(jsonString, type, new DateDeserializer());
    }

    /**
     * 从Json字符串解析分页结果
     */
    public PageDataResult(String jsonString, Class<T> type, JsonDeserializer<Date> dateDeserializer) {
        this.type = type;
        try {
            JSONObject root = new JSONObject(jsonString);
            this.success = !root.isNull("Success") && root.getBoolean("Success");
            this.message = !root.isNull("Message") ? root.getString("Message") : "";
            this.errorCode = !root.isNull("ErrorCode") ? root.getString("ErrorCode") : "";
            this.accessToken = !root.isNull("AccessToken") ? root.getString("AccessToken") : "";
            // Returning here leaves datas and pager null.
            if (!this.success)
                return;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, dateDeserializer).create();
            JSONArray jsonDatas;
            // A missing or null Datas becomes an empty array, giving zero items.
            if (!root.isNull("Datas"))
                jsonDatas = root.getJSONArray("Datas");
            else
                jsonDatas = new JSONArray() {
                };
            List<T> datas = new ArrayList<>();
            for (int i = 0, len = jsonDatas.length(); i < len; i++) {
                // An element that is not a JSON object throws and fails the whole result.
                JSONObject jsonData = jsonDatas.getJSONObject(i);
                T t = gson.fromJson(jsonData.toString(), this.type);
                datas.add(t);
            }
            // Pager is required: getJSONObject throws when it is missing or null. A response with
            // items but no Pager therefore ends as a failure, with no items kept.
            Pager pager = gson.fromJson(root.getJSONObject("Pager").toString(), Pager.class);
            this.datas = datas;
            this.pager = pager;
        } catch (Exception e) {
            this.success = false;
            this.message = "数据转换异常";
            e.printStackTrace();
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }
}
