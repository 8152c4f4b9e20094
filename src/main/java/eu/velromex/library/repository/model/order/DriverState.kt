/*
 * Numbered driver states. Through SerializedName, Gson reads and writes each constant as its digit
 * string, while value holds the same number for lookups with from.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class DriverState(val value: Int) {
    @SerializedName("0")
    Inactive(0),

    @SerializedName("1")
    Online(1),

    @SerializedName("2")
    ForHire(2),

    @SerializedName("3")
    Pending(3),

    @SerializedName("4")
    Hired(4),

    @SerializedName("5")
    InProgress(5),

    @SerializedName("6")
    Prune(6),

    @SerializedName("7")
    Offline(7),

    @SerializedName("8")
    Banned(8);

    companion object {
        /**
         * Linear search over all constants; an unmatched number such as 9 returns null.
         */
        fun from(value: Int): DriverState? = values().firstOrNull { it.value == value }
    }
}
