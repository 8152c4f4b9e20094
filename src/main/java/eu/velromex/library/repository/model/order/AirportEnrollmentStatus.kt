/*
 * Pending message carrying airport enrollment eligibility and subscription flags.
 */
package eu.velromex.library.repository.model.order

data class AirportEnrollmentStatus(
	val eligible: Boolean,
	val subscribed: Boolean
): PendingMessage()
