/*
 * Passes every call to the one shared NewsDataRepository, so all NewsViewModel instances observe
 * the same LiveData, and error() gives the repository's errorLiveData. getSelectedNews takes page
 * first and swaps the argument order when it delegates.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.caltelix.nepalkosambidhan2072.entity.news_portable.ErrorHandling
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData

class NewsViewModel : ViewModel() {

    fun getNewsData(page : Int) : LiveData<NewsData>{

        return NewsDataRepository.getInstance()!!.getNewsData(page)
    }
    fun getNewCategory(): LiveData<List<NewsCategory>> {
        return NewsDataRepository.getInstance()!!.getNewsCategory()
    }
    fun error(): LiveData<ErrorHandling> {
        return NewsDataRepository.getInstance()!!.errorLiveData
    }

    fun getSelectedNews(page: Int, listSelectedNews : List<String>) : LiveData<NewsData>{
        return NewsDataRepository.getInstance()!!.getSelectedNews(listSelectedNews, page)
    }
}
