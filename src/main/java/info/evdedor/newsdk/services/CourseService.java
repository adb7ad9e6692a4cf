/*
 * Declares a Retrofit GET call that sends status and studentId as query parameters and returns a
 * list of MyHourCardModel items.
 */
package info.evdedor.newsdk.services;

import info.evdedor.newsdk.models.MyHourCardModel;
import info.evdedor.newsdk.results.RetrofitListResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 课程相关接口
 */

public interface CourseService {
    @GET("Course/GetStudentCards")
    Call<RetrofitListResult<MyHourCardModel>> getStudentCards(@Query("status") int status, @Query("studentId") int studentId);
}
