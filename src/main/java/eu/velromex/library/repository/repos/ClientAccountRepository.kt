/*
 * Declares the client-side account contract: login variants, logout and offline reporting, profile
 * updates, SMS-based registration, payment methods, vouchers, campaigns, feedback, referrals and
 * favourite addresses. Remote-style operations return Completable or Single, while fixed voucher
 * values, allowed payment types and favourite addresses are read and written synchronously with
 * plain return values.
 */
package eu.velromex.library.repository.repos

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

interface ClientAccountRepository {
    /**
     * Both arguments default to null, so callers may pass neither; clientLogout shares the
     * optional token identifier.
     */
    fun userOffline(clearTokenForIdentifier: String? = null, reason: String? = null): Completable
    fun clientLogout(clearTokenForIdentifier: String? = null): Completable

    /**
     * The kiosk, dispatcher and hotel logins accept an optional LoginModel, whereas clientLogin
     * takes no credentials at all.
     */
    fun kioskLogin(loginModel: LoginModel? = null): Single<ClientModel>
    fun clientLogin(): Single<ClientModel>
    fun dispatcherLogin(loginModel: LoginModel? = null): Single<ClientModel>
    fun hotelLogin(loginModel: LoginModel? = null): Single<ClientModel>

    fun clientUpdate(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        photoUrl: Uri? = null
    ): Completable

    fun clientRegister(phone: String, smsCode: Int): Single<ClientModel>

    fun requestClientSms(
        phone: String,
        eng: Boolean
    ): Single<ClientSmsResponse>

    /**
     * Nullable, so callers must handle the case where no client model is available.
     */
    val clientDetails: ClientModel?
    fun deleteClient(flavor: String, smsCode: Int? = null, reason: String? = null): Completable

    fun sendAppFeedback(comment: String): Completable

    /**
     * The location is nullable, so destinations can be requested without a position.
     */
    fun fetchAddressDestinations(voucherId: Long, location: Location?): Single<VoucherDestinations>

    fun requestFloatingVoucher(voucherId: Int): Completable

    fun fetchPaymentMethods(): Single<PaymentMethods>

    fun savePaymentMethod(method: PaymentMethod): Completable

    fun deletePaymentMethod(method: Card): Completable

    fun retryPayment(paymentId: Long, cardId: Long): Completable

    fun fetchActiveCampaigns(): Single<ActiveCampaigns>

    fun readFixedVoucherValues(): List<Double>

    fun readAllowedPaymentTypes(): List<PaymentType>

    /**
     * These favourite-address members are synchronous and return nothing reactive, so the caller
     * waits for each to return.
     */
    fun saveFavouriteAddress(favouriteAddress: FavouriteAddress)

    fun getFavouriteAddresses(): List<FavouriteAddress>

    fun deleteFavouriteAddress(favouriteAddress: FavouriteAddress)

    fun recordReferral(referrerId: String): Completable
}
