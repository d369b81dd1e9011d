/*
 * Removes news rows and category choices from Realm. Each call runs its own synchronous
 * transaction that queries the rows and deletes the whole result.
 */
package com.caltelix.nepalkosambidhan2072.realmoperations;

import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection;

import io.realm.Realm;

public class RealmDelete {


    /**
     * Matches on guid alone, so an article with that guid is deleted even if it is saved. If
     * nothing matches, the Realm is left unchanged.
     */
    public static void removeSavedNews(Realm realm, String guid) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(DataNews.class).equalTo("guid", guid).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Rows whose saved flag is true are kept, so bookmarked articles survive while the rest of the
     * cached news is cleared.
     */
    public static void removeNewsData(Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(DataNews.class).equalTo("saved", false).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Deletes every NewsCategorySelection row, selected or not.
     */
    public static void removeNewsPreference(Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(NewsCategorySelection.class).findAll().deleteAllFromRealm();
            }
        });
    }
}
