/*
 * Lists voucher kinds, each serialized under its value string.
 */
package eu.velromex.library.repository.model.payment

import com.google.gson.annotations.SerializedName

enum class VoucherType(val value: String) {
    @SerializedName("FIXED")
    Fixed("FIXED"),

    @SerializedName("FLOATING")
    Floating("FLOATING"),

    @SerializedName("PERCENT")
    Percent("PERCENT");

    companion object {
        fun fromValue(value: String): VoucherType {
            // Matching is case-sensitive, and any unknown string, such as fixed, makes !! throw.
            return values().find { it.value == value }!!
        }
    }
}
