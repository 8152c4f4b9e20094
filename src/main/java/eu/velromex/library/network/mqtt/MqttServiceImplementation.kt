/*
 * Implements MqttService on top of MqttClientHive instances, which are cached by cleaned user name
 * in a companion map shared by every service instance. Each call derives credentials from the user
 * name, gets or creates that user's client, and connects lazily before listening or requesting.
 * sendSyncRequest builds request and reply topics, drops the client on transport errors, checks
 * replies for JSON errors, and resubscribes only after a disconnection. disconnect removes the
 * cached client so that the next call builds a new one.
 */
package eu.velromex.library.network.mqtt

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.network.exceptions.GenericException
import eu.velromex.library.network.exceptions.MqttClientDisconnectedException
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.toMD5

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.json.JSONObject
import org.reactivestreams.Publisher

class MqttServiceImplementation(val velroMexConfig: VelroMexConfig) : MqttService {

    // The password is derived from the cleaned user name.
    private fun getUserCredentials(userName: String): Pair<String, String> =
        userName.replace("+", "").replace("#", "")
            .let { cleanUserName -> cleanUserName to (cleanUserName + "velromex").toMD5().lowercase() }

    /**
     * Example: "a+b#c" becomes the user "abc", with the lowercase MD5 of "abc" plus the fixed
     * suffix as the password. Both values go to the shared cache lookup.
     */
    private fun getMqttClient(userName: String): MqttClientHive {
        val (cleanUserName, password) = getUserCredentials(userName)
        return getMqttClient(velroMexConfig, cleanUserName, password)
    }

    override fun connect(userName: String): Completable =
        getMqttClient(userName).let { mqttClient ->
            when (mqttClient.isConnected) {
                // An already connected client completes at once; otherwise the client's own
                // connect Completable is returned.
                true -> Completable.complete()
                else -> mqttClient.connect()
            }
        }

    override fun disconnect(userName: String): Completable =
        synchronized(Companion) { mqttClientsList.remove(getUserCredentials(userName).first) }
            ?.disconnect(userName) ?: Completable.complete()

    override fun listen(userName: String, topic: String): Flowable<String> =
        getMqttClient(userName).let { mqttClient ->
            when (mqttClient.isConnected) {
                // The connected check happens when the stream is built. If the client is not
                // connected, each connect failure resubscribes connect after 1 s, and listening
                // starts only once connect completes.
                false -> connect(userName).retryWhen(listenRetryHandler).andThen(mqttClient.listen(topic))
                else -> mqttClient.listen(topic)
            }
        }

    override fun listenFirst(userName: String, topic: String): Single<String> =
        getMqttClient(userName).let { mqttClient ->
            when (mqttClient.isConnected) {
                // Same flow as listen, but it finishes with the first message from listenFirst on
                // the same client.
                false -> connect(userName).retryWhen(listenFirstRetryHandler).andThen(
                    mqttClient.listenFirst(
                        topic
                    )
                )
                else -> mqttClient.listenFirst(topic)
            }
        }

    /**
     * Example: user "u+1" with action "login" gives "u1/req/login" and "u1/res/login".
     * Completable.defer runs connect and the client lookup on every subscription, so a retry after
     * fallbackHandler removed the client picks up a newly created one.
     */
    override fun sendSyncRequest(
        userName: String,
        action: String,
        message: String,
        listenForResponse: Boolean,
        overrideTimeout: Long,
        retry: Boolean
    ): Single<String> =
        userName.replace("+", "").let { cleanUserName ->
            getMqttClient(cleanUserName).let { mqttClient ->
                "$cleanUserName/req/$action".let { topicRequest ->
                    "$cleanUserName/res/$action".let { topicReply ->

                        Completable.defer { connect(cleanUserName) }.toSingle { getMqttClient(cleanUserName) }
                            .flatMap { mqttClient ->
                                mqttClient.isConnected.let { isConnected ->
                                    when (isConnected) {
                                        // Every error from this stage first goes through
                                        // fallbackHandler, which drops the client. Only this error
                                        // type, with retry true, makes retryHandler resubscribe
                                        // after 1 s. Errors thrown by checkForError come after the
                                        // fallback, so they leave the client cached.
                                        false -> Single.error(MqttClientDisconnectedException)
                                        else -> mqttClient.requestSync(
                                            topicReq = topicRequest,
                                            topicRes = topicReply,
                                            message = message,
                                            listenForResponse = listenForResponse,
                                            timeout = overrideTimeout
                                        )
                                    }
                                }
                            }
                            .onErrorResumeNext(fallbackHandler(cleanUserName, this))
                            .flatMap(responseHandler(cleanUserName, this, listenForResponse))
                            .retryWhen(retryHandler(retry))
                    }
                }
            }
        }

