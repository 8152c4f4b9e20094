package eu.velromex.client.widget.dialog

import androidx.lifecycle.MutableLiveData

/**
 * A view model that drives the wait dialog of its screen. BaseFragment and BaseDialogFragment
 * observe waitingVisible; posting makes both calls safe from Rx worker threads.
 */
interface WaitingDialogBehaviour {
    val waitingVisible: MutableLiveData<Boolean>

    fun showWaitingDialog() {
        waitingVisible.postValue(true)
    }

    fun hideWaitingDialog() {
        waitingVisible.postValue(false)
    }
}
