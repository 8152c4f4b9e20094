package eu.velromex.library.network.service

import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStartSendDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStopSendDto
import eu.velromex.library.network.dto.history.CampaignsRequestDto
import eu.velromex.library.network.dto.history.CampaignsResponseDto
import eu.velromex.library.network.dto.history.ClientBlockDto
import eu.velromex.library.network.dto.history.ClientUnblockDto
import eu.velromex.library.network.dto.history.FetchBlockedClientsRequestDto
import eu.velromex.library.network.dto.history.ManualPayoutRequestDto
import eu.velromex.library.network.dto.history.NotificationsHistoryItemDto
import eu.velromex.library.network.dto.history.NotificationsHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryItemRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.TotalizerDto
import eu.velromex.library.network.dto.history.TotalizerRequestDto
import eu.velromex.library.network.dto.history.TransactionsRequestDto
import eu.velromex.library.network.dto.history.TransactionsResponseDto
import eu.velromex.library.network.dto.login.DriverLoginDto
import eu.velromex.library.network.dto.login.DriverLoginResponseDto
import eu.velromex.library.network.dto.login.FetchDriverLoginParamsDto
import eu.velromex.library.network.dto.login.FetchDriverLoginParamsResponseDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.order.ClientDto
import eu.velromex.library.network.dto.order.DriverHireStateDto
import eu.velromex.library.network.dto.order.DriverHiredStateDto
import eu.velromex.library.network.dto.payment.ClearWithdrawMethodDto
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
 * Account calls for drivers and their company. Two names differ by one word and must not be
 * swapped. sendDriverHiredState reports being switched on or off on the map.
 * sendDriverForHireState reports progress with a client during an order. driverRegister returns a
 * DriverStatus model rather than a DTO. fetchOrdersHistory returns a list. fetchOrdersHistoryItem
 * returns one OrderHistoryItemDto for a single report. requestDriverSms and requestDriverSmsRetry
 * take different request DTOs but share DriverSmsResponseDto. blockClient and unblockClient change
 * the set that fetchBlockedClients returns as a List of ClientDto. Oil cards have three calls:
 * enrollForOilCard, topUpOilCard and fetchOilCards. flexiSessionStart and flexiSessionStop are a
 * start and stop pair. Payout, withdraw-method, document upload, update and subscription calls
 * return Completable and carry no response body, so any result data has to be fetched again
 * afterwards.
 */
interface DriverAccountService {

    /**
     * Driver login api call
     */
    fun driverLogin(dlDto: DriverLoginDto): Single<DriverLoginResponseDto>

    /**
     * Fetch balance totalizer api call
     */
    fun fetchBalanceTotalizer(trDto: TotalizerRequestDto): Single<TotalizerDto>

    /**
     * Fetch balance transactions api call
     */
    fun fetchBalanceTransactions(trDto: TransactionsRequestDto): Single<TransactionsResponseDto>

    /**
     * Fetch notifications history
     */
    fun fetchNotificationsHistory(nhrDto: NotificationsHistoryRequestDto): Single<List<NotificationsHistoryItemDto>>

    /**
     * Fetch orders history
     */
    fun fetchOrdersHistory(ohrDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>>

    /**
     * Request manual payout api call
     */
    fun requestManualPayout(mprDto: ManualPayoutRequestDto): Completable

    /**
     * Clear withdraw method api call
     */
    fun clearWithdrawMethod(cwmDto: ClearWithdrawMethodDto): Completable

    /**
     * Fetch order report from server
     */
    fun fetchOrdersHistoryItem(ohrDto: OrderHistoryItemRequestDto): Single<OrderHistoryItemDto>

    /**
     * Driver registration async api call
     */
    fun driverRegister(drrdto: DriverRegisterRequestDto): Single<DriverStatus>

    /**
     * Driver SMS async api call
     */
    fun requestDriverSms(smsrDto: DriverSmsRequestDto): Single<DriverSmsResponseDto>

    /**
     * Driver SMS retry async api call
     */
    fun requestDriverSmsRetry(smsrDto: DriverSmsRetryRequestDto): Single<DriverSmsResponseDto>

    /**
     * Upload user document file, for instance licence images
     */
    fun uploadDocumentFile(udDto: UploadDocumentDto): Completable

    /**
     * User offline call
     */
    fun userOffline(usDto: UserOfflineDto): Completable

    /**
     * Fetch active campaigns related to driver
     */
    fun fetchActiveCampaigns(crDto: CampaignsRequestDto): Single<CampaignsResponseDto>

    /**
     * Driver update data
     */
    fun driverUpdate(duDto: DriverUpdateRequestDto): Completable

    /**
     * Send app feedback
     */
    fun sendAppFeedback(afDto: AppFeedbackDto): Completable

    /**
     * Enroll for oil card
     */
    fun enrollForOilCard(efocrDto: EnrollForOilCardRequestDto): Completable

    /**
     * Send driver hired state (switched on or off on map)
     */
    fun sendDriverHiredState(dhsDto: DriverHiredStateDto): Completable

    /**
     * Send driver hire state (in progress with client during order)
     */
    fun sendDriverForHireState(dhsDto: DriverHireStateDto): Completable

    /**
     * Fetch clients previously requested block by driver
     */
    fun fetchBlockedClients(fbcDto: FetchBlockedClientsRequestDto): Single<List<ClientDto>>

    /**
     * Fetch company payment methods
     */
    fun fetchPaymentMethod(fpmDto: FetchPaymentMethodDto): Single<CompanyPaymentMethodsDto>

    /**
     * Fetch driver login params descriptor
     */
    fun fetchDriverLoginParams(fdlpDto: FetchDriverLoginParamsDto): Single<FetchDriverLoginParamsResponseDto>

    /**
     * Fetch subscriptions
     */
    fun fetchSubscriptions(fsDto: FetchSubscriptionsDto): Single<SubscriptionsDto>

    /**
     * Top up oil card
     */
    fun topUpOilCard(tuocrDto: TopUpOilCardRequestDto): Completable

    /**
     * Fetch oil cards
     */
    fun fetchOilCards(focrDto: FetchOilCardsRequestDto): Single<FetchOilCardsResponseDto>

    /**
     * Update company data
     */
    fun companyUpdate(curDto: CompanyUpdateRequestDto): Completable

    /**
     * Resume subscription
     */
    fun resumeSubscription(rsDto: ResumeSubscriptionDto): Completable

    /**
     * Flexi session start
     */
    fun flexiSessionStart(fss: FlexiSessionStartSendDto): Completable

    /**
     * Flexi session stop
     */
    fun flexiSessionStop(fss: FlexiSessionStopSendDto): Completable

    /**
     * Unblocks clients previously blocked by driver
     */
    fun unblockClient(cubDto: ClientUnblockDto): Completable

    /**
     * Blocks client
     */
    fun blockClient(cbDto: ClientBlockDto): Completable
}
