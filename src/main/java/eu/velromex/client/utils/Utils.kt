/*
 * Stateless helpers shared across the client. They read the default city and its center from app
 * resources and turn timestamps, durations and distances into display text. They also query the
 * device and platform for Play Services, app version, phone number, device name and foreground
 * state. Other helpers validate or trim user input and reduce a drawable to leading PNG bytes. The
 * object holds no fields, so each call works only from its arguments, resources and system
 * services.
 */
package eu.velromex.client.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.telephony.SubscriptionManager
import android.util.Base64
import android.util.Patterns

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng

import eu.velromex.client.ClientApplication
import eu.velromex.client.R

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.math.max

object Utils {
    fun getCityName(): String {
        return ClientApplication.resourceProvider.getString(R.string.default_city_name)
    }

    /**
     * Expects the resource as "latitude,longitude", and dropLastWhile discards trailing empty
     * pieces, so "52.2,21.0," still yields two parts. Fewer than two parts throws
     * IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    fun getCityCenterPoint(): LatLng {
        val stringPoint = ClientApplication.resourceProvider.getString(R.string.default_city_center_point)
        val coordinates: List<String> = stringPoint.split(",").dropLastWhile { it.isEmpty() }
        val latitude = coordinates[0].toDouble()
        val longitude = coordinates[1].toDouble()
        return LatLng(latitude, longitude)
    }

    /**
     * Uses the medium date style for the context's locale, and the result always starts with one
     * space.
     */
    fun formatDate(ts: Long, ctx: Context?): String {
        val date = Date(ts)
        val dateFormat = android.text.format.DateFormat.getMediumDateFormat(ctx)
        return " " + dateFormat.format(date)
    }

    fun getFormattedDate(milliSeconds: Long): String {
        return formatDateTime("dd MMM yyyy", milliSeconds)
    }

    fun getFormattedTime(milliSeconds: Long): String {
        return formatDateTime("MMM dd, HH:mm", milliSeconds)

    }

    fun getFormattedDateTime(milliSeconds: Long, includeYear: Boolean = false): String {
        return if (includeYear) {
            formatDateTime("dd MMM yy, HH:mm", milliSeconds)
        } else {
            formatDateTime("dd MMM, HH:mm", milliSeconds)
        }
    }

