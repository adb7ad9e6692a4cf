/*
 * Holds a user's id, logo and name as three public strings.
 */
package info.evdedor.newsdk.models;

public class RongUserInfo extends BaseModel {
    public String userId;
    public String userLogo;
    public String userName;
}
