package eu.velromex.library.repository.repos.simulator

import android.location.Location

import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.GpsDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.keepalive.SpeedDto
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.repository.model.order.KeepAlive
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.toPendingMessage
import eu.velromex.library.repository.repos.DriverOrderRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.telephony.TelephonyInfoService
import eu.velromex.library.utils.SystemUtils

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * DriverOrderRepositoryImplementation plus the simulator's calls. Emission intervals are in
 * milliseconds; each wait is drawn at random from the range.
 */
class SimDriverOrderRepositoryImplementation(
    private val driverOrderService: DriverOrderService,
    private val driverAccountStorage: DriverAccountStorage,
    locationService: LocationService,
    telephonyInfoService: TelephonyInfoService,
    rootInspectorService: RootInspectorService
) : DriverOrderRepositoryImplementation(
    driverOrderService,
    driverAccountStorage,
    locationService,
    telephonyInfoService,
    rootInspectorService
), SimDriverOrderRepository {

    /**
     * One pending-message request; its messages are emitted and the stream completes.
     */
    override fun fetchPendingMessagesOneTime(): Flowable<PendingMessage> {
        val driverId = driverAccountStorage.readAccount().userId
            ?: return Flowable.error(MissingLoginDetailsException)
        return driverOrderService
            .fetchPendingMessagesSync(FetchPendingMessageDto(userId = driverId))
            .toFlowable()
            .flatMap { Flowable.fromArray(*(it.payload ?: emptyArray())) }
            .map { it.toPendingMessage() }
    }

    /**
     * Uploads the given locations in order as the driver's position, waiting a random time from
     * [emissionInterval] before each, and emits each one once it was sent.
     */
    override fun sendMockedLocationUpdates(locations: List<Location>, emissionInterval: IntRange): Flowable<Location> {
        val driverId = driverAccountStorage.readAccount().userId
            ?: return Flowable.error(MissingLoginDetailsException)
        return Flowable.fromIterable(locations)
            .concatMap { location ->
                Flowable.timer(emissionInterval.random().toLong(), TimeUnit.MILLISECONDS)
                    .flatMapSingle {
                        driverOrderService.uploadSensorData(
                            SensorDataDto(
                                gPs = arrayListOf(GpsDto(location.latitude, location.longitude, SystemUtils.isMockLocation(location))),
                                speed = arrayListOf(SpeedDto(location.speed * 3.6F)),
                                accelerometerAccuracy = location.accuracy,
                                bearing = location.bearing,
                                driverId = driverId,
                                mocked = RootInspectorService.isRooted(),
                                provider = location.provider ?: ""
                            )
                        ).toSingleDefault(location)
                    }
            }
    }

    /**
     * Polls pending messages with a random wait from [emissionInterval] before each poll. Polls are
     * skipped while a login is in progress, and a failed poll yields a KeepAlive, as in
     * fetchPendingMessagesSync.
     */
    override fun fetchPendingMessagesCustom(emissionInterval: IntRange): Flowable<PendingMessage> {
        if (driverAccountStorage.readAccount().userId == null) {
            return Flowable.error(MissingLoginDetailsException)
        }
        return Flowable.defer { Flowable.timer(emissionInterval.random().toLong(), TimeUnit.MILLISECONDS) }
            .repeat()
            .filter { !loginInProgress.value!! }
            .concatMap {
                fetchPendingMessagesOneTime()
                    .onErrorResumeNext { _: Throwable -> Flowable.just(KeepAlive) }
            }
    }
}
