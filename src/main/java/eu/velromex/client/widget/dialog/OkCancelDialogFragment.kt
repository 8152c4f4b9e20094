/*
 * Shows a titled message with a positive and a negative button, each of which dismisses the dialog
 * and then runs its optional callback. onCreate fills a missing title with the app name.
 * onViewCreated binds the texts and click handlers and picks the button labels, and setupDialog
 * makes the dialog non-cancellable with the screen kept on.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import eu.velromex.client.R
import eu.velromex.client.databinding.DialogOkCancelBinding
import eu.velromex.library.utils.ClickHelper

class OkCancelDialogFragment(var title: String? = null, val message: String? = null, private val yesNo: Boolean = false,
                             private val positiveAction: Int? = null, private val negativeAction: Int? = null,
                             private val callbackPositive: (() -> Unit)? = null, private val callbackNegative: (() -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogOkCancelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate because getString needs the fragment attached to a context, and title
        // is a var so the default can be stored.
        if (title == null) title = getString(R.string.app_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOkCancelBinding.inflate(inflater, container, false)
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            titleTv.text = title
            msgTv.text = message

            okBtn.setOnClickListener {
                ClickHelper.executeClickHandler("OkCancelDialogFragment") {
                    dismiss()
                    callbackPositive?.invoke()
                }
            }
            cancelBtn.setOnClickListener {
                ClickHelper.executeClickHandler("OkCancelDialogFragment") {
                    dismiss()
                    callbackNegative?.invoke()
                }
            }
        }

        // yesNo overrides positiveAction and negativeAction. Otherwise each non-null string
        // resource id replaces its button's layout text, so with positiveAction null and
        // negativeAction set, only the cancel button changes.
        if (yesNo) {
            binding.okBtn.text = getText(R.string.yes)
            binding.cancelBtn.text = getText(R.string.no)
        } else {
            positiveAction?.let { binding.okBtn.text = getText(it) }
            negativeAction?.let { binding.cancelBtn.text = getText(it) }
        }
        setupDialog()
    }

    private fun setupDialog() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        this.setCancelable(false)
    }
}
