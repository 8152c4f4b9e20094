/*
 * Driver tiers, each with an integer code; Gson reads and writes the annotated names.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class OrderDriverType(val value: Int): Serializable {
    @SerializedName("0")
    Default(0),
    @SerializedName("1")
    Pro(1),
    @SerializedName("2")
    Flexi(2);

    companion object {

        fun from(value: Int?): OrderDriverType {
            // Null or unknown codes fall back to Default, so from(7) and from(null) both return
            // Default.
            return values().firstOrNull { it.value == value } ?: Default
        }
    }

}
