/*
 * Retrofit interface for the news service. Each call returns an RxJava Observable that emits the
 * raw Response, so callers check the HTTP status themselves.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsApi {
    @GET("news/language/sources")
    fun getNewsCategory(@Query("appId") appId: Int): Observable<Response<List<NewsCategory>>>

    @GET("news")
    fun getNewsData(@Query("page") page: Int, @Query("appId") appId: Int): Observable<Response<NewsData>>


    /**
     * Same endpoint as getNewsData, but each entry of newsVendorList is sent as a repeated
     * language[] query parameter to filter the results.
     */
    @GET("news")
    fun getSelectedNews(
        @Query("page") page: Int,
        @Query("appId") appId: Int,
        @Query("language[]") newsVendorList: List<String>
    ): Observable<Response<NewsData>>
}
