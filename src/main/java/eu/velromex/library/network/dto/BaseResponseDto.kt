/*
 * Base for incoming replies. Every field defaults to null except ts, which defaults to the current
 * ServerTime seconds as an Int, whereas requests use a Long.
 */
package eu.velromex.library.network.dto

import eu.velromex.library.utils.ServerTime
import java.io.Serializable

abstract class BaseResponseDto(
        val action: String? = null,                 // Action for identification
        val reply: String? = null,
        val status: Int? = null,                    // Status code
        val error: String? = null,                  // Error message
        val mqtt_topic: String? = null,
        val ts: Int = ServerTime.currentTimeSeconds()    // Timestamp
) : Serializable
