package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * A pro-driver session: its targets and limits, and for a running one its progress.
 */
data class ProSession(
    val id: Int,
    val targetAmount: Float,
    val targetTrips: Int,
    val duration: Int,
    val maxCancellations: Int,
    val maxPauseDuration: Int,
    val penaltyDuration: Int? = null,
    val startTs: Int? = null,
    val cancellations: Int? = null,
    val extensions: Int? = null,
    val isSessionPaused: Boolean? = null,
    val userInitiatedPause: Boolean? = null
) : Serializable
