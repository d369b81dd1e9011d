/*
 * Writes whole objects into Realm, one synchronous transaction per call. It uses insertOrUpdate,
 * so a row with a matching primary key is replaced and any other object is added.
 */
package com.caltelix.nepalkosambidhan2072.realmoperations;

import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;

import io.realm.Realm;

/**
 * Use to Write in Realm
 **/
public class RealmCreateOrUpdate {


    /**
     * executeTransaction runs the block on the calling thread and commits. If the block throws,
     * the write is cancelled and nothing is stored. The parameter is final so the anonymous
     * Transaction can capture it.
     */
    public static void saveVersionCheckData(final VersionCheck versionCheck, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // insertOrUpdate copies the object in without returning a managed copy, so the
                // passed object stays unmanaged.
                realm.insertOrUpdate(versionCheck);
            }
        });
    }

    public static void saveHomeData(final HomeData homeData, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(homeData);
            }
        });
    }

    public static void addNewsData(final NewsData newsData, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(newsData);
            }
        });
    }


}
