/*
 * Wraps a route reply as an untyped Gson JsonElement, tagged with action getRoute.
 */
package eu.velromex.library.network.dto.keepalive

import com.google.gson.JsonElement

import eu.velromex.library.network.dto.BaseResponseDto

data class RouteResponseDto(
    val response: JsonElement
): BaseResponseDto(
    action = "getRoute"
)
