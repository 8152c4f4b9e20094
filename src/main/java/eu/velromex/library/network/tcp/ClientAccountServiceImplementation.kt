/*
 * Implements ClientAccountService by turning each request DTO into JSON with Gson, sending it
 * through tcpService.sendRequest and mapping the raw reply string. Most methods that return a
 * Single pass the reply to tcpService.checkForError and then parse it into their response DTO
 * class. Most methods that return a Completable also check the reply, then map it to Unit and drop
 * it with ignoreElement. The exceptions are: requestClientSms retries once on a timeout and never
 * checks for errors; userOffline neither checks the reply nor shows progress; clientUpdate passes
 * false to checkForError; and retryPayment sets its own timeout. The only shared state is the
 * injected tcpService, and each call builds its own Gson.
 */
package eu.velromex.library.network.tcp

import com.google.gson.Gson

import eu.velromex.library.network.dto.AppFeedbackDto
import eu.velromex.library.network.dto.login.ClientLoginDto
import eu.velromex.library.network.dto.login.ClientLoginResponseDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsRequestDto
import eu.velromex.library.network.dto.login.FetchActiveCampaignsResponseDto
import eu.velromex.library.network.dto.login.FetchClientLoginParamsResponseDto
import eu.velromex.library.network.dto.login.FetchHotelLoginParamsDto
import eu.velromex.library.network.dto.login.FetchKioskLoginParamsDto
import eu.velromex.library.network.dto.login.KioskLoginDto
import eu.velromex.library.network.dto.login.RecordReferralRequestDto
import eu.velromex.library.network.dto.login.UserOfflineDto
import eu.velromex.library.network.dto.payment.DeletePaymentMethodDto
import eu.velromex.library.network.dto.payment.FetchPaymentMethodDto
import eu.velromex.library.network.dto.payment.PaymentMethodsDto
import eu.velromex.library.network.dto.payment.RequestFloatingVoucherDto
import eu.velromex.library.network.dto.payment.RetryPaymentDto
import eu.velromex.library.network.dto.payment.SavePaymentMethodDto
import eu.velromex.library.network.dto.registration.ClientRegisterRequestDto
import eu.velromex.library.network.dto.registration.ClientRegisterResponseDto
import eu.velromex.library.network.dto.registration.ClientSmsRequestDto
import eu.velromex.library.network.dto.registration.ClientSmsResponseDto
import eu.velromex.library.network.dto.registration.ClientUpdateRequestDto

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource

import java.net.SocketTimeoutException

class ClientAccountServiceImplementation(private val tcpService: TcpService) : ClientAccountService {

    override fun requestClientSms(smsRequestDto: ClientSmsRequestDto): Single<ClientSmsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(smsRequestDto))
                // Send the request once more if the first attempt timed out
                .onErrorResumeNext {
                    // Only a SocketTimeoutException leads to a second send, and only once; if the
                    // resend also fails, that error goes downstream. Any other error is rethrown
                    // inside the lambda, which RxJava delivers as the Single's error.
                    if (it is SocketTimeoutException)
                        // The JSON is rebuilt from the same DTO, so the resend carries the DTO's
                        // values at the time of the retry.
                        return@onErrorResumeNext tcpService.sendRequest(gson.toJson(smsRequestDto))
                    else
                        throw it
                }
                .map {
                    // Unlike the other Single methods, this one skips checkForError, so any reply,
                    // including one reporting an error, is parsed straight into
                    // ClientSmsResponseDto.
                    gson.fromJson(it, ClientSmsResponseDto::class.java)
                }
    }

    override fun clientRegister(clientRegisterRequestDto: ClientRegisterRequestDto): Single<ClientRegisterResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(clientRegisterRequestDto))
                .map {
                    // checkForError sees the raw reply before Gson parses it. If it throws inside
                    // map, RxJava turns the exception into the Single's error and the parse never
                    // runs.
                    tcpService.checkForError(it)
                    gson.fromJson(it, ClientRegisterResponseDto::class.java)
                }
    }

    override fun clientLogin(clientLoginDto: ClientLoginDto): Single<ClientLoginResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(clientLoginDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, ClientLoginResponseDto::class.java)
                }
    }

    /**
     * The response is parsed into ClientLoginResponseDto, so kiosk and client logins give callers
     * the same result type.
     */
    override fun kioskLogin(kioskLoginDto: KioskLoginDto): Single<ClientLoginResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(kioskLoginDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, ClientLoginResponseDto::class.java)
                }
    }

    override fun clientUpdate(clientUpdateDto: ClientUpdateRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(clientUpdateDto))
                .map {
                    // This is the only call that passes false as checkForError's second argument.
                    // The reply body is otherwise discarded: Unit is emitted only so that
                    // ignoreElement can turn a successful reply into completion.
                    tcpService.checkForError(it, false)
                    Unit
                }.ignoreElement()
    }

    override fun userOffline(userOfflineDto: UserOfflineDto): Completable {
        val gson = Gson()
        // With no map step, this completes as soon as sendRequest succeeds, whatever the reply
        // says. It fails only when sendRequest itself signals an error.
        return tcpService.sendRequest(gson.toJson(userOfflineDto), showProgress = false)
                .ignoreElement()
    }

    override fun fetchPaymentMethods(fpmDto: FetchPaymentMethodDto): Single<PaymentMethodsDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fpmDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, PaymentMethodsDto::class.java)
                }
    }

    /**
     * The Completable pattern: checkForError may fail the stream, otherwise the reply is replaced
     * by Unit, and ignoreElement keeps only success or error.
     */
    override fun savePaymentMethod(spmDto: SavePaymentMethodDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(spmDto))
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }

    override fun deletePaymentMethod(dpmDto: DeletePaymentMethodDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(dpmDto))
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }

    override fun retryPayment(rpDto: RetryPaymentDto): Completable {
        val gson = Gson()
        // The value 30000 is passed as sendRequest's timeout here, while every other method in
        // this class uses sendRequest's default.
        return tcpService.sendRequest(gson.toJson(rpDto), timeout = 30000)
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }

    /**
     * The hotel and kiosk variants both parse into FetchClientLoginParamsResponseDto and differ
     * only in the request DTO sent.
     */
    override fun fetchHotelLoginParams(fhlpDto: FetchHotelLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fhlpDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
                }
    }

    override fun fetchKioskLoginParams(fklpDto: FetchKioskLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fklpDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
                }
    }

    override fun requestFloatingVoucher(rfvDto: RequestFloatingVoucherDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(rfvDto))
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }

    override fun fetchActiveCampaigns(frcrDto: FetchActiveCampaignsRequestDto): Single<FetchActiveCampaignsResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(frcrDto))
                .map {
                    tcpService.checkForError(it)
                    gson.fromJson(it, FetchActiveCampaignsResponseDto::class.java)
                }
    }

    /**
     * Like the other Completable methods, a referral counts as recorded when checkForError does
     * not throw, since the reply content is never read.
     */
    override fun recordReferral(rrrDto: RecordReferralRequestDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(rrrDto))
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }
    /**
     * Feedback uses the same check-then-discard flow with default progress and timeout, so a
     * failed check surfaces as the Completable's error.
     */
    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(afDto))
                .map {
                    tcpService.checkForError(it)
                    Unit
                }.ignoreElement()
    }
}
