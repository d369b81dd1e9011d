/*
 * Maps a failed call's exception to one of LinkConfig's message strings, checking the most
 * specific cases first.
 */
package com.caltelix.nepalkosambidhan2072.utils;

import com.caltelix.nepalkosambidhan2072.LinkConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The text to show for a call that failed without a usable response.
 */
public class ErrorHandling {

    public String errorMessage(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return LinkConfig.ERROR_TIME_OUT;
        } else if (throwable instanceof UnknownHostException) {
            return LinkConfig.UNKNOWN_HOST_EXCEPTION;
        } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
            return LinkConfig.ERROR_NOT_FOUND_EXCEPTION;
        } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 500) {
            return LinkConfig.ERROR_INTERNAL_SERVER_ERROR;
        } else if (throwable instanceof IOException) {
            return LinkConfig.NO_INTERNET;
        }
        // Anything else ends here, including HTTP codes other than 404 and 500.
        return LinkConfig.ERROR_DATA_COULD_NOTBE_FETCHED;
    }
}
