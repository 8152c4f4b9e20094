/*
 * Request body for fetching runtime parameters, with Gson writing deviceId under the JSON key
 * userId.
 */
package eu.velromex.library.network.dto.keepalive

import com.google.gson.annotations.SerializedName

import eu.velromex.library.network.dto.BaseRequestDto

data class FetchRuntimeParamsDto(
    @SerializedName("userId") val deviceId: Long? = null
) : BaseRequestDto(action = "fetchRuntimeParams")
