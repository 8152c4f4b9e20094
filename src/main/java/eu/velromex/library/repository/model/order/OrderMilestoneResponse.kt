/*
 * Holds a milestone reply: an optional cost estimate and the user id.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class OrderMilestoneResponse(val costEstimate: Double? = null, val userId: Long) : Serializable
