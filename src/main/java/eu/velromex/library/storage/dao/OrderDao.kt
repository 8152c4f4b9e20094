package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * The order kept between runs, identified by its request id.
 */
data class OrderDao(
        var requestId: Long? = null
) : Serializable
