/*
 * Device login request, with the optional deviceId sent under the JSON key userId.
 */
package eu.velromex.library.network.dto.login

import com.google.gson.annotations.SerializedName

import eu.velromex.library.network.dto.BaseRequestDto

data class DeviceLoginDto(
    @SerializedName("userId") val deviceId: Long? = null
) : BaseRequestDto(action = "deviceLogin")
