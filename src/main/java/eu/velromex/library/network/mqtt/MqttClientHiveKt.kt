@file:JvmName("MqttClientHiveKt")

package eu.velromex.library.network.mqtt

import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAck
import com.hivemq.client.mqtt.mqtt3.message.subscribe.suback.Mqtt3SubAck

import eu.velromex.library.network.exceptions.MqttClientDisconnectedException
import eu.velromex.library.system.logging.Logger

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.reactivestreams.Publisher

/*
 * The Rx steps of MqttClientHive's connect, disconnect, subscribe, listen and requestSync chains.
 */

/**
 * Lets a connect through only while no other connect of any client is running.
 */
internal fun connectPredicate() = Predicate<Boolean> { connecting ->
    !connecting && !MqttClientHive.inProgress.get()
}

internal fun connectDoOnSubscribe(mqttHiveClient: MqttClientHive) = Consumer<Disposable> {
    Logger.d("MQTT: ${mqttHiveClient.hashCode()} connecting as ${mqttHiveClient.userName}")
}

internal fun connectOnError(mqttHiveClient: MqttClientHive) = Consumer<Throwable> { error ->
    Logger.e("MQTT: ${mqttHiveClient.hashCode()} connect failed for ${mqttHiveClient.userName}: $error")
}

/**
 * True when the broker accepted the connection.
 */
internal fun connectMapResult() = Function<Mqtt3ConnAck, Boolean> { connAck ->
    !connAck.returnCode.isError
}

/**
 * A failed connect still counts as connected when the underlying client is connected (for
 * example it was already connected, or reconnected meanwhile); otherwise it becomes false.
 */
internal fun connectOnErrorResume(mqttHiveClient: MqttClientHive) = Function<Throwable, Single<Boolean>> {
    Single.just(mqttHiveClient.mqtt3RxClient.state.isConnected)
}

/**
 * A connection that did not come up ends the connect with MqttClientDisconnectedException, which
 * callers retry.
 */
internal fun connectFlatMap() = Function<Boolean, Completable> { connected ->
    if (connected) Completable.complete()
    else Completable.error(MqttClientDisconnectedException)
}

/**
 * A client that is not connected has nothing to disconnect, so every error completes.
 */
internal fun disconnectOnErrorResume() = Function<Throwable, Completable> { error ->
    Logger.d("MQTT: disconnect ignored error: $error")
    Completable.complete()
}

internal fun disconnectOnSubscribe(
    stopListenMessages: Boolean,
    mqttHiveClient: MqttClientHive,
    username: String
) = Consumer<Disposable> {
    Logger.d("MQTT: disconnecting client: $username; hash: ${mqttHiveClient.hashCode()}")
    if (stopListenMessages) mqttHiveClient.stopListenMessages()
}

internal fun subscribeOnSuccess(topic: String) = Consumer<Mqtt3SubAck> { subAck ->
    Logger.d("Subscribed to topic: $topic; return codes: ${subAck.returnCodes}")
}

internal fun subscribeOnError(topic: String) = Consumer<Throwable> { error ->
    Logger.e("Subscribe failed for topic: $topic; error: $error")
}

/**
 * True when the broker granted every topic filter of the subscription.
 */
internal fun subscribeMapResult() = Function<Mqtt3SubAck, Boolean> { subAck ->
    subAck.returnCodes.none { it.isError }
}

/**
 * A client that is no longer connected holds no subscriptions (clean session), so that error
 * completes; any other error is passed on.
 */
internal fun unsubscribeOnErrorResume() = Function<Throwable, Completable> { error ->
    if (error is MqttClientStateException) Completable.complete()
    else Completable.error(error)
}

internal fun unsubscribeOnError(topic: String) = Consumer<Throwable> { error ->
    Logger.e("Unsubscribe failed for topic: $topic; error: $error")
}

/**
 * Once subscribed, emits the payload of every message whose topic matches the filter, "#" included.
 */
internal fun listenFlatMapObservable(topic: String) = Function<Boolean, Observable<String>> { subscribed ->
    val topicFilter = ListenTopicFilter(topic)
    if (subscribed)
        MqttClientHive.messageArrivedSubject
            .filter { topicFilter(it) }
            .map { it.second }
    else Observable.error(IllegalStateException("Subscription refused for topic: $topic"))
}

/**
 * Errors that come from a lost or missing connection end the stream as
 * MqttClientDisconnectedException, so listeners reconnect; any other error is passed on.
 */
internal fun listenOnErrorResume() = Function<Throwable, Publisher<String>> { error ->
    Logger.e(error)
    if (error is MqttClientStateException || error is ConnectionClosedException || error is TimeoutException)
        Flowable.error(MqttClientDisconnectedException)
    else Flowable.error(error)
}

/**
 * The first payload on the topic, or a TimeoutException after timeout milliseconds.
 */
internal fun listenFirstFlatMap(timeout: Long, topic: String) = Function<Boolean, Single<String>> { subscribed ->
    val topicFilter = ListenTopicFilter(topic)
    if (subscribed)
        MqttClientHive.messageArrivedSubject
            .filter { topicFilter(it) }
            .map { it.second }
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .firstOrError()
    else Single.error(IllegalStateException("Subscription refused for topic: $topic"))
}

/**
 * Replies are matched by their exact topic.
 */
internal fun requestSyncFilter(topicRes: String) = Predicate<Pair<String, String>> { message ->
    message.first == topicRes
}

internal fun requestSyncMapResult() = Function<Pair<String, String>, String> { message ->
    message.second
}

/**
 * Drops the reply subscription, when there is one, and passes the error on unchanged (a
 * time-out stays a TimeoutException).
 */
internal fun requestSyncOnErrorResume(
    listenForResponse: Boolean,
    mqttHiveClient: MqttClientHive,
    topicRes: String
) = Function<Throwable, Single<String>> { error ->
    if (listenForResponse)
        mqttHiveClient.unsubscribe(topicRes).onErrorComplete().andThen(Single.error<String>(error))
    else Single.error(error)
}

/**
 * Drops the reply subscription, when there is one, then emits the reply ("" when none was
 * awaited).
 */
internal fun requestSyncFlatMap(
    listenForResponse: Boolean,
    mqttHiveClient: MqttClientHive,
    topicRes: String
) = Function<String, Single<String>> { response ->
    if (listenForResponse)
        mqttHiveClient.unsubscribe(topicRes).onErrorComplete().toSingleDefault(response)
    else Single.just(response)
}
