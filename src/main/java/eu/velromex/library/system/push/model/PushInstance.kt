package eu.velromex.library.system.push.model

import java.io.Serializable

/**
 * [instanceId] identifies the installation, [token] is the push token (null when the provider gave
 * none) and [provider] names the mobile service that issued it ("GMS" or "HMS").
 */
data class PushInstance(
    val instanceId: String?,
    val token: String?,
    val provider: String?
) : Serializable
