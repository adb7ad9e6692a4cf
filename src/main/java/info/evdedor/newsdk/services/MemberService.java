package info.evdedor.newsdk.services;

import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.models.MemberProfile;
import info.evdedor.newsdk.models.StudentModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户信息相关接口
 */

public interface MemberService {
    /**
     * 获取当前登录用户的基本信息
     */
    @GET("Member/MemberInfo")
    Call<RetrofitSingleResult<MemberInfo>> getMemberInfo();

    /**
     * 获取会员资料
     * @param memberId 会员ID
     */
    @GET("Member/MemberProfile")
    Call<RetrofitSingleResult<MemberProfile>> getMemberProfile(@Query("memberId") long memberId);

    /**
     * 重设昵称
     * @param nickName 新昵称
     */
    @FormUrlEncoded
    @POST("Member/ChangeNickName")
    Call<RetrofitNoDataResult> changeNickName(@Field("NewNickName") String nickName);

    /**
     * 重设性别
     * @param sex 性别
     */
    @FormUrlEncoded
    @POST("Member/ChangeSex")
    Call<RetrofitNoDataResult> changeSex(@Field("Sex") int sex);

    /**
     * 重设签名
     * @param signature 新签名
     */
    @FormUrlEncoded
    @POST("Member/ChangeSignature")
    Call<RetrofitNoDataResult> changeSignature(@Field("NewSignature") String signature);

    /**
     * 添加好友
     * @param friendId 好友ID
     */
    @POST("Member/AddFriend")
    Call<RetrofitNoDataResult> addFriend(@Query("friendId") long friendId);

    /**
     * 获取当前用户关联的学生列表
     */
    @GET("Member/GetBindStudents")
    Call<RetrofitListResult<StudentModel>> getBindStudents();
}
