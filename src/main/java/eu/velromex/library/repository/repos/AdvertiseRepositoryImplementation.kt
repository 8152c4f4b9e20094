/*
 * Bridges the advertise messaging service to the repository layer. Connect, disconnect, subscribe
 * and unsubscribe pass straight through, messages on a topic are mapped to PendingMessage, and
 * outgoing events are built as DTOs and serialized with a new Gson instance per publish. The GPS
 * feed concatenates the last known location with live location updates, pairs each location with
 * fresh cell information, publishes the combined update and re-emits it. Because of that concat,
 * live updates start only after the last-known source completes, and an error there ends the feed
 * before any live update arrives.
 */
package eu.velromex.library.repository.repos

import android.location.Location
import com.google.gson.Gson
import com.hivemq.client.mqtt.datatypes.MqttQos
import eu.velromex.library.network.dto.advertise.ConnectedDto
import eu.velromex.library.network.dto.advertise.PageReloadedDto
import eu.velromex.library.network.service.AdvertiseService
import eu.velromex.library.repository.model.advertise.PageReload
import eu.velromex.library.repository.model.advertise.PositionUpdate
import eu.velromex.library.repository.model.advertise.toPositionUpdateDto
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.toPendingMessage
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.telephony.Coordinates
import eu.velromex.library.system.telephony.TelephonyInfoService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Holds no state beyond the three injected services, so each call builds its stream anew.
 */
class AdvertiseRepositoryImplementation(
    private val advertiseService: AdvertiseService,
    private val locationService: LocationService,
    private val telephonyInfoService: TelephonyInfoService
) : AdvertiseRepository {
    override fun connect(username: String): Completable {
        return advertiseService.connect(username)
    }

    override fun disconnect(username: String): Completable {
        return advertiseService.disconnect(username)
    }

    override fun subscribe(topic: String, qos: MqttQos): Completable {
        return advertiseService.subscribe(topic, qos)
    }

    override fun listen(topic: String): Flowable<PendingMessage> {
        // If toPendingMessage throws, map turns that into an error that ends the listening
        // Flowable.
        return advertiseService
            .listen(topic)
            .map { it.toPendingMessage() }
    }

    override fun unsubscribe(topic: String): Completable {
        return advertiseService.unsubscribe(topic)
    }

    override fun sendConnected(topic: String): Completable {
        // ConnectedDto is used as a value rather than constructed, so every call sends the JSON of
        // that one instance.
        return advertiseService.publish(topic, Gson().toJson(ConnectedDto))
    }

    override fun startListenForGpsFeed(topic: String): Flowable<PositionUpdate> {
        // Only publish errors are absorbed; a failure from location or cell information still
        // terminates the Flowable. flatMap merges the inner stream for each location, so if cell
        // lookup or publish for one location finishes after the next one's, updates can arrive out
        // of order.
        return getLocationUpdates()
            .flatMap { location ->
                telephonyInfoService
                    .getCellInformation()
                    .flatMap { cellInformation ->
                        val positionUpdate = PositionUpdate(
                            coordinates = Coordinates(lat = location.latitude, lon = location.longitude),
                            cellInfo = cellInformation
                        )
                        // A failed publish does not stop the feed; the update is still emitted
                        advertiseService
                            .publish(topic, Gson().toJson(positionUpdate.toPositionUpdateDto()))
                            .onErrorResumeNext { completableFallback(it) }
                            .toSingleDefault(positionUpdate)
                    }
                    .toFlowable()
            }
    }

    override fun sendPageReloaded(
        topic: String,
        oldPageReload: PageReload,
        newPageReload: PageReload
    ): Completable {
        // Arguments are positional, so their order must match the PageReloadedDto constructor: old
        // ad id, start and end, then the same three for the new page.
        val pageReloadedDto = PageReloadedDto(
            oldPageReload.adId,
            oldPageReload.startTs,
            oldPageReload.endTs,
            newPageReload.adId,
            newPageReload.startTs,
            newPageReload.endTs
        )
        return advertiseService.publish(topic, Gson().toJson(pageReloadedDto))
    }

    // Logs a failed publish and completes in its place
    private fun completableFallback(error: Throwable): Completable {
        Timber.e(error)
        return Completable.complete()
    }

    // Last known location first, then live updates
    private fun getLocationUpdates(): Flowable<Location> =
        Flowable.concat(
            locationService.getLastKnownLocation().toFlowable(),
            locationService
                .getLocationUpdates(1f, 3000)
                .subscribeOn(AndroidSchedulers.mainThread())
        )
}
