/*
 * Implements the driver account repository by building request DTOs, sending them through
 * DriverAccountService, and mapping replies into repository models as RxJava Single or Completable
 * streams. DriverAccountStorage holds the shared state. The SMS request seeds the phone, userId
 * and pubKey. Registration and login read those values and write the profile back. Login stores
 * the userId that almost every later call reads, and most of those calls send 0 when no userId is
 * stored. Storage writes run in doOnSuccess or doOnComplete, so they happen only after the server
 * accepts the call; logout wipes storage only after the offline call completes.
 */
package eu.velromex.library.repository.repos

import android.net.Uri

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStartSendDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStopSendDto
import eu.velromex.library.network.dto.history.CampaignsRequestDto
import eu.velromex.library.network.dto.history.ClientBlockDto
import eu.velromex.library.network.dto.history.ClientUnblockDto
import eu.velromex.library.network.dto.history.FetchBlockedClientsRequestDto
import eu.velromex.library.network.dto.history.ManualPayoutRequestDto
import eu.velromex.library.network.dto.history.NotificationsHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryItemRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.TotalizerRequestDto
import eu.velromex.library.network.dto.history.TransactionsRequestDto
import eu.velromex.library.network.dto.login.FetchDriverLoginParamsDto
import eu.velromex.library.network.dto.login.DriverLoginDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.order.DriverHireStateDto
import eu.velromex.library.network.dto.order.DriverHiredStateDto
import eu.velromex.library.network.dto.payment.ClearWithdrawMethodDto
import eu.velromex.library.network.dto.payment.FetchOilCardsRequestDto
import eu.velromex.library.network.dto.payment.FetchPaymentMethodDto
import eu.velromex.library.network.dto.registration.BankDto
import eu.velromex.library.network.dto.registration.CompanyDto
import eu.velromex.library.network.dto.registration.CompanyUpdateRequestDto
import eu.velromex.library.network.dto.registration.DriverSmsRequestDto
import eu.velromex.library.network.dto.registration.DriverSmsRetryRequestDto
import eu.velromex.library.network.dto.registration.DriverUpdateRequestDto
import eu.velromex.library.network.dto.registration.EnrollForOilCardRequestDto
import eu.velromex.library.network.dto.registration.TopUpOilCardRequestDto
import eu.velromex.library.network.dto.subscription.FetchSubscriptionsDto
import eu.velromex.library.network.dto.subscription.ResumeSubscriptionDto
import eu.velromex.library.network.exceptions.GenericException
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.exceptions.ProDriverException
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.repository.model.account.ActiveDriverCampaigns
import eu.velromex.library.repository.model.account.DriverModel
import eu.velromex.library.repository.model.account.DriverRegisterRequest
import eu.velromex.library.repository.model.account.DriverSmsResponse
import eu.velromex.library.repository.model.account.DriverStatus
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.model.account.toDriverModel
import eu.velromex.library.repository.model.account.toDriverRegisterRequestDto
import eu.velromex.library.repository.model.account.toDriverSmsResponse
import eu.velromex.library.repository.model.account.toDriverSmsRetryResponse
import eu.velromex.library.repository.model.account.toTariffsDao
import eu.velromex.library.repository.model.account.toUploadDocumentDto
import eu.velromex.library.repository.model.account.toVehicleDao
import eu.velromex.library.repository.model.account.toCampaigns
import eu.velromex.library.repository.model.account.toOilCampaigns
import eu.velromex.library.repository.model.filters.FilterItem
import eu.velromex.library.repository.model.filters.FilterOption
import eu.velromex.library.repository.model.filters.toFiltersDto
import eu.velromex.library.repository.model.history.BalanceTotalizer
import eu.velromex.library.repository.model.history.BalanceTransaction
import eu.velromex.library.repository.model.history.NotificationHistoryItem
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.history.toBalanceTotalizer
import eu.velromex.library.repository.model.history.toBalanceTransactions
import eu.velromex.library.repository.model.history.toNotificationHistoryItems
import eu.velromex.library.repository.model.history.toOrderHistoryItem
import eu.velromex.library.repository.model.history.toOrderHistoryItems
import eu.velromex.library.repository.model.order.Client
import eu.velromex.library.repository.model.order.DriverHireState
import eu.velromex.library.repository.model.order.OrderDriverType
import eu.velromex.library.repository.model.order.toClient
import eu.velromex.library.repository.model.order.toOrderDistanceRangeDao
import eu.velromex.library.repository.model.order.toWelcomeBannerDao
import eu.velromex.library.repository.model.payment.Company
import eu.velromex.library.repository.model.payment.CompanyAddress
import eu.velromex.library.repository.model.payment.CompanyPaymentMethods
import eu.velromex.library.repository.model.payment.OilCard
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.toCompanyAddressDto
import eu.velromex.library.repository.model.payment.toCompanyDto
import eu.velromex.library.repository.model.payment.toCompanyPaymentMethods
import eu.velromex.library.repository.model.payment.toOilCards
import eu.velromex.library.repository.model.subscription.Subscription
import eu.velromex.library.repository.model.subscription.Subscriptions
import eu.velromex.library.repository.model.subscription.toSubscriptions
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.push.PushNotificationsService
import eu.velromex.library.utils.isValidEmail
import eu.velromex.library.utils.isValidPhone
import eu.velromex.library.utils.toMD5

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