    /**
     * A new SimpleDateFormat is built on every call with the default locale and time zone, so no
     * formatter instance is shared between threads.
     */
    private fun formatDateTime(format: String, milliSeconds: Long): String {
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat(format)

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    /**
     * Adds 60 seconds before splitting, and the minutes never go below 1. For example, 0 gives "1
     * min", 125 becomes 185 s and gives "3 min", and 3590 becomes 3650 s with hour 1 and 50 s
     * left, giving "1 h 1 min".
     */
    fun formatTime(timeInSec: Int): String {
        val builder = StringBuilder()
        val time = timeInSec + 60
        val hour = time / 3600
        builder.insert(0, "${max(1, (time - (hour * 3600)) / 60)} min")
        if (hour > 0) {
            builder.insert(0, "$hour h ")
        }
        return builder.toString()
    }

    /**
     * Scales by densityDpi / 160 and truncates, so 10 dp at 480 dpi is 30 px and 1.3 dp at 240 dpi
     * is 1.95, returned as 1.
     */
    fun convertDpToPixel(dp: Float, ctx: Context): Int {
        val resources = ctx.resources
        val metrics = resources.displayMetrics
        return (dp * (metrics.densityDpi / 160f)).toInt()
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available, so any other status returns false. A null
     * context throws at the !! assertion.
     */
    fun isGooglePlayServicesAvailable(context: Context?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context!!)
        return status == ConnectionResult.SUCCESS
    }

    /**
     * Values under 1000 print as whole meters, and larger ones are divided as a float, so 1500
     * gives "1.5Km" and 2000 gives "2.0Km".
     */
    fun metersToKm(meters: Int): String {
        return if (meters < 1000) {
            "${meters}m"
        } else {
            "${meters / 1000f}Km"
        }
    }

    fun getAppVersion(ctx: Context): String? {
        var version: String?
        try {
            version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        return version
    }

    fun decodeKey() {
        val key: ByteArray
        val myEncryptionKey = "MTIzNDU2QUJD"
        key = Base64.decode(myEncryptionKey, Base64.DEFAULT)
    }

    @Throws(Exception::class)
    private fun encrypt(key: ByteArray, plain: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        val ecipher = Cipher.getInstance("AES")
        ecipher.init(Cipher.ENCRYPT_MODE, keySpec)
        return ecipher.doFinal(plain)
    }

    @Throws(Exception::class)
    private fun decryptWebApiKey(key: ByteArray, encrypted: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        val dcipher = Cipher.getInstance("AES")
        dcipher.init(Cipher.DECRYPT_MODE, keySpec)
        return dcipher.doFinal(encrypted)
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap sized from its bounds, or from its intrinsic size when the bounds are empty. A size
     * of zero or less is raised to 1, since a bitmap needs positive dimensions. Drawing also
     * resets the drawable's bounds to the bitmap size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val intrinsicWidth =
                if (!drawable.bounds.isEmpty) drawable.bounds.width() else drawable.intrinsicWidth
        val intrinsicHeight =
                if (!drawable.bounds.isEmpty) drawable.bounds.height() else drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(
                if (intrinsicWidth <= 0) 1 else intrinsicWidth,
                if (intrinsicHeight <= 0) 1 else intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect, and a null bitmap throws at the !!
     * assertion.
     */
    private fun getDrawableBytes(bmp: Bitmap?): ByteArray {
        val stream = ByteArrayOutputStream()
        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * Returns the first 32 bytes of the PNG encoding. A PNG begins with an 8-byte signature and
     * then its header chunk, so these bytes cover the signature, width, height and format fields.
     */
    fun getDrawableFirstBytes(drawable: Drawable): ByteArray {
        val protoBuffDrawable = getDrawableBytes(drawableToBitmap(drawable))
        val byteKey = ByteArray(32)
        System.arraycopy(protoBuffDrawable, 0, byteKey, 0, 32)
        return byteKey
    }

    /**
     * Joins USER, an apostrophe and space, BRAND and MODEL. For example, "builder", "Brand" and
     * "M1" give "builder' Brand M1".
     */
    fun getDeviceInfo(): String {
        val device = StringBuffer(Build.USER)
                .append("' ")
                .append(Build.BRAND)
                .append(" ")
                .append(Build.MODEL)
                .toString()
        return device
    }

    /**
     * The whole string must match the platform pattern, not just a substring within it.
     */
    fun validEmailFormat(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun validPhoneFormat(number: String?): Boolean {
        return Patterns.PHONE.matcher(number).matches()
    }

    /**
     * Returns the first active subscription's number only on API 22 and above with
     * READ_PHONE_STATE granted. In every other case, including when there is no active
     * subscription, it returns null.
     */
    fun getPhoneNumber(ctx: Context?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val permission = Manifest.permission.READ_PHONE_STATE
            if (ContextCompat.checkSelfPermission(ctx!!, permission) == PackageManager.PERMISSION_GRANTED) {
                val manager = SubscriptionManager.from(ctx)
                @SuppressLint("MissingPermission") val activeSubscriptionInfoList =
                        manager.activeSubscriptionInfoList
                if (activeSubscriptionInfoList != null && activeSubscriptionInfoList.size > 0) {
                    return activeSubscriptionInfoList[0].number
                }
            }
        }
        return null
    }

    /**
     * When the value contains "+" and is longer than 10 characters, only the last 10 are kept, so
     * "+441234567890" becomes "1234567890".
     */
    fun sanitizeAutofillValue(value: CharSequence): CharSequence {
        return if (value.contains("+") && value.length > 10) {
            value.subSequence(value.length - 10, value.length).toString()
        } else value

    }

    fun getApplicationName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * Checks only the first running process, which must match this package name case-insensitively
     * and have foreground importance. An empty list throws at index 0.
     */
    fun applicationInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = activityManager.runningAppProcesses
        var isActivityFound = false
        if (services[0].processName.lowercase(Locale.ROOT) == context.packageName.lowercase(
                        Locale.ROOT
                ) && services[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        ) {
            isActivityFound = true
        }
        return isActivityFound
    }
}
