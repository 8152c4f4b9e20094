/*
 * Sends client account requests (SMS codes, registration, the several login flows, profile
 * updates, going offline, payment methods, vouchers, campaigns, referrals, feedback and account
 * deletion) to a server as request/reply exchanges over MQTT. Each method turns its DTO into JSON
 * with Gson and passes it to mqttService.sendSyncRequest, using the DTO's action and a user name
 * made from its userId or, when there is no id yet, from "no_id_" plus phone or email. Most
 * replies then go through mqttService.checkForError before Gson parses them into a response DTO;
 * the Completable methods drop the reply after that check. The only shared state is the injected
 * MqttService, so calls do not depend on one another's order.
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
import eu.velromex.library.network.mqtt.MqttService

import io.reactivex.Completable
import io.reactivex.Single

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * Adapts the ClientAccountService contract onto one MqttService; each method returns a cold Single
 * or Completable, so no reply is received until the caller subscribes.
 */
class ClientAccountServiceMqttImplementation(
    private val mqttService : MqttService
) : ClientAccountService {

    /**
     * The one method with a retry: a timeout on the first send triggers exactly one more identical
     * send, so a caller sees at most two attempts before an error.
     */
    override fun requestClientSms(smsrDto: ClientSmsRequestDto): Single<ClientSmsResponseDto> {
        // The same Gson instance serializes the request for both attempts and parses the reply.
        val gson = Gson()

        // Users without an id are keyed by phone number, so a phone of 123 gives the user name
        // "no_id_123".
        val requestSms = mqttService.sendSyncRequest(
            userName = "no_id_" + smsrDto.phone,
            action = smsrDto.action,
            message = gson.toJson(smsrDto),
            overrideTimeout = 10000
        )
            // a timed-out request is sent once more
            .onErrorResumeNext { error ->
                if(error is SocketTimeoutException ||
                    error is TimeoutException)
                    // The second attempt has no onErrorResumeNext of its own, so if it also times
                    // out, that timeout reaches the subscriber.
                    mqttService.sendSyncRequest(
                        userName = "no_id_" + smsrDto.phone,
                        action = smsrDto.action,
                        message = gson.toJson(smsrDto),
                        overrideTimeout = 10000
                    )
                else Single.error(error)
            }

        // Here the reply is parsed without a checkForError step, unlike the other Single methods.
        return requestSms
            .map { gson.fromJson(it, ClientSmsResponseDto::class.java) }
    }

    /**
     * Not wrapped in Single.defer, so sendSyncRequest is invoked when clientRegister is called,
     * while the subscription still drives the reply.
     */
    override fun clientRegister(crrDto: ClientRegisterRequestDto): Single<ClientRegisterResponseDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = crrDto.userId.toString(),
            action = crrDto.action,
            message = gson.toJson(crrDto),
            overrideTimeout = 10000
        ).map {
            // If checkForError throws, RxJava's map turns that into an onError, so parsing below
            // only runs for replies that passed the check.
            mqttService.checkForError(it)
            gson.fromJson(it, ClientRegisterResponseDto::class.java)
        }
    }

    override fun clientLogin(clDto: ClientLoginDto): Single<ClientLoginResponseDto> {
        val gson = Gson()
        // Single.defer postpones the sendSyncRequest call itself until subscription, and a fresh
        // call is made on each subscription.
        return Single.defer {
            mqttService.sendSyncRequest(
                userName = clDto.userId.toString(),
                action = clDto.action,
                message = gson.toJson(clDto),
                overrideTimeout = 10000
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, ClientLoginResponseDto::class.java)
            }
        }
    }

    /**
     * No overrideTimeout is passed, so MqttService's default timeout applies; the user name is
     * "no_id_" plus the email.
     */
    override fun fetchHotelLoginParams(fhlpDto: FetchHotelLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {
        val gson = Gson()
        return Single.defer {

            mqttService.sendSyncRequest(
                userName = "no_id_" + fhlpDto.email,
                action = fhlpDto.action,
                message = gson.toJson(fhlpDto)
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
            }
        }
    }

    /**
     * Same flow and response type as fetchHotelLoginParams, differing only in the DTO that is
     * sent.
     */
    override fun fetchKioskLoginParams(fklpDto: FetchKioskLoginParamsDto): Single<FetchClientLoginParamsResponseDto> {
        val gson = Gson()
        return Single.defer {

            mqttService.sendSyncRequest(
                userName = "no_id_" + fklpDto.email,
                action = fklpDto.action,
                message = gson.toJson(fklpDto)
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, FetchClientLoginParamsResponseDto::class.java)
            }
        }
    }

    /**
     * Unlike the other kiosk call, this one is keyed by userId and uses the default timeout.
     */
    override fun kioskLogin(klDto: KioskLoginDto): Single<ClientLoginResponseDto> {
        val gson = Gson()
        return Single.defer {

            mqttService.sendSyncRequest(
                userName = klDto.userId.toString(),
                action = klDto.action,
                message = gson.toJson(klDto)
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, ClientLoginResponseDto::class.java)
            }
        }
    }

    /**
     * Keyed by "no_id_" plus email rather than a userId, and parsed into the same response type as
     * client login.
     */
    override fun dispatcherLogin(dlDto: DispatcherLoginDto): Single<ClientLoginResponseDto> {
        val gson = Gson()
        return Single.defer {

            mqttService.sendSyncRequest(
                userName = "no_id_" + dlDto.email,
                action = dlDto.action,
                message = gson.toJson(dlDto)
            ).map {
                mqttService.checkForError(it)
                gson.fromJson(it, ClientLoginResponseDto::class.java)
            }
        }
    }

    /**
     * Completes once the reply passes checkForError; ignoreElement discards whatever map produced.
     */
    override fun clientUpdate(cuDto: ClientUpdateRequestDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = cuDto.userId.toString(),
            action = cuDto.action,
            message = gson.toJson(cuDto)
        ).map {
            // Passes false as the second argument, whereas the Single methods use checkForError's
            // default.
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Going offline is two steps in sequence: send the offline request, then disconnect the same
     * user name from MqttService.
     */
    override fun userOffline(uoDto: UserOfflineDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = uoDto.userId.toString(),
            action = uoDto.action,
            message = gson.toJson(uoDto)
        ).flatMapCompletable {
            // disconnect runs only after the offline request gets a reply, whatever that reply
            // contains. If the request errors, the Completable fails and disconnect is never
            // called.
            mqttService.disconnect(uoDto.userId.toString())
        }
    }

    /**
     * Returns the parsed payment methods only after checkForError accepts the reply.
     */
    override fun fetchPaymentMethods(fpmDto: FetchPaymentMethodDto): Single<PaymentMethodsDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = fpmDto.userId.toString(),
            action = fpmDto.action,
            message = gson.toJson(fpmDto)
        ).map {
            mqttService.checkForError(it)
            gson.fromJson(it, PaymentMethodsDto::class.java)
        }
    }

    /**
     * Sends a FetchVoucherDetailsRequestDto and parses the reply as VoucherDestinationsDto.
     */
    override fun fetchAddressDestinations(fvdDto: FetchVoucherDetailsRequestDto): Single<VoucherDestinationsDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = fvdDto.userId.toString(),
            action = fvdDto.action,
            message = gson.toJson(fvdDto)
        ).map {
            mqttService.checkForError(it)
            gson.fromJson(it, VoucherDestinationsDto::class.java)
        }
    }

    /**
     * Completes or fails purely on checkForError, called here with its default second argument.
     */
    override fun savePaymentMethod(spmDto: SavePaymentMethodDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = spmDto.userId.toString(),
            action = spmDto.action,
            message = gson.toJson(spmDto)
        ).map {
            mqttService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * Same shape as savePaymentMethod; any reply body beyond the error check is ignored.
     */
    override fun deletePaymentMethod(dpmDto: DeletePaymentMethodDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = dpmDto.userId.toString(),
            action = dpmDto.action,
            message = gson.toJson(dpmDto)
        ).map {
            mqttService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * overrideTimeout is 30000 here, three times the 10000 given to SMS, registration and login.
     */
    override fun retryPayment(rpDto: RetryPaymentDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = rpDto.userId.toString(),
            action = rpDto.action,
            message = gson.toJson(rpDto),
            overrideTimeout = 30000
        ).map {
            mqttService.checkForError(it)
        }.ignoreElement()
    }

    /**
     * Completable with checkForError(it, false), the same pattern used for update, referral,
     * feedback and deletion.
     */
    override fun requestFloatingVoucher(rfvDto: RequestFloatingVoucherDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = rfvDto.userId.toString(),
            action = rfvDto.action,
            message = gson.toJson(rfvDto)
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Parses the campaign list only after checkForError accepts the reply.
     */
    override fun fetchActiveCampaigns(facrDto: FetchActiveCampaignsRequestDto): Single<FetchActiveCampaignsResponseDto> {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = facrDto.userId.toString(),
            action = facrDto.action,
            message = gson.toJson(facrDto)
        ).map {
            mqttService.checkForError(it)
            gson.fromJson(it, FetchActiveCampaignsResponseDto::class.java)
        }
    }

    /**
     * Records a referral; completion depends only on checkForError(it, false) not throwing.
     */
    override fun recordReferral(rrrDto: RecordReferralDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = rrrDto.userId.toString(),
            action = rrrDto.action,
            message = gson.toJson(rrrDto)
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * The feedback reply body is never read beyond the error check.
     */
    override fun sendAppFeedback(afDto: AppFeedbackDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = afDto.userId.toString(),
            action = afDto.action,
            message = gson.toJson(afDto)
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }

    /**
     * Deletion follows the same send-then-check flow; the Completable errors if the send or
     * checkForError fails.
     */
    override fun deleteClient(dto: DeleteClientRequestDto): Completable {
        val gson = Gson()
        return mqttService.sendSyncRequest(
            userName = dto.userId.toString(),
            action = dto.action,
            message = gson.toJson(dto)
        ).map {
            mqttService.checkForError(it, false)
        }.ignoreElement()
    }
}
