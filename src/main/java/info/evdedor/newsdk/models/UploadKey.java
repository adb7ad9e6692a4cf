/*
 * Plain holder of three public strings, read and written directly.
 */
package info.evdedor.newsdk.models;

/**
 * 包括上传地址、密钥等信息
 */
public class UploadKey {
    public String UploadUrl;//图片上传地址
    public String Token;//密钥
    public String Key;
}
