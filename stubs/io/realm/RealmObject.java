/*
 * Stand-in for Realm's model base class, for the in-memory Realm in this folder.
 */
package io.realm;

public abstract class RealmObject {
}
