/*
 * Holds shared network constants: base addresses for the TV, news-portal and news APIs,
 * user-facing messages for common failure types, and the platform and app identifiers sent with
 * requests.
 */
package com.caltelix.nepalkosambidhan2072;

public class LinkConfig {
    public static final String BASE_URL = "https://tvapi.example/api/";

    public static final String BASE_NTV_NEWS = "https://newsportal.example/";
    public static final String NEWS_BASE_URL = "https://newsapi.example/api/v1/";

    public static final String ERROR_TIME_OUT = "TIME OUT Please check you connection.";
    public static final String ERROR_INTERNAL_SERVER_ERROR = "Error: Internal server error";
    public static final String ERROR_NOT_FOUND_EXCEPTION = "Error: Not Found";
    public static final String UNKNOWN_HOST_EXCEPTION = "Could not connect to server";
    public static final String ERROR_DATA_COULD_NOTBE_FETCHED = "Error: Data could not be fetched";
    public static final String NO_INTERNET = "Please check your Internet Connection";

    public static final String PLATFORM="android";

    /**
     * Unlike the other constants, these two are not final, so they can be reassigned at runtime.
     */
    public static String APP_KEY = "YOUR_API_KEY";
    public static String APP_NAME = "nepal-ko-sambidhan";

}