    override fun checkForError(jsonString: String, checkForEmpty: Boolean) {
        // An empty reply throws EmptyResponseException only when checkForEmpty is true; otherwise
        // it passes.
        if (jsonString.isEmpty()) {
            if (checkForEmpty) throw EmptyResponseException
        } else {
            // Non-empty text must parse as a JSON object, or org.json throws JSONException. A
            // reply with any "error" key throws whatever parseErrorMessage builds from it.
            JSONObject(jsonString).let { jsonResponse ->
                if (jsonResponse.has("error"))
                    throw GenericException().parseErrorMessage(jsonResponse)
            }
        }
    }

    companion object {
        /**
         * The key is the cleaned user name. The map is shared across service instances and is
         * accessed under the Companion monitor in getMqttClient and disconnect.
         */
        private var mqttClientsList: MutableMap<String, MqttClientHive> = mutableMapOf()

        /**
         * Each connect error is re-emitted 1 s later, which resubscribes connect, so connect is
         * retried every second for as long as it fails.
         */
        private val listenRetryHandler =
            Function<Flowable<Throwable>, Publisher<*>> { errors -> errors.delay(1, TimeUnit.SECONDS) }

        /**
         * Same 1 s retry policy, held separately for listenFirst.
         */
        private val listenFirstRetryHandler =
            Function<Flowable<Throwable>, Publisher<*>> { errors -> errors.delay(1, TimeUnit.SECONDS) }

        // Drops the client on failure so the next attempt starts from a fresh connection.
        private fun fallbackHandler(userName: String, service: MqttService) =
            Function<Throwable, Single<String>> { error ->
                service.disconnect(userName).andThen(Single.error<String>(error))
            }

        // An empty reply is an error only when one was awaited; a request sent without listening
        // always gets "".
        private fun responseHandler(userName: String, service: MqttService, listenForResponse: Boolean) =
            Function<String, Single<String>> { response ->
                service.checkForError(response, listenForResponse)
                // Reached only when checkForError did not throw; the reply is passed on unchanged.
                Single.just(response)
            }

        /**
         * A timer result resubscribes the whole request chain after 1 s. An error result ends the
         * chain with that error, which is what happens to every error when retry is false.
         */
        private fun retryHandler(retry: Boolean) =
            Function<Flowable<Throwable>, Publisher<*>> { errors ->
                errors.flatMap { error ->
                    if (retry && error is MqttClientDisconnectedException) Flowable.timer(1, TimeUnit.SECONDS)
                    else Flowable.error<Long>(error)
                }
            }

        @Synchronized
        fun getMqttClient(velroMexConfig: VelroMexConfig, userName: String, pass: String): MqttClientHive {
            if (mqttClientsList[userName] == null) {
                mqttClientsList[userName] = MqttClientHive(velroMexConfig, userName, pass).apply {
                    Logger.d("Created MQTT client: $userName")
                }
            }
            // The !! holds because the entry was filled just above while the same lock was held.
            return mqttClientsList[userName]!!
        }
    }

}
