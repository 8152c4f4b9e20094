@file:JvmName("NotificationKt")

package eu.velromex.library.repository.model.notification

import eu.velromex.library.system.push.model.NotificationPayload

/**
 * Entity mapper
 */
fun NotificationPayload.toNotification(): Notification = Notification(
	id = this.id,
	title = this.title,
	message = this.message,
	image = this.image,
	type = this.type
)
