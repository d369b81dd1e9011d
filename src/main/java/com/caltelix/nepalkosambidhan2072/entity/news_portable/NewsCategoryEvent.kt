/*
 * Stores a category's name, code and selection state as a Realm object keyed by slug. Because
 * every parameter has a default, Realm can build it with no arguments.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

   open class NewsCategoryEvent(slug: String? = null, name: String? = null
                                , code: String? = null, selectedCategory: String? = null, isSelected: Boolean? = false) : RealmObject() {

    /**
     * slug is the primary key, so each stored object needs a distinct slug.
     */
    @PrimaryKey
    var slug: String?
    var name: String?
    var code: String?
    var selectedCategory: String?
    var isSelected: Boolean?

    init {
        this.slug = slug
        this.name = name
        this.code = code
        this.selectedCategory = selectedCategory
        this.isSelected = isSelected
    }
}
