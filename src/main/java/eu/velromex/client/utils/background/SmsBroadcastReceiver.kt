/*
 * Receives SMS Retriever broadcasts and passes a numeric one-time code to the single listener held
 * in the companion object. On success the code is parsed from the message text; on timeout the
 * listener is told, and any other status is ignored. Listeners register through initOTPListener
 * and remove themselves with clearOTPListener, which clears only if they are still the current
 * one.
 */
package eu.velromex.client.utils.background

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import timber.log.Timber

class SmsBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Holds a single listener shared by every receiver instance. Each call replaces the
         * previous one; clearOTPListener removes it when its owner goes away.
         */
        private var otpReceiver: OTPReceiveListener? = null

        fun initOTPListener(receiver: OTPReceiveListener) {
            otpReceiver = receiver
        }

        fun clearOTPListener(receiver: OTPReceiveListener) {
            // The identity check keeps a late clear from an earlier owner from removing a newer
            // listener.
            if (otpReceiver === receiver) {
                otpReceiver = null
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras: Bundle? = intent.extras
            // API 33 offers the typed getParcelable; older versions use the untyped call with a
            // safe cast, so an extra that is not a Status yields null.
            val smsRetrieverStatus: Status? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras?.getParcelable(
                    SmsRetriever.EXTRA_STATUS,
                    Status::class.java
                )
            } else {
                extras?.getParcelable<Parcelable>(SmsRetriever.EXTRA_STATUS) as? Status
            }

            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message =
                        extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return

                    if (message.isNotBlank()) {
                        Timber.d("[OTP_Message] received")

                        otpReceiver?.run {
                            try {
                                // Takes the text after the first colon of the first line: "Code:
                                // 4821\nabc" gives firstLine "Code: 4821", parts "Code" and "
                                // 4821", and otp 4821 after trim.
                                val firstLine = message.split("\n").toTypedArray()[0]
                                val otp = firstLine.split(":").toTypedArray()[1].trim()
                                // Non-numeric text gives null and no callback; leading zeros are
                                // dropped, so "0042" arrives as 42.
                                otp.toIntOrNull()?.let(::onOTPReceived)
                            } catch (e: IndexOutOfBoundsException) {
                                e.printStackTrace()
                            }
                        }

                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    otpReceiver?.onOTPTimeOut()
                }
            }
        }
    }

    // Interface for Data Transfer
    interface OTPReceiveListener {
        fun onOTPReceived(otp: Int)
        fun onOTPTimeOut()
    }

}
