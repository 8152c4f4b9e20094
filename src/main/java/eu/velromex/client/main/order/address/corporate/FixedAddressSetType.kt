/*
 * Enumerates four values, NONE, MAP, LOCATION and DESTINATION.
 */
package eu.velromex.client.main.order.address.corporate

enum class FixedAddressSetType {
    NONE,
    MAP,
    LOCATION,
    DESTINATION
}
