/*
 * Public code, userId and token fields, read and written directly, with no accessors.
 */
package info.evdedor.newsdk.models;

public class IMAccessToken extends BaseModel {
    public int code;
    public String userId;
    public String token;
}
