/*
 * Declares Retrofit calls to the relative "token" path that return an AccessToken: one sends
 * account credentials, the other a refresh token, both as form-encoded fields along with the
 * client id and secret.
 */
package info.evdedor.newsdk.services;

import info.evdedor.newsdk.models.AccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountService {

    @FormUrlEncoded
    @Headers("Authorization: Basic")
    @POST("token")
    Call<AccessToken> getToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("username") String userName, @Field("password") String password);

    /**
     * Unlike getToken, this call adds no fixed Authorization header.
     */
    @FormUrlEncoded
    @POST("token")
    Call<AccessToken> refreshToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken);
}
