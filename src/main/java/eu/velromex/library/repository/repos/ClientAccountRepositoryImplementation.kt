/*
 * Connects the client's account operations to the server through ClientAccountService and keeps
 * the account that ClientAccountStorage holds on the device. Most methods first read the stored
 * account to get the user id, using 0 when none is stored. They then build a request DTO and map
 * the response to a model. Login and registration write the returned profile back to storage in
 * doOnSuccess, so later calls see the new id. Phone sign-in runs in order: requestClientSms stores
 * the user id, clientRegister needs that id, and clientLogin needs both the id and the phone.
 * Reads, and the account removal in requestClientSms, happen when the method is called, while
 * doOnSuccess and doOnComplete writes run only after a subscriber gets a successful result.
 */
package eu.velromex.library.repository.repos

import android.location.Location
import android.net.Uri
import android.os.Build
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.account.DeleteClientRequestDto
import eu.velromex.library.network.dto.login.ClientLoginDto
import eu.velromex.library.network.dto.login.DispatcherLoginDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsRequestDto
import eu.velromex.library.network.dto.login.FetchHotelLoginParamsDto
import eu.velromex.library.network.dto.login.FetchKioskLoginParamsDto
import eu.velromex.library.network.dto.login.KioskLoginDto
import eu.velromex.library.network.dto.login.RecordReferralDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.payment.DeletePaymentMethodDto
import eu.velromex.library.network.dto.payment.FetchPaymentMethodDto
import eu.velromex.library.network.dto.payment.FetchVoucherDetailsRequestDto
import eu.velromex.library.network.dto.payment.RequestFloatingVoucherDto
import eu.velromex.library.network.dto.payment.RetryPaymentDto
import eu.velromex.library.network.dto.payment.SavePaymentMethodDto
import eu.velromex.library.network.dto.registration.ClientRegisterRequestDto
import eu.velromex.library.network.dto.registration.ClientRegisterResponseDto
import eu.velromex.library.network.dto.registration.ClientSmsRequestDto
import eu.velromex.library.network.dto.registration.ClientSmsResponseDto
import eu.velromex.library.network.dto.registration.ClientUpdateRequestDto
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.exceptions.shouldRetry
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.repository.model.account.ActiveCampaigns
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.ClientSmsResponse
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.model.account.mapClientLoginResponse
import eu.velromex.library.repository.model.account.toActiveCampaigns
import eu.velromex.library.repository.model.account.toClientModel
import eu.velromex.library.repository.model.account.toClientModelFromDispatcher
import eu.velromex.library.repository.model.account.toClientModelFromKioskLogin
import eu.velromex.library.repository.model.account.toClientModelFromLogin
import eu.velromex.library.repository.model.account.toClientSmsResponse
import eu.velromex.library.repository.model.account.toFavouriteAddress
import eu.velromex.library.repository.model.account.toFavouriteAddressDao
import eu.velromex.library.repository.model.order.toAddressDao
import eu.velromex.library.repository.model.order.toBroadcastGroupDao
import eu.velromex.library.repository.model.order.toLocationUpdateDao
import eu.velromex.library.repository.model.order.toWelcomeBannerDao
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherDestinations
import eu.velromex.library.repository.model.payment.toCardDto
import eu.velromex.library.repository.model.payment.toPaymentMethods
import eu.velromex.library.repository.model.payment.toVoucherDestinations
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.push.PushNotificationsService
import eu.velromex.library.utils.isValidEmail
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Takes the service, storage and push dependencies through the constructor. velroMexConfig
 * supplies the flavor and app version sent with requests, and minioStorageService uploads the
 * profile picture in clientUpdate.
 */
