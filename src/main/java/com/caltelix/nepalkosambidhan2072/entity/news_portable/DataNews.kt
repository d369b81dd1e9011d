/*
 * Holds one news item as a Realm object that can also be passed between Android components as a
 * Parcelable. The constructor parameters are copied into mutable properties in init. writeToParcel
 * and Creator.createFromParcel must use the same field order, with saved last as an int.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor that Realm
 * needs, and the class is open so Realm can subclass it.
 */
open class DataNews(title: String? = null, link: String? = null, category: String? = null, published_date: String? = null, guid: String = "", image: String? = null, description: String? = null, source: String? = null, saved: Boolean = false) : RealmObject(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    var title: String?
    var link: String?
    var category: String?
    var published_date: String?
    var guid: String
    var image: String?
    var source: String?
    var description: String?
    var saved: Boolean

    init {
        this.title = title
        this.link = link
        this.category = category
        this.published_date = published_date
        this.guid = guid
        this.image = image
        this.description = description
        this.source = source
        this.saved = saved
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DataNews> = Creator()
    }

    class Creator : Parcelable.Creator<DataNews> {
        /**
         * Reads fields in the order writeToParcel wrote them, so description comes before source.
         * The non-null assertion on guid holds for parcels from writeToParcel, because guid is a
         * non-null String.
         */
        override fun createFromParcel(source: Parcel): DataNews = DataNews(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<DataNews?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(link)
        writeString(category)
        writeString(published_date)
        writeString(guid)
        writeString(image)
        writeString(description)
        writeString(source)
        // saved becomes 1 or 0 and is read back as readInt() != 0.
        writeInt(if (saved) 1 else 0)
    }
}
