package info.evdedor.newsdk.models;

/**
 * Register.java
 * Description:  注册结果
 */

public class Register extends BaseModel {

    /**
     * 新用户Id
     */
    public int UserId;

    /**
     * 用户名(手机号)
     */
    public String UserName;

    /**
     * The public fields are filled directly. UserId is 0 when its key is missing.
     */
    public String NickName;
}
