/*
 * Implements AdvertiseUseCase by delegation. Each override calls the AdvertiseRepository method of
 * the same name with its arguments untouched and returns the repository's Completable or Flowable
 * as it is. It adds no scheduling, retries, caching or error mapping, so when and how the work
 * runs is decided wholly by the repository and the subscriber.
 */
package eu.velromex.library.usecase.usecases

import com.hivemq.client.mqtt.datatypes.MqttQos
import eu.velromex.library.repository.model.advertise.PageReload
import eu.velromex.library.repository.model.advertise.PositionUpdate
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.repos.AdvertiseRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Pass-through to AdvertiseRepository.
 */
class AdvertiseInteractor @Inject constructor(
    private val advertiseRepository: AdvertiseRepository
) : AdvertiseUseCase {

    override fun connect(username: String): Completable = advertiseRepository.connect(username)

    override fun disconnect(username: String): Completable = advertiseRepository.disconnect(username)

    /**
     * The HiveMQ MqttQos level reaches the repository unchanged.
     */
    override fun subscribe(topic: String, qos: MqttQos): Completable = advertiseRepository.subscribe(topic, qos)

    override fun listen(topic: String): Flowable<PendingMessage> = advertiseRepository.listen(topic)

    override fun unsubscribe(topic: String): Completable = advertiseRepository.unsubscribe(topic)

    override fun sendConnected(topic: String): Completable = advertiseRepository.sendConnected(topic)

    override fun startListenForGpsFeed(topic: String): Flowable<PositionUpdate> =
        advertiseRepository.startListenForGpsFeed(topic)

    /**
     * The old and new PageReload keep their positions when forwarded.
     */
    override fun sendPageReloaded(topic: String, oldPageReload: PageReload, newPageReload: PageReload): Completable =
        advertiseRepository.sendPageReloaded(topic, oldPageReload, newPageReload)
}
