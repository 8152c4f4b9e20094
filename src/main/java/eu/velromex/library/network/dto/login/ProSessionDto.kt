/*
 * Holds a session's targets, duration and cancellation and pause limits in one Java-serializable
 * record.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

/**
 * The six properties from penaltyDuration onward are nullable and must be null-checked.
 */
data class ProSessionDto(
    val id: Int,
    val targetAmount: Float,
    val targetTrips: Int,
    val duration: Int,
    val maxCancellations: Int,
    val maxPauseDuration: Int,
    val penaltyDuration: Int?,
    val startTs: Int?,
    val cancellations: Int?,
    val extensions: Int?,
    val isSessionPaused: Boolean?,
    val userInitiatedPause: Boolean?,
) : Serializable
