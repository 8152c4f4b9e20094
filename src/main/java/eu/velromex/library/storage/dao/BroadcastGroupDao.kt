package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * group holds the ids of the companies an order request is broadcast to.
 */
data class BroadcastGroupDao(
        val group: List<Int>? = null
) : Serializable
