/*
 * Converts OrderDistanceRange from the network DTO and from the stored DAO, and back to the DAO,
 * copying all five values.
 */
@file:JvmName("OrderDistanceRangeKt")

package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.OrderDistanceRangeDto
import eu.velromex.library.storage.dao.OrderDistanceRangeDao

/**
 * Named arguments keep current, default, min, max and step in place even if the parameter order
 * differs between the types.
 */
fun OrderDistanceRangeDto.toOrderDistanceRangeModel(): OrderDistanceRange =
    OrderDistanceRange(current = current, default = default, min = min, max = max, step = step)

fun OrderDistanceRangeDao.toOrderDistanceRangeModel(): OrderDistanceRange =
    OrderDistanceRange(current = current, default = default, min = min, max = max, step = step)

fun OrderDistanceRange.toOrderDistanceRangeDao(): OrderDistanceRangeDao =
    OrderDistanceRangeDao(current = current, default = default, min = min, max = max, step = step)
