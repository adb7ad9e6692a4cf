package info.evdedor.newsdk.services;

import info.evdedor.newsdk.models.ShopApplyStatus;
import info.evdedor.newsdk.models.ShopModel;
import info.evdedor.newsdk.models.StringData;
import info.evdedor.newsdk.models.Teacher;
import info.evdedor.newsdk.models.TeacherDetailModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 机构相关数据接口
 */

public interface ShopService {
    /**
     * 获取机构列表
     * @param longitude 经度
     * @param latitude 纬度
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    @GET("WorkShop/workshopList")
    Call<RetrofitListResult<ShopModel>> getShopList(@Query("longitude") double longitude, @Query("latitude")double latitude, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 查询开设机构的申请状态
     */
    @POST("WorkShop/IsApplied")
    Call<RetrofitSingleResult<ShopApplyStatus>> checkApplyStatus();

    /**
     * 申请开设机构
     * @param name 机构名称
     * @param workShopType 机构类型
     * @param address 地址
     * @param longitude 经度
     * @param latitude 纬度
     * @param logo 机构头像
     */
    @POST("WorkShop/ApplyWorkShop")
    Call<RetrofitNoDataResult> applyWorkShop(@Query("name") String name, @Query("workShopType") int workShopType, @Query("address") String address, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("logo") String logo);

    /**
     * 获取某机构的员工列表
     * @param workShopId 机构ID
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    @GET("WorkShop/WorkShopTeacherList")
    Call<RetrofitListResult<Teacher>> getTeacherList(@Query("workShopId")int workShopId,@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取某机构的员工详细
     * @param teacherId 员工ID
     */
    @GET("WorkShop/TeacherDetail")
    Call<RetrofitSingleResult<TeacherDetailModel>> getTeacherDetail(@Query("teacherId")int teacherId);

    /**
     * 获取机构详情
     * @param workShopId 机构ID
     */
    @GET("WorkShop/WorkShopDetail")
    Call<RetrofitSingleResult<ShopModel>> shopDetail(@Query("workShopId")int workShopId);

    /**
     * 获取一个机构所有的图片
     * @param workShopId 机构ID
     */
    @GET("WorkShop/GetWorkShopImages")
    Call<RetrofitListResult<StringData>> workShopPics(@Query("workShopId")int workShopId);
}
