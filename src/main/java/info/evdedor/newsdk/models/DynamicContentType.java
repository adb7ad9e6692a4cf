package info.evdedor.newsdk.models;

/**
 * DynamicContentType.java
 * Description:  DynamicContentType
 */

public class DynamicContentType extends BaseModel {

    /**
     * 图片
     */
    public static final int IMG = 0;

    /**
     * 视频
     */
    public static final int VIDEO = 1;

    /**
     * 文字
     */
    public static final int TEXT = 2;
}
