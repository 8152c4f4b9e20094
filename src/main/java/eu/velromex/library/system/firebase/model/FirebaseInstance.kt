/*
 * Serializable holder of an optional instance id and FCM token.
 */
package eu.velromex.library.system.firebase.model

import java.io.Serializable

data class FirebaseInstance(
    val instanceId: String? = null,
    val fcmToken: String? = null
) : Serializable
