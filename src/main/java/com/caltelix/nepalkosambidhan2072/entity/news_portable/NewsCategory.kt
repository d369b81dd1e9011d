/*
 * Describes a news category with its name, image, selection flag and sources. By default, sources
 * holds one empty Sources entry.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

data class NewsCategory(
        val code: String = "",
        var name : String = "",
        var image : String = "",
        var selected : Boolean = false,
        val sources: List<Sources> = listOf(Sources())){
    data class Sources(val name: String = "", val slug: String = "", val image : String = "")
}
