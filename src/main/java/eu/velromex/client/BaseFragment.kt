/*
 * Base fragment that ties RxJava subscriptions and a wait dialog to the fragment lifecycle.
 * Subscriptions in compositeDisposable are cleared when the view is destroyed and disposed with
 * the fragment. startListenForWaitingDialog must run while the view exists, because it observes
 * waitingVisible through viewLifecycleOwner. onDestroyView removes that observer and dismisses the
 * dialog.
 */
package eu.velromex.client

import androidx.fragment.app.Fragment
import eu.velromex.client.widget.dialog.WaitDialogFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {
    /**
     * clear() in onDestroyView keeps the container usable for a recreated view; after dispose() in
     * onDestroy, any later add is disposed at once.
     */
    val compositeDisposable = CompositeDisposable()
    private var viewModel: BaseViewModel? = null
    private var waitDialogFragment: WaitDialogFragment? = null

    override fun onDestroyView() {
        compositeDisposable.clear()
        stopListenForWaitingDialog()
        waitDialogFragment?.dismiss()
        super.onDestroyView()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    fun startListenForWaitingDialog(baseViewModel: BaseViewModel, message: String? = null) {
        viewModel = baseViewModel

        baseViewModel.waitingVisible.observe(viewLifecycleOwner) {
            // A null value matches neither branch and leaves the dialog as it is.
            if (it == true) {
                showWaitDialog(message)
            } else if (it == false) {
                hideWaitDialog()
            }
        }
    }

    private fun stopListenForWaitingDialog() {
        viewModel?.waitingVisible?.removeObservers(viewLifecycleOwner)
    }

    fun showWaitDialog(message: String? = null) {
        val text = message ?: getString(R.string.please_wait)
        waitDialogFragment = WaitDialogFragment.show(text, this)
    }

    fun hideWaitDialog() {
        waitDialogFragment?.dismiss()
    }
}
