/*
 * Sends driver account, history, payment, subscription and session requests over a shared
 * TcpService. Each method turns its request DTO into JSON with Gson, sends it, and maps the reply
 * string either to a response DTO or to a bare completion. Most methods pass the raw reply and the
 * DTO's action to checkForError before parsing. Variants include a timeout of 10000 on some calls,
 * one retry on timeout for the two SMS requests, a ServerTime sync after fetching login params,
 * and a send without waiting for a reply when going offline.
 */
package eu.velromex.library.network.service

import com.google.gson.Gson

import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStartSendDto
import eu.velromex.library.network.dto.flexi.FlexiSessionStopSendDto
import eu.velromex.library.network.dto.history.CampaignsRequestDto
import eu.velromex.library.network.dto.history.CampaignsResponseDto
import eu.velromex.library.network.dto.history.ClientBlockDto
import eu.velromex.library.network.dto.history.ClientUnblockDto
import eu.velromex.library.network.dto.history.FetchBlockedClientsRequestDto
import eu.velromex.library.network.dto.history.FetchBlockedClientsResponseDto
import eu.velromex.library.network.dto.history.ManualPayoutRequestDto
import eu.velromex.library.network.dto.history.NotificationsHistoryItemDto
import eu.velromex.library.network.dto.history.NotificationsHistoryRequestDto
import eu.velromex.library.network.dto.history.NotificationsHistoryResponseDto
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryItemRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryItemResponseDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryResponseDto
import eu.velromex.library.network.dto.history.TotalizerDto
import eu.velromex.library.network.dto.history.TotalizerRequestDto
import eu.velromex.library.network.dto.history.TotalizerResponseDto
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
import eu.velromex.library.network.dto.registration.DriverRegisterResponseDto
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
import eu.velromex.library.network.exceptions.DriverExistingException
import eu.velromex.library.network.tcp.TcpService
import eu.velromex.library.repository.model.account.DriverStatus
import eu.velromex.library.utils.ServerTime

import io.reactivex.Completable
import io.reactivex.Single

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * The only field is the injected tcpService. Every method builds its own Gson, so no parser state
 * is shared between calls or threads.
 */
class DriverAccountServiceImplementation(private val tcpService: TcpService) : DriverAccountService {

    /**
     * Requests an SMS for the driver. The reply is parsed straight into DriverSmsResponseDto, with
     * no checkForError step in between.
     */
    override fun requestDriverSms(smsrDto: DriverSmsRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()
        // Clears userId on the caller's own DTO, not a copy, so the field stays null after the
        // call. Gson leaves null fields out of its output by default, so the JSON carries no
        // userId.
        smsrDto.userId = null
        val json = gson.toJson(smsrDto)
        // The first attempt uses a timeout of 10000. The map below parses the reply from whichever
        // attempt succeeds.
        return tcpService.sendRequest(json, timeout = 10000)
                .onErrorResumeNext {
                    // Only SocketTimeoutException and TimeoutException lead to a second send. Any
                    // other error is passed on unchanged through Single.error.
                    when (it) {
                        is SocketTimeoutException, is TimeoutException -> {
                            smsrDto.userId = null
                            val newJson = gson.toJson(smsrDto)
                            // The retry passes no timeout, so TcpService's default applies. Errors
                            // from this second send are not caught again, so there is at most one
                            // retry; a second timeout reaches the subscriber.
                            tcpService.sendRequest(newJson)
                        }
                        else -> Single.error(it)
                    }
                }
                .map { gson.fromJson(it, DriverSmsResponseDto::class.java) }
    }

    /**
     * Follows the same steps as requestDriverSms for a retry DTO. It clears userId, sends once
     * with a timeout of 10000, resends once on a timeout, and parses the reply as
     * DriverSmsResponseDto.
     */
    override fun requestDriverSmsRetry(smsrDto: DriverSmsRetryRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()
        smsrDto.userId = null
        val json = gson.toJson(smsrDto)
        return tcpService.sendRequest(json, timeout = 10000)
                .onErrorResumeNext {
                    when (it) {
                        is SocketTimeoutException, is TimeoutException -> {
                            smsrDto.userId = null
                            val newJson = gson.toJson(smsrDto)
                            tcpService.sendRequest(newJson)
                        }
                        else -> Single.error(it)
                    }
                }
                .map { gson.fromJson(it, DriverSmsResponseDto::class.java) }
    }

