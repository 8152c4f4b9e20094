/*
 * Client account use cases that forward each call to ClientAccountRepository, wrapping most
 * network calls in a retry rule. When a wrapped call fails with an error whose shouldThrow() is
 * true, the rule runs a login chosen by app flavor. retryWhen then resubscribes to the original
 * call if that login emits an item. Any other error, or one raised while a login is already
 * running, goes to the caller. The loginInProgress flag is shared by every retry rule of one
 * instance, so only one login runs at a time.
 */
package eu.velromex.library.usecase.usecases

import android.location.Location
import android.net.Uri

import eu.velromex.library.network.exceptions.shouldThrow
import eu.velromex.library.repository.model.account.ActiveCampaigns
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.ClientSmsResponse
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.account.LoginModel
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentMethod
import eu.velromex.library.repository.model.payment.PaymentMethods
import eu.velromex.library.repository.repos.ClientAccountRepository
import eu.velromex.library.repository.repos.ClientAccountRepositoryImplementation

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject

open class ClientAccountInteractor
@Inject constructor(
        private val clientAccountRepository: ClientAccountRepository
) : ClientAccountUseCase {

    // Volatile because doFinally clears the flag outside the lock, possibly on another thread, and
    // the next tryStartLogin must see that write.
    @Volatile
    private var loginInProgress = false

    // Checks and sets the flag in one step so only one caller can start a login.
    private fun tryStartLogin(): Boolean = synchronized(this) {
        // For example, if two calls fail at once, the first finds false, sets true and logs in.
        // The second finds true and gets its error back at once.
        if (loginInProgress) false else { loginInProgress = true; true }
    }

    // SMS request and registration are passed through with no retry, so any error reaches the
    // caller unchanged.
    override fun requestClientSms(phone: String, eng: Boolean): Single<ClientSmsResponse> {
        return clientAccountRepository.requestClientSms(phone, eng)
    }

    override fun clientRegister(phone: String, smsCode: Int): Single<ClientModel> {
        return clientAccountRepository.clientRegister(phone, smsCode)
    }

    // The login methods are not wrapped either. The retry rule calls the repository's logins
    // itself, using the no-argument kioskLogin and hotelLogin forms.
    override fun clientLogin() = clientAccountRepository.clientLogin()

    override fun hotelLogin(loginModel: LoginModel) = clientAccountRepository.hotelLogin(loginModel)

    override fun kioskLogin(loginModel: LoginModel) = clientAccountRepository.kioskLogin(loginModel)

    override fun dispatcherLogin(loginModel: LoginModel) = clientAccountRepository.dispatcherLogin(loginModel)

    // On a qualifying error, retryWhen subscribes again to the same Completable, which carries the
    // same arguments, once the login emits.
    override fun clientUpdate(firstName: String, lastName: String, phone: String, email: String, photoUrl: Uri?): Completable {
        return clientAccountRepository.clientUpdate(firstName, lastName, phone, email, photoUrl)
                .retryWhen(getRetryWhenFunction())
    }

    // Logout and going offline have no retry.
    override fun clientLogout(clearTokenForIdentifier:String?): Completable {
        return clientAccountRepository.clientLogout(clearTokenForIdentifier)
    }

    override fun userOffline(reason: String?): Completable {
        return clientAccountRepository.userOffline(reason = reason)
    }

    // Read from the repository on every access and may be null.
    override val clientDetails: ClientModel?
        get() = clientAccountRepository.clientDetails

    override fun saveFavouriteAddress(favouriteAddress: FavouriteAddress) =
            clientAccountRepository.saveFavouriteAddress(favouriteAddress)

    override val favouriteAddresses
        get() = clientAccountRepository.getFavouriteAddresses()

    override fun deleteFavouriteAddress(favouriteAddress: FavouriteAddress) =
            clientAccountRepository.deleteFavouriteAddress(favouriteAddress)

    // From here through deleteClient, the network calls use the retry rule. Each call gets a fresh
    // Function, but all of them share loginInProgress.
    override fun fetchPaymentMethods(): Single<PaymentMethods> {
        return clientAccountRepository.fetchPaymentMethods()
                .retryWhen(getRetryWhenFunction())
    }

    override fun fetchAddressDestinations(voucherId: Long, location: Location?) =
            clientAccountRepository.fetchAddressDestinations(voucherId, location)
                    .retryWhen(getRetryWhenFunction())

    override fun savePaymentMethod(method: PaymentMethod): Completable {
        return clientAccountRepository.savePaymentMethod(method)
                .retryWhen(getRetryWhenFunction())
    }

    override fun deletePaymentMethod(method: Card): Completable {
        return clientAccountRepository.deletePaymentMethod(method)
                .retryWhen(getRetryWhenFunction())
    }

    override fun retryPayment(paymentId: Long, cardId: Long) =
            clientAccountRepository.retryPayment(paymentId, cardId)
                    .retryWhen(getRetryWhenFunction())

    override fun requestFloatingVoucher(voucherId: Int): Completable {
        return clientAccountRepository.requestFloatingVoucher(voucherId)
                .retryWhen(getRetryWhenFunction())
    }

    override fun fetchActiveCampaigns(): Single<ActiveCampaigns> {
        return clientAccountRepository.fetchActiveCampaigns()
                .retryWhen(getRetryWhenFunction())
    }

    override fun recordReferral(referrerId: String): Completable {
        return clientAccountRepository.recordReferral(referrerId)
                .retryWhen(getRetryWhenFunction())
    }

    override fun sendAppFeedback(comment: String): Completable {
        return clientAccountRepository.sendAppFeedback(comment)
                .retryWhen(getRetryWhenFunction())
    }

    override fun deleteClient(flavor: String, smsCode: Int?, reason: String?) =
            clientAccountRepository.deleteClient(flavor, smsCode, reason)
                    .retryWhen(getRetryWhenFunction())

    // These two reads have no retry.
    override fun readFixedVoucherValues() = clientAccountRepository.readFixedVoucherValues()

    override fun readAllowedPaymentTypes() = clientAccountRepository.readAllowedPaymentTypes()

    // Logs in again (per app flavor) and retries on errors that require it; other errors are passed on.
    private fun getRetryWhenFunction(): Function<Flowable<Throwable>, Flowable<*>> {
        // retryWhen feeds each failure into this Flowable. flatMap turns it either into a login
        // stream, where any emitted item makes retryWhen resubscribe, or into an error, which ends
        // the call with that error.
        return Function { errors ->
            errors.flatMap { error ->
                if (error.shouldThrow() && tryStartLogin()) {
                    // The flavor picks the login variant. The flag is set together with the check and cleared
                    // in doFinally on success, error or disposal, so a cancelled call cannot leave
                    // re-login disabled.
                    when ((clientAccountRepository as ClientAccountRepositoryImplementation).velroMexConfig.flavor) {
                        "VelroMexAirport" -> clientAccountRepository.kioskLogin()
                        "VelroMexHotel" -> clientAccountRepository.hotelLogin()
                        else -> clientAccountRepository.clientLogin()
                    }
                            .doFinally {loginInProgress = false}
                            .toFlowable()
                } else {
                    // Reached when shouldThrow() is false or a login is already running. The
                    // caller then sees the original error.
                    Flowable.error(error)
                }
            }
        }
    }

}
