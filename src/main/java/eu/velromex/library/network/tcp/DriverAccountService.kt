/*
 * Declares the contract for driver account requests: login, going offline, registration and
 * profile updates, SMS verification, document upload, online state, payment and balance queries,
 * campaigns, subscriptions, oil cards, histories and feedback. Each method takes one request
 * object and returns an RxJava 2 type, so callers compose the result into a reactive chain.
 * Methods returning Single deliver one response or an error. Methods returning Completable report
 * only success or failure and carry no data back. The interface itself enforces no call order
 * between login, registration and the later requests.
 */
package eu.velromex.library.network.tcp

import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.network.dto.history.CampaignsRequestDto
import eu.velromex.library.network.dto.history.CampaignsResponseDto
import eu.velromex.library.network.dto.history.NotificationsHistoryItemDto
import eu.velromex.library.network.dto.history.NotificationsHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.TotalizerDto
import eu.velromex.library.network.dto.history.TotalizerRequestDto
import eu.velromex.library.network.dto.history.TransactionsRequestDto
import eu.velromex.library.network.dto.history.TransactionsResponseDto
import eu.velromex.library.network.dto.keepalive.RuntimeStateOnlineDto
import eu.velromex.library.network.dto.login.DeviceLoginDto
import eu.velromex.library.network.dto.login.DeviceLoginResponseDto
import eu.velromex.library.network.dto.login.DriverLoginDto
import eu.velromex.library.network.dto.login.DriverLoginResponseDto
import eu.velromex.library.network.dto.login.FetchDriverLoginParamsDto
import eu.velromex.library.network.dto.login.FetchDriverLoginParamsResponseDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.payment.CompanyPaymentMethodsDto
import eu.velromex.library.network.dto.payment.FetchOilCardsRequestDto
import eu.velromex.library.network.dto.payment.FetchOilCardsResponseDto
import eu.velromex.library.network.dto.payment.FetchPaymentMethodDto
import eu.velromex.library.network.dto.registration.CompanyUpdateRequestDto
import eu.velromex.library.network.dto.registration.DriverRegisterRequestDto
import eu.velromex.library.network.dto.registration.DriverSmsRequestDto
import eu.velromex.library.network.dto.registration.DriverSmsResponseDto
import eu.velromex.library.network.dto.registration.DriverSmsRetryRequestDto
import eu.velromex.library.network.dto.registration.DriverUpdateRequestDto
import eu.velromex.library.network.dto.registration.EnrollForOilCardRequestDto
import eu.velromex.library.network.dto.registration.TopUpOilCardRequestDto
import eu.velromex.library.network.dto.registration.UploadDocumentDto
import eu.velromex.library.network.dto.subscription.FetchSubscriptionsDto
import eu.velromex.library.network.dto.subscription.ResumeSubscriptionDto
import eu.velromex.library.network.dto.subscription.SubscriptionsDto
import eu.velromex.library.repository.model.account.DriverStatus

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The interface fixes only request and result types; transport and threading belong to the
 * implementation. A test double can therefore answer with Single.just or Completable.complete
 * without touching the network.
 */
interface DriverAccountService {

    fun fetchDriverLoginParams(fetchDriverLoginParamsDto: FetchDriverLoginParamsDto): Single<FetchDriverLoginParamsResponseDto>

    fun deviceLogin(deviceLoginDto: DeviceLoginDto): Single<DeviceLoginResponseDto>

    fun driverLogin(driverLoginDto: DriverLoginDto): Single<DriverLoginResponseDto>

    /**
     * Completable carries no payload, so a caller learns only that the call finished or failed,
     * never what state the server recorded.
     */
    fun userOffline(userOfflineDto: UserOfflineDto): Completable

    /**
     * Unlike the neighbouring calls, this one yields a repository model, DriverStatus, rather than
     * a response DTO. The conversion from the wire format must therefore happen behind this
     * interface.
     */
    fun driverRegister(driverRegisterRequestDto: DriverRegisterRequestDto): Single<DriverStatus>

    fun driverUpdate(driverUpdateDto: DriverUpdateRequestDto): Completable

    fun companyUpdate(companyUpdateRequestDto: CompanyUpdateRequestDto): Completable

    fun requestDriverSms(smsRequestDto: DriverSmsRequestDto): Single<DriverSmsResponseDto>

    /**
     * The retry takes its own request type but returns the same DriverSmsResponseDto as the first
     * request. One response handler can therefore serve both the first request and any retry.
     */
    fun requestDriverSmsRetry(smsRequestDto: DriverSmsRetryRequestDto): Single<DriverSmsResponseDto>

    fun uploadDocumentFile(uploadDocumentDto: UploadDocumentDto): Completable

    fun runtimeStateOnline(runtimeStateOnlineDto: RuntimeStateOnlineDto): Completable

    /**
     * Accepts the generic BaseRequestDto rather than a dedicated type. The compiler therefore
     * checks nothing more specific about the hire state the caller passes.
     */
    fun sendDriverHireState(state: BaseRequestDto): Completable

    fun fetchPaymentMethod(fpmDto: FetchPaymentMethodDto): Single<CompanyPaymentMethodsDto>

    fun fetchBalanceTotalizer(totalizerRequestDto: TotalizerRequestDto): Single<TotalizerDto>

    fun fetchBalanceTransactions(transactionsRequestDto: TransactionsRequestDto): Single<TransactionsResponseDto>

    fun fetchActiveCampaigns(campaignsRequestDto: CampaignsRequestDto): Single<CampaignsResponseDto>

    fun fetchSubscriptions(fsDto: FetchSubscriptionsDto) : Single<SubscriptionsDto>

    fun resumeSubscription(rsDto: ResumeSubscriptionDto) : Completable

    fun fetchOilCards(focrDto: FetchOilCardsRequestDto) : Single<FetchOilCardsResponseDto>

    fun enrollForOilCard(efocrDto: EnrollForOilCardRequestDto) : Completable

    fun topUpOilCard(tuocrDto: TopUpOilCardRequestDto) : Completable

    /**
     * The history items arrive as a plain list inside a Single. An empty list still reaches the
     * success path, distinct from the error signal.
     */
    fun fetchOrdersHistory(orderHistoryRequestDto: OrderHistoryRequestDto) : Single<List<OrderHistoryItemDto>>

    fun fetchNotificationsHistory(notificationsHistoryRequestDto: NotificationsHistoryRequestDto) : Single<List<NotificationsHistoryItemDto>>

    fun sendAppFeedback(afDto: AppFeedbackDto) : Completable

}
