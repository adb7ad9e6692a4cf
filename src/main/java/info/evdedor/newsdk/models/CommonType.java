package info.evdedor.newsdk.models;

/**
 * CommonType.java
 * Description:  CommonType
 */

public class CommonType extends BaseModel {

    /**
     * 老师
     */
    public static final int TEACHER = 1;

    /**
     * 课程
     */
    public static final int COURSE = 2;

    /**
     * 动态
     */
    public static final int DYNAMIC = 3;

    /**
     * 会员
     */
    public static final int MEMBER = 0;

    /**
     * 场馆
     */
    public static final int VENUE = 4;
}
