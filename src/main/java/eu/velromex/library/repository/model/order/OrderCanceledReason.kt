/*
 * Gson maps the JSON reason strings to these constants through the SerializedName annotations.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class OrderCanceledReason {
    @SerializedName("cancel_by_client")
    CancelByClient,
    @SerializedName("timeout_request")
    TimeoutRequest,
    /**
     * The JSON value "request_handled" maps to a constant named differently from its wire string.
     */
    @SerializedName("request_handled")
    WonByOtherDriver
}
