/*
 * Request sent under action releaseDriver, carrying only the user id.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseRequestDto

data class ReleaseDriverNearbyDto(
    val userId: Long
): BaseRequestDto(
    action = "releaseDriver"
)
