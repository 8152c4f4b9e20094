/*
 * Declares the driver account contract: login, logout and offline reporting, registration with SMS
 * codes and document upload, history of orders, notifications and balance, profile and company
 * updates, blocked clients, oil cards, hire state, flexi sessions, campaigns, subscriptions and
 * payouts. Every method returns Completable or Single except getIsPro and clearLastHiredState,
 * which are synchronous. Paged history calls take a start and stop index, and the order and
 * balance lists also accept an optional filter map.
 */
package eu.velromex.library.repository.repos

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

interface DriverAccountRepository {
    /**
     * loginForMissingInstance defaults to false, so ordinary callers pass only the LoginModel.
     */
    fun driverLogin(
        loginModel: LoginModel,
        loginForMissingInstance: Boolean = false
    ): Single<DriverModel>

    fun userOffline(
        clearTokenForIdentifier: String? = null,
        reason: String? = null
    ): Completable

    fun driverLogout(clearTokenForIdentifier: String? = null): Completable

    fun driverRegister(driverRegisterRequest: DriverRegisterRequest): Single<DriverStatus>

    fun requestDriverSms(phone: String, eng: Boolean): Single<DriverSmsResponse>

    /**
     * Same parameters and result type as requestDriverSms, so the two are told apart only by name.
     */
    fun requestDriverSmsRetry(phone: String, eng: Boolean): Single<DriverSmsResponse>

    fun uploadDocument(documentType: String, uri: Uri): Completable

    fun fetchOilCards(): Single<List<OilCard>>

    fun fetchPaymentMethods(): Single<CompanyPaymentMethods>

    /**
     * filters maps each FilterOption to a set of chosen items and defaults to null, so a caller
     * may omit it entirely.
     */
    fun fetchOrdersHistory(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>? = null
    ): Single<List<OrderHistoryItem>>

    fun fetchOrdersHistoryItem(requestId: Long): Single<OrderHistoryItem>

    fun fetchNotificationsHistory(
        startIndex: Int,
        stopIndex: Int
    ): Single<List<NotificationHistoryItem>>

    fun fetchBalanceTransactions(
        startIndex: Int,
        stopIndex: Int,
        filters: Map<FilterOption, Set<FilterItem>>? = null
    ): Single<List<BalanceTransaction>>

    /**
     * The balance totalizer is bounded by a start and stop timestamp instead of the index pair
     * used by the paged lists.
     */
    fun fetchBalanceTotalizer(startTs: Long, stopTs: Long): Single<BalanceTotalizer>

    /**
     * Nullable, so a missing driver model must be handled; driverUpdate below gives every field a
     * null default, letting a caller pass only the fields it supplies.
     */
    val driverDetails: DriverModel?
    fun driverUpdate(
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        email: String? = null,
        photoUrl: Uri? = null,
        password: String? = null
    ): Completable

    /**
     * All fields default to null except address, which has no default and so must be passed on
     * every call, even if only as null.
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
        address: CompanyAddress?
    ): Completable

    fun sendAppFeedback(comment: String): Completable

    fun fetchBlockedClients(): Single<List<Client>>

    fun blockClient(clientId: Int, requestId: Int): Completable

    fun unblockClient(clientId: Int): Completable

    fun topUpOilCard(cardId: Int, amount: Float): Completable

    fun clearWithdrawMethod(): Completable

    fun enrollForOilCard(
        issuers: List<String>,
        company: Company
    ): Completable

    /**
     * Mutable flag exposed directly; clearLastHiredState is the separate reset call.
     */
    var lastHiredState: Boolean
    /**
     * True when the stored driver account is a pro driver.
     */
    fun getIsPro(): Boolean
    fun clearLastHiredState()
    /**
     * The hire state is nullable, so a null state can be sent.
     */
    fun sendDriverHireState(state: DriverHireState?): Completable

    /**
     * Start and stop are separate argument-free calls, so pairing them correctly is left to the
     * caller.
     */
    fun flexiSessionStart(): Completable
    fun flexiSessionStop(): Completable

    fun fetchActiveCampaigns(): Single<ActiveDriverCampaigns>

    fun fetchSubscriptions(driverType: OrderDriverType): Single<Subscriptions>

    fun resumeSubscription(subscription: Subscription, paymentType: PaymentType): Completable

    fun requestManualPayout(): Completable
}
