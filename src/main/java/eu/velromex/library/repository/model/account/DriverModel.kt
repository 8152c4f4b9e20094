/*
 * Builds the app's DriverModel from either the login response or the stored driver account, and
 * converts vehicle, tariff, pro-session and heat-zone data between their network, storage and
 * model types. Each function is a plain mapping with no shared state. Nested values convert
 * through the smaller functions below, and a null nested value stays null instead of being
 * converted. Vehicle and tariff data can also go from model back to storage form, so a driver can
 * be saved and read again.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.DriverLoginResponseDto
import eu.velromex.library.network.dto.login.HeatZoneDto
import eu.velromex.library.network.dto.login.ProSessionDto
import eu.velromex.library.network.dto.login.TariffDto
import eu.velromex.library.network.dto.login.TariffsDto
import eu.velromex.library.network.dto.registration.VehicleDto
import eu.velromex.library.repository.model.order.BanReason
import eu.velromex.library.repository.model.order.HeatZone
import eu.velromex.library.repository.model.order.OrderDistanceRange
import eu.velromex.library.repository.model.order.OrderDriverType
import eu.velromex.library.repository.model.order.WelcomeBanner
import eu.velromex.library.repository.model.order.toDriverPosition
import eu.velromex.library.repository.model.order.toOrderDistanceRangeModel
import eu.velromex.library.repository.model.order.toWelcomeBanner
import eu.velromex.library.storage.dao.DriverAccountDao
import eu.velromex.library.storage.dao.TariffDao
import eu.velromex.library.storage.dao.TariffsDao
import eu.velromex.library.storage.dao.VehicleDao
import java.io.Serializable

/**
 * The logged-in driver. Every field has a default, so the storage mapper can leave out what is
 * not stored. identifier, token and mobileService are set from the push instance after login;
 * proDriver and flexiDriver are decided by the login flow.
 */
data class DriverModel(
    val userId: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val photoUrl: String? = null,
    val rating: Float? = null,
    val company: String? = null,
    val sessionTimeout: Int? = null,
    val pollInterval: Int? = null,
    val dispatch: String? = null,
    val vehicle: VehicleModel? = null,
    val tariffs: TariffsModel? = null,
    val orderDetails: Boolean? = null,
    val welcomeBanner: WelcomeBanner? = null,
    val maxReportedDeviation: Double? = null,
    val maxVariance: Double? = null,
    val minCardPaymentCharge: Double? = null,
    val proSessions: List<ProSession>? = null,
    val activeSession: ProSession? = null,
    val suspendedUntil: Long = 0L,
    val banReason: BanReason = BanReason.None,
    val heatZones: List<HeatZone>? = null,
    val cancelReasons: List<String>? = null,
    var proDriver: Boolean? = null,
    var flexiDriver: Boolean? = null,
    val orderToResume: Long = 0L,
    val orderToResumeDriverType: OrderDriverType = OrderDriverType.Default,
    val flexiCommissions: List<FlexiCommission>? = null,
    val orderDistanceRange: OrderDistanceRange? = null,
    var identifier: String? = null,
    var token: String? = null,
    var mobileService: String? = null
) : Serializable

/**
 * Missing suspendedUntil and orderToResume become 0L. banReason and orderToResumeDriverType are
 * parsed from raw values through their companions. maxDeviation is stored as maxReportedDeviation,
 * sessionCfg becomes proSessions and sessionInProgress becomes activeSession. identifier and token
 * are left null here.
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
    dispatch = dispatch,
    vehicle = vehicle?.toVehicleModel(),
    tariffs = tariffs?.toTariffsModel(),
    orderDetails = orderDetails,
    welcomeBanner = welcomeBanner?.toWelcomeBanner(),
    maxReportedDeviation = maxDeviation,
    maxVariance = maxVariance,
    minCardPaymentCharge = minCardPaymentCharge,
    proSessions = sessionCfg?.toProSessions(),
    activeSession = sessionInProgress?.toProSession(),
    suspendedUntil = suspendedUntil ?: 0L,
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
 * The arguments are positional in the order make, model, year, plateNumber, carNumber. If
 * VehicleModel's parameters are reordered, values of the same type would swap without any error.
 */
fun VehicleDto.toVehicleModel() = VehicleModel(
    make, model, year, plateNumber, carNumber
)


/**
 * Day and night are converted separately, so a response with only a day tariff gives a
 * TariffsModel whose night is null.
 */
fun TariffsDto.toTariffsModel() = TariffsModel(
    day = day?.toTariffModel(),
    night = night?.toTariffModel(),
)

fun TariffDto.toTariffModel() = TariffModel(
    timeTariff, distTariff
)

/**
 * Fields the account row does not hold, such as maxVariance, orderDetails, proSessions,
 * activeSession, heatZones and orderToResume, keep their defaults. banReason is reset to None.
 * proDriver is derived rather than stored: an externalId of "x" gives true and a null externalId
 * gives false. flexiCommissions is passed through without conversion.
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
    dispatch = dispatch,
    vehicle = vehicle?.toVehicleModel(),
    tariffs = tariff?.toTariffsModel(),
    welcomeBanner = welcomeBanner?.toWelcomeBanner(),
    maxReportedDeviation = maxReportedDeviation,
    minCardPaymentCharge = minCardPaymentCharge,
    banReason = BanReason.None,
    cancelReasons = cancelReasons,
    proDriver = externalId != null,
    flexiDriver = flexiDriver,
    flexiCommissions = flexiCommissions,
    orderDistanceRange = orderDistanceRange?.toOrderDistanceRangeModel(),
    identifier = identifier,
    token = token,
    mobileService = mobileService
)

/**
 * This uses the same positional order as the network vehicle mapping, so a stored vehicle reads
 * back field for field.
 */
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
 * This is the reverse of VehicleDao.toVehicleModel, used to write a model's vehicle into storage
 * form.
 */
fun VehicleModel.toVehicleDao() = VehicleDao(
    make, model, year, plateNumber, carNumber
)

/**
 * A null day or night tariff is written as null, which matches how TariffsDao.toTariffsModel reads
 * it back.
 */
fun TariffsModel.toTariffsDao() = TariffsDao(
    day = day?.toTariffDao(),
    night = night?.toTariffDao(),
)

fun TariffModel.toTariffDao() = TariffDao(
    timeTariff, distTariff
)

/**
 * Every field is copied by name with no defaults or conversion, so nulls in the response carry
 * straight into the ProSession.
 */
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

/**
 * An empty list maps to an empty list.
 */
fun List<ProSessionDto>.toProSessions() = map { it.toProSession() }

/**
 * Only center is converted, into a driver position. The id, radius and day and night ranges are
 * copied as they are.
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
