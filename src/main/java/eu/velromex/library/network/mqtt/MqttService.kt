/*
 * Contract for per-user MQTT messaging with RxJava types. Callers connect or disconnect by user
 * name, subscribe to topics as a stream or as the first message, and send request/reply calls. By
 * default a request awaits its reply within 5000 ms and retries. JSON replies are checked for
 * errors.
 */
package eu.velromex.library.network.mqtt

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface MqttService {

    fun connect(userName: String): Completable

    fun disconnect(userName: String): Completable

    fun listen(userName: String, topic: String): Flowable<String>

    fun listenFirst(userName: String, topic: String): Single<String>

    fun sendSyncRequest(
        userName: String,
        action: String,
        message: String,
        listenForResponse: Boolean = true,
        overrideTimeout: Long = 5000,
        retry: Boolean = true
    ): Single<String>

    fun checkForError(jsonString: String, checkForEmpty: Boolean = true)
}
