/*
 * Pairs an error code with a message that Gson reads from the "error" key.
 */
package com.caltelix.nepalkosambidhan2072.entity.news_portable

import com.google.gson.annotations.SerializedName

data class ErrorHandling(
        var code: Int,
        @SerializedName("error") var message: String?
)
