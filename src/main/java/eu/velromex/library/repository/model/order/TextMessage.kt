/*
 * A text message from an author, queued as a pending message.
 */
package eu.velromex.library.repository.model.order

data class TextMessage(
    val author: String,
    val type: Int,
    val msgId: Long,
    val payload: String,
    val requestId: Long? = null,
) : PendingMessage()
