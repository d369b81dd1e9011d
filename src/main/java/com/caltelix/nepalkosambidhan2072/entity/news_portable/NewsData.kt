/*
 * Realm-stored page of news results: the page label, the total count and the article list.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import io.realm.RealmList
import io.realm.RealmObject

open class NewsData(
    var page: String? = null,
    var total: Int? = 0,
    var data: RealmList<DataNews>? = null
) : RealmObject()
