/*
 * Declares three calls that return LiveData: the news categories, a page of news, and a page of
 * news limited to the chosen category strings.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable.models

import androidx.lifecycle.LiveData
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData

interface INewsDataSource {
    fun getNewsCategory() : LiveData<List<NewsCategory>>
    fun getNewsData(page: Int) : LiveData<NewsData>
    fun getSelectedNews(listSelectedCategory : List<String>, page: Int): LiveData<NewsData>

}
