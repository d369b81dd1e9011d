/*
 * Fetches news categories and pages of news through Retrofit and RxJava, then pushes each result
 * into a LiveData field, which is the object the method returns. Requests run on the io scheduler
 * and deliver on the main thread. getInstance keeps one shared instance, so all callers observe
 * the same fields. getNewsData and getSelectedNews both write to liveHomeData, so the most recent
 * response from either one replaces the other's. Failures from all three calls go to the shared
 * errorLiveData: a non-200 response carries its code and the server message, or generic text, and
 * a transport failure carries 503.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.caltelix.nepalkosambidhan2072.apimanager.ApiManager
import com.caltelix.nepalkosambidhan2072.entity.news_portable.ErrorHandling
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsApi
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response

class NewsDataRepository : INewsDataSource {

    companion object {

        private var newsDataRepository : NewsDataRepository ?=null

        /**
         * Creates the instance on the first call and returns that same instance afterwards, so the
         * result is not null even though its type allows null.
         */
        fun getInstance(): NewsDataRepository? {
            if (newsDataRepository == null){
                newsDataRepository = NewsDataRepository()
            }
            return newsDataRepository
        }
    }

    /**
     * Every request method builds its own NewsApi from this adapter on each call.
     */
    val retrofit = ApiManager.getNewsAdapter()

    /**
     * Shared by getNewsData and getSelectedNews.
     */
    val liveHomeData = MutableLiveData<NewsData>()
    val liveDataNewsCategory = MutableLiveData<List<NewsCategory>>()
    /**
     * NewsViewModel.error exposes this field, so one observer sees errors from every request.
     */
    val errorLiveData = MutableLiveData<ErrorHandling>()

    override fun getNewsCategory(): LiveData<List<NewsCategory>> {

        val homeApi: NewsApi = retrofit.create(
            NewsApi::class.java)
        // Observing on the main thread lets the callbacks set .value directly, since
        // LiveData.setValue must run on the main thread.
        homeApi.getNewsCategory(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<List<NewsCategory>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Response<List<NewsCategory>>) {
                    // The code is compared as text with "200", so any other status, including 204,
                    // takes the error branch; for example, a 404 whose error body has message "Not
                    // found" yields "[404]Not found".
                    val code = t.code()
                    if (!code.toString().equals("200", false)) {
                        try {
                            var error = t.errorBody()
                            var gson = Gson()
                            // If the error body is null, the !! throws; if the JSON does not
                            // parse, that throws too; either way the catch reports the code with
                            // generic text.
                            var errorHandling : ErrorHandling = gson.fromJson(error!!.string(), ErrorHandling::class.java)
                            var errorHand : ErrorHandling = ErrorHandling(code, "[" + code + "]" + errorHandling.message)
                            errorLiveData.value = errorHand
                        }catch (e : Throwable){

                            var errorHand : ErrorHandling = ErrorHandling(code, "[" + code + "]"+ "Something went wrong.")
                            errorLiveData.value = errorHand

                        }
                    }else{
                        // On 200 the parsed body is posted as it is.
                        liveDataNewsCategory.value = t.body()

                    }
                }

                // Transport failures always get code 503: HttpException and UnknownHostException
                // read as no connection, and anything else as generic text.
                override fun onError(e: Throwable) {
                    var errorHand : ErrorHandling?=null
                    if (e is HttpException || e is UnknownHostException)
                        errorHand = ErrorHandling(503, "[503]"+"No Internet Connection !!!")
                    else
                        errorHand = ErrorHandling(503, "[503]"+"Something went wrong.")
                    errorLiveData.value = errorHand
                    e.printStackTrace()
                }


            })

        // Returns at once, before the request finishes, and the category list arrives later as a
        // LiveData update.
        return liveDataNewsCategory
    }

    override fun getNewsData(page: Int): LiveData<NewsData> {

        val homeApi: NewsApi = retrofit.create(
            NewsApi::class.java)
        // The page number is passed through; responses and errors are handled as in
        // getNewsCategory.
        homeApi.getNewsData(page, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<NewsData>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Response<NewsData>) {
                    val code = t.code()
                    if (!code.toString().equals("200", false)) {
                        try {
                            var error = t.errorBody()
                            var gson = Gson()
                            var errorHandling : ErrorHandling = gson.fromJson(error!!.string(), ErrorHandling::class.java)
                            var errorHand : ErrorHandling = ErrorHandling(code, "[" + code + "]" + errorHandling.message)
                            errorLiveData.value = errorHand
                        }catch (e : Throwable){

                            var errorHand : ErrorHandling = ErrorHandling(code, "[" + code + "]"+ "Something went wrong.")
                            errorLiveData.value = errorHand

                        }
                    }else{
                        // Replaces whatever getSelectedNews last posted.
                        liveHomeData.value = t.body()

                    }
                }

                override fun onError(e: Throwable) {
                    var errorHand: ErrorHandling? = null
                    if (e is HttpException || e is UnknownHostException)
                        errorHand = ErrorHandling(503, "[503]" + "No Internet Connection !!!")
                    else
                        errorHand = ErrorHandling(503, "[503]" + "Something went wrong.")
                    errorLiveData.value = errorHand
                    e.printStackTrace()
                }


    })
        return liveHomeData
    }

    override fun getSelectedNews(listSelectedCategory: List<String>, page: Int): LiveData<NewsData> {

        val homeApi: NewsApi = retrofit.create(
            NewsApi::class.java)
        // The selected category strings go along with the page, and a successful response lands in
        // the same liveHomeData as getNewsData.
        homeApi.getSelectedNews(page, 2, listSelectedCategory).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<NewsData>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Response<NewsData>) {
                    val code = t.code()
                    if (!code.toString().equals("200", false)) {
                        try {
                            var error = t.errorBody()
                            var gson = Gson()
                            var errorHandling: ErrorHandling =
                                gson.fromJson(error!!.string(), ErrorHandling::class.java)
                            var errorHand: ErrorHandling =
                                ErrorHandling(code, "[" + code + "]" + errorHandling.message)
                            errorLiveData.value = errorHand
                        } catch (e: Throwable) {

                            var errorHand: ErrorHandling =
                                ErrorHandling(code, "[" + code + "]" + "Something went wrong.")
                            errorLiveData.value = errorHand

                        }
                    } else {
                        liveHomeData.value = t.body()

                    }
                }

                override fun onError(e: Throwable) {

                    var errorHand: ErrorHandling? = null
                    if (e is HttpException || e is UnknownHostException)
                        errorHand = ErrorHandling(503, "[503]" + "No Internet Connection !!!")
                    else
                        errorHand = ErrorHandling(503, "[503]" + "Something went wrong.")
                    errorLiveData.value = errorHand
                    e.printStackTrace()
                }


            })

        // Returns the same object that getNewsData returns.
        return liveHomeData
    }
}
