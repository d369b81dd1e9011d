/*
 * Realm-stored news category with a name, a code and a selected flag.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import io.realm.RealmObject

open class NewsCategorySelection(
    var name: String? = null,
    var code: String? = null,
    var isSelected: Boolean = false
) : RealmObject()
