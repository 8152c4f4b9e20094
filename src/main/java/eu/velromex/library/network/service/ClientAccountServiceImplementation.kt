/*
 * Turns account, login, payment, voucher, campaign, referral, feedback and deletion calls into
 * JSON requests. Each request is sent as a string over the single shared TcpService, and the reply
 * string comes back as an RxJava Single. Most calls pass the reply and the DTO's action to
 * checkForError, then either parse the reply with Gson into a response DTO or drop it with
 * ignoreElement so only success or error remains. userOffline skips that check. The calls that use
 * Single.defer serialize the DTO and call sendRequest only at subscription, and again on each
 * resubscription.
 */
package eu.velromex.library.network.service

import com.google.gson.Gson

import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.account.DeleteClientRequestDto
import eu.velromex.library.network.dto.login.ClientLoginDto
import eu.velromex.library.network.dto.login.ClientLoginResponseDto
import eu.velromex.library.network.dto.login.DispatcherLoginDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsRequestDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsResponseDto
import eu.velromex.library.network.dto.login.FetchClientLoginParamsResponseDto
import eu.velromex.library.network.dto.login.FetchHotelLoginParamsDto
import eu.velromex.library.network.dto.login.FetchKioskLoginParamsDto
import eu.velromex.library.network.dto.login.KioskLoginDto
import eu.velromex.library.network.dto.login.RecordReferralDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.payment.DeletePaymentMethodDto
import eu.velromex.library.network.dto.payment.FetchPaymentMethodDto
import eu.velromex.library.network.dto.payment.FetchVoucherDetailsRequestDto
import eu.velromex.library.network.dto.payment.PaymentMethodsDto
import eu.velromex.library.network.dto.payment.RequestFloatingVoucherDto
import eu.velromex.library.network.dto.payment.RetryPaymentDto
import eu.velromex.library.network.dto.payment.SavePaymentMethodDto
import eu.velromex.library.network.dto.payment.VoucherDestinationsDto
import eu.velromex.library.network.dto.registration.ClientRegisterRequestDto
import eu.velromex.library.network.dto.registration.ClientRegisterResponseDto
import eu.velromex.library.network.dto.registration.ClientSmsRequestDto
import eu.velromex.library.network.dto.registration.ClientSmsResponseDto
import eu.velromex.library.network.dto.registration.ClientUpdateRequestDto
import eu.velromex.library.network.tcp.TcpService

import io.reactivex.Completable
import io.reactivex.Single

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * Holds no state besides tcpService; each method creates its own Gson, so calls do not share
 * serializer state.
 */
class ClientAccountServiceImplementation(private val tcpService: TcpService) : ClientAccountService {

    override fun requestClientSms(smsrDto: ClientSmsRequestDto): Single<ClientSmsResponseDto> {

        // The reply goes through checkForError before parsing, as in the other calls.
        val gson = Gson()

        // A timed-out request is sent once more before the error is passed on
        return tcpService.sendRequest(gson.toJson(smsrDto), timeout = 10000)
                .onErrorResumeNext {
                    // Only one retry: if the second attempt also times out, its error goes
                    // downstream unretried. In the worst case the caller waits through two 10000
                    // timeouts. Any other exception is passed on at once without a second send.
                    when (it) {
                        is SocketTimeoutException, is TimeoutException ->
                            tcpService.sendRequest(gson.toJson(smsrDto), timeout = 10000)
                        else -> Single.error(it)
                    }
                }
                .map {
                    // An exception thrown inside map becomes the Single's onError, so the fromJson
                    // line below is skipped for that reply.
                    tcpService.checkForError(it, smsrDto.action)
                    gson.fromJson(it, ClientSmsResponseDto::class.java)
                }
    }

    override fun clientRegister(crrDto: ClientRegisterRequestDto): Single<ClientRegisterResponseDto> {

        val gson = Gson()

        // Unlike requestClientSms, a timeout here is not retried; the registration Single fails on
        // the first timeout.
        return tcpService.sendRequest(gson.toJson(crrDto), timeout = 10000)
                .map {
                    tcpService.checkForError(it, crrDto.action)
                    gson.fromJson(it, ClientRegisterResponseDto::class.java)
                }
    }

    override fun clientLogin(clDto: ClientLoginDto): Single<ClientLoginResponseDto> {

        val gson = Gson()

        // Because of defer, toJson reads clDto's fields when subscribed rather than when
        // clientLogin is called, and each resubscription, such as an upstream retry, builds and
        // sends a fresh request.
        return Single.defer {
            tcpService.sendRequest(gson.toJson(clDto), timeout = 10000)
                    .map {
                        tcpService.checkForError(it, clDto.action)
                        gson.fromJson(it, ClientLoginResponseDto::class.java)
                    }
        }
    }

    override fun kioskLogin(klDto: KioskLoginDto): Single<ClientLoginResponseDto> {

        val gson = Gson()

        return Single.defer {
            // No timeout argument is given, so sendRequest's default applies, unlike clientLogin's
            // explicit 10000.
            tcpService.sendRequest(gson.toJson(klDto))
                    .map {
                        tcpService.checkForError(it, klDto.action)
                        gson.fromJson(it, ClientLoginResponseDto::class.java)
                    }
        }
    }

    override fun dispatcherLogin(dlDto: DispatcherLoginDto): Single<ClientLoginResponseDto> {

        val gson = Gson()

        return Single.defer {
            tcpService.sendRequest(gson.toJson(dlDto))
                    .map {
                        tcpService.checkForError(it, dlDto.action)
                        gson.fromJson(it, ClientLoginResponseDto::class.java)
                    }
        }
    }

