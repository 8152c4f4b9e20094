/*
 * Response to fetchRuntimeParams carrying a nullable sensor data upload period.
 */
package eu.velromex.library.network.dto.keepalive

import eu.velromex.library.network.dto.BaseResponseDto

data class FetchRuntimeParamsResponseDto(
    val periodUploadSensorData: Int? = null
) : BaseResponseDto()
