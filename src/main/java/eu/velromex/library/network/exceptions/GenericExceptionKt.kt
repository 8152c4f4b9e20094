@file:JvmName("GenericExceptionKt")

package eu.velromex.library.network.exceptions

import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.hivemq.client.mqtt.exceptions.ConnectionFailedException

import io.reactivex.exceptions.CompositeException

import java.io.IOException
import java.util.concurrent.TimeoutException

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

/**
 * True for transport failures, where sending the same request again may succeed: time-outs,
 * socket and other I/O errors, and a lost MQTT connection. Errors the server answered with are
 * not retried. A CompositeException is retried when any error inside it is.
 */
fun Throwable.shouldRetry(): Boolean = when (this) {
    is CompositeException -> this.exceptions.any { it.shouldRetry() }
    is MqttClientDisconnectedException -> true
    is GenericException -> false
    is IOException, is TimeoutException -> true
    is ConnectionFailedException, is ConnectionClosedException -> true
    else -> false
}
