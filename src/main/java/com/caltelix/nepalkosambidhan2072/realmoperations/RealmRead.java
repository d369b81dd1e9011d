/*
 * Reads stored objects from Realm without opening a transaction. Results come back as live,
 * managed objects tied to the Realm passed in. They update as the data changes, and they become
 * invalid once that Realm is closed or used from another thread.
 */
package com.caltelix.nepalkosambidhan2072.realmoperations;

import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Use to Read from Realm
 **/
public class RealmRead {


    /**
     * findFirst returns null when nothing is stored, so callers must handle a missing
     * VersionCheck. When there are several rows, only the first is returned.
     */
    public static VersionCheck getVersionCheckData(Realm realm) {
        return realm.where(VersionCheck.class).findFirst();
    }

    public static HomeData getHomeData(Realm realm) {
        return realm.where(HomeData.class).findFirst();
    }


    /**
     * The RealmResults is returned as a List that throws on add or remove. Its contents follow
     * later writes, for example RealmDelete.removeNewsData.
     */
    public static List<DataNews> readSavedNewsData(Realm realm) {
        return realm.where(DataNews.class).equalTo("saved", true).findAll();
    }


    public static List<DataNews> readNewsData(Realm realm) {
        return realm.where(DataNews.class).findAll();
    }

    /**
     * Field names are passed as strings, so renaming isSelected or saved in the entity breaks
     * these queries only at run time.
     */
    public static RealmResults<NewsCategorySelection> readNewsDataSelected(Realm realm) {
        return realm.where(NewsCategorySelection.class).equalTo("isSelected", true).findAll();
    }

    public static NewsData readNewsMainData(Realm realm) {
        return realm.where(NewsData.class).findFirst();
    }

    public static List<NewsCategorySelection> readNewsListCategory(Realm realm) {
        return realm.where(NewsCategorySelection.class).findAll();
    }
}
