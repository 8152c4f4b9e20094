/*
 * Sends the driver account, login, history, subscription, payment and oil card requests over the
 * shared TcpService and turns the replies into DTOs or completion signals. Every method builds its
 * own Gson, serialises the request DTO to JSON and hands it to sendRequest, sometimes with a
 * timeout of 10_000 or with false as the second argument. Replies that carry data are checked with
 * checkForError and then parsed into a response DTO or one of its fields. Replies without data are
 * checked, or not, and then dropped with ignoreElement, so callers get a Completable. The two SMS
 * calls add a single retry on socket timeout, and registration maps a status code onto
 * DriverStatus.
 */
package eu.velromex.library.network.tcp

import com.google.gson.Gson
import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.BaseRequestDto
import eu.velromex.library.network.dto.history.CampaignsRequestDto
import eu.velromex.library.network.dto.history.CampaignsResponseDto
import eu.velromex.library.network.dto.history.NotificationsHistoryItemDto
import eu.velromex.library.network.dto.history.NotificationsHistoryRequestDto
import eu.velromex.library.network.dto.history.NotificationsHistoryResponseDto
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryResponseDto
import eu.velromex.library.network.dto.history.TotalizerDto
import eu.velromex.library.network.dto.history.TotalizerRequestDto
import eu.velromex.library.network.dto.history.TotalizerResponseDto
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
import eu.velromex.library.repository.model.account.DriverStatus
import io.reactivex.Completable
import io.reactivex.Single
import java.net.SocketTimeoutException

/**
 * Keeps no state of its own besides the injected tcpService, so calls are independent and can be
 * made in any order.
 */
class DriverAccountServiceImplementation(private val tcpService: TcpService) : DriverAccountService {

