/*
 * Holds the server's version-check response: Gson fills it from JSON, and it is stored in Realm as
 * a RealmObject so it can be read back later. Each annotated field takes the JSON key named in its
 * @SerializedName. RealmCreateOrUpdate.saveVersionCheckData writes it, and
 * RealmRead.getVersionCheckData returns the first stored row.
 */
package com.caltelix.nepalkosambidhan2072.entity.versioncheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class VersionCheck extends RealmObject {
    /**
     * JSON key app_id. Being an int, it reads as 0 when the key is absent.
     */
    @SerializedName("app_id")
    @Expose
    private int appId;
    /**
     * These three longs keep the snake_case JSON names in both the fields and their accessors, so
     * each JSON key and its field match one to one.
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

    /**
     * forceUpdate and updateRequired are separate flags and are read as given, since neither is
     * derived from the other here. A missing key leaves either one false.
     */
    @SerializedName("forceUpdate")
    @Expose
    private boolean forceUpdate;

    @SerializedName("updateRequired")
    @Expose
    private boolean updateRequired;
    /**
     * The JSON key package is held under a different Java name, so the link between key and field
     * exists only through this annotation.
     */
    @SerializedName("package")
    @Expose
    private String packageRedirect;

    /**
     * A RealmList, so Realm can store the strings with this object. It stays null if the response
     * has no support_phone key.
     */
    @SerializedName("support_phone")
    @Expose
    private RealmList<String> supportPhoneNumber;

    @SerializedName("server_status")
    @Expose
    private boolean serverStatus;
    /**
     * The server time arrives in two forms: server_time_unix as a number here, and server_time as
     * text in serverTimeUnixStr below, despite that field's name.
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean getUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean getGeoAccess() {
        return geoAccess;
    }

    public void setGeoAccess(boolean geoAccess) {
        this.geoAccess = geoAccess;
    }

    public long getChannel_updated_at() {
        return channel_updated_at;
    }

    public void setChannel_updated_at(long channel_updated_at) {
        this.channel_updated_at = channel_updated_at;
    }

    public long getMovie_updated_at() {
        return movie_updated_at;
    }

    public void setMovie_updated_at(long movie_updated_at) {
        this.movie_updated_at = movie_updated_at;
    }

    public long getBanner_updated_at() {
        return banner_updated_at;
    }

    public void setBanner_updated_at(long banner_updated_at) {
        this.banner_updated_at = banner_updated_at;
    }


    public long getServerTimeUnixLong() {
        return serverTimeUnixLong;
    }

    public void setServerTimeUnixLong(long serverTimeUnixLong) {
        this.serverTimeUnixLong = serverTimeUnixLong;
    }

    public String getServerTimeUnixStr() {
        return serverTimeUnixStr;
    }

    public void setServerTimeUnixStr(String serverTimeUnixStr) {
        this.serverTimeUnixStr = serverTimeUnixStr;
    }

    public boolean isServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(boolean serverStatus) {
        this.serverStatus = serverStatus;
    }

    /**
     * On an object read from Realm this returns the managed list, which must be used on the thread
     * and Realm instance it came from.
     */
    public RealmList<String> getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    public void setSupportPhoneNumber(RealmList<String> supportPhoneNumber) {
        this.supportPhoneNumber = supportPhoneNumber;
    }

    public String getPackageRedirect() {
        return packageRedirect;
    }

    public void setPackageRedirect(String packageRedirect) {
        this.packageRedirect = packageRedirect;
    }
}
