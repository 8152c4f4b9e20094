/*
 * Collects a company id from a data-bound field and, on the register action, either shows an
 * inline error when the id is blank or requests a floating voucher for it. The request's outcome
 * goes out on navigationSubject as a state paired with the failure (null on success) for a
 * subscriber to act on. The waiting indicator is raised while the request runs.
 */
package eu.velromex.client.main.menu.corporate

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class CorporateViewModel : BaseViewModel() {

    private val clientAccountUseCase: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    val companyId = ObservableField("")

    val errorVisibility = ObservableInt(View.GONE)

    val navigationSubject = PublishSubject.create<Pair<CorporateState, Throwable?>>()

    fun onRegisterCompanyClick() {
        // Whitespace counts as blank, so an id of "  " shows the error and sends no request.
        if (companyId.get().isNullOrBlank()) {
            errorVisibility.set(View.VISIBLE)
        } else {
            errorVisibility.set(View.GONE)
            requestFloatingVoucher()
        }
    }

    private fun requestFloatingVoucher() {
        // A non-numeric company id is sent as 0
        val intCompanyId = companyId.get()?.toIntOrNull() ?: 0
        // The subscription is held in compositeDisposable so it can be disposed together with the
        // view model's other work.
        compositeDisposable.add(
            clientAccountUseCase.requestFloatingVoucher(intCompanyId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { waitingVisible.postValue(true) }
                .doFinally { waitingVisible.postValue(false) }
                .subscribe(
                    {
                        // The field is cleared only on success, so after a failure the entered id
                        // stays in place.
                        companyId.set("")
                        navigationSubject.onNext(Pair(CorporateState.SUCCESS, null))
                    },
                    { t ->
                        t.printStackTrace()
                        navigationSubject.onNext(Pair(CorporateState.ERROR, t))
                    }
                )
        )
    }
}
