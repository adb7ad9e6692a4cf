package info.evdedor.newsdk.models;

/**
 * 上传图片到服务器的结果信息
 */
public class UploadResult extends BaseModel {
    /**
     * Lower-case names here must match the upload response keys as sent.
     */
    public String name;//上传后的名称
    public String message;//上传结果信息
    public boolean success;//上传结果
}
