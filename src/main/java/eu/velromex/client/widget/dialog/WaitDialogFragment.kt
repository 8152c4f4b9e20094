/*
 * Shows a non-cancellable progress dialog with a message on a transparent background. It is
 * created through show(), which builds it with newInstance and attaches it to the given fragment's
 * parent fragment manager. The message travels in the arguments bundle under "extra_message", so
 * onCreate reads it back even when the fragment is recreated, and onViewCreated puts it into the
 * text view.
 */
package eu.velromex.client.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import eu.velromex.client.databinding.DialogWaitBinding

class WaitDialogFragment : BaseDialogFragment() {

    private lateinit var binding: DialogWaitBinding
    private var msg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was constructed without going through
        // newInstance.
        msg = requireArguments().getString("extra_message")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogWaitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.msgTv.text = msg

        setupDialog()
    }

    private fun setupDialog() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Transparent, so only the layout's own background shows.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        isCancelable = false
    }

    companion object {
        private fun newInstance(msg: String): WaitDialogFragment {
            val fragment = WaitDialogFragment()
            fragment.isCancelable = false

            val bundle = Bundle()
            bundle.putString("extra_message", msg)
            fragment.arguments = bundle

            return fragment
        }

        fun show(message: String, fragment: Fragment): WaitDialogFragment {
            val dialog = newInstance(message)
            // The dialog is returned so the caller can dismiss it later, since it is added with a
            // null tag.
            dialog.show(fragment.parentFragmentManager, null)

            return dialog
        }
    }

}
