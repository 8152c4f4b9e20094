/*
 * Hire status whose toString gives a lowercase-initial word, or an empty string for Free.
 */
package eu.velromex.library.repository.model.order

enum class DriverHireState {
    Free,
    OnRoute,
    OnTrip;


    override fun toString(): String {
        return when (this) {
            Free -> ""
            OnRoute -> "onRoute"
            OnTrip -> "onTrip"
        }
    }


}
