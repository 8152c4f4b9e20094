/*
 * fromValue maps 0 to Comfort and any other integer to Premium.
 */
package eu.velromex.client.utils

enum class DriverType {
    Comfort,
    Premium;

    fun fromValue(value: Int): DriverType =
        if (value == 0)
            Comfort
        else
            Premium
}
