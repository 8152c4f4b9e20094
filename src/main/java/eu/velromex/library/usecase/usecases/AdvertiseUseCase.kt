/*
 * Declares the advertising operations as RxJava types: Completable for the one-shot actions such
 * as connect, subscribe and sendConnected, and Flowable for the two streams. AdvertiseInteractor
 * implements it by forwarding each call, and subscribe ties callers to the HiveMQ MqttQos type.
 */
package eu.velromex.library.usecase.usecases

import com.hivemq.client.mqtt.datatypes.MqttQos
import eu.velromex.library.repository.model.advertise.PageReload
import eu.velromex.library.repository.model.advertise.PositionUpdate
import eu.velromex.library.repository.model.order.PendingMessage
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Advertising operations, mirroring AdvertiseRepository.
 */
interface AdvertiseUseCase {
    fun connect(username: String): Completable
    fun disconnect(username: String): Completable
    fun subscribe(topic: String, qos: MqttQos): Completable
    fun listen(topic: String): Flowable<PendingMessage>
    fun unsubscribe(topic: String): Completable
    fun sendConnected(topic: String): Completable
    fun startListenForGpsFeed(topic: String): Flowable<PositionUpdate>
    fun sendPageReloaded(topic: String, oldPageReload: PageReload, newPageReload: PageReload): Completable
}
