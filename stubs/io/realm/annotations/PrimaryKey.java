/*
 * Stand-in for Realm's annotation (Realm needs Android's native library and its bytecode
 * transformer, neither of which runs on this JVM). The in-memory Realm in this folder replaces the
 * stored row whose field carries it when an object with the same value is inserted.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
