/*
 * Serializable notification model whose fields are all nullable strings.
 */
package eu.velromex.library.repository.model.notification

import java.io.Serializable

data class Notification(
	val id: String?,
	val title: String?,
	val message: String?,
	val image: String?,
	val type: String?
): Serializable
