package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.DriverLoginResponseDto
import eu.velromex.library.network.dto.login.HeatZoneDto
import eu.velromex.library.network.dto.login.ProSessionDto
import eu.velromex.library.network.dto.login.TariffDto
import eu.velromex.library.network.dto.login.TariffsDto
import eu.velromex.library.network.dto.registration.VehicleDto
import eu.velromex.library.repository.model.order.BanReason
import eu.velromex.library.repository.model.order.HeatZone
import eu.velromex.library.repository.model.order.OrderDriverType
import eu.velromex.library.repository.model.order.toDriverPosition
import eu.velromex.library.repository.model.order.toOrderDistanceRangeModel
import eu.velromex.library.repository.model.order.toWelcomeBanner
import eu.velromex.library.storage.dao.DriverAccountDao
import eu.velromex.library.storage.dao.TariffDao
import eu.velromex.library.storage.dao.TariffsDao
import eu.velromex.library.storage.dao.VehicleDao

/**
 * Nested objects missing from the response stay null, a missing orderToResume becomes 0L, and the
 * banReason text is parsed through BanReason.fromString.
 */
fun DriverLoginResponseDto.toDriverModel() = DriverModel(
    userId = userId,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    photoUrl = photoUrl,
    rating = rating,
    company = company,
    sessionTimeout = sessionTimeout,
    pollInterval = pollInterval,
    dispatchID = dispatch,
    vehicle = vehicle?.toVehicleModel(),
    tariffs = tariffs?.toTariffsModel(),
    orderDetails = orderDetails,
    welcomeBanner = welcomeBanner?.toWelcomeBanner(),
    maxDeviation = maxDeviation,
    maxVariance = maxVariance,
    minCardPaymentCharge = minCardPaymentCharge,
    proSessions = sessionCfg?.toProSessions(),
    activeSession = sessionInProgress?.toProSession(),
    banEndMillis = suspendedUntil,
    banReason = BanReason.fromString(banReason),
    heatZones = heatZones?.toHeatZones(),
    cancelReasons = cancelReasons,
    proDriver = proDriver,
    flexiDriver = flexiDriver,
    orderToResume = orderToResume ?: 0L,
    orderToResumeDriverType = OrderDriverType.from(orderToResumeDriverType),
    flexiCommissions = flexiCommissions?.map { it.toFlexiCommission() },
    orderDistanceRange = orderDistanceRange?.toOrderDistanceRangeModel(),
    mobileService = mobileService
)

/**
 * The arguments are positional, so both types must declare make, model, year, plateNumber and
 * carNumber in the same order.
 */
fun VehicleDto.toVehicleModel() = VehicleModel(
    make, model, year, plateNumber, carNumber
)


/**
 * A missing day or night tariff stays null and gets no default.
 */
fun TariffsDto.toTariffsModel() = TariffsModel(
    day = day?.toTariffModel(),
    night = night?.toTariffModel(),
)

fun TariffDto.toTariffModel() = TariffModel(
    timeTariff, distTariff
)

/**
 * Rebuilds the model from storage. banReason is always None here, and ban end, sessions, heat
 * zones and orderToResume keep DriverModel defaults. proDriver is true only when externalId is
 * set. Token and identifier are filled only on this path.
 */
fun DriverAccountDao.toDriverModel() = DriverModel(
    userId = userId,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    photoUrl = photoUrl,
    rating = rating,
    company = company,
    sessionTimeout = sessionTimeout,
    pollInterval = pollInterval,
    dispatchID = dispatch,
    vehicle = vehicle?.toVehicleModel(),
    tariffs = tariff?.toTariffsModel(),
    welcomeBanner = welcomeBanner?.toWelcomeBanner(),
    maxDeviation = maxReportedDeviation,
    minCardPaymentCharge = minCardPaymentCharge,
    banReason = BanReason.None,
    cancelReasons = cancelReasons,
    proDriver = externalId != null,
    flexiDriver = flexiDriver,
    flexiCommissions = flexiCommissions,
    orderDistanceRange = orderDistanceRange?.toOrderDistanceRangeModel(),
    deviceIdentifier = identifier,
    authToken = token,
    mobileService = mobileService
)

fun VehicleDao.toVehicleModel() = VehicleModel(
    make, model, year, plateNumber, carNumber
)


fun TariffsDao.toTariffsModel() = TariffsModel(
    day = day?.toTariffModel(),
    night = night?.toTariffModel(),
)

fun TariffDao.toTariffModel() = TariffModel(
    timeTariff, distTariff
)

/**
 * This is the inverse of VehicleDao.toVehicleModel, so a stored vehicle comes back with the same
 * fields.
 */
fun VehicleModel.toVehicleDao() = VehicleDao(
    make, model, year, plateNumber, carNumber
)

fun TariffsModel.toTariffsDao() = TariffsDao(
    day = day?.toTariffDao(),
    night = night?.toTariffDao(),
)

fun TariffModel.toTariffDao() = TariffDao(
    timeTariff, distTariff
)

fun ProSessionDto.toProSession() = ProSession(
    id = id,
    targetAmount = targetAmount,
    targetTrips = targetTrips,
    duration = duration,
    maxCancellations = maxCancellations,
    maxPauseDuration = maxPauseDuration,
    penaltyDuration = penaltyDuration,
    startTs = startTs,
    cancellations = cancellations,
    extensions = extensions,
    isSessionPaused = isSessionPaused,
    userInitiatedPause = userInitiatedPause
)

fun List<ProSessionDto>.toProSessions() = map { it.toProSession() }

/**
 * Keeps the list order, and each zone center is converted to a driver position.
 */
fun List<HeatZoneDto>.toHeatZones() = map {
    HeatZone(
        id = it.id,
        center = it.center.toDriverPosition(),
        radius = it.radius,
        dayRange = it.dayRange,
        nightRange =  it.nightRange
    )
}
