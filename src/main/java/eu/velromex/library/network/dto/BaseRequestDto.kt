/*
 * Base for outgoing requests: each one carries an action name and a Long timestamp in seconds,
 * read from ServerTime when the object is created.
 */
package eu.velromex.library.network.dto

import eu.velromex.library.utils.ServerTime
import java.io.Serializable

abstract class BaseRequestDto(
    val action: String,                 // Action for identification
    var ts: Long = ServerTime.currentTimeSeconds().toLong() // Timestamp
): Serializable {}
