/*
 * Maps keepalive network response DTOs into the Serializable order models, converting nested
 * driver bids and estimate pairs field by field.
 */
@file:JvmName("DriversNearbyKt")

package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.keepalive.DriversNearbyEstimatedResponseDto
import eu.velromex.library.network.dto.keepalive.EstimateDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyResponseDto

/**
 * Null drivers or estimates stay null, while a missing distance or duration becomes 0f; minPrice,
 * timeout and destinationTariff are copied straight across.
 */
fun FetchDriversNearbyResponseDto.toDriversNearby(): DriversNearby =
    DriversNearby(
        drivers = drivers?.map { it.toDriverBid() },
        estimates = estimates?.toDriversNearbyEstimate(),
        minPrice = minPrice,
        distance = distance ?: 0f,
        duration = duration ?: 0f,
        timeout = timeout,
        destinationTariff = destinationTariff
    )

fun EstimateDto.toEstimate(): Estimate =
    Estimate(
        cost = costEstimate,
        discount = discountEstimate
    )

fun DriversNearbyEstimatedResponseDto.toDriversNearbyEstimate(): DriversNearbyEstimates =
    DriversNearbyEstimates(
        min = min.toEstimate(),
        max = max.toEstimate()
    )
