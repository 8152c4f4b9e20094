package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.BroadcastGroupDto
import eu.velromex.library.storage.dao.BroadcastGroupDao
import java.io.Serializable

/**
 * The ids of the companies an order request is broadcast to.
 */
data class BroadcastGroup(
    val group: List<Int>? = null
) : Serializable

/**
 * Keeps the input order.
 */
fun List<BroadcastGroupDto>.toBroadcastGroup(): List<BroadcastGroup> = map { BroadcastGroup(group = it.group) }

fun List<BroadcastGroup>.toBroadcastGroupDao(): List<BroadcastGroupDao> = map { BroadcastGroupDao(group = it.group) }
