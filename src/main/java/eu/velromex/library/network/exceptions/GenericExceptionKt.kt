@file:JvmName("GenericExceptionKt")

package eu.velromex.library.network.exceptions

import io.reactivex.exceptions.CompositeException

/**
 * True when the error, or any error inside a CompositeException, is MissingInstance or
 * MqttClientDisconnected.
 */
fun Throwable.shouldThrow(): Boolean = when (this) {
    is CompositeException -> this.exceptions.any { it is MissingInstanceException || it is MqttClientDisconnectedException }
    is MissingInstanceException -> true
    is MqttClientDisconnectedException -> true
    else -> false
}