/**
 * Two CloudStorageService instances are injected with different roles: minioStorageService uploads
 * the profile picture in driverUpdate, and firebaseStorageService uploads driver documents in
 * uploadDocument. The internal fields are visible to other code in the same module.
 */
open class DriverAccountRepositoryImplementation constructor(
    internal val velroMexConfig: VelroMexConfig,
    internal val driverAccountService: DriverAccountService,
    internal val driverAccountStorage: DriverAccountStorage,
    private val firebaseService: FirebaseService,
    private val minioStorageService: CloudStorageService,
    private val firebaseStorageService: CloudStorageService,
    private val pushNotificationsService: PushNotificationsService
) : DriverAccountRepository {

    /**
     * Starts phone sign-up. After the server replies, the stored account holds only this phone
     * plus the reply's userId and pubKey. driverRegister later reads those two values, so this
     * call must succeed before registering.
     */
    override fun requestDriverSms(
        phone: String,
        eng: Boolean
    ): Single<DriverSmsResponse> {
        return driverAccountService.requestDriverSms(
            DriverSmsRequestDto(
                phone,
                eng
            )
        ).doOnSuccess {
            // Clearing the account first stops names, password or externalId from an earlier
            // account from mixing with the new phone's details.
            driverAccountStorage.removeAccount()
            driverAccountStorage.updateAccount(
                phone = phone,
                userId = it.userId,
                pubKey = it.pubKey
            )
        }.map {
            it.toDriverSmsResponse()
        }
    }

    /**
     * Unlike the first request, this neither clears the account nor writes a pubKey. The pubKey
     * saved by requestDriverSms therefore stays in place for driverRegister, while the userId is
     * replaced by the retry reply's value.
     */
    override fun requestDriverSmsRetry(
        phone: String,
        eng: Boolean
    ): Single<DriverSmsResponse> {
        return driverAccountService.requestDriverSmsRetry(
            DriverSmsRetryRequestDto(
                phone,
                eng
            )
        ).doOnSuccess {
            driverAccountStorage.updateAccount(
                phone = phone,
                userId = it.userId
            )
        }.map {
            it.toDriverSmsRetryResponse()
        }
    }

    override fun driverRegister(driverRegisterRequest: DriverRegisterRequest): Single<DriverStatus> {
        val dto = driverRegisterRequest.toDriverRegisterRequestDto()
        // The pubKey and userId come from storage, not from the request. Without a prior
        // successful requestDriverSms, they are whatever storage holds.
        dto.pubKey = driverAccountStorage.readAccount().pubKey
        dto.userId = driverAccountStorage.readAccount().userId
        // The password is replaced by its MD5 text before sending. If user or pwd is null, the
        // safe calls leave the DTO unchanged.
        dto.user?.pwd = dto.user?.pwd?.toMD5()
        return driverAccountService.driverRegister(dto)
            .doOnSuccess {
                // Names, email and phone are saved from the caller's request only once
                // registration succeeds, so a failed registration leaves storage as it was.
                driverAccountStorage.updateAccount(
                    firstName = driverRegisterRequest.firstName,
                    lastName = driverRegisterRequest.lastName,
                    email = driverRegisterRequest.email,
                    phone = driverRegisterRequest.phone
                )
            }
    }

    override fun uploadDocument(documentType: String, uri: Uri): Completable {
        // The account is read when the method is called, not when the stream is subscribed, so its
        // details are fixed even if storage changes before the upload finishes.
        val driverLoginDetails = driverAccountStorage.readAccount()
        // The file goes to cloud storage first, on the io scheduler. Its result is combined with
        // the stored login details and the document type into a DTO for the service. If the upload
        // fails, the service is never called.
        return firebaseStorageService.uploadFile(uri, CloudStorageService.FileType.DriverDocument)
            .subscribeOn(Schedulers.io())
            .map {
                it.toUploadDocumentDto(driverLoginDetails, documentType)
            }.flatMapCompletable {
                driverAccountService.uploadDocumentFile(it)
            }
    }

    /**
     * Logs in with a resolved set of credentials. It fills blanks from storage, checks that enough
     * is present, and classifies the user name as email or phone. It then fetches a signature,
     * attaches push instance details and logs in. Finally it decides flexi mode, possibly starting
     * a session, and saves the profile. The missingInstance flag forces the storage fill and makes
     * a stored flexi flag count.
     */
    override fun driverLogin(loginModel: LoginModel, loginForMissingInstance: Boolean): Single<DriverModel> {
        var userName = loginModel.userName
        var password = loginModel.password
        var externalId = loginModel.externalId
        var userId = loginModel.userId

        val userNameAndPasswordAdded = !userName.isNullOrBlank() && !password.isNullOrBlank()
        val passwordAdded = !userName.isNullOrBlank() && password.isNullOrBlank()

        // Fill in missing login details from the stored account
        if (loginForMissingInstance || (passwordAdded || !userNameAndPasswordAdded)) {
            // Storage is read only when credentials are incomplete or loginForMissingInstance is
            // true. A caller passing both userName and password without that flag uses exactly
            // what it passed.
            val savedDetails = driverAccountStorage.readAccount()
            if (userName.isNullOrBlank()) {
                // The stored phone takes precedence over the stored email as the user name; the
                // email is used only if no phone is stored.
                userName = savedDetails.phone
                if (userName.isNullOrBlank()) {
                    userName = savedDetails.email
                }
            }
            if (password.isNullOrBlank()) {
                password = savedDetails.password
            }
            // When the caller gave a user name but no password, the stored externalId is not
            // picked up. That keeps the login as name plus stored password instead of switching to
            // the externalId path.
            if (externalId == null && !passwordAdded) {
                externalId = savedDetails.externalId
            }
            if (userId == null) {
                userId = savedDetails.userId
            }
        }

        if ((userName.isNullOrBlank() || password.isNullOrBlank()) && (externalId == null)) {
            return Single.error(MissingLoginDetailsException)
        }

        val email = if (userName != null && externalId == null) {
            if (userName.isValidEmail()) userName else ""
        } else {
            ""
        }

        val phone = if (userName != null && externalId == null) {
            if (userName.isValidPhone()) userName else ""
        } else {
            ""
        }

        // Login is a two-step exchange: this call returns a signature and userId, which the second
        // call sends along with app flavor, version, push instance data and the device language.
        return driverAccountService.fetchDriverLoginParams(
            FetchDriverLoginParamsDto(
                phone.orEmpty(),
                email.orEmpty(),
                password,
                userId,
                externalId
            )
        ).doOnSuccess {
            // The externalId is written as soon as the first step succeeds. The error handler at
            // the end reads it back to decide whether to wrap a failure.
            driverAccountStorage.updateAccount(
                externalId = externalId
            )
        }.flatMap { driverLoginParams ->
            pushNotificationsService.getInstanceDetails().flatMap { pushInstance ->
                driverAccountService.driverLogin(
                    DriverLoginDto(
                        signature = driverLoginParams.signature.orEmpty(),
                        flavor = velroMexConfig.flavor,
                        appVersion = velroMexConfig.appVersion,
                        userId = driverLoginParams.userId ?: 0L,
                        identifier = pushInstance.instanceId,
                        token = pushInstance.token,
                        mobileService = pushInstance.provider,
                        lang = Locale.getDefault().language
                    )
                ).map {
                    // The push instance id, token and provider are copied onto the model, so the
                    // final storage write saves the values actually sent with this login.
                    it.toDriverModel().apply {
                        this.identifier = pushInstance.instanceId
                        this.token = pushInstance.token
                        this.mobileService = pushInstance.provider
                    }
                }
            }
        }.doOnSuccess {
            Timber.i("[LOGIN] UserId is ${it.userId}.")
            driverAccountStorage.updateAccount(
                userId = it.userId
            )
            // The model is flagged as pro exactly when the login used an externalId.
            // storage.proDriver is what getIsPro later reads through driverDetails.
            it.proDriver = externalId != null
        }
        .flatMap { driverModel ->
            val orderToResumeFlexi = driverModel.orderToResume != 0L && driverModel.orderToResumeDriverType == OrderDriverType.Flexi
            val flexiDriver = driverAccountStorage.readAccount().flexiDriver ?: false
            // Flexi mode is set only when suspendedUntil is not positive, and either the server
            // asks to resume a flexi order or a stored flexi flag is present on a missing-instance
            // login. Example: suspendedUntil 0, orderToResume 0, stored flexiDriver true,
            // loginForMissingInstance true gives true. Any positive suspendedUntil gives false.
            val setFlexiDriver = !(driverModel.suspendedUntil > 0) && (orderToResumeFlexi || (flexiDriver && loginForMissingInstance))
            driverModel.flexiDriver = setFlexiDriver
            // Start a flexi session unless the driver resumes a flexi order.
            if (setFlexiDriver && !orderToResumeFlexi) {
                // A new flexi session starts only when flexi mode is on and no flexi order is
                // being resumed. The same model is then emitted, so a failed session start fails
                // the whole login.
                flexiSessionStart().toSingleDefault(driverModel)
            } else {
                Single.just(driverModel)
            }
        }.doOnSuccess {
            // The full profile is saved last. The password saved is the resolved one, which may
            // have come from storage, as passed rather than hashed, so the next login can fill it
            // in again.
            driverAccountStorage.updateAccount(
                firstName = it.firstName,
                lastName = it.lastName,
                email = it.email,
                phone = it.phone,
                photoUrl = it.photoUrl,
                rating = it.rating,
                company = it.company,
                sessionTimeout = it.sessionTimeout,
                pollInterval = it.pollInterval,
                password = password,
                dispatch = it.dispatch,
                vehicle = it.vehicle?.toVehicleDao(),
                tariff = it.tariffs?.toTariffsDao(),
                token = it.token,
                welcomeBanner = it.welcomeBanner?.toWelcomeBannerDao(),
                identifier = it.identifier,
                mobileService = it.mobileService,
                maxReportedDeviation = it.maxReportedDeviation,
                minCardPaymentCharge = it.minCardPaymentCharge,
                cancelReasons = it.cancelReasons,
                flexiDriver = it.flexiDriver,
                flexiCommissions = it.flexiCommissions,
                orderDistanceRange = it.orderDistanceRange?.toOrderDistanceRangeDao()
            )
        }.onErrorResumeNext {
            // The stored externalId, which may have been written moments earlier in this same
            // call, decides the error. In pro mode, any failure is wrapped in ProDriverException,
            // carrying the cause only if it is a GenericException; otherwise the original error
            // passes through.
            if (driverAccountStorage.readAccount().externalId != null) {
                Single.error(ProDriverException(it as? GenericException))
            } else {
                Single.error(it)
            }
        }
    }

    override fun driverLogout(clearTokenForIdentifier: String?): Completable {
        // Storage is reset only after the offline call completes. If that call fails, the stored
        // account, including userId and password, stays in place.
        return userOffline(clearTokenForIdentifier, "driver_logout")
            .doOnComplete {
                driverAccountStorage.resetSharedPrefs()
            }
    }

    override fun userOffline(clearTokenForIdentifier: String?, reason: String?): Completable {
        // Without a stored userId, nothing is sent and the Completable completes at once.
        // Otherwise the server is told the user is offline, optionally clearing the push token for
        // the given identifier.
        return (driverAccountStorage.readAccount().userId)?.let {
            driverAccountService.userOffline(
                UserOfflineDto(
                    userId = it,
                    clearTokenForIdentifier = clearTokenForIdentifier,
                    reason = reason
                )
            )
        } ?: Completable.complete()
    }

    override fun driverUpdate(
        firstName: String?,
        lastName: String?,
        phone: String?,
        email: String?,
        photoUrl: Uri?,
        password: String?
    ): Completable {
        // The userId is read at call time and falls back to 0 when none is stored.
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The photo goes to cloud storage first, and the upload result is used as the photoUrl in
        // the update DTO. The profile update is sent only after a successful upload.
        return minioStorageService.uploadFile(photoUrl, CloudStorageService.FileType.DriverProfilePicture)
            .subscribeOn(Schedulers.io())
            .map {
                DriverUpdateRequestDto(
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email,
                    photoUrl = it,
                    password = password,
                    userId = userId
                )
            }
            .flatMapCompletable {
                // Inside doOnComplete, `it` is the DTO from flatMapCompletable, so storage
                // receives the uploaded photo URL rather than the local Uri. The password is sent
                // to the server but not written to storage here.
                driverAccountService.driverUpdate(it).doOnComplete {
                    driverAccountStorage.updateAccount(
                        firstName = firstName,
                        lastName = lastName,
                        phone = phone,
                        email = email,
                        photoUrl = it.photoUrl,
                    )
                }
            }
    }

    override fun companyUpdate(
        name: String?,
        utr: String?,
        crn: String?,
        phone: String?,
        email: String?,
        bankName: String?,
        iban: String?,
        vatEnabled: Boolean?,
        address: CompanyAddress?
    ): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Bank details are sent only when both bankName and iban are non-null. If either one is
        // missing, the bank is sent as null and only the other company fields and address go out.
        return driverAccountService.companyUpdate(
            CompanyUpdateRequestDto(
                userId,
                CompanyDto(
                    name,
                    utr,
                    crn,
                    phone,
                    email,
                    if (bankName != null && iban != null) BankDto(
                        bankName,
                        iban
                    ) else null,
                    false,
                    vatEnabled,
                    address?.toCompanyAddressDto()
                )
            )
        )
    }

    /**
     * Rebuilt from storage on every access, so it reflects the latest storage write and not a
     * cached login result.
     */
    override val driverDetails: DriverModel
        get() = driverAccountStorage.readAccount().toDriverModel()

    /**
     * A null proDriver counts as not pro.
     */
    override fun getIsPro(): Boolean = driverDetails.proDriver == true

    /**
     * Backed directly by storage, so the value survives repository instances. Only the Free branch
     * of sendDriverHireState writes it from this class.
     */
    override var lastHiredState: Boolean
        get() = driverAccountStorage.readLastHiredState()
        set(hired) = driverAccountStorage.setLastHiredState(hired)

    override fun clearLastHiredState() {
        return driverAccountStorage.clearLastHiredState()
    }

    override fun sendDriverHireState(state: DriverHireState?): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // A null state is treated as Free.
        return when (state ?: DriverHireState.Free) {
            DriverHireState.Free -> {
                driverAccountService.sendDriverForHireState(
                    DriverHireStateDto(userId = userId)
                ).doOnComplete {
                    // The hired flag is cleared only after the server accepts the Free state.
                    lastHiredState = false
                }
            }
            // Both busy states go through one endpoint, carrying the state's toString() text.
            // lastHiredState is not changed here.
            DriverHireState.OnTrip,
            DriverHireState.OnRoute -> driverAccountService.sendDriverHiredState(
                DriverHiredStateDto(
                    state = state.toString(),
                    userId = userId
                )
            )
        }
    }

    override fun fetchOrdersHistory(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>?
    ): Single<List<OrderHistoryItem>> {
        // Like the other fetch and action methods below, this reads the stored userId once at call
        // time and sends 0 when none is stored. Start and stop indexes page the results, and null
        // filters are sent as null.
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.fetchOrdersHistory(
            OrderHistoryRequestDto(
                startIdx = startIndex,
                stopIdx = stopIndex,
                filters = filters?.toFiltersDto(),
                userId = userId
            )
        ).map {
            it.toOrderHistoryItems()
        }
    }

    override fun fetchOrdersHistoryItem(requestId: Long): Single<OrderHistoryItem> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.fetchOrdersHistoryItem(
            OrderHistoryItemRequestDto(
                requestId,
                userId
            )
        ).map {
            // Looks up a single history entry by requestId for the current user and maps the reply
            // to one OrderHistoryItem.
            it.toOrderHistoryItem()
        }
    }

    override fun fetchBlockedClients(): Single<List<Client>> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.fetchBlockedClients(
                FetchBlockedClientsRequestDto(
                    userId = userId
                )
            ).map {
                // Each DTO in the reply list is mapped to a Client one by one, so an empty reply
                // gives an empty list.
                it.map { it.toClient() }
            }
    }

    override fun blockClient(clientId: Int, requestId: Int): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The requestId ties the block to a specific order. Unblocking needs only the clientId.
        return driverAccountService.blockClient(
            ClientBlockDto(
                userId = userId,
                clientId = clientId,
                requestId = requestId
            )
        )
    }

    override fun unblockClient(clientId: Int): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.unblockClient(
            ClientUnblockDto(
                userId = userId,
                clientId = clientId
            )
        )
    }

    override fun fetchBalanceTotalizer(startTs: Long, stopTs: Long): Single<BalanceTotalizer> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The start and stop timestamps are passed through as given to filter the date range; this
        // method does not check their order.
        return driverAccountService.fetchBalanceTotalizer(
                TotalizerRequestDto(
                    filterDateStart = startTs,
                    filterDateEnd = stopTs,
                    userId = userId
                )
            ).map {
                it.toBalanceTotalizer()
            }
    }

    override fun requestManualPayout(): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Sends only the userId. The Completable reports whether the server accepted the payout
        // request.
        return driverAccountService.requestManualPayout(
            ManualPayoutRequestDto(
                userId = userId
            )
        )
    }

    override fun fetchBalanceTransactions(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>?
    ): Single<List<BalanceTransaction>> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Paged the same way as order history: index range plus optional filters mapped to DTOs.
        return driverAccountService.fetchBalanceTransactions(
                TransactionsRequestDto(
                    userId = userId,
                    startIndex = startIndex,
                    stopIndex = stopIndex,
                    filters = filters?.toFiltersDto()
                )
            ).map {
                it.toBalanceTransactions()
            }
    }

    override fun fetchActiveCampaigns(): Single<ActiveDriverCampaigns> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Either campaign list stays null when the reply omits it, rather than becoming empty.
        return driverAccountService.fetchActiveCampaigns(CampaignsRequestDto(userId = userId)).map {
            ActiveDriverCampaigns(
                campaigns = it.campaigns?.toCampaigns(),
                partnerCampaigns = it.partnerCampaigns?.toOilCampaigns()
            )
        }
    }

    override fun fetchNotificationsHistory(startIndex: Int, stopIndex: Int): Single<List<NotificationHistoryItem>> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Pages notifications by start and stop index, without filters.
        return driverAccountService.fetchNotificationsHistory(
                NotificationsHistoryRequestDto(
                    startIdx = startIndex,
                    stopIdx = stopIndex,
                    userId = userId
                )
            ).map {
                it.toNotificationHistoryItems()
            }
    }

    override fun resumeSubscription(subscription: Subscription, paymentType: PaymentType): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Card is sent as "card" and Voucher as "credit". Any other payment type sends a blank
        // payment type with the same subscription and user ids.
        return driverAccountService.resumeSubscription(when(paymentType) {
            PaymentType.Card -> ResumeSubscriptionDto(paymentType = "card", subscriptionId = subscription.id, userId = userId)
            PaymentType.Voucher -> ResumeSubscriptionDto(paymentType = "credit", subscriptionId = subscription.id, userId = userId)
            else -> ResumeSubscriptionDto(paymentType = "", subscriptionId = subscription.id, userId = userId)
        })
    }

    override fun fetchSubscriptions(driverType: OrderDriverType): Single<Subscriptions> {
        Timber.d("FetchSubscriptions done!")
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The driver type is sent as its value field, so subscriptions are fetched per driver
        // type.
        return driverAccountService.fetchSubscriptions(FetchSubscriptionsDto(driverType = driverType.value, userId = userId))
            .map {
                it.toSubscriptions()
            }
    }

    override fun fetchPaymentMethods(): Single<CompanyPaymentMethods> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The stored userId is sent and the reply is mapped into the company's payment methods.
        return driverAccountService.fetchPaymentMethod(FetchPaymentMethodDto(userId))
            .map {
                it.toCompanyPaymentMethods()
            }
    }

    override fun clearWithdrawMethod(): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Clears the withdraw method on the server only; nothing in local storage changes.
        return driverAccountService.clearWithdrawMethod(ClearWithdrawMethodDto(userId))
    }

    override fun sendAppFeedback(comment: String): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The feedback comment is sent as given together with the userId.
        return driverAccountService.sendAppFeedback(AppFeedbackDto(comment, userId))
    }

    override fun fetchOilCards(): Single<List<OilCard>> {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.fetchOilCards(FetchOilCardsRequestDto(userId))
            .map {
                it.toOilCards()
            }
    }

    override fun enrollForOilCard(issuers: List<String>, company: Company): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The company is converted to its DTO form and sent with the chosen issuer list in one
        // enrolment request.
        return driverAccountService.enrollForOilCard(EnrollForOilCardRequestDto(userId, issuers, company.toCompanyDto()))
    }

    override fun topUpOilCard(cardId: Int, amount: Float): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // The card id and amount are passed through unchanged; this method does not check the
        // amount's range.
        return driverAccountService.topUpOilCard(TopUpOilCardRequestDto(userId, cardId, amount))
    }

    /**
     * Called directly and from driverLogin. The stored flexiDriver flag becomes true only after
     * the server confirms the session, which later missing-instance logins read.
     */
    override fun flexiSessionStart(): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        return driverAccountService.flexiSessionStart(FlexiSessionStartSendDto(userId))
            .doOnComplete {
                driverAccountStorage.updateAccount(flexiDriver = true)
            }
    }

    override fun flexiSessionStop(): Completable {
        val userId = driverAccountStorage.readAccount().userId ?: 0L
        // Mirror of session start: the stored flexiDriver flag is cleared only once the server
        // confirms the stop, so a failed stop leaves it true.
        return driverAccountService.flexiSessionStop(FlexiSessionStopSendDto(userId))
            .doOnComplete {
                driverAccountStorage.updateAccount(flexiDriver = false)
            }
    }
}
