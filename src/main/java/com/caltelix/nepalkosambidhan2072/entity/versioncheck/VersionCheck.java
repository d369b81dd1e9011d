package com.caltelix.nepalkosambidhan2072.entity.versioncheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_caltelix_nepalkosambidhan2072_entity_versioncheck_VersionCheckRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class VersionCheck extends RealmObject
        implements com_caltelix_nepalkosambidhan2072_entity_versioncheck_VersionCheckRealmProxyInterface {
    @SerializedName("app_id")
    @Expose
    private int appId;
    /**
     * The *_updated_at values are longs, so a non-numeric JSON value makes Gson parsing fail.
     */
    @SerializedName("channel_updated_at")
    @Expose
    private long channel_updated_at;
    @SerializedName("movie_updated_at")
    @Expose
    private long movie_updated_at;
    @SerializedName("banner_updated_at")
    @Expose
    private long banner_updated_at;

    @SerializedName("forceUpdate")
    @Expose
    private boolean forceUpdate;

    @SerializedName("updateRequired")
    @Expose
    private boolean updateRequired;
    /**
     * The JSON key "package" is a Java keyword, so the field uses another name.
     */
    @SerializedName("package")
    @Expose
    private String packageRedirect;

    @SerializedName("support_phone")
    @Expose
    private RealmList<String> supportPhoneNumber;

    @SerializedName("server_status")
    @Expose
    private boolean serverStatus;
    /**
     * server_time_unix and server_time are separate JSON keys. serverTimeUnixStr holds the
     * server_time value as sent and is not derived from serverTimeUnixLong.
     */
    @Expose
    @SerializedName("server_time_unix")
    private long serverTimeUnixLong;

    @Expose
    @SerializedName("server_time")
    private String serverTimeUnixStr;

    @SerializedName("geoAccess")
    @Expose
    private boolean geoAccess;

    private int responseCode;
    private String error;

    /**
     * A managed proxy subclass needs its Realm context injected before any accessor runs. A plain
     * instance skips this.
     */
    public VersionCheck() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public accessors go through realmGet$/realmSet$ instead of the fields, so a managed proxy
     * that overrides them reads and writes the database. Using the fields directly would bypass
     * that on managed objects.
     */
    public String getError() {
        return realmGet$error();
    }

    public void setError(String error) {
        realmSet$error(error);
    }

    public int getResponseCode() {
        return realmGet$responseCode();
    }

    public void setResponseCode(int responseCode) {
        realmSet$responseCode(responseCode);
    }

    public int getAppId() {
        return realmGet$appId();
    }

    public void setAppId(int appId) {
        realmSet$appId(appId);
    }

    public boolean getUpdateRequired() {
        return realmGet$updateRequired();
    }

    public void setUpdateRequired(boolean updateRequired) {
        realmSet$updateRequired(updateRequired);
    }

    public boolean getForceUpdate() {
        return realmGet$forceUpdate();
    }

    public void setForceUpdate(boolean forceUpdate) {
        realmSet$forceUpdate(forceUpdate);
    }

    public boolean getGeoAccess() {
        return realmGet$geoAccess();
    }

    public void setGeoAccess(boolean geoAccess) {
        realmSet$geoAccess(geoAccess);
    }

    public long getChannel_updated_at() {
        return realmGet$channel_updated_at();
    }

    public void setChannel_updated_at(long channel_updated_at) {
        realmSet$channel_updated_at(channel_updated_at);
    }

    public long getMovie_updated_at() {
        return realmGet$movie_updated_at();
    }

    public void setMovie_updated_at(long movie_updated_at) {
        realmSet$movie_updated_at(movie_updated_at);
    }

    public long getBanner_updated_at() {
        return realmGet$banner_updated_at();
    }

    public void setBanner_updated_at(long banner_updated_at) {
        realmSet$banner_updated_at(banner_updated_at);
    }


    public long getServerTimeUnixLong() {
        return realmGet$serverTimeUnixLong();
    }

    public void setServerTimeUnixLong(long serverTimeUnixLong) {
        realmSet$serverTimeUnixLong(serverTimeUnixLong);
    }

    public String getServerTimeUnixStr() {
        return realmGet$serverTimeUnixStr();
    }

    public void setServerTimeUnixStr(String serverTimeUnixStr) {
        realmSet$serverTimeUnixStr(serverTimeUnixStr);
    }

    public boolean isServerStatus() {
        return realmGet$serverStatus();
    }

    public void setServerStatus(boolean serverStatus) {
        realmSet$serverStatus(serverStatus);
    }

    public RealmList<String> getSupportPhoneNumber() {
        return realmGet$supportPhoneNumber();
    }

    public void setSupportPhoneNumber(RealmList<String> supportPhoneNumber) {
        realmSet$supportPhoneNumber(supportPhoneNumber);
    }

    public String getPackageRedirect() {
        return realmGet$packageRedirect();
    }

    public void setPackageRedirect(String packageRedirect) {
        realmSet$packageRedirect(packageRedirect);
    }

    /**
     * These plain field accessors serve unmanaged instances, such as one just parsed by Gson.
     */
    @Override
    public int realmGet$appId() {
        return appId;
    }

    @Override
    public long realmGet$banner_updated_at() {
        return banner_updated_at;
    }

    @Override
    public long realmGet$channel_updated_at() {
        return channel_updated_at;
    }

    @Override
    public String realmGet$error() {
        return error;
    }

    @Override
    public boolean realmGet$forceUpdate() {
        return forceUpdate;
    }

    @Override
    public boolean realmGet$geoAccess() {
        return geoAccess;
    }

    @Override
    public long realmGet$movie_updated_at() {
        return movie_updated_at;
    }

    @Override
    public String realmGet$packageRedirect() {
        return packageRedirect;
    }

    @Override
    public int realmGet$responseCode() {
        return responseCode;
    }

    @Override
    public boolean realmGet$serverStatus() {
        return serverStatus;
    }

    @Override
    public long realmGet$serverTimeUnixLong() {
        return serverTimeUnixLong;
    }

    @Override
    public String realmGet$serverTimeUnixStr() {
        return serverTimeUnixStr;
    }

    /**
     * The interface uses the raw RealmList type, and getSupportPhoneNumber returns it as
     * RealmList<String> by unchecked conversion.
     */
    @Override
    public RealmList realmGet$supportPhoneNumber() {
        return supportPhoneNumber;
    }

    @Override
    public boolean realmGet$updateRequired() {
        return updateRequired;
    }

    @Override
    public void realmSet$appId(int value) {
        appId = value;
    }

    @Override
    public void realmSet$banner_updated_at(long value) {
        banner_updated_at = value;
    }

    @Override
    public void realmSet$channel_updated_at(long value) {
        channel_updated_at = value;
    }

    @Override
    public void realmSet$error(String value) {
        error = value;
    }

    @Override
    public void realmSet$forceUpdate(boolean value) {
        forceUpdate = value;
    }

    @Override
    public void realmSet$geoAccess(boolean value) {
        geoAccess = value;
    }

    @Override
    public void realmSet$movie_updated_at(long value) {
        movie_updated_at = value;
    }

    @Override
    public void realmSet$packageRedirect(String value) {
        packageRedirect = value;
    }

    @Override
    public void realmSet$responseCode(int value) {
        responseCode = value;
    }

    @Override
    public void realmSet$serverStatus(boolean value) {
        serverStatus = value;
    }

    @Override
    public void realmSet$serverTimeUnixLong(long value) {
        serverTimeUnixLong = value;
    }

    @Override
    public void realmSet$serverTimeUnixStr(String value) {
        serverTimeUnixStr = value;
    }

    @Override
    public void realmSet$supportPhoneNumber(RealmList value) {
        supportPhoneNumber = value;
    }

    @Override
    public void realmSet$updateRequired(boolean value) {
        updateRequired = value;
    }
}
