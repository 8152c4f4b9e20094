/*
 * Shows a waiting dialog with a message and four balls that fade in one after another in an
 * endless loop. The user can leave it only through the cancel button, which dismisses the dialog
 * and then runs the optional callback. setupDialog turns off back presses and outside touches and
 * keeps the screen on while the dialog is shown.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import eu.velromex.client.R
import eu.velromex.client.databinding.DialogSearchTaxiBinding
import eu.velromex.library.utils.ClickHelper

class SearchTaxiDialogFragment(val message: String? = null, val callback: (() -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogSearchTaxiBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSearchTaxiBinding.inflate(inflater, container, false)

        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.msgTv.text = message

        binding.cancelBtn.setOnClickListener {

            ClickHelper.executeClickHandler("SearchTaxiDialogFragment") {
                dismiss()
                callback?.invoke()
            }
        }

        animateBalls()

        setupDialog()
    }

    private fun setupDialog() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Keeps the display from sleeping while the search is in progress.
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        isCancelable = false
    }

    /**
     * Each ball fades from invisible to opaque over 500 ms and starts 500 ms after the previous
     * one, at offsets 0, 500, 1000 and 1500, so the fourth ends at 2000 ms. The fourth animation's
     * end listener calls this method again. That call assigns fresh animations to all four balls
     * and restarts the sequence.
     */
    private fun animateBalls() {
        AlphaAnimation(0f, 1f)
            .apply { duration = 500 }
            .apply { binding.ball1.animation = this }

        AlphaAnimation(0f, 1f)
            .apply { duration = 500 }
            .apply { startOffset = 500 }
            .apply { binding.ball2.animation = this }

        AlphaAnimation(0f, 1f)
            .apply { duration = 500 }
            .apply { startOffset = 1000 }
            .apply { binding.ball3.animation = this }

        AlphaAnimation(0f, 1f)
            .apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) = Unit

                    override fun onAnimationEnd(animation: Animation) {
                        animateBalls()
                    }

                    override fun onAnimationStart(animation: Animation) = Unit
                })
                duration = 500
            }
            .apply { startOffset = 1500 }
            .apply { binding.ball4.animation = this }
    }

}
