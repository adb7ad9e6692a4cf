package info.evdedor.newsdk.models;

/**
 * CommonLocation.java
 * Description:  定位实体
 */

public class CommonLocation extends BaseModel {

    /**
     * 城市
     */
    public String city;

    /**
     * 位置
     */
    public String position;

    /**
     * 区域
     */
    public String district;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;
}
