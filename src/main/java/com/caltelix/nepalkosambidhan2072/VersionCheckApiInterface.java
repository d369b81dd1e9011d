/*
 * Declares Retrofit endpoints that return RxJava Observables, for the version check, the home data
 * and paginated news. Each wraps the body in a Response, so HTTP status codes reach the caller,
 * and each sends the api-key and app headers.
 */
package com.caltelix.nepalkosambidhan2072;

import com.caltelix.nepalkosambidhan2072.entity.home.Datum;
import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VersionCheckApiInterface {

    @GET("v1/version-check")
    public Observable<Response<VersionCheck>> getVersionData(@Header("api-key") String apiKey, @Header("app") String app
            , @Query("platform") String platform, @Query("version") String version);

    @GET("v1/sambhidhan/home")
    public Observable<Response<HomeData>> getHomeData(@Header("api-key") String apiKey, @Header("app") String app
            , @Header("app-id") int appId);

    @GET
    public Observable<Response<Datum>> getPaginatedNewsData(@Header("api-key") String apiKey, @Header("app") String app
            , @Url String url);


}
