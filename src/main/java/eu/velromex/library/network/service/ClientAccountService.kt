/*
 * Declares the reactive contract for account calls made for clients, kiosks, dispatchers and
 * hotels: sign-in and its parameter lookups, registration, SMS requests, profile and
 * payment-method changes, floating vouchers, campaigns, referrals, feedback and deletion. Every
 * method takes one request DTO and answers with an RxJava Single or Completable, so a subscriber
 * gets at most one value, completion or error. The client, kiosk and dispatcher logins all yield
 * ClientLoginResponseDto, and the kiosk and hotel parameter lookups both yield
 * FetchClientLoginParamsResponseDto, so code downstream can handle each of those groups of results
 * the same way.
 */
package eu.velromex.library.network.service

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

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Of the 19 methods, the ten that return data use Single and the nine that only confirm an action
 * use Completable. None returns a Flowable, unlike ClientOrderService, DriverOrderService and
 * AdvertiseService, so nothing here is a stream that stays open after its one outcome.
 * UserOfflineDto and AppFeedbackDto are the same request types DriverAccountService takes.
 * fetchActiveCampaigns shares its name with the driver method but uses its own request and
 * response DTOs, so the two results can't be swapped.
 */
interface ClientAccountService {

    /**
     * Client login api call
     */
    fun clientLogin(clDto: ClientLoginDto): Single<ClientLoginResponseDto>

    /**
     * Client registration api call
     */
    fun clientRegister(crrDto: ClientRegisterRequestDto): Single<ClientRegisterResponseDto>

    /**
     * Client SMS async call
     */
    fun requestClientSms(smsrDto: ClientSmsRequestDto): Single<ClientSmsResponseDto>

    /**
     * Kiosk login api call
     */
    fun kioskLogin(klDto: KioskLoginDto): Single<ClientLoginResponseDto>

    /**
     * Dispatcher login api call
     */
    fun dispatcherLogin(dlDto: DispatcherLoginDto): Single<ClientLoginResponseDto>

    /**
     * Update client data
     */
    fun clientUpdate(cuDto: ClientUpdateRequestDto): Completable

    /**
     * Fetch payment methods for client
     */
    fun fetchPaymentMethods(fpmDto: FetchPaymentMethodDto): Single<PaymentMethodsDto>

    /**
     * User offline call
     */
    fun userOffline(uoDto: UserOfflineDto): Completable

    /**
     * Send app feedback
     */
    fun sendAppFeedback(afDto: AppFeedbackDto): Completable

    /**
     * Fetches destinations associated with users floating voucher
     */
    fun fetchAddressDestinations(fvdDto: FetchVoucherDetailsRequestDto): Single<VoucherDestinationsDto>

    /**
     * Request floating voucher
     */
    fun requestFloatingVoucher(rfvDto: RequestFloatingVoucherDto): Completable

    /**
     * Retry pays for failed order
     */
    fun retryPayment(rpDto: RetryPaymentDto): Completable

    /**
     * Saves payment method
     */
    fun savePaymentMethod(spmDto: SavePaymentMethodDto): Completable

    /**
     * Delete payment method
     */
    fun deletePaymentMethod(dpmDto: DeletePaymentMethodDto): Completable

    /**
     * Fetches active campaigns
     */
    fun fetchActiveCampaigns(facrDto: FetchActiveCampaignsRequestDto): Single<FetchActiveCampaignsResponseDto>

    /**
     * Get kiosk device id and set login account
     */
    fun fetchKioskLoginParams(fklpDto: FetchKioskLoginParamsDto): Single<FetchClientLoginParamsResponseDto>

    /**
     * Record referral
     */
    fun recordReferral(rrrDto: RecordReferralDto): Completable

    /**
     * Get hotel device id and set login account
     */
    fun fetchHotelLoginParams(fhlpDto: FetchHotelLoginParamsDto): Single<FetchClientLoginParamsResponseDto>

    /**
     * Delete user account
     */
    fun deleteClient(dto: DeleteClientRequestDto): Completable
}
