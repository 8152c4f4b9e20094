/*
 * Holds a session's trip counts and totals for two sources, plus an optional status and config.
 * The extension below builds one from received stats.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.session.ProSessionStatsReceiveDto
import eu.velromex.library.repository.model.account.ProSession
import java.io.Serializable

/**
 * Every field is a nullable var that defaults to null, so status and config can be set after
 * mapping. Java serialization needs those values to be serializable too.
 */
data class SessionStats(
    var equinoxTripCount: Int? = null,
    var equinoxTotalAmount: Float? = null,
    var velromexTripCount: Int? = null,
    var velromexTotalAmount: Float? = null,
    var sessionStatus: SessionStatus? = null,
    var sessionConfig: ProSession? = null
) : Serializable

/**
 * Only the trip counts and totals come from the server; status and config stay null.
 */
fun ProSessionStatsReceiveDto.proSessionStats(): SessionStats = SessionStats(
    equinoxTripCount = equinoxTripCount,
    equinoxTotalAmount = equinoxTotalAmount,
    velromexTripCount = velromexTripCount,
    velromexTotalAmount = velromexTotalAmount
)
