/*
 * Lists order states by numeric code, with lookup from a possibly null Int.
 */
package eu.velromex.library.repository.model.order

enum class OrderStates(val value: Int) {

    NO_ORDER(0),
    INCOMING(1),
    DRIVER_BID(2),
    CONFIRMED(3),
    ON_MY_WAY(4),
    ARRIVED(5),
    ON_TRIP(6),
    CANCELED(7),
    DESTINATION(8),
    PAYMENT(9),
    STANDBY_FOR_CLIENT(10);

    companion object {
        /**
         * Never returns null: a null or unknown code, e.g. 11, falls back to NO_ORDER.
         */
        fun from(value: Int?): OrderStates =
            OrderStates.values().firstOrNull { it.value == value } ?: OrderStates.NO_ORDER
    }

}
