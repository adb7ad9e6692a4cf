package info.evdedor.newsdk.models;

/**
 * AttachmentTypes.java
 * Description:  AttachmentTypes
 */

public class  AttachmentTypes extends BaseModel {

    /**
     * 分享附件文件夹
     */
    public static final String Dynamic = "Dynamic";

    /**
     * 个人头像文件夹
     */
    public static final String UserAvatar = "MemberLogo";

    /**
     * 附件文件夹
     */
    public static final String SHOP_APPLY = "WorkShop";
}