    override fun clientUpdate(cuDto: ClientUpdateRequestDto): Completable {

        val gson = Gson()

        return tcpService.sendRequest(gson.toJson(cuDto))
                .map {
                    // Passes false as a third argument to checkForError; requestFloatingVoucher,
                    // recordReferral, sendAppFeedback and deleteClient do the same, while the
                    // payment calls use the two-argument form. ignoreElement discards whatever
                    // checkForError returns.
                    tcpService.checkForError(it, cuDto.action, false)
                }.ignoreElement()
    }

    override fun userOffline(uoDto: UserOfflineDto): Completable {

        val gson = Gson()

        // The reply is never passed to checkForError, so any reply counts as success; only errors
        // from sendRequest itself reach the caller. The second positional argument is false here,
        // unlike every other call.
        return tcpService.sendRequest(gson.toJson(uoDto), false).ignoreElement()
    }

    override fun fetchPaymentMethods(fpmDto: FetchPaymentMethodDto): Single<PaymentMethodsDto> {

        val gson = Gson()

        return tcpService.sendRequest(gson.toJson(fpmDto))
                .map {
                    // A reply that passes the check is parsed into PaymentMethodsDto; no defer is
                    // used, so the request is serialized when fetchPaymentMethods is called.
                    tcpService.checkForError(it, fpmDto.action)
                    gson.fromJson(it, PaymentMethodsDto::class.java)
                }
    }

    override fun fetchAddressDestinations(fvdDto: FetchVoucherDetailsRequestDto): Single<VoucherDestinationsDto> {

        val gson = Gson()

        return tcpService.sendRequest(gson.toJson(fvdDto))
                .map {
                    // The request DTO is the voucher-details type, but the reply is parsed as
                    // VoucherDestinationsDto.
                    tcpService.checkForError(it, fvdDto.action)
                    gson.fromJson(it, VoucherDestinationsDto::class.java)
                }
    }

    override fun savePaymentMethod(spmDto: SavePaymentMethodDto): Completable {

        val gson = Gson()

        return tcpService.sendRequest(gson.toJson(spmDto))
                .map {
                    // Uses the two-argument checkForError, unlike clientUpdate, so the reply is
                    // checked with that overload's default handling.
                    tcpService.checkForError(it, spmDto.action)
                }.ignoreElement()
    }

    override fun deletePaymentMethod(dpmDto: DeletePaymentMethodDto): Completable {

        val gson = Gson()

        return tcpService.sendRequest(gson.toJson(dpmDto))
                .map {
                    tcpService.checkForError(it, dpmDto.action)
                }.ignoreElement()
    }

    override fun retryPayment(rpDto: RetryPaymentDto): Completable {

        val gson = Gson()

        // At 30000 this timeout is the longest in this class, three times the 10000 used for SMS,
        // registration and client login.
        return tcpService.sendRequest(gson.toJson(rpDto), timeout = 30000)
                .map {
                    tcpService.checkForError(it, rpDto.action)
                }.ignoreElement()
    }

    override fun fetchHotelLoginParams(fhlpDto: FetchHotelLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {

        val gson = Gson()

        // Deferred like the login calls, so fhlpDto is read at subscription time.
        return Single.defer {
            tcpService.sendRequest(gson.toJson(fhlpDto))
                    .map {
                        tcpService.checkForError(it, fhlpDto.action)
                        gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
                    }
        }
    }

    override fun fetchKioskLoginParams(fklpDto: FetchKioskLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {

        val gson = Gson()

        // Shares FetchClientLoginParamsResponseDto with fetchHotelLoginParams; only the request
        // DTO and its action differ.
        return Single.defer {
            tcpService.sendRequest(gson.toJson(fklpDto))
                    .map {
                        tcpService.checkForError(it, fklpDto.action)
                        gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
                    }
        }
    }

    override fun requestFloatingVoucher(rfvDto: RequestFloatingVoucherDto): Completable {

        val gson = Gson()

        // Completes on success without returning any voucher data; the reply is only checked,
        // never parsed.
        return tcpService.sendRequest(gson.toJson(rfvDto))
                .map {
                    tcpService.checkForError(it, rfvDto.action, false)
                }.ignoreElement()
    }

    override fun fetchActiveCampaigns(facrDto: FetchActiveCampaignsRequestDto): Single<FetchActiveCampaignsResponseDto> {

        val gson = Gson()

        // Not deferred, so facrDto is serialized when fetchActiveCampaigns is called, not when the
        // Single is subscribed.
        return tcpService.sendRequest(gson.toJson(facrDto))
                .map {
                    tcpService.checkForError(it, facrDto.action)
                    gson.fromJson(it, FetchActiveCampaignsResponseDto::class.java)
                }
    }

    override fun recordReferral(rrrDto: RecordReferralDto): Completable {

        val gson = Gson()

        // Reports only success or failure; the reply body is not parsed after checkForError.
        return tcpService.sendRequest(gson.toJson(rrrDto))
                .map {
                    tcpService.checkForError(it, rrrDto.action, false)
                }.ignoreElement()
    }

    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {

        val gson = Gson()

        // Same check-then-ignore pattern as recordReferral, with the three-argument checkForError.
        return tcpService.sendRequest(gson.toJson(afDto))
                .map {
                    tcpService.checkForError(it, afDto.action, false)
                }.ignoreElement()
    }

    override fun deleteClient(dto: DeleteClientRequestDto): Completable {

        val gson = Gson()

        // Uses sendRequest's default timeout; a failed checkForError or send error ends the
        // Completable with that error.
        return tcpService.sendRequest(gson.toJson(dto))
            .map {
                tcpService.checkForError(it, dto.action, false)
            }.ignoreElement()
    }
}
