/*
 * Wraps a HiveMQ MQTT 3 Rx client for one user. Init builds it with TLS, username/password auth, a
 * last-will message and connect/disconnect listeners, then opens one global stream of every
 * incoming publish. Non-blank messages go as (topic, payload) pairs into the companion
 * messageArrivedSubject, which all instances share; listen and listenFirst subscribe the topic at
 * the broker and then read from it. connect() is gated through the shared connectInProgress
 * subject, and the listeners keep isConnected and isDisconnected in step with the broker session.
 */
package eu.velromex.library.network.mqtt

import com.hivemq.client.mqtt.MqttClientState
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.lifecycle.MqttDisconnectSource
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client
import com.hivemq.client.mqtt.mqtt3.Mqtt3RxClient
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAckReturnCode
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3PublishResult

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.ServerTime

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.UUID
import java.util.concurrent.TimeUnit

class MqttClientHive(
    val velroMexConfig: VelroMexConfig,
    val userName: String,
    val pass: String
) {

    /**
     * Set true by the connected listener and false by the disconnected listener and disconnect();
     * connect() skips the network call while it is true.
     */
    var isConnected: Boolean = false
        private set
    /**
     * True only after a disconnect the user did not start; the next connect event publishes
     * connectionReestablished once and resets it.
     */
    private var isDisconnected: Boolean = false
    /**
     * Holds only the global publish stream, so clearing it stops all message delivery from this
     * instance.
     */
    private val compositeDisposable = CompositeDisposable()

    var mqtt3RxClient: Mqtt3RxClient

    companion object {
        /**
         * Companion state, so every instance sees one value; the behavior subject replays the
         * latest flag to each new connect(), and it is serialized because onNext comes from
         * several threads.
         */
        val connectInProgress: Subject<Boolean> =
            BehaviorSubject.createDefault(false).toSerialized()
        val inProgress = java.util.concurrent.atomic.AtomicBoolean(false)
        private val connectionLostSubject = PublishSubject.create<Throwable>()
        /**
         * Does not replay, so a subscriber only sees messages that arrive after it subscribes.
         */
        internal val messageArrivedSubject = PublishSubject.create<Pair<String, String>>()
    }

    init {
        // The random identifier makes each instance a separate broker client. For userName "42"
        // the will payload is {"userId":42,...,"reason":"lwt"} with the time read at build time; a
        // non-numeric name gives an empty payload.
        mqtt3RxClient = Mqtt3Client.builder()
            .identifier(UUID.randomUUID().toString())
            .serverHost(velroMexConfig.serverAddress)
            .serverPort(velroMexConfig.mqttPort)
            .sslWithDefaultConfig()
            .simpleAuth()
            .username(userName)
            .password(pass.toByteArray())
            .applySimpleAuth()
            .willPublish()
            .topic("$userName/req/connectionLost")
            .qos(MqttQos.AT_MOST_ONCE)
            .payload(
                (userName.toIntOrNull()?.let { i ->
                    """{"userId":$i,"action":"connectionLost","reason":"lwt","ts":${ServerTime.currentTimeSeconds()}}"""
                }.orEmpty()).toByteArray()
            )
            .retain(false)
            .applyWillPublish()
            .addConnectedListener {
                Logger.d("MQTT: Connected with config: ${it.clientConfig.serverHost}:${it.clientConfig.serverPort}")
                isConnected = true
                // Only a reconnect after an unplanned drop announces itself. A non-numeric
                // userName skips the message but still resets the flag.
                if (isDisconnected) {
                    isDisconnected = false
                    userName.toIntOrNull()?.let { userId ->
                        val userID = userId
                        publish(
                            topic = "$userID/req/connectionReestablished",
                            msg = """{"userId":$userID,"action":"connectionReestablished","ts":${ServerTime.currentTimeSeconds()}}"""
                        ).subscribe({}, {})
                    }
                }
            }
            .addDisconnectedListener {
                Logger.d("MQTT: ${this.hashCode()} Disconnected with cause: ${it.cause}; source: ${it.source}")
                isConnected = false
                // A USER source means disconnect() was called, so that case is not treated as a
                // lost connection.
                isDisconnected = it.source != MqttDisconnectSource.USER
                connectionLostSubject.onNext(it.cause)
                // An automatic reconnect, two seconds later, is requested only for drops the user
                // did not start and while no connect is running.
                it.reconnector
                    .reconnect(
                        it.source != MqttDisconnectSource.USER &&
                                it.clientConfig.state != MqttClientState.CONNECTING
                    ).delay(2, TimeUnit.SECONDS)
            }
            .buildRx()
        // The global stream is opened before any connect so no early publish is missed; the shared
        // in-progress flag is then reset.
        startListenAllMessages()
        connectInProgress.onNext(false)
    }

    private fun startListenAllMessages() {
        // Clearing first keeps a single subscription when this is re-entered from the error
        // handler.
        compositeDisposable.clear()
        compositeDisposable.add(
            mqtt3RxClient.publishes(MqttGlobalPublishFilter.ALL)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    val payload = String(it.payloadAsBytes)
                    val isRetain = it.isRetain
                    Logger.d("Received: server:${mqtt3RxClient.config.serverAddress}; on topic: ${it.topic}; retains: $isRetain; message: $payload")

                    // Blank payloads are dropped, so the empty clearing messages published below
                    // are neither forwarded nor cleared again.
                    if (payload.isNotBlank()) {
                        messageArrivedSubject.onNext(it.topic.toString() to payload)
                        // Clear retained messages and event messages (except the zero-padded one) on the broker
                        if (
                            isRetain ||
                            (
                                    it.topic.toString().contains("/evt/") &&
                                            !it.topic.toString().contains(
                                                "0000000000/evt/"
                                            )
                                    )
                        )
                            // An empty retained message deletes the broker's retained copy; this
                            // runs for retained messages and /evt/ topics, so "5/evt/x" is cleared
                            // while "0000000000/evt/x" is kept.
                            publish(
                                topic = it.topic.toString(),
                                msg = "",
                                retained = true
                            ).subscribe({}, {})
                    }
                }, {
                    Logger.e(it)
                    // An errored Rx stream delivers nothing more, so it is logged and reopened.
                    startListenAllMessages()
                })
        )
    }

    internal fun stopListenMessages() {
        // No code in this class reopens the stream afterwards.
        compositeDisposable.clear()
    }

    /**
     * Waits for the first connectInProgress value accepted by connectPredicate(), then raises both
     * in-progress flags so other callers see an attempt running.
     */
    fun connect() = connectInProgress
        .filter(connectPredicate())
        .firstOrError()
        .flatMapCompletable {
            inProgress.set(true)
            connectInProgress.onNext(true)
            // When not connected, it connects with a clean session and a 20-second keep-alive, so
            // the broker keeps no earlier subscriptions and topics must be subscribed again after
            // each connect.
            if (isConnected)
                Completable.complete()
            else mqtt3RxClient.connectWith()
                .cleanSession(true)
                .keepAlive(20)
                .applyConnect()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(connectDoOnSubscribe(this))
                .doOnSuccess {
                    Logger.d("Connected: ${this.hashCode()} ${it.returnCode == Mqtt3ConnAckReturnCode.SUCCESS}")
                }
                .doOnError(connectOnError(this))
                .map(connectMapResult())
                .onErrorResumeNext(connectOnErrorResume(this))
                .flatMapCompletable(connectFlatMap())
        }.doFinally {
            // Runs after success, error or disposal, so a failed or cancelled attempt also
            // releases the gate.
            inProgress.set(false)
            connectInProgress.onNext(false)
        }

    /**
     * The helper run on subscribe receives the stopListenMessages choice, and isConnected is
     * cleared in doFinally whatever the outcome.
     */
    fun disconnect(
        username: String,
        stopListenMessages: Boolean = true
    ): Completable = mqtt3RxClient.disconnect()
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext(disconnectOnErrorResume())
        .doOnSubscribe(
            disconnectOnSubscribe(
                stopListenMessages = stopListenMessages,
                mqttHiveClient = this,
                username = username
            )
        )
        .doFinally {
            Logger.d("MQTT client disconnected: $username; hash: ${this.hashCode()}")
            isConnected = false
        }

    /**
     * Fails with a timeout after velroMexConfig.connectTimeout milliseconds; subscribeMapResult
     * turns the SubAck into a Boolean.
     */
    fun subscribe(
        topic: String,
        qos: MqttQos = MqttQos.AT_MOST_ONCE
    ): Single<Boolean> = mqtt3RxClient
        .subscribeWith()
        .topicFilter(topic)
        .qos(qos)
        .applySubscribe()
        .timeout(velroMexConfig.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .doOnSuccess(subscribeOnSuccess(topic))
        .doOnError(subscribeOnError(topic))
        .map(subscribeMapResult())

    /**
     * Errors reach unsubscribeOnErrorResume first, so the log sees only errors that helper passes
     * on.
     */
    fun unsubscribe(
        topic: String
    ): Completable = mqtt3RxClient
        .unsubscribeWith()
        .topicFilter(topic)
        .applyUnsubscribe()
        .timeout(velroMexConfig.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .onErrorResumeNext(unsubscribeOnErrorResume())
        .subscribeOn(Schedulers.io())
        .doOnComplete { Logger.d("Unsubscribed success from topic: $topic") }
        .doOnError(unsubscribeOnError(topic))

    /**
     * Wraps one message in a one-item Flowable and takes its single result; the defaults are QoS 0
     * and not retained.
     */
    fun publish(
        topic: String,
        msg: String,
        qos: MqttQos = MqttQos.AT_MOST_ONCE,
        retained: Boolean = false
    ): Single<Mqtt3PublishResult> =
        mqtt3RxClient
            .publish(
                Flowable.just(
                    Mqtt3Publish.builder()
                        .topic(topic)
                        .payload(msg.toByteArray())
                        .qos(qos)
                        .retain(retained)
                        .build()
                )
            )
            .timeout(velroMexConfig.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                Logger.d("Published: server:${mqtt3RxClient.config.serverHost}; topic=$topic; msg=$msg")
            }
            .doOnError {
                Logger.e("Published: server:${mqtt3RxClient.config.serverHost}; topic=$topic; error=$it")
            }

    /**
     * LATEST keeps only the newest payload when the consumer falls behind; the broker unsubscribe
     * is sent fire-and-forget when the stream completes.
     */
    fun listen(
        topic: String,
        qos: MqttQos = MqttQos.AT_MOST_ONCE
    ): Flowable<String> = subscribe(topic, qos)
        .flatMapObservable(listenFlatMapObservable(topic))
        .toFlowable(BackpressureStrategy.LATEST)
        .onErrorResumeNext(listenOnErrorResume())
        .doOnComplete {
            unsubscribe(topic).subscribe({}, {})
        }
        .subscribeOn(Schedulers.io())


    /**
     * listenFirstFlatMap receives the timeout, readTimeout by default, and yields one payload.
     */
    fun listenFirst(
        topic: String,
        qos: MqttQos = MqttQos.AT_MOST_ONCE,
        timeout: Long = velroMexConfig.readTimeout.toLong()
    ): Single<String> = subscribe(
        topic,
        qos
    ).flatMap(listenFirstFlatMap(timeout, topic)).flatMap {
        // The payload is emitted only after the unsubscribe completes.
        unsubscribe(topic).toSingleDefault(it)
    }.subscribeOn(Schedulers.io())

    /**
     * @return topicRes response
     * when listenForResponse, subscribes to topicRes and listens to it until time out
     */
    fun requestSync(
        topicReq: String,
        topicRes: String,
        message: String,
        listenForResponse: Boolean,
        timeout: Long = velroMexConfig.readTimeout.toLong()
    ): Single<String> = (
            if (listenForResponse) subscribe(topicRes) else Single.just(true)
            )
        .subscribeOn(Schedulers.io())
        .flatMap {
            (if (listenForResponse)
                messageArrivedSubject
                    .filter(requestSyncFilter(topicRes))
                    // Sending the request once the listener is on messageArrivedSubject; that
                    // subject does not replay, so an earlier reply would be missed. It adds a
                    // listener after onSubscribe, so doOnSubscribe would send too early.
                    .mergeWith(Completable.fromAction { publish(topicReq, message).subscribe({}, {}) })
                    .timeout(timeout, TimeUnit.MILLISECONDS)
                    .map(requestSyncMapResult())
                    .firstOrError()
            else Single.just("").doOnSubscribe { publish(topicReq, message).subscribe({}, {}) })
        }
        .onErrorResumeNext(requestSyncOnErrorResume(listenForResponse, this, topicRes))
        .flatMap(requestSyncFlatMap(listenForResponse, this, topicRes))
}
