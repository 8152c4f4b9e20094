/*
 * Declares the driver account operations, covering sign-up and login, profile and company edits,
 * hired state, histories, balances, payments and sessions. Network work returns an RxJava Single
 * or Completable, while the driver details and hired-state members are plain synchronous calls.
 * Kotlin forbids overrides from redeclaring default arguments, so the null defaults declared here
 * apply to every call, including calls made through DriverAccountInteractor.
 */
package eu.velromex.library.usecase.usecases

import android.net.Uri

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

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Implemented by DriverAccountInteractor in this package.
 */
interface DriverAccountUseCase {

    fun requestDriverSms(phone: String, eng: Boolean): Single<DriverSmsResponse>

    /**
     * Same argument and result types as requestDriverSms, so callers can handle both responses
     * alike.
     */
    fun requestDriverSmsRetry(phone: String, eng: Boolean): Single<DriverSmsResponse>

    fun driverRegister(driverRegister: DriverRegisterRequest): Single<DriverStatus>

    fun uploadDocument(documentType: String, uri: Uri): Completable

    /**
     * The result type is DriverModel, the same type that getDriverDetails returns.
     */
    fun driverLogin(loginModel: LoginModel): Single<DriverModel>

    /**
     * Exposes a PublishSubject, not a read-only stream, so any holder can also push values into it
     * with onNext.
     */
    fun driverLoggedInForMissingInstance(): PublishSubject<DriverModel>

    fun driverLoggedOutMissingInstance(): PublishSubject<Long>

    /**
     * The default of null lets callers write driverLogout() with no argument.
     */
    fun driverLogout(clearTokenForIdentifier: String? = null): Completable

    fun userOffline(reason: String? = null): Completable

    /**
     * Every field defaults to null, so a caller names only what it changes, as in
     * driverUpdate(email = x). The other five fields reach the repository as null.
     */
    fun driverUpdate(
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        email: String? = null,
        photoUrl: Uri? = null,
        password: String? = null
    ): Completable

    /**
     * vatEnabled is a nullable Boolean, so leaving it out (null) is distinct from passing false.
     */
    fun companyUpdate(
        name: String? = null,
        utr: String? = null,
        crn: String? = null,
        phone: String? = null,
        email: String? = null,
        bankName: String? = null,
        iban: String? = null,
        vatEnabled: Boolean? = null,
        address: CompanyAddress? = null
    ): Completable

    /**
     * Synchronous and nullable, so callers must check for null before use.
     */
    fun getDriverDetails(): DriverModel?

    fun driverLastStateHired(): Boolean

    fun setLastHiredState(hired: Boolean)

    /**
     * A separate call from setLastHiredState(false), and it goes to the repository's own clear
     * method.
     */
    fun clearLastHiredState()

    fun sendDriverHireState(state: DriverHireState): Completable

    /**
     * filters defaults to null. Each key maps a FilterOption to the set of FilterItems chosen for
     * it.
     */
    fun fetchOrdersHistory(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>? = null
    ): Single<List<OrderHistoryItem>>

    fun fetchOrdersHistoryItem(requestId: Long): Single<OrderHistoryItem>

    fun fetchBlockedClients(): Single<List<Client>>

    fun blockClient(clientId: Int, requestId: Int): Completable

    fun unblockClient(clientId: Int): Completable

    /**
     * start and stop are Long bounds passed unchanged to the implementation.
     */
    fun fetchBalanceTotalizer(start: Long, stop: Long): Single<BalanceTotalizer>

    fun requestManualPayout(): Completable

    /**
     * Uses the same index and filter shape as fetchOrdersHistory.
     */
    fun fetchBalanceTransactions(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>? = null
    ): Single<List<BalanceTransaction>>

    fun fetchActiveCampaigns(): Single<ActiveDriverCampaigns>

    /**
     * Takes indexes only, with no filters, unlike the other history calls.
     */
    fun fetchNotificationsHistory(
        startIndex: Int,
        stopIndex: Int
    ): Single<List<NotificationHistoryItem>>

    fun resumeSubscription(subscription: Subscription, paymentType: PaymentType): Completable

    fun fetchSubscriptions(driverType: OrderDriverType): Single<Subscriptions>

    fun fetchPaymentMethods(): Single<CompanyPaymentMethods>

    fun clearWithdrawMethod(): Completable

    fun sendAppFeedback(comment: String): Completable

    fun fetchOilCards(): Single<List<OilCard>>

    fun enrollForOilCard(issuers: List<String>, company: Company): Completable

    /**
     * amount is a Float, so callers pass the top-up value in that type.
     */
    fun topUpOilCard(cardId: Int, amount: Float): Completable

    fun flexiSessionStart(): Completable

    fun flexiSessionStop(): Completable

}
