/*
 * Maps integer order-state codes onto named states, both for Gson and for lookup from an Int.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class OrderState(val value: Int) {
    /**
     * Gson uses these serialized names, so the name "5" maps to ArrivedAtPickup.
     */
    @SerializedName("-1") Unknown(-1),
    @SerializedName("0") Idle(0),
    @SerializedName("1") WaitingDrivers(1),
    @SerializedName("2") DriversAnnounced(2),
    @SerializedName("3") Timeout(3),
    @SerializedName("4") OnWayToClient(4),
    @SerializedName("5") ArrivedAtPickup(5),
    @SerializedName("6") ClientOnBoard(6),
    @SerializedName("7") Canceled(7),
    @SerializedName("8") Destination(8),
    @SerializedName("9") Payment(9);

    companion object{
        /**
         * Null stays null, while an unmatched code falls back to Unknown, e.g. from(12) returns
         * Unknown.
         */
        fun from(value: Int?) : OrderState?{
            if(value == null) return null
            return values().firstOrNull{ it.value == value } ?: Unknown
        }
    }
}
