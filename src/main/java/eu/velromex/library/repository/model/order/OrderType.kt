/*
 * Maps the integer order-type codes 0 to 4 to named types, both when Gson decodes them and through
 * from.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class OrderType(val value: Int) {
    @SerializedName("0") Default(0),
    @SerializedName("1") Vip(1),
    @SerializedName("2") Courier(2),
    @SerializedName("3") Merchant(3),
    @SerializedName("4") Airport(4);

    companion object {
        /**
         * Returns the constant whose value matches; a null or unknown code falls back to Default.
         * For example, from(3) gives Merchant and from(7) gives Default.
         */
        fun from(value: Int?): OrderType {
            values().forEach { type ->
                value?.let {
                    if (type.value == it) {
                        return type
                    }
                }
            }
            return Default
        }
    }
}
