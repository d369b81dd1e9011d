/*
 * Stand-in for Realm's list field type, for the in-memory Realm in this folder: a plain list, so
 * that Gson fills it like any other collection.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
