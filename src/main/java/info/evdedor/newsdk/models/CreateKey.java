/*
 * Holds what the server returns before an attachment upload: the address the file goes to, the
 * token sent with it and the key the stored file gets. All three come from one reply and belong to
 * a single upload.
 */
package info.evdedor.newsdk.models;

/**
 * CreateKey.java
 * Description:  上传附件前申请的上传地址、密钥和文件Key
 */

public class CreateKey extends BaseModel {

    private String UploadUrl;//上传地址

    private String Token;//密钥

    private String Key;//文件Key

    public String getUploadUrl() {
        return UploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        UploadUrl = uploadUrl;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }
}
