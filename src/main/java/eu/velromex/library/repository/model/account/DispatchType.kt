/*
 * Dispatch roles, read by Gson through SerializedName or built from plain strings.
 */
package eu.velromex.library.repository.model.account

import com.google.gson.annotations.SerializedName

enum class DispatchType(val value: String) {
    @SerializedName("MASTER") Master("MASTER"),
    @SerializedName("AFFILIATE") Affiliate("AFFILIATE"),
    @SerializedName("PARTNER") Partner("PARTNER");

    companion object {
        fun fromString(value: String?): DispatchType {
            // A null or unknown string resolves to Affiliate, so this never throws.
            return entries.firstOrNull { it.value == value } ?: Affiliate
        }
    }
}
