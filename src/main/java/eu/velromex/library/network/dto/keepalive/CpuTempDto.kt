/*
 * Serializable CPU reading of temp with ts, where both fields may be null.
 */
package eu.velromex.library.network.dto.keepalive

import java.io.Serializable

data class CpuTempDto(
    var temp: Float? = null,
    var ts: Long? = null
): Serializable
