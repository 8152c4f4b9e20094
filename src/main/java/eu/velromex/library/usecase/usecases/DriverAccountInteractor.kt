/*
 * Implements the driver account use cases by passing each call to DriverAccountRepository and
 * returning the repository's result. Most network calls are wrapped in the retry policy from the
 * base class's getRetryWhenFunction(true). SMS, registration, document upload, logout and going
 * offline are passed through without any retry. Login has its own bounded back-off, built from
 * DriverLoginRetryDelay. The driver details and hired-state members read and write repository
 * properties, so this class holds no account state apart from the repository reference.
 */
package eu.velromex.library.usecase.usecases

import android.net.Uri

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.repository.model.account.ActiveDriverCampaigns
import eu.velromex.library.repository.model.account.DriverModel
import eu.velromex.library.repository.model.account.DriverRegisterRequest
import eu.velromex.library.repository.model.account.DriverSmsResponse
import eu.velromex.library.repository.model.account.DriverStatus
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.model.filters.FilterItem
import eu.velromex.library.repository.model.filters.FilterOption
import eu.velromex.library.repository.model.history.BalanceTotalizer
import eu.velromex.library.repository.model.history.BalanceTransaction
import eu.velromex.library.repository.model.history.NotificationHistoryItem
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.order.Client
import eu.velromex.library.repository.model.order.DriverHireState
import eu.velromex.library.repository.model.order.OrderDriverType
import eu.velromex.library.repository.model.payment.Company
import eu.velromex.library.repository.model.payment.CompanyAddress
import eu.velromex.library.repository.model.payment.CompanyPaymentMethods
import eu.velromex.library.repository.model.payment.OilCard
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.subscription.Subscription
import eu.velromex.library.repository.model.subscription.Subscriptions
import eu.velromex.library.repository.repos.DriverAccountRepository
import eu.velromex.library.repository.repos.DriverOrderRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * Open, so subclasses can override single use cases. The base class receives the config and both
 * repositories, while the methods here only call the account repository.
 */
open class DriverAccountInteractor : DriverUseCaseBaseImpl, DriverAccountUseCase {
    /**
     * Assigned once in the constructor, and every use case below delegates to it. The order
     * repository is handed to the base class and not kept here.
     */
    private val driverAccountRepository: DriverAccountRepository

    /**
     * A PublishSubject replays nothing, so a subscriber only sees logins emitted after it
     * subscribes.
     */
    override fun driverLoggedInForMissingInstance(): PublishSubject<DriverModel> {
        return driverLoggedInForMissingInstanceSubject
    }

    /**
     * Emits Long values and, like the login subject, gives late subscribers no earlier events.
     */
    override fun driverLoggedOutMissingInstance(): PublishSubject<Long> {
        return driverLoggedOutMissingInstanceSubject
    }

    /**
     * The base class takes the repositories in the order order-then-account, which is the reverse
     * of this constructor's parameter order, so check the order when changing either signature.
     */
    @Inject
    constructor(
        velroMexConfig: VelroMexConfig,
        driverAccountRepository: DriverAccountRepository,
        driverOrderRepository: DriverOrderRepository
    ) : super(velroMexConfig, driverOrderRepository, driverAccountRepository) {
        this.driverAccountRepository = driverAccountRepository
    }

    /**
     * No retry is added, so the first repository error reaches the caller. requestDriverSmsRetry
     * is the separate call for asking again.
     */
    override fun requestDriverSms(phone: String, eng: Boolean): Single<DriverSmsResponse> {
        return driverAccountRepository.requestDriverSms(phone, eng)
    }

    override fun requestDriverSmsRetry(phone: String, eng: Boolean): Single<DriverSmsResponse> {
        return driverAccountRepository.requestDriverSmsRetry(phone, eng)
    }

    /**
     * Registration is not retried, so this class never sends the same request twice.
     */
    override fun driverRegister(driverRegister: DriverRegisterRequest): Single<DriverStatus> {
        return driverAccountRepository.driverRegister(driverRegister)
    }

    /**
     * Not retried, so after a failed upload the caller decides whether to send the file again.
     */
    override fun uploadDocument(documentType: String, uri: Uri): Completable {
        return driverAccountRepository.uploadDocument(documentType, uri)
    }

