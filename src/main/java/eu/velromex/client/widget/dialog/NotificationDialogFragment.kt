/*
 * Shows a notification's title, message and optional image in a non-cancellable dialog whose ok
 * button runs the callback and closes it. onCreateView inflates the layout and sets the rounded
 * background. onViewCreated renders the notification, or dismisses at once when none was given,
 * and setupDialog then blocks back and outside taps and keeps the screen on. The image view
 * becomes visible only once Glide reports the image ready, so a failed load leaves it as the
 * layout set it.
 */
package eu.velromex.client.widget.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import eu.velromex.client.R
import eu.velromex.client.databinding.DialogNotificationBinding
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.utils.ClickHelper

class NotificationDialogFragment @JvmOverloads constructor(private val notification: Notification? = null, val callback: (() -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogNotificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNotificationBinding.inflate(inflater, container, false)

        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no notification nothing is bound and the dialog is dismissed, yet setupDialog still
        // runs on it.
        if (notification != null) renderView(notification)
        else dismiss()
        setupDialog()
    }

    private fun renderView(notification: Notification) {
        with(binding) {

            titleTv.text = notification.title ?: getString(R.string.app_name)
            msgTv.text = notification.message

            notification.image?.let {
                Glide.with(this@NotificationDialogFragment).load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            promoIv.visibility = View.VISIBLE
                            // Returning false from both listener methods lets Glide carry on and
                            // set the result on promoIv itself.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                                  isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(promoIv)
            }
            okBtn.setOnClickListener {
                // The callback runs before dismiss here, the reverse of the order used in
                // OkCancelDialogFragment.
                ClickHelper.executeClickHandler("InfoDialogFragment") {
                    callback?.invoke()
                    dismiss()
                }
            }
        }
    }

    private fun setupDialog() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Also records the flag on the fragment, which DialogFragment keeps and applies to its
        // dialog.
        this.setCancelable(false)
    }
}
