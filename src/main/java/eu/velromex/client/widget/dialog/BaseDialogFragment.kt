/*
 * Gives the dialog fragments a shared base: show and dismiss that tolerate state loss, back-key
 * blocking unless backEnabled, a CompositeDisposable for subscriptions, and a wait dialog driven
 * by a view model's waitingVisible flag. startListenForWaitingDialog needs an existing view, since
 * it observes with viewLifecycleOwner. onDestroyView removes that observer, clears subscriptions
 * and dismisses any wait dialog, and onDestroy disposes the container.
 */
package eu.velromex.client.widget.dialog

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import eu.velromex.client.BaseViewModel
import eu.velromex.client.R
import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment(private val backEnabled: Boolean = false) : DialogFragment() {

    private lateinit var viewModel: BaseViewModel
    private var waitDialogFragment: WaitDialogFragment? = null
    val compositeDisposable = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        // clear keeps the container usable if the view is recreated, while dispose in onDestroy
        // ends it for good.
        compositeDisposable.clear()
        stopListenForWaitingDialog()
        waitDialogFragment?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Removing before adding in one transaction lets show be called again on an instance that
        // is already added.
        manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss()
    }

    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        if (!backEnabled) {
            // Returning true for KEYCODE_BACK consumes the key so the dialog stays open, and other
            // keys fall through.
            dialog?.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) true
                else false
            }
        }
    }

    fun startListenForWaitingDialog(baseViewModel: BaseViewModel, message: String? = null) {
        viewModel = baseViewModel
        viewModel.waitingVisible.observe(viewLifecycleOwner, {
            if (it == true) {
                showWaitDialog(message)
            } else if (it == false) {
                hideWaitDialog()
            }
        })
    }

    fun showWaitDialog(message: String? = null) {
        waitDialogFragment = WaitDialogFragment.show(message ?: getString(R.string.please_wait), fragment = this)
    }

    fun hideWaitDialog() {
        waitDialogFragment?.dismiss()
    }

    private fun stopListenForWaitingDialog() {
        if (::viewModel.isInitialized) {
            viewModel.waitingVisible.removeObservers(viewLifecycleOwner)
        }
    }
}
