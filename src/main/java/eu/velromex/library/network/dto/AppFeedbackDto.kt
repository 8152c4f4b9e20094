/*
 * Request that carries a user's free-text feedback under the action appFeedback.
 */
package eu.velromex.library.network.dto

data class AppFeedbackDto(
        val comment: String,
        val userId: Long
): BaseRequestDto("appFeedback")
