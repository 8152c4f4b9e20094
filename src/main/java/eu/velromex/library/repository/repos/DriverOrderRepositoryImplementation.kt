/*
 * Turns device location fixes and stored driver account data into calls on the order service and
 * into streams of pending messages. The location path runs from `getLocationUpdates` through
 * `sendLocationUpdates`: repeated fixes are dropped, weak fixes are filtered out, each kept fix
 * becomes a `SensorDataDto` with registered cell info attached, and the result is uploaded and
 * then mapped back to a location. State shared by every instance lives in the companion: the last
 * accepted fix, the pickup ETA and the login-in-progress subject. The location stream and both
 * pending-message streams skip emissions while that subject holds true. Most order and session
 * actions read the user id from account storage, send 0 when it is missing, and wrap it in a DTO.
 */
package eu.velromex.library.repository.repos

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.GpsDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.keepalive.SpeedDto
import eu.velromex.library.network.dto.keepalive.toNearestLocation
import eu.velromex.library.network.dto.order.AcceptOrderDto
import eu.velromex.library.network.dto.order.AirportSubscribeMode
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.LogRequestEventDto
import eu.velromex.library.network.dto.order.OrderMilestoneDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderSetDistanceRangeDto
import eu.velromex.library.network.dto.order.ResumeOrderDto
import eu.velromex.library.network.dto.order.SubscribeToAirportDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.TripFareDto
import eu.velromex.library.network.dto.session.ProSessionPauseDto
import eu.velromex.library.network.dto.session.ProSessionResumeDto
import eu.velromex.library.network.dto.session.ProSessionStartSendDto
import eu.velromex.library.network.dto.session.ProSessionStatsSendDto
import eu.velromex.library.network.dto.session.ProSessionStopDto
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.exceptions.shouldThrow
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.repository.model.account.DriverModel
import eu.velromex.library.repository.model.account.EquinoxTripModel
import eu.velromex.library.repository.model.account.toUploadEquinoxTripDto
import eu.velromex.library.repository.model.navigation.v5.models.DirectionsResponse
import eu.velromex.library.repository.model.order.KeepAlive
import eu.velromex.library.repository.model.order.OrderMilestone
import eu.velromex.library.repository.model.order.OrderMilestoneResponse
import eu.velromex.library.repository.model.order.OrderToBeResumed
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.model.order.RequestEvent
import eu.velromex.library.repository.model.order.RouteOptions
import eu.velromex.library.repository.model.order.SessionStats
import eu.velromex.library.repository.model.order.proSessionStats
import eu.velromex.library.repository.model.order.toOrderMilestoneResponse
import eu.velromex.library.repository.model.order.toPendingMessage
import eu.velromex.library.repository.model.order.toRouteDto
import eu.velromex.library.repository.model.order.toRouteEquinoxDto
import eu.velromex.library.repository.model.order.triggerResumeOrder
import eu.velromex.library.storage.dao.OrderDistanceRangeDao
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.telephony.TelephonyInfoService
import eu.velromex.library.utils.DistanceUtils
import eu.velromex.library.utils.ServerTime
import eu.velromex.library.utils.SystemUtils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.random.Random

import timber.log.Timber

/**
 * Holds no location state of its own, so two instances share the same last fix, ETA and login flag
 * through the companion object.
 */
