/*
 * Reports a device online, with deviceId required and serialized as userId; solicited defaults to
 * false.
 */
package eu.velromex.library.network.dto.keepalive

import com.google.gson.annotations.SerializedName

import eu.velromex.library.network.dto.BaseRequestDto

data class RuntimeStateOnlineDto(
    val solicited: Boolean? = false,
    @SerializedName("userId") val deviceId: Long
) : BaseRequestDto(action = "evRuntimeStateOnline")
