/*
 * Declares one Retrofit GET call whose response wraps a list of CoverModel items from the
 * Banner/wallpapers path.
 */
package info.evdedor.newsdk.services;

import info.evdedor.newsdk.models.CoverModel;
import info.evdedor.newsdk.results.RetrofitListResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CommonService {
    @GET("Banner/wallpapers")
    Call<RetrofitListResult<CoverModel>> getCoverList();
}
