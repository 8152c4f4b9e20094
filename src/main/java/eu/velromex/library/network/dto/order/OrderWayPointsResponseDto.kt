/*
 * Carries a user id and that user's waypoints, extending BaseResponseDto.
 */
package eu.velromex.library.network.dto.order

import com.google.gson.annotations.SerializedName
import eu.velromex.library.network.dto.BaseResponseDto

data class OrderWayPointsResponseDto(
        @SerializedName("waypoints")
        val wayPoints: List<WayPointDto>,
        val userId: Long
) : BaseResponseDto()
