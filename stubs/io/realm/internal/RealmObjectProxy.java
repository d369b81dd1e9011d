/*
 * Stand-in for Realm's managed-object marker. The in-memory Realm in this folder makes no proxy
 * classes, so no object implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
