/*
 * Shows a non-cancellable prompt with two buttons: ok runs the optional callback and then
 * dismisses, while not now only dismisses. onCreateView inflates the layout and sets the rounded
 * background, onViewCreated wires the buttons, and setupDialog then blocks back and outside taps
 * and keeps the screen on.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import eu.velromex.client.R
import eu.velromex.client.databinding.DialogAddCardBinding

class AddCardDialogFragment(private var callbackOk: (() -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogAddCardBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddCardBinding.inflate(inflater, container, false)

        // The dialog is asserted non-null, so this fragment must be shown as a dialog, not
        // embedded as a plain view.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.okBtn.setOnClickListener {
            callbackOk?.invoke()
            dismiss()
        }
        binding.notNowBtn.setOnClickListener {
            dismiss()
        }
        setupDialog()
        isCancelable = false
    }

    private fun setupDialog() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }
}
