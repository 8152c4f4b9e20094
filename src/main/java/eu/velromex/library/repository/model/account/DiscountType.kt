/*
 * Maps server discount codes to discount types.
 */
package eu.velromex.library.repository.model.account

enum class DiscountType(val type: String) {
    Commission("COMMISSION"),
    Flatrate("FLATRATE");

    companion object {
        fun from(type: String): DiscountType {
            // Any unrecognised code falls back to Commission.
            return entries.firstOrNull { it.type == type } ?: Commission
        }
    }
}
