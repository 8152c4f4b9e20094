/*
 * Shows an informational dialog from its own layout on a white rounded background. It cannot be
 * dismissed by the back button or an outside touch, so OK is the only way out, and the screen is
 * kept on while it is shown.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import eu.velromex.client.R
import eu.velromex.client.databinding.DialogInfoBinding
import eu.velromex.library.utils.ClickHelper

/**
 * A title, a message and an OK button; OK runs the callback and closes the dialog.
 */
class InfoDialogFragment @JvmOverloads constructor(private val title: String? = null, private val message: String? = null,
                                                   val callback: (() -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInfoBinding.inflate(inflater, container, false)

        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // When the title is null, the app name is shown instead.
            titleTv.text = title ?: getString(R.string.app_name)
            msgTv.text = message

            okBtn.setOnClickListener {
                ClickHelper.executeClickHandler("InfoDialogFragment") {
                    // The callback runs before dismiss; with a null callback, OK just closes the
                    // dialog.
                    callback?.invoke()
                    dismiss()
                }
            }
        }
        setupDialog()
    }

    private fun setupDialog() {
        dialog?.apply {
            // Cancelling is turned off on both the Dialog and the DialogFragment, so neither the
            // back button nor a touch outside closes it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        this.setCancelable(false)
    }
}
