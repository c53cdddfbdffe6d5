/*
 * Retrofit service for the icon server: each method returns an http.Call, adapted by ApiClient,
 * that sends one request when enqueued.
 */
package api;

import java.util.List;

import http.Call;
import model.ApiResult;
import model.IconInfo;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The icon and favourite server.
 */
public interface ApiService {
    /**
     * Sends package and class as query parameters; the answer's data is a list of matching icons.
     */
    @GET("icons")
    Call<ApiResult<List<IconInfo>>> fetchIcons(@Query("package") String packageName,
                                               @Query("class") String className);

    /**
     * Add and remove post the same four form fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("favorites/add")
    Call<ApiResult> addFavorite(@Field("app") String appPackage, @Field("device") String deviceId,
                                @Field("package") String packageName, @Field("class") String className);

    @FormUrlEncoded
    @POST("favorites/remove")
    Call<ApiResult> removeFavorite(@Field("app") String appPackage, @Field("device") String deviceId,
                                   @Field("package") String packageName, @Field("class") String className);
}
