/*
 * Implements DriverAccountService by sending each request DTO as JSON through
 * MqttService.sendSyncRequest and turning the JSON reply into an RxJava Single or Completable.
 * Each method builds its own Gson, picks the first argument from the DTO, and passes the DTO's
 * action and its serialized form, sometimes with overrideTimeout set to 10 * 1000. The first
 * argument is usually the user id as text; requests sent before an id exists use "no_id_" plus the
 * phone, email or external id. Most replies go through mqttService.checkForError before they are
 * parsed. Completable methods drop the mapped value with ignoreElement, so they only signal
 * success or error. Apart from mqttService, no state is kept between calls, but several methods
 * change fields on the DTO they are given.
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
import eu.velromex.library.network.mqtt.MqttService
import eu.velromex.library.repository.model.account.DriverStatus

import io.reactivex.Completable
import io.reactivex.Single

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * Stateless adapter: every method depends only on its argument and the injected mqttService, so
 * calls can run in any order.
 */
class DriverAccountServiceMqttImplementation(private val mqttService: MqttService) :
    DriverAccountService {

    /**
     * Addressed by "no_id_" plus the phone, because no user id is used as the first argument here.
     * The reply is parsed without checkForError. The retry sets userId to null on the caller's
     * DTO, and that change stays after the call returns.
     */
    override fun requestDriverSms(smsrDto: DriverSmsRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()

        return mqttService
            .sendSyncRequest(
                "no_id_" + smsrDto.phone,
                smsrDto.action,
                gson.toJson(smsrDto),
                overrideTimeout = 10 * 1000
            )
            .onErrorResumeNext {
                // Only timeouts lead to a second attempt; any other error is passed on unchanged
                // through Single.error.
                if (it is SocketTimeoutException || it is TimeoutException) {
                    // On timeout, retry once without the user id
                    smsrDto.userId = null
                    // The request is serialized again after userId is cleared, so the second
                    // message carries no user id. If this attempt fails, that error reaches the
                    // subscriber and there is no third try.
                    mqttService.sendSyncRequest(
                        "no_id_" + smsrDto.phone,
                        smsrDto.action,
                        gson.toJson(smsrDto),
                        overrideTimeout = 10 * 1000
                    )
                } else
                    Single.error(it)
            }.map { gson.fromJson(it, DriverSmsResponseDto::class.java) }
    }

    /**
     * Follows the same one-retry-on-timeout path as requestDriverSms, for the retry DTO.
     */
    override fun requestDriverSmsRetry(smsrDto: DriverSmsRetryRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()

        return mqttService
            .sendSyncRequest(
                "no_id_" + smsrDto.phone,
                smsrDto.action,
                gson.toJson(smsrDto),
                overrideTimeout = 10 * 1000
            )
            .onErrorResumeNext {
                if (it is SocketTimeoutException || it is TimeoutException) {
                    // On timeout, retry once without the user id
                    smsrDto.userId = null
                    mqttService.sendSyncRequest(
                        "no_id_" + smsrDto.phone,
                        smsrDto.action,
                        gson.toJson(smsrDto),
                        overrideTimeout = 10 * 1000
                    )
                } else
                    Single.error(it)
            }.map { gson.fromJson(it, DriverSmsResponseDto::class.java) }
    }

    /**
     * userId!! is evaluated while the call arguments are built. A null id therefore throws
     * NullPointerException directly from driverRegister, not as an error inside the returned
     * Single.
     */
    override fun driverRegister(drrdto: DriverRegisterRequestDto): Single<DriverStatus> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest(
                drrdto.userId!!.toString(),
                drrdto.action,
                gson.toJson(drrdto),
                overrideTimeout = 10 * 1000
            ).map {
                val response = gson.fromJson(it, DriverRegisterResponseDto::class.java)
                // A status of exactly 1 is thrown inside map, so subscribers receive
                // DriverExistingException as the error. A null status skips this check.
                if (response.status != null && response.status == 1)
                    throw DriverExistingException

                // checkForError runs only when DriverStatus.from gives null. If it returns without
                // throwing, the null result makes RxJava 2's map signal a NullPointerException.
                val status = DriverStatus.from(response.status, response.error)
                if (status == null)
                    mqttService.checkForError(it)
                status
            }
    }

    /**
     * Uses the default timeout of sendSyncRequest. The Completable errors if checkForError throws
     * and completes otherwise.
     */
    override fun uploadDocumentFile(udDto: UploadDocumentDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            udDto.userId!!.toString(),
            udDto.action,
            gson.toJson(udDto)
        ).map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * The first argument is chosen in this order: external id, then user id, then phone, then
     * email. For example, externalId "x7" gives "no_id_x7", and userId 42 with no externalId gives
     * "42". A blank phone with a null email gives "no_id_null", because Kotlin concatenation turns
     * null into the text "null".
     */
    override fun fetchDriverLoginParams(fdlpDto: FetchDriverLoginParamsDto): Single<FetchDriverLoginParamsResponseDto> {
        val gson = Gson()
        val topic = when {
            fdlpDto.externalId != null -> {
                // The id is cleared before gson.toJson runs below, so with an external id the
                // serialized request has no userId.
                fdlpDto.userId = null
                "no_id_" + fdlpDto.externalId
            }
            fdlpDto.userId != null -> "${fdlpDto.userId}"
            else -> "no_id_" + if (!fdlpDto.phone.isNullOrBlank()) fdlpDto.phone else fdlpDto.email
        }

        return mqttService
            .sendSyncRequest(
                topic,
                fdlpDto.action,
                gson.toJson(fdlpDto),
                overrideTimeout = 10 * 1000
            ).map {
                // The check runs before parsing, so an error reply is reported as an error and not
                // parsed into the response DTO.
                mqttService.checkForError(it)
                gson.fromJson(it, FetchDriverLoginParamsResponseDto::class.java)
            }
    }

    /**
     * As in driverRegister, a null userId makes this method throw synchronously, before any Single
     * exists.
     */
    override fun driverLogin(dlDto: DriverLoginDto): Single<DriverLoginResponseDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest(
                dlDto.userId!!.toString(),
                dlDto.action,
                gson.toJson(dlDto),
                overrideTimeout = 10 * 1000
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, DriverLoginResponseDto::class.java)
            }
    }

    /**
     * The string template turns a null userId into "null" and still sends the request, unlike the
     * methods that use userId!!. Every method below that uses "${...userId}" behaves the same way.
     */
    override fun driverUpdate(duDto: DriverUpdateRequestDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest(
                "${duDto.userId}",
                duDto.action,
                gson.toJson(duDto)
            ).map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Uses the same send, check and ignoreElement pattern as driverUpdate, with the default
     * timeout.
     */
    override fun companyUpdate(curDto: CompanyUpdateRequestDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${curDto.userId}", curDto.action, gson.toJson(curDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Sends the for-hire state and keeps only success or failure.
     */
    override fun sendDriverForHireState(dhsDto: DriverHireStateDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${dhsDto.userId}", dhsDto.action, gson.toJson(dhsDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Sends the hired state and keeps only success or failure.
     */
    override fun sendDriverHiredState(dhsDto: DriverHiredStateDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${dhsDto.userId}", dhsDto.action, gson.toJson(dhsDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * The reply is not given to checkForError. disconnect runs
     * only after a successful reply, so a failed or timed-out request leaves the connection as it
     * was.
     */
    override fun userOffline(usDto: UserOfflineDto): Completable {
        val gson = Gson()
        // The reply value is ignored. The same user id text that addressed the request is what
        // gets passed to disconnect.
        return mqttService.sendSyncRequest(
            "${usDto.userId}",
            usDto.action,
            gson.toJson(usDto),
            overrideTimeout = 10 * 1000
        ).flatMapCompletable { mqttService.disconnect("${usDto.userId}") }
    }

    /**
     * Only the orderHistory field of the parsed wrapper is emitted; the rest of the response is
     * dropped.
     */
    override fun fetchOrdersHistory(ohrDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${ohrDto.userId}", ohrDto.action, gson.toJson(ohrDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, OrderHistoryResponseDto::class.java).orderHistory
            }
    }

    /**
     * Unwraps the single orderHistoryItem from its response wrapper.
     */
    override fun fetchOrdersHistoryItem(ohrDto: OrderHistoryItemRequestDto): Single<OrderHistoryItemDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${ohrDto.userId}", ohrDto.action, gson.toJson(ohrDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, OrderHistoryItemResponseDto::class.java).orderHistoryItem
            }
    }

    /**
     * Emits just the blockedClients list from the parsed response.
     */
    override fun fetchBlockedClients(fbcDto: FetchBlockedClientsRequestDto): Single<List<ClientDto>> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${fbcDto.userId}", fbcDto.action, gson.toJson(fbcDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, FetchBlockedClientsResponseDto::class.java).blockedClients
            }
    }

    /**
     * Blocking and unblocking share one shape and differ only in the DTO that is serialized.
     */
    override fun blockClient(cbDto: ClientBlockDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${cbDto.userId}", cbDto.action, gson.toJson(cbDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    override fun unblockClient(cubDto: ClientUnblockDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${cubDto.userId}", cubDto.action, gson.toJson(cubDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Emits the totalizers field, so callers never see the TotalizerResponseDto wrapper.
     */
    override fun fetchBalanceTotalizer(trDto: TotalizerRequestDto): Single<TotalizerDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${trDto.userId}", trDto.action, gson.toJson(trDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, TotalizerResponseDto::class.java).totalizers
            }
    }

    /**
     * The payout request succeeds as soon as the reply passes checkForError; the reply content is
     * not read.
     */
    override fun requestManualPayout(mprDto: ManualPayoutRequestDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${mprDto.userId}", mprDto.action, gson.toJson(mprDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Unlike the history calls, the whole parsed TransactionsResponseDto is emitted without
     * unwrapping.
     */
    override fun fetchBalanceTransactions(trDto: TransactionsRequestDto): Single<TransactionsResponseDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${trDto.userId}", trDto.action, gson.toJson(trDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, TransactionsResponseDto::class.java)
            }
    }

    /**
     * Emits the whole parsed CampaignsResponseDto.
     */
    override fun fetchActiveCampaigns(crDto: CampaignsRequestDto): Single<CampaignsResponseDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${crDto.userId}", crDto.action, gson.toJson(crDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, CampaignsResponseDto::class.java)
            }
    }

    /**
     * Emits only the notifications list from the parsed response.
     */
    override fun fetchNotificationsHistory(nhrDto: NotificationsHistoryRequestDto): Single<List<NotificationsHistoryItemDto>> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${nhrDto.userId}", nhrDto.action, gson.toJson(nhrDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, NotificationsHistoryResponseDto::class.java).notifications
            }
    }

    /**
     * Uses the same 10-second overrideTimeout as the login and flexi session calls; other calls
     * here use the default of sendSyncRequest.
     */
    override fun resumeSubscription(rsDto: ResumeSubscriptionDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${rsDto.userId}", rsDto.action, gson.toJson(rsDto), overrideTimeout = 10*1000)
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * The reply is parsed directly as SubscriptionsDto, with no wrapper type.
     */
    override fun fetchSubscriptions(fsDto: FetchSubscriptionsDto): Single<SubscriptionsDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${fsDto.userId}", fsDto.action, gson.toJson(fsDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, SubscriptionsDto::class.java)
            }
    }

    /**
     * The reply is parsed directly as CompanyPaymentMethodsDto.
     */
    override fun fetchPaymentMethod(fpmDto: FetchPaymentMethodDto): Single<CompanyPaymentMethodsDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${fpmDto.userId}", fpmDto.action, gson.toJson(fpmDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, CompanyPaymentMethodsDto::class.java)
            }
    }

    /**
     * Completes without data once the reply passes checkForError.
     */
    override fun clearWithdrawMethod(cwmDto: ClearWithdrawMethodDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${cwmDto.userId}", cwmDto.action, gson.toJson(cwmDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Sending feedback keeps only success or failure.
     */
    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${afDto.userId}", afDto.action, gson.toJson(afDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Emits the whole parsed oil card response after the error check.
     */
    override fun fetchOilCards(focrDto: FetchOilCardsRequestDto): Single<FetchOilCardsResponseDto> {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${focrDto.userId}", focrDto.action, gson.toJson(focrDto))
            .map {
                mqttService.checkForError(it)
                gson.fromJson(it, FetchOilCardsResponseDto::class.java)
            }
    }

    /**
     * Enrolment uses the default timeout and keeps no reply data.
     */
    override fun enrollForOilCard(efocrDto: EnrollForOilCardRequestDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest(
                "${efocrDto.userId}",
                efocrDto.action,
                gson.toJson(efocrDto)
            )
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Top-up works like enrolment: send, check, then ignore the reply value.
     */
    override fun topUpOilCard(tuocrDto: TopUpOilCardRequestDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${tuocrDto.userId}", tuocrDto.action, gson.toJson(tuocrDto))
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Starting and stopping a flexi session both use the 10-second override and differ only in the
     * DTO type.
     */
    override fun flexiSessionStart(fss: FlexiSessionStartSendDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${fss.userId}", fss.action, gson.toJson(fss), overrideTimeout = 10*1000)
            .map { mqttService.checkForError(it) }.ignoreElement()
    }

    /**
     * Mirrors flexiSessionStart for the stop DTO.
     */
    override fun flexiSessionStop(fss: FlexiSessionStopSendDto): Completable {
        val gson = Gson()
        return mqttService
            .sendSyncRequest("${fss.userId}", fss.action, gson.toJson(fss), overrideTimeout = 10*1000)
            .map { mqttService.checkForError(it) }.ignoreElement()
    }
}
