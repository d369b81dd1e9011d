/*
 * Stand-in for the accessor interface Realm's transformer generates for VersionCheck; the
 * in-memory Realm in this folder reads and writes the fields directly and makes no proxies.
 */
package io.realm;

public interface com_caltelix_nepalkosambidhan2072_entity_versioncheck_VersionCheckRealmProxyInterface {
    int realmGet$appId();
    void realmSet$appId(int value);
    long realmGet$banner_updated_at();
    void realmSet$banner_updated_at(long value);
    long realmGet$channel_updated_at();
    void realmSet$channel_updated_at(long value);
    String realmGet$error();
    void realmSet$error(String value);
    boolean realmGet$forceUpdate();
    void realmSet$forceUpdate(boolean value);
    boolean realmGet$geoAccess();
    void realmSet$geoAccess(boolean value);
    long realmGet$movie_updated_at();
    void realmSet$movie_updated_at(long value);
    String realmGet$packageRedirect();
    void realmSet$packageRedirect(String value);
    int realmGet$responseCode();
    void realmSet$responseCode(int value);
    boolean realmGet$serverStatus();
    void realmSet$serverStatus(boolean value);
    long realmGet$serverTimeUnixLong();
    void realmSet$serverTimeUnixLong(long value);
    String realmGet$serverTimeUnixStr();
    void realmSet$serverTimeUnixStr(String value);
    RealmList realmGet$supportPhoneNumber();
    void realmSet$supportPhoneNumber(RealmList value);
    boolean realmGet$updateRequired();
    void realmSet$updateRequired(boolean value);
}
