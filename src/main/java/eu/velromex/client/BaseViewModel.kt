/*
 * Base ViewModel that holds subscriptions disposed in onCleared, and a waitingVisible flag,
 * starting false, that BaseFragment observes to show or hide its dialog.
 */
package eu.velromex.client

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eu.velromex.client.widget.dialog.WaitingDialogBehaviour
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel(), WaitingDialogBehaviour {
    val compositeDisposable = CompositeDisposable()

    override val waitingVisible = MutableLiveData(false)

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