open class ClientAccountRepositoryImplementation(
        val velroMexConfig: VelroMexConfig,
        private val clientAccountService: ClientAccountService,
        private val clientAccountStorage: ClientAccountStorage,
        private val firebaseService: FirebaseService,
        private val minioStorageService: CloudStorageService,
        private val firebaseStorageService: CloudStorageService,
        private val pushNotificationsService: PushNotificationsService
) : ClientAccountRepository {

    /**
     * Starts phone sign-in by asking the server to send an SMS code, and returns the server's
     * answer mapped to ClientSmsResponse.
     */
    override fun requestClientSms(
            phone: String,
            eng: Boolean
    ): Single<ClientSmsResponse> {

        // Runs at call time, before anyone subscribes. If the stored phone differs from the
        // requested one, the whole stored account is wiped so the new number can't reuse another
        // number's user id or profile. For example, stored "+100" and requested "+200" clears
        // storage. A stored null phone also differs, so it clears too.
        val oldClient = clientAccountStorage.readAccount()
        if(oldClient.phone != phone)
            clientAccountStorage.removeAccount()

        return clientAccountService.requestClientSms(
                ClientSmsRequestDto(
                        phone = phone,
                        eng = eng,
                        deviceInfo = "${Build.DEVICE} ${Build.BRAND} ${Build.MODEL}",
                        flavor = velroMexConfig.flavor
                )
        ).doOnSuccess {
            // The returned userId is what clientRegister reads next. If it isn't stored,
            // registration fails with MissingLoginDetailsException.
            clientAccountStorage.updateAccount(userId = it.userId)
        }
                .map(ClientSmsResponseDto::toClientSmsResponse)
    }

    /**
     * Confirms the SMS code for the user id that requestClientSms stored, then saves the returned
     * profile and returns it as a ClientModel.
     */
    override fun clientRegister(
            phone: String,
            smsCode: Int
    ): Single<ClientModel> {
        val client = clientAccountStorage.readAccount()

        // A null id and 0 both count as missing, because 0 is the fallback the other methods use
        // when no id is stored. This check is also why userId!! below does not throw.
        if(client.userId != null && client.userId != 0L) {
            return clientAccountService.clientRegister(
                    ClientRegisterRequestDto(
                            smsCode = smsCode,
                            phone = phone,
                            userId = client.userId!!,
                            flavor = velroMexConfig.flavor
                    )
            )
                    .doOnSuccess {
                // Saves the registered profile, including the phone, so clientLogin's check on
                // phone and userId passes afterwards.
                clientAccountStorage.updateAccount(
                        userId = it.userId,
                        firstName = it.firstName,
                        lastName = it.lastName,
                        email = it.email,
                        phone = it.phone,
                        photoUrl = it.photoUrl
                )
            }.map(ClientRegisterResponseDto::toClientModel)
        }
        // Reached when register is called before requestClientSms has stored an id, or after the
        // account was removed.
        return Single.error(MissingLoginDetailsException)
    }

    /**
     * Logs in with the stored id and attaches the device's push-notification details, then saves
     * the session settings the server returns.
     */
    override fun clientLogin(): Single<ClientModel> {
        val client = clientAccountStorage.readAccount()

        // Fails before any network work unless both the phone and a non-zero id are stored.
        if( client.phone == null || client.userId == null || client.userId == 0L) {
            return Single.error(MissingLoginDetailsException)
        }

        val userId: Long? = client.userId
        // Push instance details are fetched first, and the login request is built from their
        // instanceId, token and provider. The retry sits on the inner login Single only, so a
        // failure from getInstanceDetails fails the whole result without a retry.
        return pushNotificationsService.getInstanceDetails().flatMap { pushInstance ->
            clientAccountService.clientLogin(ClientLoginDto(
                    flavor = velroMexConfig.flavor,
                    appVersion = velroMexConfig.appVersion,
                    userId = userId ?: 0L,
                    identifier = pushInstance.instanceId,
                    token = pushInstance.token,
                    mobileService = pushInstance.provider,
                    lang = Locale.getDefault().language
            )).map {
                // The push instance is passed into the mapping, and the model's identifier, token
                // and mobileService are what gets stored below. The retry that follows
                // resubscribes to the login call up to 3 more times, 4 attempts in all, but only
                // while error.shouldRetry() returns true.
                it.mapClientLoginResponse(pushInstance)
            }.retry(3) { error ->
                return@retry error.shouldRetry()
            }
        }.doOnSuccess {
            // Stores the session-wide settings the server sent (timeouts, poll interval, banners,
            // kiosk data, cancel reasons, push identity) along with the profile.
            clientAccountStorage.updateAccount(
                    userId = it.userId,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    email = it.email,
                    phone = it.phone,
                    photoUrl = it.photoUrl,
                    rating = it.rating,
                    sessionTimeout = it.sessionTimeout,
                    acceptTimeout = it.acceptTimeout,
                    pollInterval = it.pollInterval,
                    locationUpdate = it.locationUpdate?.toLocationUpdateDao(),
                    welcomeBanner = it.welcomeBanner?.toWelcomeBannerDao(),
                    kioskNotes = it.kioskNotes,
                    kioskPickup = it.kioskPickup?.toAddressDao(),
                    broadcastGroups = it.broadcastGroups?.toBroadcastGroupDao(),
                    cancelReasons = it.cancelReasons,
                    identifier = it.identifier,
                    token = it.token,
                    mobileService = it.mobileService
            )
        }
    }

    /**
     * Uploads the picture, sends the profile change with the uploaded result as photoUrl, and
     * updates storage once the server accepts it.
     */
    override fun clientUpdate(
            firstName: String,
            lastName: String,
            phone: String,
            email: String,
            photoUrl: Uri?
    ): Completable {

        val client = clientAccountStorage.readAccount()
        // With no stored id, the request is sent with userId 0.
        val clientId = client.userId ?: 0L
        // The upload runs first, and its emitted value becomes the request's photoUrl.
        // subscribeOn(io) moves the upload, and the steps chained after it, onto the IO scheduler.
        return minioStorageService.uploadFile(
                photoUrl,
                CloudStorageService.FileType.ClientProfilePicture
        ).subscribeOn(Schedulers.io())
                .map {
                    // Only the uploaded value comes from the stream. The other fields are the
                    // method's arguments, captured as they were.
                    ClientUpdateRequestDto(
                            userId = clientId,
                            firstName = firstName,
                            lastName = lastName,
                            email = email,
                            phone = phone,
                            photoUrl = it
                    )
                }.flatMapCompletable { clientUpdateRequestDto ->
                    clientAccountService.clientUpdate(clientUpdateRequestDto).doOnComplete {
                        // Storage changes only after the server call completes, and it stores the
                        // uploaded photoUrl rather than the local Uri. If the upload or the
                        // request fails, the stored profile stays as it was.
                        clientAccountStorage.updateAccount(
                                firstName = firstName,
                                lastName = lastName,
                                email = email,
                                phone = phone,
                                photoUrl = clientUpdateRequestDto.photoUrl
                        )
                    }
                }
    }

    /**
     * Removes the local account only after userOffline completes. If that call errors, the account
     * stays stored.
     */
    override fun clientLogout(clearTokenForIdentifier: String?): Completable {
        return userOffline(clearTokenForIdentifier, "client_logout").doOnComplete {
            clientAccountStorage.removeAccount()
        }
    }

    /**
     * Reports the user offline, optionally clearing the push token for the given identifier. With
     * no stored id it completes without a request. Unlike elsewhere there is no 0 fallback, so a
     * stored id of 0 is still sent.
     */
    override fun userOffline(clearTokenForIdentifier: String?, reason: String?): Completable {
        val clientId = clientAccountStorage.readAccount().userId
        return if(clientId != null)
            clientAccountService.userOffline(
                    UserOfflineDto(
                            userId = clientId,
                            clearTokenForIdentifier = clearTokenForIdentifier,
                            reason = reason
                    )
            )
        else
            Completable.complete()
    }

    /**
     * Reads storage on every access, so it always reflects the latest updateAccount or
     * removeAccount.
     */
    override val clientDetails: ClientModel
        get() = clientAccountStorage.readAccount().toClientModel()

    /**
     * Favourite addresses live only in local storage, and no server call is made.
     */
    override fun saveFavouriteAddress(favouriteAddress: FavouriteAddress) {
        clientAccountStorage.saveFavouriteAddress(favouriteAddress.toFavouriteAddressDao())
    }

    override fun deleteFavouriteAddress(
            favouriteAddress: FavouriteAddress
    ) {
        // Deletion converts the address to its stored form first, so it matches whatever that form
        // compares on.
        clientAccountStorage.deleteFavouriteAddress(favouriteAddress.toFavouriteAddressDao())
    }

    override fun getFavouriteAddresses(): List<FavouriteAddress> {
        // Returns the stored addresses in the storage's order, converted to the model type.
        return clientAccountStorage.getFavouriteAddresses().map { it.toFavouriteAddress() }
    }

    /**
     * Fetches the client's payment methods, sending user id 0 when none is stored.
     */
    override fun fetchPaymentMethods(): Single<PaymentMethods> {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.fetchPaymentMethods(FetchPaymentMethodDto(clientId)).map {
            it.toPaymentMethods()
        }
    }

    /**
     * Location is optional. Without it, lat and long are sent as null.
     */
    override fun fetchAddressDestinations(
            voucherId: Long,
            location: Location?
    ): Single<VoucherDestinations> {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.fetchAddressDestinations(
                FetchVoucherDetailsRequestDto(
                        userId = clientId,
                        voucherId = voucherId,
                        lat = location?.latitude,
                        long = location?.longitude
                )
        ).map {
            it.toVoucherDestinations()
        }
    }

    override fun savePaymentMethod(method: PaymentMethod): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        // Only a Card carries card details. Because this when is an expression without else, it
        // must cover every PaymentMethod subtype, so adding a subtype needs a branch here.
        val card = when(method) {
            is Card -> method
            is Cash -> null
            is Voucher -> null
        }
        // Sends the method type value, plus the card converted with active = true when it is a
        // Card. For Cash or Voucher, card is null and only the type goes out.
        return clientAccountService.savePaymentMethod(
                SavePaymentMethodDto(
                        userId = clientId,
                        method = method.paymentType.value,
                        card = card?.toCardDto(active = true)
                )
        )
    }

    override fun deletePaymentMethod(
            method: Card
    ): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        // Uses toCardDto with its default arguments, unlike savePaymentMethod, which passes active
        // = true.
        return clientAccountService.deletePaymentMethod(
                DeletePaymentMethodDto(
                        userId = clientId,
                        method = method.paymentType.value,
                        card = method.toCardDto()
                )
        )
    }

    /**
     * Retries an existing payment with the chosen card for the stored user, or user 0 when none is
     * stored.
     */
    override fun retryPayment(paymentId : Long, cardId: Long): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.retryPayment(
                RetryPaymentDto(
                    userId = clientId,
                    paymentId = paymentId,
                    cardId = cardId))
    }

    /**
     * Logs in with hotel credentials in two requests. The first resolves the credentials to a user
     * id, and the second logs that id in. Each request is retried up to 3 times while shouldRetry
     * allows it.
     */
    override fun hotelLogin(loginModel: LoginModel?): Single<ClientModel> {
        var userName = loginModel?.userName
        var password = loginModel?.password
        val savedClient = clientAccountStorage.readAccount()

        // Missing credentials fall back to the stored account
        if(userName.isNullOrBlank())
            // Passing a null loginModel therefore logs in again with the email and password saved
            // by an earlier hotel or kiosk login.
            userName = savedClient.email

        if(password.isNullOrBlank())
            password = savedClient.password

        // Still blank after the fallback means no usable credentials, so it fails without any
        // request.
        if(userName.isNullOrBlank() || password.isNullOrBlank())
            return Single.error(MissingLoginDetailsException)

        // A username that isn't a valid email is replaced by an empty string, and the request is
        // still sent with it.
        val email:String = if(userName.isValidEmail())
            userName
        else
            ""

        // The retry here covers only the parameter fetch. The login below has its own retry, so a
        // failure in one step does not repeat the other.
        return clientAccountService.fetchHotelLoginParams(
                FetchHotelLoginParamsDto(
                        email = email,
                        pwd = password
                )
        )
                .retry(3){ error ->
                    return@retry error.shouldRetry()
                }
                .flatMap { hotelLoginParams ->
                    clientAccountService.clientLogin(
                            ClientLoginDto(
                                    flavor = velroMexConfig.flavor,
                                    appVersion = velroMexConfig.appVersion,
                                    userId = hotelLoginParams.userId
                            )
                    ).map {
                        // Plain mapping with no push instance, unlike clientLogin, so no push
                        // identifier or token is stored for hotel sessions.
                        it.toClientModelFromLogin()
                    }.retry(3) { error ->
                        return@retry error.shouldRetry()
                    }.doOnSuccess {
                        // Stores the password actually used, which may have come from the
                        // fallback, so later calls with a null loginModel can reuse it. Only this
                        // login stores fixedVoucherValues and allowedPaymentTypes, which the two
                        // read methods at the end return.
                        clientAccountStorage.updateAccount(
                                userId = it.userId,
                                firstName = it.firstName,
                                lastName = it.lastName,
                                email = it.email,
                                phone = it.phone,
                                photoUrl = it.photoUrl,
                                rating = it.rating,
                                sessionTimeout = it.sessionTimeout,
                                acceptTimeout = it.acceptTimeout,
                                pollInterval = it.pollInterval,
                                locationUpdate = it.locationUpdate?.toLocationUpdateDao(),
                                welcomeBanner = it.welcomeBanner?.toWelcomeBannerDao(),
                                password = password,
                                kioskNotes = it.kioskNotes,
                                kioskPickup = it.kioskPickup?.toAddressDao(),
                                broadcastGroups = it.broadcastGroups?.toBroadcastGroupDao(),
                                fixedVoucherValues = it.fixedVoucherValues,
                                allowedPaymentTypes = it.allowedPaymentTypes
                        )
                    }

                }
    }

    /**
     * Works like hotelLogin but uses the kiosk endpoints and kiosk mapping. It stores the password
     * too, but not voucher values or allowed payment types.
     */
    override fun kioskLogin(loginModel: LoginModel?): Single<ClientModel> {

        var userName = loginModel?.userName
        var password = loginModel?.password
        val savedClient = clientAccountStorage.readAccount()

        // Missing credentials fall back to the stored account
        if(userName.isNullOrBlank())
            // Falls back to the stored email, which may have been saved by a hotel, kiosk or
            // dispatcher login.
            userName = savedClient.email

        if(password.isNullOrBlank())
            password = savedClient.password

        if(userName.isNullOrBlank() || password.isNullOrBlank())
            // Fails before any request when no username or password can be found.
            return Single.error(MissingLoginDetailsException)

        // A username that isn't a valid email is sent as an empty email.
        val email:String = if(userName.isValidEmail())
            userName
        else
            ""

        // First resolves the credentials to a kiosk user id, retrying up to 3 times while
        // shouldRetry allows it.
        return clientAccountService.fetchKioskLoginParams(
                FetchKioskLoginParamsDto(
                        email = email,
                        pwd = password
                )
        )
                .retry(3){ error ->
                    return@retry error.shouldRetry()
                }
                .flatMap {  kioskLoginParams ->
                    clientAccountService.kioskLogin(
                            KioskLoginDto(
                                    flavor = velroMexConfig.flavor,
                                    appVersion = velroMexConfig.appVersion,
                                    userId = kioskLoginParams.userId
                            )
                    ).map {
                        // The kiosk response has its own mapping to ClientModel.
                        it.toClientModelFromKioskLogin()
                    }.retry(3) { error ->
                        return@retry error.shouldRetry()
                    }.doOnSuccess {
                        // Saves the kiosk profile, session settings and the password used.
                        clientAccountStorage.updateAccount(
                                userId = it.userId,
                                firstName = it.firstName,
                                lastName = it.lastName,
                                email = it.email,
                                phone = it.phone,
                                photoUrl = it.photoUrl,
                                rating = it.rating,
                                sessionTimeout = it.sessionTimeout,
                                acceptTimeout = it.acceptTimeout,
                                pollInterval = it.pollInterval,
                                locationUpdate = it.locationUpdate?.toLocationUpdateDao(),
                                welcomeBanner = it.welcomeBanner?.toWelcomeBannerDao(),
                                password = password,
                                kioskNotes = it.kioskNotes,
                                kioskPickup = it.kioskPickup?.toAddressDao(),
                                broadcastGroups = it.broadcastGroups?.toBroadcastGroupDao()
                        )
                    }
                }
    }

    /**
     * Logs a dispatcher in with a single request that returns the profile directly. No separate
     * parameter fetch is needed.
     */
    override fun dispatcherLogin(loginModel: LoginModel?): Single<ClientModel> {
        var userName = loginModel?.userName
        var password = loginModel?.password
        val savedClient = clientAccountStorage.readAccount()

        // Missing credentials fall back to the stored account
        if(userName.isNullOrBlank())
            userName = savedClient.email

        if(password.isNullOrBlank())
            password = savedClient.password

        // Missing credentials after the fallback produce the same error as the other logins.
        if(userName.isNullOrBlank() || password.isNullOrBlank())
            return Single.error(MissingLoginDetailsException)

        // A username that isn't a valid email is sent as an empty email.
        val email:String = if(userName.isValidEmail())
            userName
        else
            ""

        // Only this one request is retried, up to 3 times while shouldRetry allows it.
        return clientAccountService.dispatcherLogin(
                DispatcherLoginDto(
                    email = email,
                    pwd = password
                )
        )
                .retry(3){ error ->
                    return@retry error.shouldRetry()
                }
                .map{
                    it.toClientModelFromDispatcher()
                }.doOnSuccess {
                    // Stores only identity fields, and no password. A later call with a null
                    // loginModel can only use a password saved by another login.
                    clientAccountStorage.updateAccount(
                            userId = it.userId,
                            firstName = it.firstName,
                            lastName = it.lastName,
                            email = it.email,
                            phone = it.phone
                    )
                }
    }

    /**
     * Asks the server to give the stored user the floating voucher with this id. Note the voucher
     * id is an Int here.
     */
    override fun requestFloatingVoucher(voucherId: Int): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.requestFloatingVoucher(
                RequestFloatingVoucherDto(
                        voucherId = voucherId,
                        userId = clientId
                )
        )
    }

    /**
     * Fetches the campaigns active for the stored user, or for user 0 when none is stored.
     */
    override fun fetchActiveCampaigns(): Single<ActiveCampaigns> {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.fetchActiveCampaigns(
                FetchActiveCampaignsRequestDto(
                        userId = clientId
                )
        ).map {
            it.toActiveCampaigns()
        }
    }

    /**
     * Records who referred the stored user. The referrer id is passed through as given.
     */
    override fun recordReferral(referrerId: String): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.recordReferral(
                RecordReferralDto(
                        referrerId = referrerId,
                        userId = clientId
                )
        )
    }

    /**
     * Sends the feedback comment tagged with the stored user id, or 0 when none is stored.
     */
    override fun sendAppFeedback(comment: String): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.sendAppFeedback(
                AppFeedbackDto(
                        comment = comment,
                        userId = clientId
                )
        )
    }

    /**
     * Asks the server to delete the account using the given flavor, not the configured one. The
     * SMS code and reason may be null. Local storage is left as it is; removing it is up to the
     * caller.
     */
    override fun deleteClient(flavor: String, smsCode: Int?, reason: String?): Completable {
        val clientId = clientAccountStorage.readAccount().userId ?: 0L
        return clientAccountService.deleteClient(
                DeleteClientRequestDto(
                        userId = clientId,
                        flavor = flavor,
                        smsCode = smsCode,
                        reason = reason
                )
        )
    }

    /**
     * Returns an empty list when nothing was stored, for example before any hotel login.
     */
    override fun readFixedVoucherValues(): List<Double> {
        return clientAccountStorage.readAccount().fixedVoucherValues.orEmpty()
    }

    /**
     * Returns an empty list when no allowed payment types were stored, which is the case after
     * kiosk, dispatcher or phone logins.
     */
    override fun readAllowedPaymentTypes(): List<PaymentType> {
        return clientAccountStorage.readAccount().allowedPaymentTypes.orEmpty()
    }
}
