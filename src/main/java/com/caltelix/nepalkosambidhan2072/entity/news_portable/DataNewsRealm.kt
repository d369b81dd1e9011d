/*
 * Holds one news item with the same fields and parcel layout as DataNews, as a Realm object that
 * is also Parcelable. Values flow from the constructor into mutable properties in init.
 * writeToParcel and Creator.createFromParcel must keep the same field order, or fields are read
 * into the wrong properties.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * All parameters have defaults, which gives Realm the no-argument constructor it needs, and open
 * lets Realm subclass the model.
 */
open class DataNewsRealm(title: String? = null, link: String? = null, category: String? = null, published_date: String? = null, guid: String = "", image: String? = null, description: String? = null, source: String? = null, saved: Boolean = false) : RealmObject(), Parcelable {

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
        val CREATOR: Parcelable.Creator<DataNewsRealm> = Creator()
    }

    class Creator : Parcelable.Creator<DataNewsRealm> {
        /**
         * Reads in the order written: title, link, category, published_date, guid, image,
         * description, source, saved. guid is non-null after a round trip, because writeToParcel
         * always writes a non-null String for it.
         */
        override fun createFromParcel(source: Parcel): DataNewsRealm = DataNewsRealm(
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

        override fun newArray(size: Int): Array<DataNewsRealm?> = arrayOfNulls(size)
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
        // true is written as 1 and false as 0, and any non-zero int reads back as true.
        writeInt(if (saved) 1 else 0)
    }
}