    /**
     * Registers a driver and maps the reply's status and error into a DriverStatus rather than
     * returning the response DTO.
     */
    override fun driverRegister(drrdto: DriverRegisterRequestDto): Single<DriverStatus> {
        val gson = Gson()
        val json = gson.toJson(drrdto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    val responseDto = gson.fromJson(response, DriverRegisterResponseDto::class.java)
                    // A status of 1 is turned into DriverExistingException, thrown inside map, so
                    // the Single fails with it. This check runs before DriverStatus.from is
                    // consulted.
                    if (responseDto.status == 1) {
                        throw DriverExistingException
                    }
                    // For example, a status other than 1 is handed to DriverStatus.from together
                    // with the error field. When that yields null, the raw reply and the request's
                    // action go to checkForError.
                    val status = DriverStatus.from(responseDto.status, responseDto.error)
                    if (status == null) {
                        tcpService.checkForError(response, drrdto.action)
                    }
                    status
                }
    }

    /**
     * Sends a document upload. The Completable completes once checkForError returns for the reply;
     * the reply body is otherwise discarded by ignoreElement.
     */
    override fun uploadDocumentFile(udDto: UploadDocumentDto): Completable {
        val gson = Gson()
        val json = gson.toJson(udDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, udDto.action)
                }
                .ignoreElement()
    }

    /**
     * Fetches the parameters needed before a driver login, with a timeout of 10000 and no retry.
     */
    override fun fetchDriverLoginParams(fdlpDto: FetchDriverLoginParamsDto): Single<FetchDriverLoginParamsResponseDto> {
        val gson = Gson()
        // Like the SMS requests, it nulls userId on the caller's DTO before it is serialized.
        fdlpDto.userId = null
        val json = gson.toJson(fdlpDto)
        return tcpService.sendRequest(json, timeout = 10000)
                .map { response: String ->
                    tcpService.checkForError(response, fdlpDto.action)
                    // Parsing runs only after checkForError returns, and the next map syncs
                    // ServerTime with the reply's ts. The clock is therefore adjusted only for a
                    // reply that got through both earlier steps.
                    gson.fromJson(response, FetchDriverLoginParamsResponseDto::class.java)
                }
                .map { it: FetchDriverLoginParamsResponseDto ->
                    ServerTime.syncWithServerTime(it.ts)
                    it
                }
    }

    /**
     * Logs in with a timeout of 10000. An exception thrown by checkForError inside map becomes the
     * Single's error, so callers see it instead of a parsed DriverLoginResponseDto.
     */
    override fun driverLogin(dlDto: DriverLoginDto): Single<DriverLoginResponseDto> {
        val gson = Gson()
        val json = gson.toJson(dlDto)
        return tcpService.sendRequest(json, timeout = 10000)
                .map { response: String ->
                    tcpService.checkForError(response, dlDto.action)
                    gson.fromJson(response, DriverLoginResponseDto::class.java)
                }
    }

    /**
     * Sends driver profile changes. The result carries no data: completion only means the reply
     * was received and checkForError returned.
     */
    override fun driverUpdate(duDto: DriverUpdateRequestDto): Completable {
        val gson = Gson()
        val json = gson.toJson(duDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, duDto.action)
                }
                .ignoreElement()
    }

    /**
     * Sends company data changes, with the same completion rule as driverUpdate.
     */
    override fun companyUpdate(curDto: CompanyUpdateRequestDto): Completable {
        val gson = Gson()
        val json = gson.toJson(curDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, curDto.action)
                }
                .ignoreElement()
    }

    /**
     * Reports the driver's for-hire state and completes after checkForError accepts the reply.
     */
    override fun sendDriverForHireState(dhsDto: DriverHireStateDto): Completable {
        val gson = Gson()
        val json = gson.toJson(dhsDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, dhsDto.action)
                }
                .ignoreElement()
    }

    /**
     * Reports the hired state, with the same send, check and ignore steps as
     * sendDriverForHireState.
     */
    override fun sendDriverHiredState(dhsDto: DriverHiredStateDto): Completable {
        val gson = Gson()
        val json = gson.toJson(dhsDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, dhsDto.action)
                }
                .ignoreElement()
    }

    override fun userOffline(usDto: UserOfflineDto): Completable {
        val gson = Gson()
        val json = gson.toJson(usDto)

        // With listenForResponse set to false, the request does not wait for a server reply. No
        // checkForError runs, so completion follows whatever sendRequest emits, within a timeout
        // of 10000.
        return tcpService.sendRequest(json, listenForResponse = false, timeout = 10000)
                .ignoreElement()
    }

    /**
     * Unwraps only the orderHistory field of the parsed OrderHistoryResponseDto and returns that
     * list.
     */
    override fun fetchOrdersHistory(ohrDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>> {
        val gson = Gson()
        val json = gson.toJson(ohrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, ohrDto.action)
                    gson.fromJson(response, OrderHistoryResponseDto::class.java).orderHistory
                }
    }

    /**
     * Returns the single orderHistoryItem field from the parsed response, not the wrapper DTO.
     */
    override fun fetchOrdersHistoryItem(ohrDto: OrderHistoryItemRequestDto): Single<OrderHistoryItemDto> {
        val gson = Gson()
        val json = gson.toJson(ohrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, ohrDto.action)
                    gson.fromJson(response, OrderHistoryItemResponseDto::class.java).orderHistoryItem
                }
    }

    /**
     * Returns just the blockedClients list from FetchBlockedClientsResponseDto.
     */
    override fun fetchBlockedClients(fbcDto: FetchBlockedClientsRequestDto): Single<List<ClientDto>> {
        val gson = Gson()
        val json = gson.toJson(fbcDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, fbcDto.action)
                    gson.fromJson(response, FetchBlockedClientsResponseDto::class.java).blockedClients
                }
    }

    /**
     * Blocks a client. Success is signalled only by completion after checkForError.
     */
    override fun blockClient(cbDto: ClientBlockDto): Completable {
        val gson = Gson()
        val json = gson.toJson(cbDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, cbDto.action)
                }
                .ignoreElement()
    }

    /**
     * The counterpart of blockClient, built the same way with ClientUnblockDto.
     */
    override fun unblockClient(cubDto: ClientUnblockDto): Completable {
        val gson = Gson()
        val json = gson.toJson(cubDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, cubDto.action)
                }
                .ignoreElement()
    }

    /**
     * Returns the totalizers field of TotalizerResponseDto as a TotalizerDto.
     */
    override fun fetchBalanceTotalizer(trDto: TotalizerRequestDto): Single<TotalizerDto> {
        val gson = Gson()
        val json = gson.toJson(trDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, trDto.action)
                    gson.fromJson(response, TotalizerResponseDto::class.java).totalizers
                }
    }

    /**
     * Requests a manual payout. The reply content is dropped after checkForError, so callers learn
     * only success or failure.
     */
    override fun requestManualPayout(mprDto: ManualPayoutRequestDto): Completable {
        val gson = Gson()
        val json = gson.toJson(mprDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, mprDto.action)
                }
                .ignoreElement()
    }

    /**
     * Unlike the other history fetches, this returns the whole TransactionsResponseDto rather than
     * one unwrapped field.
     */
    override fun fetchBalanceTransactions(trDto: TransactionsRequestDto): Single<TransactionsResponseDto> {
        val gson = Gson()
        val json = gson.toJson(trDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, trDto.action)
                    gson.fromJson(response, TransactionsResponseDto::class.java)
                }
    }

    /**
     * Returns the full CampaignsResponseDto after the reply passes checkForError.
     */
    override fun fetchActiveCampaigns(crDto: CampaignsRequestDto): Single<CampaignsResponseDto> {
        val gson = Gson()
        val json = gson.toJson(crDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, crDto.action)
                    gson.fromJson(response, CampaignsResponseDto::class.java)
                }
    }

    /**
     * Returns the notifications list unwrapped from NotificationsHistoryResponseDto.
     */
    override fun fetchNotificationsHistory(nhrDto: NotificationsHistoryRequestDto): Single<List<NotificationsHistoryItemDto>> {
        val gson = Gson()
        val json = gson.toJson(nhrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, nhrDto.action)
                    gson.fromJson(response, NotificationsHistoryResponseDto::class.java).notifications
                }
    }


    /**
     * Resumes a subscription with a timeout of 10000. The reply is checked and then ignored.
     */
    override fun resumeSubscription(rsDto: ResumeSubscriptionDto): Completable {
        val gson = Gson()
        val json = gson.toJson(rsDto)

        return tcpService.sendRequest(json, timeout = 10000)
                .map { response ->
                    tcpService.checkForError(response, rsDto.action)
                }.ignoreElement()
    }

    /**
     * Fetches subscriptions using sendRequest's default timeout and parses the reply into
     * SubscriptionsDto.
     */
    override fun fetchSubscriptions(fsDto: FetchSubscriptionsDto): Single<SubscriptionsDto> {
        val gson = Gson()
        val json = gson.toJson(fsDto)

        return tcpService.sendRequest(json)
                .map { response ->
                    tcpService.checkForError(response, fsDto.action)
                    gson.fromJson(response, SubscriptionsDto::class.java)
                }
    }

    /**
     * Parses the reply as CompanyPaymentMethodsDto once checkForError has returned.
     */
    override fun fetchPaymentMethod(fpmDto: FetchPaymentMethodDto): Single<CompanyPaymentMethodsDto> {
        val gson = Gson()
        val json = gson.toJson(fpmDto)

        return tcpService.sendRequest(json)
                .map { response ->
                    tcpService.checkForError(response, fpmDto.action)
                    gson.fromJson(response, CompanyPaymentMethodsDto::class.java)
                }
    }

    /**
     * Clears the withdraw method and completes after the reply check.
     */
    override fun clearWithdrawMethod(cwmDto: ClearWithdrawMethodDto): Completable {
        val gson = Gson()
        val json = gson.toJson(cwmDto)

        return tcpService.sendRequest(json)
                .map { response ->
                    tcpService.checkForError(response, cwmDto.action)
                }.ignoreElement()
    }

    /**
     * Sends app feedback. Even though no data comes back, the reply is still passed through
     * checkForError before completion.
     */
    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {
        val gson = Gson()
        val json = gson.toJson(afDto)

        return tcpService.sendRequest(json)
                .map { response ->
                    tcpService.checkForError(response, afDto.action)
                }.ignoreElement()
    }

    /**
     * Fetches oil cards and returns the whole parsed FetchOilCardsResponseDto.
     */
    override fun fetchOilCards(focrDto: FetchOilCardsRequestDto): Single<FetchOilCardsResponseDto> {
        val gson = Gson()
        val json = gson.toJson(focrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, focrDto.action)
                    gson.fromJson(response, FetchOilCardsResponseDto::class.java)
                }
    }

    /**
     * Enrolls the driver for an oil card and completes once the reply is checked.
     */
    override fun enrollForOilCard(efocrDto: EnrollForOilCardRequestDto): Completable {
        val gson = Gson()
        val json = gson.toJson(efocrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, efocrDto.action)
                }
                .ignoreElement()
    }

    /**
     * Tops up an oil card, with the same send, check and ignore steps as enrollForOilCard.
     */
    override fun topUpOilCard(tuocrDto: TopUpOilCardRequestDto): Completable {
        val gson = Gson()
        val json = gson.toJson(tuocrDto)
        return tcpService.sendRequest(json)
                .map { response: String ->
                    tcpService.checkForError(response, tuocrDto.action)
                }
                .ignoreElement()
    }

    /**
     * Starts a flexi session with a timeout of 10000. It completes after checkForError returns for
     * the reply.
     */
    override fun flexiSessionStart(fss: FlexiSessionStartSendDto): Completable {
        val gson = Gson()
        val json = gson.toJson(fss)

        return tcpService.sendRequest(json, timeout = 10000)
                .map { response: String ->
                    tcpService.checkForError(response, fss.action)
                }
                .ignoreElement()
    }

    /**
     * Stops a flexi session with the same timeout and completion rule as flexiSessionStart.
     */
    override fun flexiSessionStop(fss: FlexiSessionStopSendDto): Completable {
        val gson = Gson()
        val json = gson.toJson(fss)

        return tcpService.sendRequest(json, timeout = 10000)
                .map { response: String ->
                    tcpService.checkForError(response, fss.action)
                }
                .ignoreElement()
    }
}
