/*
 * Builds the app's ClientModel from three sources: a registration answer, a login answer and a
 * stored account row. Nested objects are converted by the order-package mappers, and each mapper
 * runs only when its source value is non-null. The login mapping is the fullest one.
 * mapClientLoginResponse wraps it and then overwrites the push fields, while the hotel, kiosk and
 * dispatcher variants simply delegate to it.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.ClientLoginResponseDto
import eu.velromex.library.network.dto.registration.ClientRegisterResponseDto
import eu.velromex.library.repository.model.order.toAddress
import eu.velromex.library.repository.model.order.toBroadcastGroup
import eu.velromex.library.repository.model.order.toLocationUpdate
import eu.velromex.library.repository.model.order.toOrderDetails
import eu.velromex.library.repository.model.order.toWelcomeBanner
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.storage.dao.ClientAccountDao
import eu.velromex.library.system.push.model.PushInstance

/**
 * Registration returns only identity and contact fields, so rating, timeouts, push data and
 * everything else stay at ClientModel's defaults.
 */
fun ClientRegisterResponseDto.toClientModel(): ClientModel {
    return ClientModel(
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        photoUrl = photoUrl
    )
}

fun ClientLoginResponseDto.toClientModel(): ClientModel {
    return ClientModel(
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        photoUrl = photoUrl,
        rating = rating,
        sessionTimeout = sessionTimeout,
        acceptTimeout = acceptTimeout,
        pollInterval = pollInterval,
        locationUpdate = locationUpdate?.toLocationUpdate(),
        welcomeBanner = welcomeBanner?.toWelcomeBanner(),
        orderDetails = orderDetails?.toOrderDetails(),
        kioskNotes = kioskNotes,
        kioskPickup = kioskPickup?.toAddress(),
        debt = debt?.toDebt(),
        broadcastGroups = broadcastGroups?.toBroadcastGroup(),
        cancelReasons = cancelReasons,
        mobileService = mobileService,
        fixedVoucherValues = fixedVoucherValues,
        allowedPaymentTypes = allowedPaymentTypes?.mapNotNull {
            // Codes are lowercased before lookup, and mapNotNull drops any code that fromString
            // cannot match. An answer holding only unknown codes therefore gives an empty list,
            // while a missing list stays null.
            PaymentType.fromString(it.lowercase())
        },
    )
}

/**
 * Restores a stored account, including the token and identifier that server answers lack.
 * orderDetails is forced to null, and debt, broadcast groups and payment types are not read, so
 * they keep their defaults.
 */
fun ClientAccountDao.toClientModel(): ClientModel = ClientModel(
    userId = userId,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    token = token,
    identifier = identifier,
    rating = rating,
    sessionTimeout = sessionTimeout,
    acceptTimeout = acceptTimeout,
    pollInterval = pollInterval,
    locationUpdate = locationUpdate?.toLocationUpdate(),
    welcomeBanner = welcomeBanner?.toWelcomeBanner(),
    orderDetails = null,
    kioskNotes = kioskNotes,
    kioskPickup = kioskPickup?.toAddress(),
    mobileService = mobileService,
    cancelReasons = cancelReasons,
    photoUrl = photoUrl,
    fixedVoucherValues = fixedVoucherValues,
)

/**
 * The login answer, with identifier and token taken from the push instance the login was sent
 * with, so logout can later clear that token.
 */
fun ClientLoginResponseDto.mapClientLoginResponse(pushInstance: PushInstance): ClientModel =
    toClientModel().apply {
        // apply changes the freshly built model in place, so the mobileService value from the
        // server answer is replaced by the push provider.
        identifier = pushInstance.instanceId
        token = pushInstance.token
        mobileService = pushInstance.provider
    }

/**
 * Hotel, kiosk and dispatcher logins answer with the same response as a client login.
 */
fun ClientLoginResponseDto.toClientModelFromLogin(): ClientModel = toClientModel()

fun ClientLoginResponseDto.toClientModelFromKioskLogin(): ClientModel = toClientModel()

fun ClientLoginResponseDto.toClientModelFromDispatcher(): ClientModel = toClientModel()
