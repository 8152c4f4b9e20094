package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * current is var, so a stored range can be moved in place when the driver picks a new distance.
 */
data class OrderDistanceRangeDao(
        var current: Int? = null,
        val default: Int? = null,
        val min: Int? = null,
        val max: Int? = null,
        val step: Int? = null
) : Serializable
