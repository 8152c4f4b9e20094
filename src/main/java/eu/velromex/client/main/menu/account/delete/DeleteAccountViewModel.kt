/*
 * Runs the account-deletion request and reports its result through callbacks, turning
 * waitingVisible on for the duration. deleteAccount subscribes to the interactor's deleteClient
 * call and delivers the results on the main thread. It adds the subscription to
 * compositeDisposable.
 */
package eu.velromex.client.main.menu.account.delete

import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteAccountViewModel: BaseViewModel() {

    private val clientInteractor = VelroMexLibrary.getClientAccountInteractor()
    /**
     * Read fresh on each access; it is null when clientDetails or its phone is null.
     */
    val clientPhone: String? get() = clientInteractor.clientDetails?.phone

    private var reasons = ""

    fun deleteAccount(reasons: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        this.reasons = reasons
        compositeDisposable.add(
                clientInteractor.deleteClient("TaxiAs")
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { waitingVisible.value = true }
                        .doFinally { waitingVisible.value = false }
                        .subscribe({
                            onSuccess.invoke()
                        }, {
                            onError.invoke(it)
                        })
        )
    }
}