open class DriverOrderRepositoryImplementation(private val driverOrderService: DriverOrderService,
                                          private val driverAccountStorage: DriverAccountStorage,
                                          private val locationService: LocationService,
                                          private val telephonyInfoService: TelephonyInfoService,
                                          private val rootInspectorService: RootInspectorService): DriverOrderRepository {

    /**
     * The user id is read once, when this method is called, not on each subscription. Without an
     * id the caller gets a stream that fails at once with MissingLoginDetailsException.
     */
    override fun sendLocationUpdates(context: Context): Flowable<Location> {
        // Consecutive fixes count as the same only when the mock flag, both coordinates (within
        // precisionEquals), speed, accuracy and timestamp all match. This drops exact repeats,
        // such as the cached fix arriving again from the live source.
        return driverAccountStorage.readAccount().userId?.let { driverId ->
            getLocationUpdates(context)
                .distinctUntilChanged { t1, t2 ->
                    SystemUtils.isMockLocation(t1) == SystemUtils.isMockLocation(t2) &&
                            DistanceUtils.run { t1.latitude.precisionEquals(t2.latitude) } &&
                            DistanceUtils.run { t1.longitude.precisionEquals(t2.longitude) } &&
                            t1.speed == t2.speed &&
                            t1.accuracy == t2.accuracy &&
                            t1.elapsedRealtimeNanos == t2.elapsedRealtimeNanos
                }
                .filter { location ->
                    Timber.d(">> New GPS location received: $location")
                    // Passive-provider fixes are always rejected, whatever their accuracy.
                    val providerGood = location.provider != LocationManager.PASSIVE_PROVIDER
                    // Accuracy is a radius in metres and must be present. For example, 150 passes
                    // and 200 fails.
                    val accuracyGood = location.hasAccuracy() && location.accuracy < 200F
                    // The age uses integer division to whole seconds. A fix 119.9 s old counts as
                    // 119 and passes; a fix 120.4 s old counts as 120 and fails.
                    val ageGood = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000_000 < 120
                    val locationGood = providerGood && accuracyGood && ageGood
                    Timber.d(">> New GPS location GOOD? : locationGood: $locationGood; providerGood: $providerGood; " +
                            "accuracyGood = $accuracyGood; ageGood: $ageGood;")

                    // This is also true when there is no previous fix, because a missing speed
                    // reads as 0.
                    val lastSpeed0 = (lastKnownLocation?.speed ?: 0F) == 0F
                    val isMoving = location.speed != 0F
                    val sameProvider = lastKnownLocation?.provider == location.provider
                    // When there is no previous fix this compares against 0, so only fixes under 5
                    // m count as better. For example, a previous fix of 12 m and a new one of 8 m
                    // gives true, and any fix under 5 m is always true.
                    val betterAccuracy = location.accuracy < (lastKnownLocation?.accuracy ?: 0F) || location.accuracy < 5F
                    // When (nearly) standing still, keep the previous bearing instead of a noisy new one
                    val locationReallyGood = (lastKnownLocation == null ||
                            (locationGood && (isMoving || ((!sameProvider && betterAccuracy) || (lastSpeed0 && !isMoving && betterAccuracy) || (!lastSpeed0 && !isMoving && sameProvider))))).also {
                        // The bearing is written into the Location object itself. The overwritten
                        // value therefore reaches both the DTO and lastKnownLocation. The
                        // threshold is 2 m/s.
                        if (it && location.speed < 2F)
                            location.bearing = lastKnownLocation?.bearing ?: location.bearing
                    }

                    Timber.d(">> New GPS location REALLY GOOD? : locationReallyGood: $locationReallyGood; lastSpeed0: $lastSpeed0;" +
                            " isMoving: $isMoving; sameProvider: $sameProvider; betterAccuracy: $betterAccuracy;")

                    // The first fix after start is accepted without any quality check. After that,
                    // a fix must pass locationGood and then either be moving, or come from another
                    // provider with better accuracy, or be stationary after a stationary fix with
                    // better accuracy, or be stationary after a moving fix from the same provider.
                    return@filter locationReallyGood
                }
                .map { location ->
                    lastKnownLocation = location
                    // lastKnownLocation is updated here, before the login filter below. A fix
                    // dropped during login still becomes the reference for later comparisons. eta
                    // is sent only when pickupEta is above 0. untrustedGpsData is set for
                    // GPS-provider fixes worse than 100 m.
                    SensorDataDto(
                            gPs = ArrayList<GpsDto>().apply {
                                add(GpsDto(lat = location.latitude, lon = location.longitude, isMockLocation = SystemUtils.isMockLocation(location)))
                            },
                            speed = ArrayList<SpeedDto>().apply {
                                // Converts m/s to km/h. For example, 10 m/s is sent as 36.
                                add(SpeedDto(location.speed * 3.6F))
                            },
                            accelerometerAccuracy = location.accuracy,
                            speedAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Only API 26 and higher report speed accuracy; older devices send
                                // 0.
                                location.speedAccuracyMetersPerSecond
                            } else 0F,
                            bearing = location.bearing,
                            driverId = driverId,
                            mocked = RootInspectorService.isRooted(),
                            untrustedGpsData = location.accuracy > 100 && location.provider == LocationManager.GPS_PROVIDER,
                            provider = location.provider ?: "",
                            eta = if (pickupEta > 0) pickupEta else null
                    )
                }
                .filter { !loginInProgress.value!! }
                .flatMapSingle { mainSensorData ->
                    telephonyInfoService.getCellInformation()
                            .map { cellInfo ->
                                mainSensorData.apply {
                                    // Only registered cells are kept. If cell lookup fails, the
                                    // DTO goes on without cell info. In the next step an upload
                                    // failure is swallowed and the same data is still mapped to a
                                    // location, so network errors do not end the stream. Results
                                    // whose provider is "empty" are dropped at the end.
                                    this.cellInfo = cellInfo.filter { it.isRegistered }
                                }
                            }
                            .onErrorResumeNext { _: Throwable -> Single.just(mainSensorData) }
                }
                .flatMapSingle { sensorData ->
                    driverOrderService.uploadSensorData(sensorData)
                            .toSingleDefault(sensorData)
                            .map { it.toNearestLocation(sensorData.provider) }
                            .onErrorResumeNext { _: Throwable -> Single.just(sensorData).map { it.toNearestLocation(sensorData.provider) } }
                }
                .filter { it.provider != "empty" }
        } ?: Flowable.error(MissingLoginDetailsException)
    }

    /**
     * `concat` subscribes to the live updates only after the cached-fix source completes, so the
     * cached fix, if any, always comes first. Live updates are requested at a one-second minimum
     * interval and subscribed on the main thread.
     */
    override fun getLocationUpdates(context: Context): Flowable<Location> {
        return Flowable.concat(
                locationService.getLastKnownLocation(context).toFlowable(),
                locationService.getLocationUpdates(minTime = LocationService.ONE_SECOND, context = context).subscribeOn(AndroidSchedulers.mainThread())
        )
    }

    /**
     * These fields are static, so every instance and every running stream reads and writes the
     * same values.
     */
    companion object {
        /**
         * Starts as false. The filters read it with value!!, which relies on the default value
         * here.
         */
        var _loginInProgressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        /**
         * Written only by the map step of sendLocationUpdates. Read by its quality filter and by
         * sendLastKnownLocationUpdate.
         */
        internal var lastKnownLocation: Location? = null
        /**
         * 0 or any negative value means no ETA, and the field is left out of the upload.
         */
        internal var pickupEta: Double = 0.0
    }

    /**
     * The instance property points at the shared companion subject. Pushing true on it pauses
     * every location and pending-message stream.
     */
    override var loginInProgress = _loginInProgressSubject

    /**
     * Nothing is sent here; the value is attached to the next fix that sendLocationUpdates
     * uploads.
     */
    override fun sendPickupEta(pickupEta: Double) {
        DriverOrderRepositoryImplementation.pickupEta = pickupEta
    }

    /**
     * Emits one fix immediately, then another after each 3 s tick. Nothing is uploaded, and the
     * fixes are not filtered.
     */
    override fun getLocationUpdatesPerTime(context: Context): Flowable<Location> {
        return Flowable.concat(
            locationService.getLastKnownLocation().toFlowable(),
            Flowable.interval(3L, TimeUnit.SECONDS).flatMap { locationService.getLastKnownLocation().toFlowable() }
        )
    }

    /**
     * With forceLatest, asks the location service and falls back to the cached fix, or to a
     * placeholder with provider "other", on error. Otherwise the cached fix or placeholder is used
     * directly. The whole chain is returned from inside also.
     */
    override fun sendLastKnownLocationUpdate(forceLatest: Boolean): Single<Location> {
        (if (forceLatest) {
                    locationService.getLastKnownLocation()
                        .onErrorReturnItem(lastKnownLocation ?: Location("other"))
            } else
                Maybe.create<Location> { emitter ->
                    emitter.onSuccess(lastKnownLocation ?: Location("other"))
                })
                .flatMapSingle { location ->
                    // A placeholder location is passed through without being uploaded
                    if (location.provider == "other") Single.just(location)
                    else {
                        // A missing user id is an error only for a real fix; the placeholder never
                        // reaches this check.
                        val driverId = driverAccountStorage.readAccount().userId
                            ?: return@flatMapSingle Single.error(MissingLoginDetailsException)

                        // Unlike the streaming path, this DTO carries no speed accuracy, provider,
                        // ETA or untrusted flag.
                        val mainSensorData = SensorDataDto(
                            gPs = ArrayList<GpsDto>().apply {
                                add(GpsDto(lat = location.latitude, lon = location.longitude, isMockLocation = SystemUtils.isMockLocation(location)))
                            },
                            speed = ArrayList<SpeedDto>().apply {
                                add(SpeedDto(location.speed * 3.6F))
                            },
                            accelerometerAccuracy = location.accuracy,
                            bearing = location.bearing,
                            driverId = driverId,
                            mocked = RootInspectorService.isRooted(),
                        )

                        // Cell lookup failure is tolerated as in the stream. The emitted value is
                        // the original Location, not a server result. An upload error fails the
                        // Single.
                        telephonyInfoService.getCellInformation()
                            .map { cellInfo ->
                                mainSensorData.apply {
                                    this.cellInfo = cellInfo.filter { it.isRegistered }
                                }
                            }
                            .onErrorResumeNext { _: Throwable -> Single.just(mainSensorData) }
                            .flatMap { sensorData ->
                                driverOrderService.uploadSensorData(sensorData)
                                    .toSingleDefault(location)
                            }
                    }
                }
                .also {
                    return it
                }
        }

    override fun getLastCachedLocation(): Location? {
        return locationService.getLastCachedLocation()
    }

    /**
     * driverId may be null here and is assigned as is; the service response is converted to text
     * and parsed as a directions response.
     */
    override fun getRoute(routeOptions: eu.velromex.library.repository.model.order.RouteOptions): Single<DirectionsResponse> {
        val driverId = driverAccountStorage.readAccount().userId
        routeOptions.toRouteDto().also {
            it.driverId = driverId
            return driverOrderService.getRoute(it)
                .map { DirectionsResponse.fromJson(it.response.toString()) }
        }
    }

    override fun getRouteEquinox(routeOptions: eu.velromex.library.repository.model.order.RouteOptions): Single<DirectionsResponse> {
        // A user id is not used here. The id is "no_id_" plus a random number seeded with the
        // server time in seconds, so calls within the same second produce the same id.
        val driverId = "no_id_${abs(Random(ServerTime.currentTimeSeconds()).nextInt())}"
        routeOptions.toRouteEquinoxDto().also {
            it.driverId = driverId
            return driverOrderService.getRouteEquinox(it)
                .map { DirectionsResponse.fromJson(it.response.toString()) }
        }
    }

    /**
     * This version has no STOMP client: the driver's channel is the MQTT client keyed by the driver
     * id, which the pending-message stream opens again when retryWhen resubscribes it after the
     * login. Only the new login is logged here.
     */
    override fun connectToStomp(driverModel: DriverModel, isPro: Boolean) {
        Timber.d("Driver ${driverModel.userId} logged in again (pro: $isPro); channel reopens on resubscription")
    }

    /**
     * Pushed messages are skipped during login, but core-disconnect events are merged in after
     * that filter and are never skipped. An error that shouldThrow accepts fails the stream. Any
     * other error becomes one KeepAlive, after which the stream completes.
     */
    override fun fetchPendingMessages(): Flowable<PendingMessage> {
        val driverId = driverAccountStorage.readAccount().userId
        if (driverId != null) {
            return driverOrderService.fetchPendingMessages(driverId.toInt())
                .filter { !loginInProgress.value!! }
                .mergeWith(driverOrderService.observeCoreDisconnect(driverId.toInt()))
                .map { it.toPendingMessage() }
                .onErrorResumeNext { t: Throwable ->
                    if (t.shouldThrow()) Flowable.error(t)
                    else Flowable.just(KeepAlive)
                }
        } else {
            return Flowable.error(MissingLoginDetailsException)
        }
    }

    /**
     * Without a user id nothing is stopped and the call completes at once.
     */
    override fun stopFetchPendingMessages(): Completable {
        val driverId = driverAccountStorage.readAccount().userId
        return if (driverId != null) {
            driverOrderService.stopFetchPendingMessages(driverId.toInt())
        } else Completable.complete()
    }

    override fun fetchPendingMessagesSync(): Flowable<PendingMessage> {
        val driverAccount = driverAccountStorage.readAccount()
        val driverId = driverAccount.userId
        if (driverId != null) {
            // The interval is in seconds and comes from the account, with a default of 3.
            val pollInterval = driverAccount.pollInterval?.toLong() ?: 3L

            // Emitted instead of the server response when a poll fails
            val keepAliveFallback = FetchPendingMessageResponseDto(1, arrayOf<JsonElement>(
                    JsonObject().apply { addProperty("action", "keepAlive") }
            ))

            // One DTO is reused for every poll; only its ts field is rewritten before each
            // request.
            val fetchPendingMessageDto = FetchPendingMessageDto(userId = driverId)
            // The first poll fires after one full interval, not at subscription.
            return Flowable.interval(pollInterval, pollInterval, TimeUnit.SECONDS)
                    .filter { !loginInProgress.value!! }
                    .filter { !driverOrderService.getRequestInProgress().get() }
                    .switchMap {
                        // switchMap drops a slow poll when the next tick starts one. A failed poll
                        // yields the keepAlive fallback, and each payload element becomes its own
                        // message. A null payload yields nothing.
                        driverOrderService.fetchPendingMessagesSync(fetchPendingMessageDto.apply { ts = ServerTime.currentTimeSeconds().toLong() }).run {
                            toFlowable()
                                    .onErrorResumeNext { _: Throwable -> Flowable.just(keepAliveFallback) }
                                    .flatMap { Flowable.fromArray(*it.payload.orEmpty()) }
                                    .map { it.toPendingMessage() }
                        }
                    }
        } else {
            return Flowable.error(MissingLoginDetailsException)
        }
    }

    override fun triggerResumeOrder(): Single<OrderToBeResumed> {
        // A missing user id is sent as 0 rather than failing, and the same holds for every action
        // below that uses this pattern.
        val driverId = driverAccountStorage.readAccount().userId ?: 0
        return driverOrderService.triggerResumeOrder(ResumeOrderDto(userId = driverId))
                .map { it.triggerResumeOrder() }
    }

    override fun acceptOrder(requestId: Long, pickupTime: Int): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.acceptOrder(AcceptOrderDto(requestId, pickupTime, userId = driverId))
    }

    override fun cancelOrder(requestId: Long, reason: String): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.cancelOrder(CancelOrderDto(requestId, reason, driverId))
    }

    override fun sendOrderMilestone(requestId: Long, milestone: OrderMilestone): Single<OrderMilestoneResponse> {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        // Uploads a fresh fix first; any failure there is replaced by a placeholder so the
        // milestone is still sent. After a one-second delay, the milestone's toString form is sent
        // as its name.
        return sendLastKnownLocationUpdate(true)
                .onErrorResumeNext { _: Throwable -> Single.just(Location("other")) }
                .delay(1, TimeUnit.SECONDS)
                .flatMap { driverOrderService.sendOrderMilestone(OrderMilestoneDto(requestId, milestone.toString(), userId = driverId)) }
                .map { it.toOrderMilestoneResponse() }
    }

    override fun reviewOrder(requestId: Long, rating: Int, comment: String): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.reviewOrder(OrderReviewDto(requestId, driverId, rating, comment, 0))
    }

    override fun updateTripFare(amount: Float): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.updateTripFare(TripFareDto(amount, driverId))
    }

    override fun sendChatMessage(message: String): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.sendChatMessage(TextMessageSendDto(message, driverId, 1))
    }

    override fun subscribeToAirport(subscribe: Boolean): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        // The Boolean is converted with AirportSubscribeMode.fromValue before sending.
        return driverOrderService.subscribeToAirport(SubscribeToAirportDto(AirportSubscribeMode.fromValue(subscribe), driverId))
    }

    override fun logRequestEvent(requestId: Int, event: RequestEvent): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.logRequestEvent(LogRequestEventDto(driverId, requestId, event.value))
    }

    override fun proSessionStart(sessionId: Int): Single<Int> {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.proSessionStart(ProSessionStartSendDto(sessionId, driverId))
    }

    override fun proSessionPause(): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.proSessionPause(ProSessionPauseDto(driverId))
    }

    override fun proSessionResume(): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.proSessionResume(ProSessionResumeDto(driverId))
    }

    override fun proSessionStop(): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.proSessionStop(ProSessionStopDto(driverId))
    }

    override fun proSessionStats(): Single<SessionStats> {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.proSessionStats(ProSessionStatsSendDto(driverId))
                .map { it.proSessionStats() }
    }

    override fun uploadEquinoxTrip(trip: EquinoxTripModel): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0

        return driverOrderService.uploadEquinoxTrip(trip.toUploadEquinoxTripDto(driverId))
    }

    override fun setOrderDistanceRange(range: Int): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0
        // The cached range is read before the request. Storage is changed only after the server
        // call completes, by setting current on the cached object or by creating a new one.
        val cachedDistanceRange = driverAccountStorage.readAccount().orderDistanceRange

        return driverOrderService.setOrderDistanceRange(OrderSetDistanceRangeDto(range, driverId))
                .doOnComplete {
                    driverAccountStorage.updateAccount(orderDistanceRange = (cachedDistanceRange?.apply { current = range }
                            ?: OrderDistanceRangeDao(current = range)))
                }
    }

    override fun setIsRooted(isRooted: Boolean) {
        // Sets the flag read as `mocked` by every SensorDataDto built in this class.
        RootInspectorService.setRooted(isRooted)
    }

    override fun sendGpsState(enabled: Boolean): Completable {
        val driverId = driverAccountStorage.readAccount().userId ?: 0
        // Carries no coordinates: only the driver, the root flag and the new GPS state, sent
        // through the same sensor upload call.
        val mainSensorData = SensorDataDto(
                driverId = driverId,
                mocked = RootInspectorService.isRooted(),
                gpsStateChanged = enabled
        )

        return driverOrderService.uploadSensorData(mainSensorData)
    }
}
