/*
 * Declares the account contract: client details, favourite addresses, SMS registration, logins for
 * the client, kiosk, hotel and dispatcher roles, logout, payment methods, profile updates,
 * campaigns, vouchers, account deletion, feedback and referrals. Methods returning Single or
 * Completable do nothing until a caller subscribes. The properties and the list-returning methods
 * hand back their values directly.
 */
package eu.velromex.library.usecase.usecases

import android.location.Location
import android.net.Uri

import eu.velromex.library.repository.model.account.ActiveCampaigns
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.ClientSmsResponse
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.VoucherDestinations

import io.reactivex.Completable
import io.reactivex.Single

interface ClientAccountUseCase {

    /**
     * Nullable, so callers must handle the case where no client model is available.
     */
    val clientDetails: ClientModel?

    val favouriteAddresses: List<FavouriteAddress>
    fun saveFavouriteAddress(favouriteAddress: FavouriteAddress)

    fun deleteFavouriteAddress(favouriteAddress: FavouriteAddress)

    fun requestClientSms(phone: String, eng: Boolean): Single<ClientSmsResponse>

    fun clientRegister(phone: String, smsCode: Int): Single<ClientModel>

    fun clientLogin(): Single<ClientModel>

    fun kioskLogin(loginModel: LoginModel): Single<ClientModel>

    fun hotelLogin(loginModel: LoginModel): Single<ClientModel>

    fun dispatcherLogin(loginModel: LoginModel): Single<ClientModel>

    /**
     * The identifier defaults to null, so a plain logout passes no token identifier.
     */
    fun clientLogout(clearTokenForIdentifier: String? = null): Completable

    fun fetchPaymentMethods(): Single<PaymentMethods>

    fun savePaymentMethod(method: PaymentMethod): Completable

    fun deletePaymentMethod(method: Card): Completable

    /**
     * photoUrl defaults to null, while the four text fields are always required.
     */
    fun clientUpdate(firstName: String, lastName: String, phone: String, email: String, photoUrl: Uri? = null): Completable

    fun fetchActiveCampaigns(): Single<ActiveCampaigns>

    fun readAllowedPaymentTypes(): List<PaymentType>

    fun fetchAddressDestinations(voucherId: Long, location: Location?): Single<VoucherDestinations>

    fun requestFloatingVoucher(voucherId: Int): Completable

    /**
     * Both smsCode and reason default to null, so a deletion can be requested with the flavor
     * alone.
     */
    fun deleteClient(flavor: String, smsCode: Int? = null, reason: String? = null): Completable

    fun retryPayment(paymentId: Long, cardId: Long): Completable

    fun sendAppFeedback(comment: String): Completable

    fun readFixedVoucherValues(): List<Double>

    fun userOffline(reason: String? = null): Completable

    fun recordReferral(referrerId: String): Completable
}
