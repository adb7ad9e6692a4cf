/*
 * Holds a token reply: access and refresh tokens, lifetime and type on success, or error and
 * error_description on failure. RetrofitApiManager.refreshToken caches its two token fields.
 */
package info.evdedor.newsdk.models;

/**
 * AccessToken.java
 * Description:  AccessToken实体
 */

public class AccessToken extends BaseModel {

    /**
     * access_token
     */
    public String access_token;

    /**
     * refresh_token
     */
    public String refresh_token;

    /**
     * expires_in
     */
    public long expires_in;

    /**
     * token_type
     */
    public String token_type;

    public String error;

    public String error_description;
}
