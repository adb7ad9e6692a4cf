package info.evdedor.newsdk.results;

/**
 * Field names are lower case and must match the error JSON keys as sent.
 */
public class ResponseError {
    public int code;//错误编码
    public String message;//错误信息
    public String details;//错误信息详细描述
}
