/*
 * Names the two order milestones by their lowercase wire strings.
 */
package eu.velromex.library.repository.model.order

enum class OrderMilestone(val value: String) {
    Pickup("pickup"),
    Destination("destination");

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Matching is case-sensitive and returns null for null or unmatched input, such as
         * "Pickup".
         */
        fun fromString(string: String?): OrderMilestone? {
            return values().firstOrNull { it.value == string }
        }
    }
}
