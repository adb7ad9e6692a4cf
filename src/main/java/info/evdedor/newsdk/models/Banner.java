/*
 * Holds one carousel slide: the picture to show and the link a tap opens. A bare server key in
 * ImageUrl needs ImageUtils.checkImageUrl to become a full address.
 */
package info.evdedor.newsdk.models;

/**
 * Banner.java
 * Description:  轮播图
 */

public class Banner extends BaseModel {

    /**
     * 图片地址
     */
    private String ImageUrl;

    /**
     * 点击后打开的链接
     */
    private String Url;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
