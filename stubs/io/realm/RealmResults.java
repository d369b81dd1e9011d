/*
 * Stand-in for Realm's query results, for the in-memory Realm in this folder: the rows that
 * matched when the query ran.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        realm.delete(this);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
