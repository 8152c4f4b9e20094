/*
 * Cancel reasons whose Gson names and toString output use the same camelCase codes.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class CancelOrderReason {
	@SerializedName("noReason")
	NoReason,

	@SerializedName("clientNoShow")
	ClientNoShow;

	/**
	 * Keeps the string form equal to the serialized name.
	 */
	override fun toString(): String {
		return when (this) {
			NoReason -> "noReason"
			ClientNoShow -> "clientNoShow"
		}
	}
}