    /**
     * Retries a failed login with a growing wait. With maxCount = 5, failures are numbered 1 to 5.
     * After failures 1 to 4, DriverLoginRetryDelay waits 1, 2, 3 and 4 seconds (10 seconds in all)
     * and then resubscribes to the repository call. The fifth failure is passed to the caller, and
     * a GenericException stops the retries at once.
     */
    override fun driverLogin(loginModel: LoginModel): Single<DriverModel> {
        // Serves both as the length of the attempt counter and as the attempt number at which
        // DriverLoginRetryDelay gives up.
        val maxCount = 5
        return driverAccountRepository.driverLogin(loginModel)
            .retryWhen { errors ->
                // Numbers each failure so the delay can grow with the attempt count
                errors.zipWith(
                    Flowable.range(1, maxCount),
                    BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, attempt -> Pair(error, attempt) }
                ).flatMap { pair -> DriverLoginRetryDelay(maxCount).invoke(pair) }
            }
    }

    /**
     * Passes the optional identifier through unchanged; the interface default is null.
     */
    override fun driverLogout(clearTokenForIdentifier: String?): Completable {
        return driverAccountRepository.driverLogout(clearTokenForIdentifier)
    }

    /**
     * No retry, so a single failure ends this Completable.
     */
    override fun userOffline(reason: String?): Completable {
        return driverAccountRepository.userOffline(reason = reason)
    }

    override fun driverUpdate(
        firstName: String?,
        lastName: String?,
        phone: String?,
        email: String?,
        photoUrl: Uri?,
        password: String?
    ): Completable {

        // The values are passed by position, so reordering parameters here or in the repository
        // could swap same-typed fields such as phone and email. On retry, retryWhen resubscribes
        // to the whole update, so the same values are sent again.
        return driverAccountRepository.driverUpdate(
            firstName,
            lastName,
            phone,
            email,
            photoUrl,
            password
        )
            .retryWhen(getRetryWhenFunction(true))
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
        // All nine values go to the repository in declaration order, with the same positional risk
        // and the same re-send on retry as driverUpdate.
        return driverAccountRepository.companyUpdate(
            name, utr, crn, phone, email, bankName, iban, vatEnabled, address
        )
            .retryWhen(getRetryWhenFunction(true))
    }

    /**
     * A synchronous read of a repository property. The nullable result means callers must handle
     * the case where no driver is held.
     */
    override fun getDriverDetails(): DriverModel? {
        return driverAccountRepository.driverDetails
    }

    override fun driverLastStateHired(): Boolean {
        // Reads the same repository property that setLastHiredState writes, so it returns the last
        // value set.
        return driverAccountRepository.lastHiredState
    }

    override fun setLastHiredState(hired: Boolean) {
        driverAccountRepository.lastHiredState = hired
    }

    override fun clearLastHiredState() {
        driverAccountRepository.clearLastHiredState()
    }

    /**
     * Only errors once the shared retry policy stops resubscribing.
     */
    override fun sendDriverHireState(state: DriverHireState): Completable {
        return driverAccountRepository.sendDriverHireState(state)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchOrdersHistory(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>?
    ): Single<List<OrderHistoryItem>> {
        // The indexes and filters pass through unchanged, so the paging meaning is whatever the
        // repository defines.
        return driverAccountRepository.fetchOrdersHistory(startIndex, stopIndex, filters)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchOrdersHistoryItem(requestId: Long): Single<OrderHistoryItem> {
        return driverAccountRepository.fetchOrdersHistoryItem(requestId)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchBlockedClients(): Single<List<Client>> {
        return driverAccountRepository.fetchBlockedClients().retryWhen(getRetryWhenFunction(true))
    }

    /**
     * Both ids go to the repository unchanged. Retries resend the same block request.
     */
    override fun blockClient(clientId: Int, requestId: Int): Completable {
        return driverAccountRepository.blockClient(clientId, requestId)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun unblockClient(clientId: Int): Completable {
        return driverAccountRepository.unblockClient(clientId).retryWhen(getRetryWhenFunction(true))
    }

    /**
     * The two Long bounds are forwarded as-is; no range check is made here.
     */
    override fun fetchBalanceTotalizer(start: Long, stop: Long): Single<BalanceTotalizer> {
        return driverAccountRepository.fetchBalanceTotalizer(start, stop).retryWhen(getRetryWhenFunction(true))
    }

    /**
     * A payout request is retried with the shared policy like the read calls.
     */
    override fun requestManualPayout(): Completable {
        return driverAccountRepository.requestManualPayout().retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchBalanceTransactions(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>?
    ): Single<List<BalanceTransaction>> {
        return driverAccountRepository.fetchBalanceTransactions(startIndex, stopIndex, filters)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchActiveCampaigns(): Single<ActiveDriverCampaigns> {
        return driverAccountRepository.fetchActiveCampaigns().retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchNotificationsHistory(
        startIndex: Int, stopIndex: Int
    ): Single<List<NotificationHistoryItem>> {
        return driverAccountRepository.fetchNotificationsHistory(startIndex, stopIndex)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun resumeSubscription(
        subscription: Subscription, paymentType: PaymentType
    ): Completable {
        // The chosen subscription and payment type are forwarded together, and a retry resends
        // both.
        return driverAccountRepository.resumeSubscription(subscription, paymentType)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchSubscriptions(driverType: OrderDriverType): Single<Subscriptions> {
        return driverAccountRepository.fetchSubscriptions(driverType)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchPaymentMethods(): Single<CompanyPaymentMethods> {
        return driverAccountRepository.fetchPaymentMethods().retryWhen(getRetryWhenFunction(true))
    }

    override fun clearWithdrawMethod(): Completable {
        return driverAccountRepository.clearWithdrawMethod().retryWhen(getRetryWhenFunction(true))
    }

    override fun sendAppFeedback(comment: String): Completable {
        return driverAccountRepository.sendAppFeedback(comment).retryWhen(getRetryWhenFunction(true))
    }

    override fun fetchOilCards(): Single<List<OilCard>> {
        return driverAccountRepository.fetchOilCards().retryWhen(getRetryWhenFunction(true))
    }

    /**
     * The issuer list and company go through unchanged; an empty list is not rejected here.
     */
    override fun enrollForOilCard(issuers: List<String>, company: Company): Completable {
        return driverAccountRepository.enrollForOilCard(issuers, company)
            .retryWhen(getRetryWhenFunction(true))
    }

    override fun topUpOilCard(cardId: Int, amount: Float): Completable {
        // The amount is passed as a Float without any bounds check.
        return driverAccountRepository.topUpOilCard(cardId, amount)
            .retryWhen(getRetryWhenFunction(true))
    }

    /**
     * Start and stop are separate calls with the same retry policy, so no pairing between them is
     * enforced here.
     */
    override fun flexiSessionStart(): Completable {
        return driverAccountRepository.flexiSessionStart().retryWhen(getRetryWhenFunction(true))
    }

    override fun flexiSessionStop(): Completable {
        return driverAccountRepository.flexiSessionStop().retryWhen(getRetryWhenFunction(true))
    }
}