    /**
     * The first attempt uses a timeout of 10_000. If it times out, the request is sent a second
     * time with the default timeout and with userId cleared. Because apply mutates the DTO the
     * caller passed in, that object keeps userId null after the retry.
     */
    override fun requestDriverSms(smsRequestDto: DriverSmsRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(smsRequestDto), timeout = 10_000)
            .onErrorResumeNext {
                // Only a SocketTimeoutException leads to the retry. The second request has no
                // error handler of its own, so any failure on it reaches the subscriber.
                if (it is SocketTimeoutException) {
                    // on timeout, retry once without the user id
                    tcpService.sendRequest(gson.toJson(smsRequestDto.apply { userId = null }))
                } else {
                    // Rethrowing makes the Single fail with the original error instead of sending
                    // the request again.
                    throw it
                }
            }
            .map {
                // The reply from whichever attempt succeeded is parsed here. Unlike the login
                // calls, no checkForError runs first, so an error reply is still parsed as a
                // DriverSmsResponseDto.
                gson.fromJson(it, DriverSmsResponseDto::class.java)
            }
    }

    /**
     * Follows the same flow as requestDriverSms, including clearing userId on the caller's DTO
     * when the first attempt times out.
     */
    override fun requestDriverSmsRetry(smsRequestDto: DriverSmsRetryRequestDto): Single<DriverSmsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(smsRequestDto), timeout = 10_000)
            .onErrorResumeNext {
                if (it is SocketTimeoutException) {
                    // on timeout, retry once without the user id
                    tcpService.sendRequest(gson.toJson(smsRequestDto.apply { userId = null }))
                } else {
                    throw it
                }
            }
            .map {
                gson.fromJson(it, DriverSmsResponseDto::class.java)
            }
    }

    /**
     * Parses the registration reply and turns its status and error fields into a DriverStatus that
     * is emitted to the caller.
     */
    override fun driverRegister(driverRegisterRequestDto: DriverRegisterRequestDto): Single<DriverStatus?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(driverRegisterRequestDto)).map {
            val responseDto = gson.fromJson(it, DriverRegisterResponseDto::class.java)

            // The status is nullable and converted with toInt, so a null status skips this check.
            // For example, status 1 raises DriverExistingException, while null or 2 go on to
            // DriverStatus.from.
            if (responseDto.status?.toInt() == 1) {
                throw DriverExistingException // status 1: driver already exists
            }
            val driverStatus = DriverStatus.from(responseDto.status, responseDto.error)
            // When no DriverStatus matches, the raw reply is passed to checkForError so that an
            // error reply can fail the Single.
            if (driverStatus == null) {
                tcpService.checkForError(it)
            }
            driverStatus
        }
    }

    /**
     * Only verifies the reply. Its content is discarded, and the Completable completes once
     * checkForError returns without throwing.
     */
    override fun uploadDocumentFile(uploadDocumentDto: UploadDocumentDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(uploadDocumentDto)).map {
            tcpService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * Checks the reply before parsing, so an error reply fails the Single instead of producing a
     * response DTO. The timeout is 10_000.
     */
    override fun fetchDriverLoginParams(fetchDriverLoginParamsDto: FetchDriverLoginParamsDto): Single<FetchDriverLoginParamsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fetchDriverLoginParamsDto), timeout = 10_000).map {
            tcpService.checkForError(it)
            gson.fromJson(it, FetchDriverLoginParamsResponseDto::class.java)
        }
    }

    /**
     * Uses the same check-then-parse flow and 10_000 timeout as fetchDriverLoginParams.
     */
    override fun deviceLogin(deviceLoginDto: DeviceLoginDto): Single<DeviceLoginResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(deviceLoginDto), timeout = 10_000).map {
            tcpService.checkForError(it)
            gson.fromJson(it, DeviceLoginResponseDto::class.java)
        }
    }

    /**
     * Uses the same check-then-parse flow and 10_000 timeout as the other login calls.
     */
    override fun driverLogin(driverLoginDto: DriverLoginDto): Single<DriverLoginResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(driverLoginDto), timeout = 10_000).map {
            tcpService.checkForError(it)
            gson.fromJson(it, DriverLoginResponseDto::class.java)
        }
    }


    /**
     * Passes false as the second argument to checkForError, while companyUpdate passes true. What
     * the flag changes is decided inside checkForError.
     */
    override fun driverUpdate(driverUpdateDto: DriverUpdateRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(driverUpdateDto)).map {
            tcpService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Checks the reply with the flag set to true, as enrollForOilCard and topUpOilCard also do.
     */
    override fun companyUpdate(companyUpdateRequestDto: CompanyUpdateRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(companyUpdateRequestDto)).map {
            tcpService.checkForError(it, true)
        }.ignoreElement()
    }

    /**
     * Passes false as the second argument to sendRequest and a timeout of 10_000. The reply is
     * never checked, so the Completable completes as soon as sendRequest emits.
     */
    override fun runtimeStateOnline(runtimeStateOnlineDto: RuntimeStateOnlineDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(runtimeStateOnlineDto), false, 10_000).ignoreElement()
    }

    /**
     * Passes false as the second argument to sendRequest with the default timeout, then checks the
     * reply with the flag false.
     */
    override fun sendDriverHireState(state: BaseRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(state), false).map {
            tcpService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Sends the request the same way as runtimeStateOnline and likewise does not check the reply
     * for errors.
     */
    override fun userOffline(userOfflineDto: UserOfflineDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(userOfflineDto), false, 10_000).ignoreElement()
    }

    /**
     * After the error check, emits only the orderHistory field of the parsed reply rather than the
     * whole response DTO.
     */
    override fun fetchOrdersHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderHistoryRequestDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, OrderHistoryResponseDto::class.java).orderHistory
        }
    }

    /**
     * Emits only the totalizers field of the parsed TotalizerResponseDto.
     */
    override fun fetchBalanceTotalizer(totalizerRequestDto: TotalizerRequestDto): Single<TotalizerDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(totalizerRequestDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, TotalizerResponseDto::class.java).totalizers
        }
    }

    /**
     * Emits the whole parsed TransactionsResponseDto once the reply passes the error check.
     */
    override fun fetchBalanceTransactions(transactionsRequestDto: TransactionsRequestDto): Single<TransactionsResponseDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(transactionsRequestDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, TransactionsResponseDto::class.java)
        }
    }

    /**
     * Emits the whole parsed CampaignsResponseDto once the reply passes the error check.
     */
    override fun fetchActiveCampaigns(campaignsRequestDto: CampaignsRequestDto): Single<CampaignsResponseDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(campaignsRequestDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, CampaignsResponseDto::class.java)
        }
    }

    /**
     * Emits only the notifications field of the parsed reply.
     */
    override fun fetchNotificationsHistory(notificationsHistoryRequestDto: NotificationsHistoryRequestDto): Single<List<NotificationsHistoryItemDto>?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(notificationsHistoryRequestDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, NotificationsHistoryResponseDto::class.java).notifications
        }
    }

    /**
     * Uses a timeout of 10_000 and only checks the reply before completing.
     */
    override fun resumeSubscription(rsDto: ResumeSubscriptionDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(rsDto), timeout = 10_000).map {
            tcpService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * Checks the reply and then parses it straight into SubscriptionsDto, with no wrapper response
     * type.
     */
    override fun fetchSubscriptions(fsDto: FetchSubscriptionsDto): Single<SubscriptionsDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fsDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, SubscriptionsDto::class.java)
        }
    }

    /**
     * Checks the reply and then parses it straight into CompanyPaymentMethodsDto.
     */
    override fun fetchPaymentMethod(fpmDto: FetchPaymentMethodDto): Single<CompanyPaymentMethodsDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fpmDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, CompanyPaymentMethodsDto::class.java)
        }
    }

    /**
     * Checks the reply with the default flag and completes without reading any data.
     */
    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(afDto)).map {
            tcpService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * Checks the reply and then emits the whole parsed FetchOilCardsResponseDto.
     */
    override fun fetchOilCards(focrDto: FetchOilCardsRequestDto): Single<FetchOilCardsResponseDto?> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(focrDto)).map {
            tcpService.checkForError(it)
            gson.fromJson(it, FetchOilCardsResponseDto::class.java)
        }
    }

    /**
     * Checks the reply with the flag true and completes without reading any data.
     */
    override fun enrollForOilCard(efocrDto: EnrollForOilCardRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(efocrDto)).map {
            tcpService.checkForError(it, true)
        }.ignoreElement()

    }

    /**
     * Follows the same flow as enrollForOilCard: it checks the reply with the flag true and then
     * completes.
     */
    override fun topUpOilCard(tuocrDto: TopUpOilCardRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(tuocrDto)).map {
            tcpService.checkForError(it, true)
        }.ignoreElement()

    }
}
