/*
 * Converts LocationUpdate from the network DTO and from the stored DAO, and back to the DAO,
 * copying minTime and minDistance each way.
 */
@file:JvmName("LocationUpdateKt")

package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.LocationUpdateDto
import eu.velromex.library.storage.dao.LocationUpdateDao

fun LocationUpdateDto.toLocationUpdate(): LocationUpdate = LocationUpdate(minTime = minTime, minDistance = minDistance)

fun LocationUpdateDao.toLocationUpdate(): LocationUpdate = LocationUpdate(minTime = minTime, minDistance = minDistance)

/**
 * This is the reverse of the DAO mapper, so storing and reading back keeps both values.
 */
fun LocationUpdate.toLocationUpdateDao(): LocationUpdateDao = LocationUpdateDao(minTime = minTime, minDistance = minDistance)
